/*
 * The value is typed Object, so receivers must check and cast it based on the key.
 */
package com.renrofen.textme3.data.local.events;

/**
 * Immutable key and value pair.
 */
public class KeyValueEvent {

    private final String key;
    private final Object value;

    public KeyValueEvent(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
