/*
 * Declares the typed view fields of the newstore_tabs_fragment layout and the static factories
 * that build a binding for it. The inflate and bind overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 * Those overloads call ViewDataBinding.inflateInternal or the static ViewDataBinding.bind with
 * R.layout.newstore_tabs_fragment. NewstoreTabsFragmentBindingImpl subclasses this abstract type
 * and passes the found views into the protected constructor. The fields hold a balance view, a tab
 * strip, a view pager, a toolbar and the coordinator root.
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

import com.google.android.material.tabs.TabLayout;
import com.renrofen.freetone.R;
import com.renrofen.legacy.ui.view.balance.BalanceView;

public abstract class NewstoreTabsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BalanceView balanceView;

  @NonNull
  public final TabLayout tabanimTabs;

  @NonNull
  public final ViewPager tabanimViewpager;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the layout's root view, which the subclass fills from slot 0 of its bindings array.
   */
  @NonNull
  public final CoordinatorLayout viewGroup;

  /**
   * The subclass passes 0 for _localFieldCount. Each view is kept in a final field for the life of
   * the binding.
   */
  protected NewstoreTabsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BalanceView balanceView, TabLayout tabanimTabs, ViewPager tabanimViewpager, Toolbar toolbar,
      CoordinatorLayout viewGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceView = balanceView;
    this.tabanimTabs = tabanimTabs;
    this.tabanimViewpager = tabanimViewpager;
    this.toolbar = toolbar;
    this.viewGroup = viewGroup;
  }

  @NonNull
  public static NewstoreTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers of this overload never deal with the component
    // argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewstoreTabsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static NewstoreTabsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewstoreTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives the inflated tree its layout params. It becomes the tree's parent only when
    // attachToRoot is true.
    return ViewDataBinding.<NewstoreTabsFragmentBinding>inflateInternal(inflater, R.layout.newstore_tabs_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NewstoreTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewstoreTabsFragmentBinding>inflateInternal(inflater, R.layout.newstore_tabs_fragment, null, false, component);
  }

  @Deprecated
  public static NewstoreTabsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing tree without inflating. The cast relies on view having been inflated from
    // newstore_tabs_fragment.
    return (NewstoreTabsFragmentBinding)bind(component, view, R.layout.newstore_tabs_fragment);
  }
}
