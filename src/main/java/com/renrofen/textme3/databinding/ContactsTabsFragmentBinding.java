/*
 * Gives typed access to the views of the contacts_tabs_fragment layout through the data-binding
 * framework: an app bar, a toolbar, a coordinator container, a tab strip and a view pager. Every
 * static inflate and bind method ends in ViewDataBinding with this layout's id, and the framework
 * creates the binding instance and passes the views to the protected constructor. Overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated overloads that take one.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renrofen.freetone.R;

/**
 * Abstract, so instances come only from the static factories below, which let the data-binding
 * framework create the binding for this layout.
 */
public abstract class ContactsTabsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar contactsToolbar;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final TabLayout tabanimTabs;

  @NonNull
  public final ViewPager tabanimViewpager;

  /**
   * Stores each view reference once; the fields are final, so a binding keeps pointing at the
   * views it was created with.
   */
  protected ContactsTabsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Toolbar contactsToolbar, CoordinatorLayout container,
      TabLayout tabanimTabs, ViewPager tabanimViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.contactsToolbar = contactsToolbar;
    this.container = container;
    this.tabanimTabs = tabanimTabs;
    this.tabanimViewpager = tabanimViewpager;
  }

  @NonNull
  public static ContactsTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read on each call, so a component set later through DataBindingUtil
    // is used by later inflations.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactsTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.contacts_tabs_fragment and returns its binding; the type
    // argument only fixes the return type.
    return ViewDataBinding.<ContactsTabsFragmentBinding>inflateInternal(inflater, R.layout.contacts_tabs_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ContactsTabsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactsTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the tree is inflated detached and the caller
    // must add getRoot() to a parent itself.
    return ViewDataBinding.<ContactsTabsFragmentBinding>inflateInternal(inflater, R.layout.contacts_tabs_fragment, null, false, component);
  }

  public static ContactsTabsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactsTabsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind looks up the binding for an already inflated view under this layout id;
    // the cast holds because that id maps to this type.
    return (ContactsTabsFragmentBinding)bind(component, view, R.layout.contacts_tabs_fragment);
  }
}
