/*
 * Binds the ads_max_native layout by its ConstraintLayout root alone. No child views are looked up
 * or exposed, so getRoot() is the only handle to the inflated hierarchy.
 */
package com.renrofen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.ads.R;

public final class AdsMaxNativeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private AdsMaxNativeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsMaxNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsMaxNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView after inflation and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ads_max_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsMaxNativeBinding bind(@NonNull View rootView) {
    // A null root throws with the parameter name as its message. Any other root must be a
    // ConstraintLayout, or the cast below fails.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdsMaxNativeBinding((ConstraintLayout) rootView);
  }
}
