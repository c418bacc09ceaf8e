/*
 * Describes a regular drawer item row by its layout id plus the ids of an icon image view and a
 * title text view.
 */
package com.renrofen.android.sdk.base.feature.drawer.config;

public class ViewHolderItemConfiguration extends AbstractViewHolderConfiguration {

    private int mIconImageViewId;
    private int mTitleTextViewId;

    /**
     * The icon id comes before the title id here, the reverse of the getter order below.
     */
    public ViewHolderItemConfiguration(int layoutId, int iconImageViewId, int titleTextViewId) {
        super(layoutId);
        mIconImageViewId = iconImageViewId;
        mTitleTextViewId = titleTextViewId;
    }

    public int getTitleTextViewId() {
        return mTitleTextViewId;
    }

    public int getIconImageViewId() {
        return mIconImageViewId;
    }
}
