/*
 * Immutable event for demo loading that carries one sender string, fixed at construction.
 */
package com.renrofen.textme3.ads.monetization.event;

public class MonetizationDemoLoadingEvent {

    private final String sender;

    public String getSender() {
        return sender;
    }

    public MonetizationDemoLoadingEvent(String sender) {
        this.sender = sender;
    }
}
