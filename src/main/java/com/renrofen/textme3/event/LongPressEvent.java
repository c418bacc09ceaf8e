/*
 * Immutable holder for one int position, set in the constructor and read through getPosition.
 */
package com.renrofen.textme3.event;

/**
 * Long press on the item at a position
 */
public class LongPressEvent {

    private final int mPosition;

    public LongPressEvent(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

}
