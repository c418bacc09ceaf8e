package com.renrofen.textme3.data.local.event;

/**
 * Posted while the attachment library list scrolls: visible tells whether the controls over the
 * list should show.
 */
public class RecyclerViewScrolledEvent {

    private final boolean visible;

    public RecyclerViewScrolledEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
