/*
 * Receives SearchMenuItem callbacks for entry expand and collapse, and for each distinct query
 * change, where null means empty.
 */
package com.renrofen.textme3.ui.custom.view.menu.item.search;

import android.view.MenuItem;

/**
 * Listens for the SearchMenuItem
 */
public interface SearchMenuListener {

    void onMenuItemExpanded(MenuItem item);

    void onQueryChanged(String query);

    void onMenuItemCollapsed(MenuItem item);
}
