/*
 * Wraps the ads_admob_native_voicemails layout: a NativeAdView root whose media, title, body text,
 * advertiser, call-to-action, ad-choices container, barrier and two ConstraintLayouts are exposed
 * as typed final fields. Inflation always passes through bind. bind searches for each view by id
 * in a fixed order and constructs the binding only if none is missing. Otherwise it throws a
 * NullPointerException carrying the resource name of the first view not found.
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

public final class AdsAdmobNativeVoicemailsBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final FrameLayout adChoicesContainer;

  @NonNull
  public final ConstraintLayout globalLayout;

  @NonNull
  public final MediaView mediaView;

  /**
   * This is the root cast to NativeAdView, not a separate child, so it is identical to getRoot().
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

  private AdsAdmobNativeVoicemailsBinding(@NonNull NativeAdView rootView,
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
  public static AdsAdmobNativeVoicemailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsAdmobNativeVoicemailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The view is added manually afterwards, which
    // throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.ads_admob_native_voicemails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsAdmobNativeVoicemailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path.
    // Because id is assigned before each search, it identifies the failing view. For example, if
    // topContainer alone is missing, the checks run through title_barrier and stop at
    // top_container.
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

      // The root is cast without a lookup. This fails with ClassCastException if the layout root
      // is not a NativeAdView.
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

      return new AdsAdmobNativeVoicemailsBinding((NativeAdView) rootView, adChoicesContainer,
          globalLayout, mediaView, nativeAdViewGroup, nativeAdvertiser, nativeCta, nativeText,
          nativeTitle, titleBarrier, topContainer);
    }
    // The label's name is reused as a local String here. getResourceName converts the stored int
    // into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
