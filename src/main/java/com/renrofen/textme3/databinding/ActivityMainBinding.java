/*
 * Gives typed access to the views of the activity_main layout. Every inflate and bind overload
 * passes through one of the two deprecated ones that take a binding component; the plain overloads
 * supply DataBindingUtil's default component. The deprecated ones hand R.layout.activity_main to
 * ViewDataBinding, which builds the binding and fills these fields through the protected
 * constructor. Each view field is final and set once there, so a binding keeps the same views for
 * its whole life.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

/** The activity_main layout's binding: its views. */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout mainAppbar;
    @NonNull
    public final com.google.android.material.bottomnavigation.BottomNavigationView mainBottomNav;
    @NonNull
    public final android.widget.LinearLayout mainBottomNavContainer;
    @NonNull
    public final android.widget.LinearLayout mainBottomSheetContainer;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout mainCollapsingToolbar;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mainCoordinator;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout mainDrawer;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView mainHostFragment;
    @NonNull
    public final com.google.android.material.navigation.NavigationView mainNavView;
    @NonNull
    public final com.google.android.material.tabs.TabLayout mainTabsLayout;
    @NonNull
    public final androidx.appcompat.widget.Toolbar mainToolbar;
    @NonNull
    public final android.widget.FrameLayout mainToolbarContainer;
    /**
     * Only a proxy for a ViewStub, so the alert's own views do not exist at bind time; code must
     * check that the stub is inflated before reaching them.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy stubMainAlert;

    /**
     * The views arrive in the same order as the fields they fill; _bindingComponent, _root and
     * _localFieldCount go unchanged to ViewDataBinding.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.appbar.AppBarLayout mainAppbar
            , com.google.android.material.bottomnavigation.BottomNavigationView mainBottomNav
            , android.widget.LinearLayout mainBottomNavContainer
            , android.widget.LinearLayout mainBottomSheetContainer
            , com.google.android.material.appbar.CollapsingToolbarLayout mainCollapsingToolbar
            , androidx.coordinatorlayout.widget.CoordinatorLayout mainCoordinator
            , androidx.drawerlayout.widget.DrawerLayout mainDrawer
            , androidx.fragment.app.FragmentContainerView mainHostFragment
            , com.google.android.material.navigation.NavigationView mainNavView
            , com.google.android.material.tabs.TabLayout mainTabsLayout
            , androidx.appcompat.widget.Toolbar mainToolbar
            , android.widget.FrameLayout mainToolbarContainer
            , androidx.databinding.ViewStubProxy stubMainAlert) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainAppbar = mainAppbar;
        this.mainBottomNav = mainBottomNav;
        this.mainBottomNavContainer = mainBottomNavContainer;
        this.mainBottomSheetContainer = mainBottomSheetContainer;
        this.mainCollapsingToolbar = mainCollapsingToolbar;
        this.mainCoordinator = mainCoordinator;
        this.mainDrawer = mainDrawer;
        this.mainHostFragment = mainHostFragment;
        this.mainNavView = mainNavView;
        this.mainTabsLayout = mainTabsLayout;
        this.mainToolbar = mainToolbar;
        this.mainToolbarContainer = mainToolbarContainer;
        this.stubMainAlert = stubMainAlert;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Follows LayoutInflater's rules: with attachToRoot true the layout is added to root, and
        // with a null root the layout gets no layout params from a parent.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false attachToRoot give views with no parent; the caller must attach the
        // binding's root itself, for example with setContentView.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    public static ActivityMainBinding bind(@NonNull View view) {
        // For a view that was inflated from activity_main without a binding; it uses the default
        // component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on ViewDataBinding resolving the binding for R.layout.activity_main, so
        // the view should be the root of that layout.
        return (ActivityMainBinding) bind(component, view, R.layout.activity_main);
    }
}
