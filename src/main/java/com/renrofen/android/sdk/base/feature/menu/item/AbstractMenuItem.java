/*
 * Base for menu item wrappers. It keeps a menu item resource id and a visibility flag, and leaves
 * init to subclasses, which look their item up in a given Menu and return it.
 */
package com.renrofen.android.sdk.base.feature.menu.item;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public abstract class AbstractMenuItem {

    public static final int DEFAULT_ITEM_COLOR = -1;
    private int mMenuItemId = 0;
    private boolean mIsVisible = true;

    /**
     * Left at DEFAULT_ITEM_COLOR (-1), this means no color override; subclasses such as
     * SearchMenuItem set it.
     */
    protected int mItemColorId = DEFAULT_ITEM_COLOR;


    protected AbstractMenuItem(int menuItemResId, boolean isVisible) {
        this.mMenuItemId = menuItemResId;
        this.mIsVisible = isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.mIsVisible = isVisible;
    }

    public int getMenuItemId() {
        return mMenuItemId;
    }

    public int getItemColorId() {
        return mItemColorId;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public abstract MenuItem init(Context context, Menu menu);
}
