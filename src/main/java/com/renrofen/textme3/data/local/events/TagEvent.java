/*
 * Carries one string value, fixed at construction, with no null check.
 */
package com.renrofen.textme3.data.local.events;

public class TagEvent {

    private final String value;

    public String getValue() {
        return value;
    }

    public TagEvent(String value) {
        this.value = value;
    }
}
