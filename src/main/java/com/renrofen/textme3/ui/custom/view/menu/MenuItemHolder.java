/*
 * Holds one MenuItem and exposes it only through a getter.
 */
package com.renrofen.textme3.ui.custom.view.menu;

import android.view.MenuItem;

public class MenuItemHolder {

    private MenuItem menuItem;

    public MenuItem getMenuItem() {
        return menuItem;
    }

}
