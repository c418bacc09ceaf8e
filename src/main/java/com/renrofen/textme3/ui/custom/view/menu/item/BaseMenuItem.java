/*
 * Base for menu entries, holding the id used to find the menu item, an enabled flag, and a color
 * id where -1 means none.
 */
package com.renrofen.textme3.ui.custom.view.menu.item;

public abstract class BaseMenuItem {

    private int itemId = 0;

    protected int colorId = -1;

    private boolean enabled = true;

    protected BaseMenuItem(int itemId, boolean enabled) {
        this.itemId = itemId;
        this.enabled = enabled;

    }

    public int getItemId() {
        return itemId;
    }
}
