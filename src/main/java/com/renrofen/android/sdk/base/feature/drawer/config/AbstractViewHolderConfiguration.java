/*
 * Holds the layout resource id that every drawer view holder configuration shares; subclasses add
 * child view ids.
 */
package com.renrofen.android.sdk.base.feature.drawer.config;

public class AbstractViewHolderConfiguration {
    private int mLayoutId;

    public AbstractViewHolderConfiguration(int layoutId) {
        this.mLayoutId = layoutId;
    }

    public int getLayoutId() {
        return mLayoutId;
    }
}
