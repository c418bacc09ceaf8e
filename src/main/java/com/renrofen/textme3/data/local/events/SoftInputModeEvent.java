package com.renrofen.textme3.data.local.events;

/**
 * Asks the host activity to apply a WindowManager.LayoutParams soft input mode to its window.
 */
public class SoftInputModeEvent {

    private final int mode;

    public SoftInputModeEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
