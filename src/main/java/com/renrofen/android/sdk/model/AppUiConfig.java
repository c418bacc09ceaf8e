/*
 * Holds the list of drawer items for the app's UI; the constructor and the setter keep the
 * caller's own list, so later changes to it show through.
 */
package com.renrofen.android.sdk.model;

import java.util.List;

public class AppUiConfig {

    public final static String CREDITS = "CREDITS";

    private List<String> drawerItems;

    public AppUiConfig(List<String> drawerItems) {
        this.drawerItems = drawerItems;
    }

    public List<String> getDrawerItems() {
        return drawerItems;
    }

    public void setDrawerItems(List<String> drawerItems) {
        this.drawerItems = drawerItems;
    }
}
