/*
 * Immutable event for an unavailable video that carries one sender string fixed at construction.
 */
package com.renrofen.textme3.ads.monetization.event;

public class MonetizationVideoNotAvailableEvent {

    private final String sender;

    public String getSender() {
        return sender;
    }

    public MonetizationVideoNotAvailableEvent(String sender) {
        this.sender = sender;
    }
}
