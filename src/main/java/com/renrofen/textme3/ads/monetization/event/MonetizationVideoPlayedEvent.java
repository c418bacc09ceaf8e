/*
 * Immutable video played event that carries one sender string set in the constructor.
 */
package com.renrofen.textme3.ads.monetization.event;

public class MonetizationVideoPlayedEvent {

    private final String sender;

    public String getSender() {
        return sender;
    }

    public MonetizationVideoPlayedEvent(String sender) {
        this.sender = sender;
    }
}
