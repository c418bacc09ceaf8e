/*
 * Gives typed access to the views of the tml_generic_fragment layout. These are plain views such
 * as the app bar, toolbars and recycler view, plus the bindings of the layouts nested in it (fab,
 * footer, header, net loader, web view). The static inflate and bind methods create an instance
 * through the androidx data binding library, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A TMLPageResponse is held as the page variable, written
 * through the subclass's setPage and read back with getPage.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.page.TMLPageResponse;

public abstract class TmlGenericFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout tmlAppBarLayout;

  @NonNull
  public final CollapsingToolbarLayout tmlCollapsingToolbar;

  @NonNull
  public final CoordinatorLayout tmlCoordinatorLayout;

  /**
   * Binding of a nested layout rather than a view; it keeps its own views and pending-bindings
   * state.
   */
  @NonNull
  public final TmlFabLayoutBinding tmlFab;

  @NonNull
  public final TmlFooterLayoutBinding tmlFooter;

  @NonNull
  public final TmlHeaderContentBinding tmlHeader;

  @NonNull
  public final ConstraintLayout tmlLoadingRv;

  @NonNull
  public final TmlNetLoaderBinding tmlNetLoader;

  @NonNull
  public final RecyclerView tmlRecyclerView;

  @NonNull
  public final Toolbar tmlToolbar;

  @NonNull
  public final Toolbar tmlToolbar2;

  @NonNull
  public final TmlWebViewBinding tmlWebviewLayout;

  @Bindable
  protected TMLPageResponse mPage;

  /**
   * _localFieldCount tells ViewDataBinding how many observed local fields to track; every
   * reference below is final and stored once here, so it stays the same for the life of the
   * binding.
   */
  protected TmlGenericFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout tmlAppBarLayout, CollapsingToolbarLayout tmlCollapsingToolbar,
      CoordinatorLayout tmlCoordinatorLayout, TmlFabLayoutBinding tmlFab,
      TmlFooterLayoutBinding tmlFooter, TmlHeaderContentBinding tmlHeader,
      ConstraintLayout tmlLoadingRv, TmlNetLoaderBinding tmlNetLoader,
      RecyclerView tmlRecyclerView, Toolbar tmlToolbar, Toolbar tmlToolbar2,
      TmlWebViewBinding tmlWebviewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tmlAppBarLayout = tmlAppBarLayout;
    this.tmlCollapsingToolbar = tmlCollapsingToolbar;
    this.tmlCoordinatorLayout = tmlCoordinatorLayout;
    this.tmlFab = tmlFab;
    this.tmlFooter = tmlFooter;
    this.tmlHeader = tmlHeader;
    this.tmlLoadingRv = tmlLoadingRv;
    this.tmlNetLoader = tmlNetLoader;
    this.tmlRecyclerView = tmlRecyclerView;
    this.tmlToolbar = tmlToolbar;
    this.tmlToolbar2 = tmlToolbar2;
    this.tmlWebviewLayout = tmlWebviewLayout;
  }

  public abstract void setPage(@Nullable TMLPageResponse page);

  @Nullable
  public TMLPageResponse getPage() {
    return mPage;
  }

  @NonNull
  public static TmlGenericFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToParent false, so the root view comes back unattached and
    // the caller must add it to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TmlGenericFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TmlGenericFragmentBinding>inflateInternal(inflater, R.layout.tml_generic_fragment, null, false, component);
  }

  @NonNull
  public static TmlGenericFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflated root is added to parent; either way the returned
    // binding wraps that root.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TmlGenericFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<TmlGenericFragmentBinding>inflateInternal(inflater, R.layout.tml_generic_fragment, parent, attachToParent, component);
  }

  public static TmlGenericFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlGenericFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from tml_generic_fragment instead of inflating a new one,
    // casting what ViewDataBinding.bind returns for that layout id.
    return (TmlGenericFragmentBinding)bind(component, view, R.layout.tml_generic_fragment);
  }
}
