package com.renrofen.textme3.ads.monetization.event;

/**
 * Event Produced when a specific Placement is ready
 */
public class MonetizationPlacementReadyEvent {

    private final String eventName;
    public String getEventName() { return eventName; }

    public MonetizationPlacementReadyEvent(String eventName) {
        this.eventName = eventName;
    }
}
