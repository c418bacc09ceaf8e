package com.renrofen.textme3.data.local.event;

/**
 * Posted when an overlay is pending and should be shown; data is what the overlay was set with
 * (may be null).
 */
public class ShowOverlayEvent {

    private final Object data;

    public ShowOverlayEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
