/*
 * Immutable video loading event that carries one sender string set when it is created.
 */
package com.renrofen.textme3.ads.monetization.event;

public class MonetizationVideoLoadingEvent {

    private final String sender;

    public String getSender() {
        return sender;
    }

    public MonetizationVideoLoadingEvent(String sender) {
        this.sender = sender;
    }
}
