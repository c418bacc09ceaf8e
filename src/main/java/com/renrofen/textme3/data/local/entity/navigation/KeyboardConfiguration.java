/*
 * Request to the host screen about the soft keyboard of the given activity: posted on the bus by
 * fragments and helpers, it asks the receiver to close the keyboard.
 */
package com.renrofen.textme3.data.local.entity.navigation;

import android.app.Activity;

public class KeyboardConfiguration {

    private final Activity mActivity;

    private boolean mCloseKeyboard = false;

    public KeyboardConfiguration(Activity activity) {
        mActivity = activity;
    }

    /** Asks the receiver to close the keyboard. */
    public KeyboardConfiguration withKeyboardClosed() {
        mCloseKeyboard = true;
        return this;
    }

    public boolean isClosingKeyboardRequested() {
        return mCloseKeyboard;
    }

    /** The activity whose keyboard the request is about. */
    public Activity getActivity() {
        return mActivity;
    }
}
