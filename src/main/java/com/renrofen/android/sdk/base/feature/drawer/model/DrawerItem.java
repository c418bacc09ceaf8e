/*
 * Regular clickable drawer row holding a label, an optional icon and an activated flag. The
 * builder-style methods return this so they chain after construction, while activated uses a plain
 * setter and can change later.
 */
package com.renrofen.android.sdk.base.feature.drawer.model;

import android.graphics.drawable.Drawable;

public class DrawerItem extends ClickableDrawerEntry {

    private String mLabel;
    private Drawable mIconDrawable;
    private boolean mActivated = false;

    public DrawerItem(String label, String fragmentTag) {
        super(ENTRY_TYPE_ITEM, fragmentTag);
        mLabel = label;
    }

    public DrawerItem isTheFirstSelectedItem() {
        mIsFirstSelectedItem = true;
        return this;
    }

    /**
     * The icon stays null unless it is set here.
     */
    public DrawerItem iconDrawable(Drawable drawable) {
        mIconDrawable = drawable;
        return this;
    }

    public boolean isActivated() {
        return mActivated;
    }

    public void setActivated(boolean activated) {
        mActivated = activated;
    }

    public Drawable getIconDrawable() {
        return mIconDrawable;
    }

    public String getLabel() {
        return mLabel;
    }
}
