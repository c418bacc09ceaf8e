/*
 * View binding for a layout whose root is a single FrameLayout. inflate loads the layout and hands
 * its root to bind, which wraps it without any child lookups. getRoot and nativeAdViewGroup return
 * the same view object.
 */
package com.renrofen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.ads.R;

public final class AdsMaxNativeListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout nativeAdViewGroup;

  private AdsMaxNativeListItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout nativeAdViewGroup) {
    this.rootView = rootView;
    this.nativeAdViewGroup = nativeAdViewGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsMaxNativeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsMaxNativeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that attaching happens only through the explicit
    // addView below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.ads_max_native_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsMaxNativeListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the exposed view, so no id lookup can fail here. A root that is not a
    // FrameLayout makes this cast throw ClassCastException.
    FrameLayout nativeAdViewGroup = (FrameLayout) rootView;

    return new AdsMaxNativeListItemBinding((FrameLayout) rootView, nativeAdViewGroup);
  }
}
