package com.renrofen.textme3.ui.custom.view.drawer;

import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * <b>DrawerItemListener</b>
 * <p>
 * Callback listener for the drawer
 * </p>
 */
public interface DrawerItemListener extends DrawerLayout.DrawerListener {
    /**
     * Send the menu item to library users to execute the actions and execute internal actions as
     * well.
     *
     * See {@link DrawerController#selectMenuItem(MenuItem)} for details
     *
     * @param menuItem
     */
    void onMenuItemSelected(MenuItem menuItem);

}
