/*
 * Callback contract with a single no-argument method for handling back presses.
 */
package com.renrofen.android.sdk.widget;

public interface BackPressListener {

    void onBackPressed();

}
