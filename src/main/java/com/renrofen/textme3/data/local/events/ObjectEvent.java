/*
 * Holds one Object value read through getValue, typed only as Object.
 */
package com.renrofen.textme3.data.local.events;

public class ObjectEvent {
    private Object value;

    public Object getValue() {
        return value;
    }
}
