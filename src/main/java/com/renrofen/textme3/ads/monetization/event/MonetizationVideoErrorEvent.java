/*
 * Immutable video error event that carries one sender string fixed in the constructor.
 */
package com.renrofen.textme3.ads.monetization.event;

public class MonetizationVideoErrorEvent {

    private final String sender;

    public String getSender() {
        return sender;
    }

    public MonetizationVideoErrorEvent(String sender) {
        this.sender = sender;
    }
}
