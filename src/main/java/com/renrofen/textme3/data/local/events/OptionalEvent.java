/*
 * Holds an Object value that may be absent; the no-argument constructor stores null, so receivers
 * must check getValue for null.
 */
package com.renrofen.textme3.data.local.events;

public class OptionalEvent {
    private final Object value;

    public OptionalEvent() {
        this.value = null;
    }

    public OptionalEvent(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
