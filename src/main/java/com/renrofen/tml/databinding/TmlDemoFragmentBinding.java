/*
 * Wraps the inflated tml_demo_fragment layout, whose root must be a ConstraintLayout, and returns
 * that root from getRoot; both inflate overloads end in bind.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.tml.R;

import java.util.Objects;

public final class TmlDemoFragmentBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  private TmlDemoFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmlDemoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and added to parent afterwards, so the binding always wraps
   * the layout's own root rather than the parent; attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static TmlDemoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tml_demo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null view throws NullPointerException with the message rootView; a root that is not a
   * ConstraintLayout throws ClassCastException.
   */
  @NonNull
  public static TmlDemoFragmentBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    return new TmlDemoFragmentBinding((ConstraintLayout) rootView);
  }
}
