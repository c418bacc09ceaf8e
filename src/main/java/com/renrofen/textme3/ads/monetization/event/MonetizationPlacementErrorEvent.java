package com.renrofen.textme3.ads.monetization.event;

/**
 * Event Produced in case of error on a specific placement
 */

public class MonetizationPlacementErrorEvent {

    private final String eventName;
    public String getEventName() { return eventName; }



    public MonetizationPlacementErrorEvent(String eventName) {
        this.eventName = eventName;
    }
}
