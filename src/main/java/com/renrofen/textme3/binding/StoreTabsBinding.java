/*
 * Abstract binding for the store_tabs_fragment layout that exposes its app bar, tab layout, view
 * pager and toolbar as public final fields set by the subclass constructor.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renrofen.freetone.R;

public abstract class StoreTabsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final Toolbar toolbar;

  protected StoreTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TabLayout tabs, ViewPager viewPager, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.tabs = tabs;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
  }

  @NonNull
  public static StoreTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the library's default component, which is null unless the app has set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoreTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflation has no parent and no attach, so the returned root has no parent layout params
    // until the caller places it in a hierarchy.
    return ViewDataBinding.<StoreTabsBinding>inflateInternal(inflater, R.layout.store_tabs_fragment, null, false, bindingComponent);
  }
}
