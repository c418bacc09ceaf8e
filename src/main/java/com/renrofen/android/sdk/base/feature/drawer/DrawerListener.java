/*
 * Adds item-click and opening-request callbacks to the support DrawerLayout's own drawer
 * callbacks.
 */
package com.renrofen.android.sdk.base.feature.drawer;

import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;

public interface DrawerListener extends DrawerLayout.DrawerListener {

    public void onDrawerItemClicked(MenuItem menuItem);

    public void onDrawerOpeningRequest();

}
