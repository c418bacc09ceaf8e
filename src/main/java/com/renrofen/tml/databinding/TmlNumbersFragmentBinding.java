/*
 * Looks up the five required children of the tml_numbers_fragment layout by ID and keeps them as
 * final fields, with the CoordinatorLayout root returned by getRoot. Both inflate overloads end in
 * bind, which checks the views one at a time and either builds the binding through the private
 * constructor or throws an exception naming the first ID it could not find. The loader child is
 * wrapped in its own TmlNetLoaderBinding rather than kept as a plain view.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.tml.R;

/** View binding for the tml_numbers_fragment layout. */
public final class TmlNumbersFragmentBinding implements ViewBinding {
  /**
   * Reached from outside only through getRoot, which returns it already typed as a
   * CoordinatorLayout.
   */
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar numbersToolbar;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout numbersSwipeRefreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView numbersRecyclerView;

  /**
   * A binding for an included layout; the loader's own views are fields of TmlNetLoaderBinding.
   */
  @NonNull
  public final com.renrofen.tml.databinding.TmlNetLoaderBinding tmlNetLoader;

  @NonNull
  public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton numbersFab;

  private TmlNumbersFragmentBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView,
      @NonNull androidx.appcompat.widget.Toolbar numbersToolbar,
      @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout numbersSwipeRefreshLayout,
      @NonNull androidx.recyclerview.widget.RecyclerView numbersRecyclerView,
      @NonNull com.renrofen.tml.databinding.TmlNetLoaderBinding tmlNetLoader,
      @NonNull com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton numbersFab) {
    this.rootView = rootView;
    this.numbersToolbar = numbersToolbar;
    this.numbersSwipeRefreshLayout = numbersSwipeRefreshLayout;
    this.numbersRecyclerView = numbersRecyclerView;
    this.tmlNetLoader = tmlNetLoader;
    this.numbersFab = numbersFab;
  }

  @Override
  @NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmlNumbersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmlNumbersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout's own root rather than the
    // parent, which is the view bind must search; the parent still supplies layout parameters, and
    // any attaching happens after.
    View root = inflater.inflate(R.layout.tml_numbers_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmlNumbersFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding exactly the missing view's
    // ID. For example, if the toolbar and refresh layout are found but numbers_recycler_view is
    // not, id is R.id.numbers_recycler_view when the block exits.
    missingId: {
      id = R.id.numbers_toolbar;
      // findChildViewById searches the children of rootView, not rootView itself, so the root's
      // own ID never matches here.
      androidx.appcompat.widget.Toolbar numbersToolbar = ViewBindings.findChildViewById(rootView, id);
      if (numbersToolbar == null) {
        break missingId;
      }

      id = R.id.numbers_swipe_refresh_layout;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout numbersSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (numbersSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.numbers_recycler_view;
      androidx.recyclerview.widget.RecyclerView numbersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (numbersRecyclerView == null) {
        break missingId;
      }

      id = R.id.tml_net_loader;
      View tmlNetLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (tmlNetLoaderView == null) {
        break missingId;
      }
      // The null check above runs first because the included binding can only be built from an
      // existing view.
      com.renrofen.tml.databinding.TmlNetLoaderBinding tmlNetLoader = com.renrofen.tml.databinding.TmlNetLoaderBinding.bind(tmlNetLoaderView);

      id = R.id.numbers_fab;
      com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton numbersFab = ViewBindings.findChildViewById(rootView, id);
      if (numbersFab == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast assumes the layout's root is a
      // CoordinatorLayout and throws ClassCastException otherwise.
      return new TmlNumbersFragmentBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, numbersToolbar, numbersSwipeRefreshLayout, numbersRecyclerView, tmlNetLoader, numbersFab);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message tells which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
