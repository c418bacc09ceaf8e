/*
 * Holds the optional drawer, toolbar and floating action button managers for one activity. Each
 * chained with* call stores one manager and returns this same object, so the calls can be strung
 * together. Each getter returns whatever was stored last, or null if the matching with* call was
 * never made.
 */
package com.renrofen.android.sdk.base.activity.config;

import com.renrofen.android.sdk.base.Configuration;
import com.renrofen.textme3.ui.custom.view.drawer.DrawerManager;
import com.renrofen.android.sdk.base.feature.fab.FloatingActionButtonManager;
import com.renrofen.textme3.data.local.manager.ToolBarManager;

/**
 * A configuration object describing the drawer, toolbar and floating action button features of an activity.
 */
public class ActivityConfiguration extends Configuration {

    private DrawerManager mDrawerManager;

    private ToolBarManager mToolBarManager;

    private FloatingActionButtonManager mFloatingActionButtonManager;

    public ActivityConfiguration() {
        super();
    }

    public ActivityConfiguration withDrawer(DrawerManager pDrawerManager) {
        mDrawerManager = pDrawerManager;
        return this;
    }

    public ActivityConfiguration withToolBar(ToolBarManager toolBarManager) {
        mToolBarManager = toolBarManager;
        return this;
    }

    public ActivityConfiguration withFloatingActionButton(FloatingActionButtonManager fabManager) {
        mFloatingActionButtonManager = fabManager;
        return this;
    }

    public DrawerManager getDrawerManager() {
        return mDrawerManager;
    }

    /**
     * Returns the ToolBarManager stored by withToolBar, despite the action bar name.
     */
    public ToolBarManager getActionBarManager() {
        return mToolBarManager;
    }

    public FloatingActionButtonManager getFloatingActionButtonManager() {
        return mFloatingActionButtonManager;
    }
}
