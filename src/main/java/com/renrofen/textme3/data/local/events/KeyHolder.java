/*
 * Holds one key string that is fixed at construction and has no getter.
 */
package com.renrofen.textme3.data.local.events;

public class KeyHolder {
    private final String key;

    public KeyHolder(String key) {
        this.key = key;
    }
}
