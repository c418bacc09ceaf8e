/*
 * Wraps the ads_admob_native layout, whose root is itself the NativeAdView. inflate hands the
 * inflated view to bind, and bind exposes that single view through both getRoot and
 * nativeAdViewGroup.
 */
package com.renrofen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.renrofen.ads.R;

public final class AdsAdmobNativeBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final NativeAdView nativeAdViewGroup;

  private AdsAdmobNativeBinding(@NonNull NativeAdView rootView,
      @NonNull NativeAdView nativeAdViewGroup) {
    this.rootView = rootView;
    this.nativeAdViewGroup = nativeAdViewGroup;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsAdmobNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsAdmobNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params, then adds the view
    // itself; parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.ads_admob_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsAdmobNativeBinding bind(@NonNull View rootView) {
    // Null is rejected here with the name rootView, rather than failing later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a NativeAdView; the same object fills both
    // fields.
    NativeAdView nativeAdViewGroup = (NativeAdView) rootView;

    return new AdsAdmobNativeBinding((NativeAdView) rootView, nativeAdViewGroup);
  }
}
