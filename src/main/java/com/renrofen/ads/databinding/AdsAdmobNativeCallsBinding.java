/*
 * Binds the ads_admob_native_calls layout. inflate creates the view tree, and bind looks up nine
 * child views by id beneath a NativeAdView root, failing as soon as any is absent. The root is
 * reused as nativeAdViewGroup, so the binding holds the ad view plus its title, text, advertiser,
 * call-to-action, media view, AdChoices container, barrier and two layouts. Every field is final
 * and set once in the private constructor, so instances come only from inflate or bind.
 */
package com.renrofen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

public final class AdsAdmobNativeCallsBinding implements ViewBinding {
  /**
   * Same object as nativeAdViewGroup; kept separately to serve getRoot.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final FrameLayout adChoicesContainer;

  @NonNull
  public final ConstraintLayout globalLayout;

  @NonNull
  public final MediaView mediaView;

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

  @NonNull
  public final ConstraintLayout topContainer;

  private AdsAdmobNativeCallsBinding(@NonNull NativeAdView rootView,
      @NonNull FrameLayout adChoicesContainer, @NonNull ConstraintLayout globalLayout,
      @NonNull MediaView mediaView, @NonNull NativeAdView nativeAdViewGroup,
      @NonNull TextView nativeAdvertiser, @NonNull Button nativeCta, @NonNull TextView nativeText,
      @NonNull TextView nativeTitle, @NonNull Barrier titleBarrier,
      @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.globalLayout = globalLayout;
    this.mediaView = mediaView;
    this.nativeAdViewGroup = nativeAdViewGroup;
    this.nativeAdvertiser = nativeAdvertiser;
    this.nativeCta = nativeCta;
    this.nativeText = nativeText;
    this.nativeTitle = nativeTitle;
    this.titleBarrier = titleBarrier;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsAdmobNativeCallsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsAdmobNativeCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added by hand when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ads_admob_native_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsAdmobNativeCallsBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so that after a break the error names exactly the
    // view that was not found.
    int id;
    // Leaving this labeled block early skips the return and falls through to the exception.
    // Lookups run in the order below, so the first missing id is the one reported: if native_cta
    // is absent, the message names native_cta even when later views are missing too.
    missingId: {
      id = R.id.ad_choices_container;
      // findChildViewById searches beneath rootView and returns null when no view has the id; a
      // view of another class under that id fails the implicit cast instead.
      FrameLayout adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesContainer == null) {
        break missingId;
      }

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

      // No lookup and no id update here, because this view is the root itself; the cast fails if
      // the layout root is not a NativeAdView.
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

      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      return new AdsAdmobNativeCallsBinding((NativeAdView) rootView, adChoicesContainer,
          globalLayout, mediaView, nativeAdViewGroup, nativeAdvertiser, nativeCta, nativeText,
          nativeTitle, titleBarrier, topContainer);
    }
    // getResourceName turns the stored id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
