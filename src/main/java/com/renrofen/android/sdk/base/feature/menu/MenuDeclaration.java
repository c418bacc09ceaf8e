/*
 * Holds what a screen declares for its menu: a menu resource id, the item wrappers to bind, an
 * optional icon tint color resource and an activation flag. The with* methods return the same
 * instance so calls can be chained, and MenuManager.init reads the items and color id from it.
 */
package com.renrofen.android.sdk.base.feature.menu;

import com.renrofen.android.sdk.base.feature.menu.item.AbstractMenuItem;

import java.util.Arrays;

public class MenuDeclaration {

    private AbstractMenuItem[] mMenuItems;
    int mMenuResourceId;
    /**
     * -1 means no tint; MenuManager.init recolors icons only when this differs from -1.
     */
    int mMenuItemColorId = -1;
    boolean mIsActivated = true;

    public MenuDeclaration(int menuResId) {
        this.mMenuResourceId = menuResId;
    }

    public MenuDeclaration withMenuItems(AbstractMenuItem... menuItems) {
        // The varargs array reference is stored as given, so later writes into that array show
        // through getMenuItems.
        this.mMenuItems = menuItems;
        return this;
    }

    public MenuDeclaration withoutMenuItems() {
        this.mMenuItems = null;
        return this;
    }


    public MenuDeclaration withMenuItemsColorId(int menuItemsColorId) {
        this.mMenuItemColorId = menuItemsColorId;
        return this;
    }

    public int getMenuId() {
        return mMenuResourceId;
    }

    public AbstractMenuItem[] getMenuItems() {
        return mMenuItems;
    }

    public int getMenuItemColorId() {
        return mMenuItemColorId;
    }

    public boolean isActivated() {
        return mIsActivated;
    }

    public void setIsActivated(boolean isActivated) {
        this.mIsActivated = isActivated;
    }

    @Override
    public String toString() {
        return "MenuDeclaration{" +
                "mMenuItems=" + Arrays.toString(mMenuItems) +
                ", mMenuResourceId=" + mMenuResourceId +
                ", mMenuItemColorId=" + mMenuItemColorId +
                ", mIsActivated=" + mIsActivated +
                '}';
    }
}
