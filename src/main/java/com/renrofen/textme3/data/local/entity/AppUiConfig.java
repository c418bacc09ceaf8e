package com.renrofen.textme3.data.local.entity;

import java.util.List;

/**
 * The app's navigation as the settings configure it: the items of the drawer and those of the
 * bottom navigation bar (null when the bar is not shown), each named by its item key.
 */
public class AppUiConfig {

    private final List<String> drawerItems;
    private final List<String> bottomNavigationItems;

    public AppUiConfig(List<String> drawerItems, List<String> bottomNavigationItems) {
        this.drawerItems = drawerItems;
        this.bottomNavigationItems = bottomNavigationItems;
    }

    public List<String> getDrawerItems() {
        return drawerItems;
    }

    public List<String> getBottomNavigationItems() {
        return bottomNavigationItems;
    }
}
