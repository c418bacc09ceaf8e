/*
 * Immutable video availability event that carries one sender string set at construction.
 */
package com.renrofen.textme3.ads.monetization.event;

public class MonetizationVideoAvailableEvent {

    private final String sender;

    public String getSender() {
        return sender;
    }

    public MonetizationVideoAvailableEvent(String sender) {
        this.sender = sender;
    }
}
