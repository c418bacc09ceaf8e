/*
 * Exposes the contacts list screen's views as final fields set once by the constructor, including
 * the nested binding of the included toolbar layout. The subclass maps the inflated views and
 * passes them in.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ContactsListBinding extends ViewDataBinding {

    public final com.renrofen.textme3.binding.AppBarToolbarBinding toolbarLayout;
    public final android.widget.RelativeLayout listContainer;
    public final android.widget.LinearLayout progressContainer;
    public final xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller fastScroller;
    public final com.renrofen.sdk.widget.list.adapter.scroll.ContactsSectionIndicator sectionIndicator;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The parameter order differs from the field order above. The subclass passes bindings slots
     * by position, so any change to this signature must be matched at that call.
     */
    protected ContactsListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller fastScroller
        , com.renrofen.sdk.widget.list.adapter.scroll.ContactsSectionIndicator sectionIndicator
        , android.widget.RelativeLayout listContainer
        , android.widget.LinearLayout progressContainer
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.renrofen.textme3.binding.AppBarToolbarBinding toolbarLayout
    ) {
        // The local field count sets how many observable slots the base class tracks;
        // ContactsListBindingImpl passes 1, for the toolbar binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.fastScroller = fastScroller;
        this.sectionIndicator = sectionIndicator;
        this.listContainer = listContainer;
        this.progressContainer = progressContainer;
        this.recyclerView = recyclerView;
        this.toolbarLayout = toolbarLayout;
    }
}
