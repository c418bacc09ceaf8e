/*
 * Holds typed references to the store fragment's views: a coordinator root with an app bar, a
 * balance view, tabs, a toolbar and a view pager. inflate builds the view tree and hands it to
 * bind, which looks up each child by ID and throws if any is absent.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renrofen.legacy.ui.view.balance.BalanceView;
import com.renrofen.tml.R;

public final class TmlStoreFragmentBinding implements ViewBinding {

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout storeAppbarLayout;

  @NonNull
  public final BalanceView storeBalanceView;

  @NonNull
  public final TabLayout storeTabsLayout;

  @NonNull
  public final Toolbar storeToolbar;

  @NonNull
  public final ViewPager storeViewpager;

  private TmlStoreFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout storeAppbarLayout, @NonNull BalanceView storeBalanceView,
      @NonNull TabLayout storeTabsLayout, @NonNull Toolbar storeToolbar,
      @NonNull ViewPager storeViewpager) {
    this.rootView = rootView;
    this.storeAppbarLayout = storeAppbarLayout;
    this.storeBalanceView = storeBalanceView;
    this.storeTabsLayout = storeTabsLayout;
    this.storeToolbar = storeToolbar;
    this.storeViewpager = storeViewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmlStoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmlStoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so bind gets the layout root, then attaches by hand;
    // attachToParent true with a null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.tml_store_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmlStoreFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID first, so breaking out of the labeled block leaves id naming the
    // first view not found; lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.store_appbar_layout;
      AppBarLayout storeAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeAppbarLayout == null) {
        break missingId;
      }

      id = R.id.store_balance_view;
      BalanceView storeBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (storeBalanceView == null) {
        break missingId;
      }

      id = R.id.store_tabs_layout;
      TabLayout storeTabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeTabsLayout == null) {
        break missingId;
      }

      id = R.id.store_toolbar;
      Toolbar storeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (storeToolbar == null) {
        break missingId;
      }

      id = R.id.store_viewpager;
      ViewPager storeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (storeViewpager == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a root of any other type fails with
      // ClassCastException.
      return new TmlStoreFragmentBinding((CoordinatorLayout) rootView, storeAppbarLayout,
          storeBalanceView, storeTabsLayout, storeToolbar, storeViewpager);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
