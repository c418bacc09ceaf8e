/*
 * Carries the clicked platform MenuItem as a single event object.
 */
package com.renrofen.android.sdk.base.feature.menu;

import android.view.MenuItem;

public class MenuItemClickedEvent {

    private MenuItem mItem;

    public MenuItemClickedEvent(MenuItem item) {
        this.mItem = item;
    }

    public MenuItem getItem() {
        return mItem;
    }
}
