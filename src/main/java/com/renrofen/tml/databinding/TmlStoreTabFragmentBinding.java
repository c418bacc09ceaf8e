/*
 * Holds typed references to the views of the tml_store_tab_fragment layout: the root
 * ConstraintLayout, an included loader layout wrapped in its own TmlNetLoaderBinding, and a
 * RecyclerView. Callers either use inflate, which builds the view tree and then calls bind, or
 * call bind directly on a root they inflated themselves. bind looks up each required child by id
 * and throws as soon as one is absent, so an instance exists only when every view was found.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.tml.R;

public final class TmlStoreTabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout tmlCoordinatorLayout;

  @NonNull
  public final TmlNetLoaderBinding tmlNetLoader;

  @NonNull
  public final RecyclerView tmlRecyclerView;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private TmlStoreTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tmlCoordinatorLayout, @NonNull TmlNetLoaderBinding tmlNetLoader,
      @NonNull RecyclerView tmlRecyclerView) {
    this.rootView = rootView;
    this.tmlCoordinatorLayout = tmlCoordinatorLayout;
    this.tmlNetLoader = tmlNetLoader;
    this.tmlRecyclerView = tmlRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmlStoreTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmlStoreTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params without attaching the
    // view. The view is then attached by hand below; if attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.tml_store_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmlStoreTabFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as tmlCoordinatorLayout, so getRoot() and this field are the same object;
      // a root that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout tmlCoordinatorLayout = (ConstraintLayout) rootView;

      // id is set before each lookup so that, after a break, it names the view that was missing.
      id = R.id.tml_net_loader;
      View tmlNetLoader = ViewBindings.findChildViewById(rootView, id);
      if (tmlNetLoader == null) {
        break missingId;
      }
      // The included loader's root view is wrapped in its own nested binding.
      TmlNetLoaderBinding binding_tmlNetLoader = TmlNetLoaderBinding.bind(tmlNetLoader);

      id = R.id.tml_recycler_view;
      RecyclerView tmlRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tmlRecyclerView == null) {
        break missingId;
      }

      return new TmlStoreTabFragmentBinding((ConstraintLayout) rootView, tmlCoordinatorLayout,
          binding_tmlNetLoader, tmlRecyclerView);
    }
    // Reached only through a break, with id still holding the lookup that failed; the id is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
