/*
 * Request to the host screen to close the soft keyboard, posted on the bus or handed to the host,
 * optionally naming the sender (an activity or fragment host). Set through a chained method.
 */
package com.renrofen.textme3.data.local.entity.navigation;

public class KeyboardConfiguration {

    private boolean mCloseKeyboard = false;

    private final Object mSender;

    public KeyboardConfiguration() {
        this(null);
    }

    public KeyboardConfiguration(Object sender) {
        mSender = sender;
    }

    /** Asks the receiver to close the keyboard. */
    public KeyboardConfiguration withKeyboardClosed() {
        mCloseKeyboard = true;
        return this;
    }

    public boolean isClosingKeyboardRequested() {
        return mCloseKeyboard;
    }

    public Object getSender() {
        return mSender;
    }
}
