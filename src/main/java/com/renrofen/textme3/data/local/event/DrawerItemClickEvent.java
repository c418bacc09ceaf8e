package com.renrofen.textme3.data.local.event;

/**
 * Posted to open a drawer entry as if the user had clicked it; itemId is the drawer item's id.
 */
public class DrawerItemClickEvent {

    private final int itemId;

    public DrawerItemClickEvent(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }
}
