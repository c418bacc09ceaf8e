/*
 * Wraps a layout whose root is a DrawerHeader view and exposes it as drawerHeader;
 * DrawerHeaderBindingImpl passes the root in from slot 0.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.ui.custom.view.drawer.DrawerHeader;

public abstract class DrawerHeaderBinding extends ViewDataBinding {

    public final DrawerHeader drawerHeader;

    protected DrawerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , DrawerHeader drawerHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerHeader = drawerHeader;
    }

}
