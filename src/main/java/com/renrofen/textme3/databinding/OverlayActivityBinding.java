/*
 * Wraps the overlay_activity layout, whose only exposed view is its LinearLayout root, shown both
 * through getRoot and as overlayFragmentContainer. The inflate overloads inflate that layout and
 * call bind, which searches for no children and only checks and casts the root.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.freetone.R;

import java.util.Objects;

public final class OverlayActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout overlayFragmentContainer;

  private OverlayActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout overlayFragmentContainer) {
    this.rootView = rootView;
    this.overlayFragmentContainer = overlayFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.overlay_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayActivityBinding bind(@NonNull View rootView) {
    // Fails with a NullPointerException carrying the message rootView before the cast can run.
    Objects.requireNonNull(rootView, "rootView");

    // The container is the root itself, so a root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout overlayFragmentContainer = (LinearLayout) rootView;

    return new OverlayActivityBinding((LinearLayout) rootView, overlayFragmentContainer);
  }
}
