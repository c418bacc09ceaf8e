/*
 * Binds a SwitchCompat action view, already inflated into a menu, to the item id held by the base
 * class. It applies the thumb drawable and checked-change listener given at construction, and init
 * must run before setChecked because the switch reference is only obtained there.
 */
package com.renrofen.android.sdk.base.feature.menu.item.swtch;

import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;

import com.renrofen.android.sdk.base.feature.menu.item.AbstractMenuItem;

public class SwitchMenuItem extends AbstractMenuItem {

    private static final String TAG = SwitchMenuItem.class.getName();

    private SwitchCompat mSwitchCompat;

    /**
     * Zero means no custom thumb, and init then leaves the switch's default thumb in place.
     */
    private int mDrawableSelectorId = 0;

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    public SwitchMenuItem(int menuItemId, boolean isVisible, int drawableSelectorId, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        super(menuItemId, isVisible);

        mDrawableSelectorId = drawableSelectorId;
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public MenuItem init(Context context, Menu mMenu) {

        // Set up the Switch menu item layout
        MenuItem switchItem = mMenu.findItem(getMenuItemId());
        // The item's action view must be a SwitchCompat, otherwise this cast throws.
        mSwitchCompat = (SwitchCompat) MenuItemCompat.getActionView(switchItem);

        // Apply the custom thumb drawable if one was given
        if (mDrawableSelectorId != 0) {
            mSwitchCompat.setThumbResource(mDrawableSelectorId);
        }
        // setPadding takes pixels, so this right gap does not scale with screen density.
        mSwitchCompat.setPadding(0, 0, 16, 0);
        if (mOnCheckedChangeListener != null) {
            mSwitchCompat.setOnCheckedChangeListener(mOnCheckedChangeListener);
        }

        switchItem.setVisible(this.isVisible());

        return switchItem;
    }

    /**
     * Uses the switch captured by init, so it must follow init; a listener set at construction
     * also fires here when the checked state actually changes.
     */
    public void setChecked(boolean checked) {
        mSwitchCompat.setChecked(checked);
    }
}
