/*
 * Request flag asking a receiver to close the soft keyboard, set through a chained one-way method.
 */
package com.renrofen.android.sdk.navigation.request;

import android.app.Activity;

/**
 * Notify that the current keyboard needs to be closed.
 */
public class KeyboardConfiguration {

    /**
     * Defines if the keyboard should be closed
     */
    private boolean mCloseKeyboard = false;

    /**
     * The activity whose keyboard the request is about (null when built without one)
     */
    private Activity mActivity;

    public KeyboardConfiguration() {
    }

    public KeyboardConfiguration(Activity activity) {
        mActivity = activity;
    }

    /**
     * Called when a keyboard close is requested
     * @return
     */
    public KeyboardConfiguration withKeyboardClosed() {
        // Nothing clears the flag, so once set this instance stays a close request.
        mCloseKeyboard = true;
        return this;
    }

    /**
     * Returns if a keyboard close has been requested
     * @return
     */
    public boolean isClosingKeyboardRequested() {
        return mCloseKeyboard;
    }

    /**
     * Returns the activity whose keyboard the request is about
     * @return
     */
    public Activity getActivity() {
        return mActivity;
    }

}
