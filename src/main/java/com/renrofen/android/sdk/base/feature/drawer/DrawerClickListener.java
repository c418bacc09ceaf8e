/*
 * Callback receiving a tapped drawer item's view, URL and redirect URL.
 */
package com.renrofen.android.sdk.base.feature.drawer;

import android.view.View;

/**
 * Listener for clicks on drawer items
 */
public interface DrawerClickListener {

    void onDrawerItemClick(View view, String url, String redirectUrl);

}
