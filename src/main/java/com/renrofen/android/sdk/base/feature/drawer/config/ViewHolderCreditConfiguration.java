/*
 * Describes a credit row as the layout to inflate plus the ids of its text view and button, fixed
 * at construction and read back through getters.
 */
package com.renrofen.android.sdk.base.feature.drawer.config;

public class ViewHolderCreditConfiguration extends AbstractViewHolderConfiguration {

    private int mTextViewId;
    private int mButtonId;

    public ViewHolderCreditConfiguration(int layoutId, int textViewId, int buttonId) {
        super(layoutId);
        mTextViewId = textViewId;
        mButtonId = buttonId;
    }

    public int getTextViewId() {
        return mTextViewId;
    }

    public int getButtonId() {
        return mButtonId;
    }
}
