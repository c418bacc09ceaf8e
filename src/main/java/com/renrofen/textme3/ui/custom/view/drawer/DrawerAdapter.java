/*
 * Gives every DrawerItemListener callback an empty body. Callers such as DrawerController's
 * one-shot pending listeners then override only the event they need.
 */
package com.renrofen.textme3.ui.custom.view.drawer;

import android.view.MenuItem;
import android.view.View;

public abstract class DrawerAdapter implements DrawerItemListener {

    @Override
    public void onMenuItemSelected(MenuItem menuItem) { }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) { }

    @Override
    public void onDrawerClosed(View drawerView) { }

    @Override
    public void onDrawerStateChanged(int newState) { }

    @Override
    public void onDrawerOpened(View drawerView) { }

}
