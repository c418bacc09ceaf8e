/*
 * Wraps a plain menu item. init finds the item by id, applies the stored visibility and keeps the
 * reference, so later setVisible calls update both the flag and the platform item.
 */
package com.renrofen.android.sdk.base.feature.menu.item.button;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.renrofen.android.sdk.base.feature.menu.item.AbstractMenuItem;

public class ButtonMenuItem extends AbstractMenuItem {

    MenuItem mButtonMenuItem;

    public ButtonMenuItem(int menuResId, boolean isVisible) {
        super(menuResId, isVisible);
    }

    @Override
    public MenuItem init(Context context, Menu menu) {
        // Is null when the menu has no item with this id, and in that case setVisible updates only
        // the flag.
        mButtonMenuItem = menu.findItem(getMenuItemId());

        if (mButtonMenuItem != null) {
            mButtonMenuItem.setVisible(isVisible());
        }
        return mButtonMenuItem;
    }

    @Override
    public void setVisible(boolean isVisible) {
        super.setVisible(isVisible);
        if (mButtonMenuItem != null) {
            mButtonMenuItem.setVisible(isVisible);
        }
    }
}
