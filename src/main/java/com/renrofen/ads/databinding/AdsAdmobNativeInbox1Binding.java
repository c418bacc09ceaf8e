/*
 * Wraps the ads_admob_native_inbox_1 layout, whose root is a NativeAdView, and holds typed
 * references to its ad views: media, title, body text, advertiser, call-to-action button, an
 * ad-choices container and two layout helpers. Both inflate overloads end in bind, and callers
 * with an already inflated root can call bind directly. bind looks up each required child by id
 * and builds the binding only when all of them are found, so every public field is non-null once
 * an instance exists. A missing view ends in a NullPointerException that names the missing id.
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

public final class AdsAdmobNativeInbox1Binding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final FrameLayout adChoicesContainer;

  @NonNull
  public final ConstraintLayout globalLayout;

  @NonNull
  public final MediaView mediaView;

  /**
   * Same object as the root: bind casts rootView itself instead of searching for a child, so this
   * field and getRoot() return one NativeAdView.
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

  @NonNull
  public final ConstraintLayout topContainer;

  private AdsAdmobNativeInbox1Binding(@NonNull NativeAdView rootView,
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
  public static AdsAdmobNativeInbox1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsAdmobNativeInbox1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with false so the inflater can build layout params from it while the view
    // stays detached. Attaching happens only in the next step, and with attachToParent true a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.ads_admob_native_inbox_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsAdmobNativeInbox1Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null check, and the first null breaks out of this
    // block. The error below therefore names the first missing view in this order. For example, if
    // native_cta is absent but every earlier view exists, id is R.id.native_cta.
    missingId: {
      id = R.id.ad_choices_container;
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

      // The root is cast, not searched for. A root that is not a NativeAdView fails here with
      // ClassCastException, even after the earlier children were found.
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

      // This point is reached only when all nine lookups succeeded.
      return new AdsAdmobNativeInbox1Binding((NativeAdView) rootView, adChoicesContainer,
          globalLayout, mediaView, nativeAdViewGroup, nativeAdvertiser, nativeCta, nativeText,
          nativeTitle, titleBarrier, topContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
