/*
 * Holds a menu's resource id, item color id, activated flag and item array, and prints them all in
 * toString.
 */
package com.renrofen.textme3.ui.custom.view.menu;

import com.renrofen.textme3.ui.custom.view.menu.item.BaseMenuItem;

import java.util.Arrays;

public class MenuDeclaration {

    int menuResourceId;

    int menuItemColorId;

    boolean activated;

    @Override
    public String toString() {
        // Arrays.toString prints null when menuItems is unset.
        return "MenuDeclaration{" +
                "mMenuItems=" + Arrays.toString(menuItems) +
                ", mMenuResourceId=" + menuResourceId +
                ", mMenuItemColorId=" + menuItemColorId +
                ", mIsActivated=" + activated +
                '}';
    }

    private BaseMenuItem[] menuItems;

}
