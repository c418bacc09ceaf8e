/*
 * Base type holding five views of a layout, an app bar, toolbar, title text, RecyclerView and
 * footer text, as public final fields, set once by a subclass constructor that also passes the
 * root view and local field count on to ViewDataBinding.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;
    public final TextView titleText;
    public final RecyclerView recyclerView;
    public final TextView footerText;
    public final Toolbar toolbar;

    protected RecyclerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, TextView titleText, RecyclerView recyclerView, TextView footerText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
        this.toolbar = toolbar;
    }

}
