/*
 * One entry of the drawer menu or of the bottom navigation bar (icon, title, item id and order),
 * equal to another entry with the same item id. Placement tells which of the two menus an entry
 * is built for, since some titles differ between them.
 */
package com.renrofen.textme3.ui.custom.view.drawer;

public class DrawerItem extends com.renrofen.android.sdk.base.feature.drawer.DrawerItem {

    public enum Placement {
        DRAWER, BOTTOM_NAVIGATION
    }

    public DrawerItem(int iconId, int titleId, int itemId, int order) {
        super(iconId, titleId, itemId, order);
    }

    public DrawerItem(int itemId) {
        super(itemId);
    }
}
