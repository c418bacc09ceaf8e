/*
 * Wraps an untyped payload in a final field; subscribers must know its real type and cast it.
 */
package com.renrofen.textme3.event;

/**
 * Event fired to request action against url defined from nextactions api
 */
public class NextActionUrlEvent {
    private final Object data;

    public Object getData() {
        return data;
    }

    public NextActionUrlEvent(Object data) {
        this.data = data;
    }
}
