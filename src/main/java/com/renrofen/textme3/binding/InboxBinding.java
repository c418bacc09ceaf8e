/*
 * Holds final references to the inbox screen's views. These cover the app bar, toolbar container
 * and toolbar, balance view, swipe-to-refresh list, floating action button and progress bar. It
 * also holds three ViewStubProxy wrappers for parts of the layout that are inflated only on
 * demand. The constructor stores each reference that a subclass located and passes the local field
 * count to ViewDataBinding.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InboxBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.balance.BalanceView balanceView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton floatingActionButton;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    /**
     * This recyclerView is filled from the recycler_view_inbox id in InboxBindingImpl, so the
     * field and id names differ.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Each ViewStubProxy wraps a ViewStub, and its inflated view and binding stay null until the
     * stub is inflated through it.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy stubBottomMediumRectangleAd;
    @NonNull
    public final androidx.databinding.ViewStubProxy stubInboxAdview;
    @NonNull
    public final androidx.databinding.ViewStubProxy stubInboxSearch;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.FrameLayout toolbarContainer;

    protected InboxBinding(Object _bindingComponent, View _root, int _localFieldCount
                           , com.google.android.material.appbar.AppBarLayout appBarLayout
                           , com.renrofen.textme3.ui.custom.view.balance.BalanceView balanceView
                           , androidx.constraintlayout.widget.ConstraintLayout rootLayout
                           , com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton floatingActionButton
                           , android.widget.ProgressBar progressBar
                           , androidx.recyclerview.widget.RecyclerView recyclerView
                           , androidx.databinding.ViewStubProxy stubBottomMediumRectangleAd
                           , androidx.databinding.ViewStubProxy stubInboxAdview
                           , androidx.databinding.ViewStubProxy stubInboxSearch
                           , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
                           , androidx.appcompat.widget.Toolbar toolbar
                           , android.widget.FrameLayout toolbarContainer
    ) {
        // Assignment order does not matter here, but the parameter order must match the slot casts
        // in InboxBindingImpl.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.balanceView = balanceView;
        this.rootLayout = rootLayout;
        this.floatingActionButton = floatingActionButton;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.stubBottomMediumRectangleAd = stubBottomMediumRectangleAd;
        this.stubInboxAdview = stubInboxAdview;
        this.stubInboxSearch = stubInboxSearch;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
    }
}
