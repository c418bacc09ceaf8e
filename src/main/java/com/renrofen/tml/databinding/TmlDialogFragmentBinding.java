/*
 * Wraps the inflated tml_dialog_fragment layout with its ConstraintLayout root and returns that
 * root from getRoot; every inflate path ends in bind.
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

public final class TmlDialogFragmentBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  private TmlDialogFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmlDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating unattached and adding to parent afterwards makes the returned binding wrap the
   * layout's own root; attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static TmlDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tml_dialog_fragment, parent, false);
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
  public static TmlDialogFragmentBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    return new TmlDialogFragmentBinding((ConstraintLayout) rootView);
  }
}
