/*
 * Wraps the MenuItem of a clicked drawer entry so it can be passed on as an event.
 */
package com.renrofen.android.sdk.event;

import android.view.MenuItem;

public class DrawerItemClickedEvent {

    MenuItem item;

    public DrawerItemClickedEvent(MenuItem menuItem) {
        this.item = menuItem;
    }

    public MenuItem getItem() {
        return item;
    }
}
