/*
 * Binds the ads_admob_native_list_item layout, whose only exposed view is its NativeAdView root.
 * That root is reachable twice, through getRoot() and through nativeAdViewGroup. No children are
 * looked up, so bind succeeds for any NativeAdView root.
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

public final class AdsAdmobNativeListItemBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final NativeAdView nativeAdViewGroup;

  private AdsAdmobNativeListItemBinding(@NonNull NativeAdView rootView,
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
  public static AdsAdmobNativeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsAdmobNativeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_admob_native_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsAdmobNativeListItemBinding bind(@NonNull View rootView) {
    // The null check is written out because no child lookup follows that would fail on a null
    // root. The message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a NativeAdView throws ClassCastException here.
    NativeAdView nativeAdViewGroup = (NativeAdView) rootView;

    return new AdsAdmobNativeListItemBinding((NativeAdView) rootView, nativeAdViewGroup);
  }
}
