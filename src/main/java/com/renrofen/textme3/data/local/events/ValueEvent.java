/*
 * Carries one string value, fixed at construction, with no null check.
 */
package com.renrofen.textme3.data.local.events;

public class ValueEvent {

    private final String value;

    public ValueEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
