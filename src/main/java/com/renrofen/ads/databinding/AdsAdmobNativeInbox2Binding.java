/*
 * Wraps the ads_admob_native_inbox_2 layout, a NativeAdView root with media, title, body text,
 * advertiser and call-to-action views plus a global layout and a title barrier. Unlike the inbox_1
 * binding, it has no ad-choices container or top container. Both inflate overloads finish in bind,
 * which requires every listed child and throws a NullPointerException naming the first missing id.
 * Otherwise it returns a binding whose fields are all non-null.
 */
package com.renrofen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renrofen.ads.R;

public final class AdsAdmobNativeInbox2Binding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ConstraintLayout globalLayout;

  @NonNull
  public final MediaView mediaView;

  /**
   * Holds the root itself, cast in bind, so it is the same NativeAdView that getRoot() returns.
   */
  @NonNull
  public final NativeAdView nativeAdViewGroup;

  @NonNull
  public final TextView nativeAdvertiser;

  @NonNull
  public final Button nativeCta;

  @NonNull
  public final TextView nativeText;

  @NonNull
  public final TextView nativeTitle;

  @NonNull
  public final Barrier titleBarrier;

  private AdsAdmobNativeInbox2Binding(@NonNull NativeAdView rootView,
      @NonNull ConstraintLayout globalLayout, @NonNull MediaView mediaView,
      @NonNull NativeAdView nativeAdViewGroup, @NonNull TextView nativeAdvertiser,
      @NonNull Button nativeCta, @NonNull TextView nativeText, @NonNull TextView nativeTitle,
      @NonNull Barrier titleBarrier) {
    this.rootView = rootView;
    this.globalLayout = globalLayout;
    this.mediaView = mediaView;
    this.nativeAdViewGroup = nativeAdViewGroup;
    this.nativeAdvertiser = nativeAdvertiser;
    this.nativeCta = nativeCta;
    this.nativeText = nativeText;
    this.nativeTitle = nativeTitle;
    this.titleBarrier = titleBarrier;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsAdmobNativeInbox2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsAdmobNativeInbox2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added only when attachToParent is true, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.ads_admob_native_inbox_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsAdmobNativeInbox2Binding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds exactly the id that returned
    // null. For example, if only title_barrier is missing, the message names title_barrier.
    missingId: {
      id = R.id.global_layout;
      ConstraintLayout globalLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalLayout == null) {
        break missingId;
      }

      id = R.id.mediaView;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a NativeAdView and throws ClassCastException
      // otherwise. No lookup is done for it.
      NativeAdView nativeAdViewGroup = (NativeAdView) rootView;

      id = R.id.native_advertiser;
      TextView nativeAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdvertiser == null) {
        break missingId;
      }

      id = R.id.native_cta;
      Button nativeCta = ViewBindings.findChildViewById(rootView, id);
      if (nativeCta == null) {
        break missingId;
      }

      id = R.id.native_text;
      TextView nativeText = ViewBindings.findChildViewById(rootView, id);
      if (nativeText == null) {
        break missingId;
      }

      id = R.id.native_title;
      TextView nativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeTitle == null) {
        break missingId;
      }

      id = R.id.title_barrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      return new AdsAdmobNativeInbox2Binding((NativeAdView) rootView, globalLayout, mediaView,
          nativeAdViewGroup, nativeAdvertiser, nativeCta, nativeText, nativeTitle, titleBarrier);
    }
    // The numeric id is resolved to its resource name so the exception text reads as
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
