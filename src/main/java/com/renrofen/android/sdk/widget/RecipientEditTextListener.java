/*
 * Adds a next-focus request to the BackPressListener callbacks.
 */
package com.renrofen.android.sdk.widget;

public interface RecipientEditTextListener extends BackPressListener {

    public void onNextFocusRequested();

}
