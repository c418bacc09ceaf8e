/*
 * SearchMenuItem callbacks for term changes and for its action view expanding or collapsing.
 */
package com.renrofen.android.sdk.base.feature.menu.item.search;

import android.view.MenuItem;

public interface SearchMenuItemListener {
    void onSearchTermChanged(String term);
    void onMenuItemActionExpand(MenuItem item);
    void onMenuItemActionCollapse(MenuItem item);
}
