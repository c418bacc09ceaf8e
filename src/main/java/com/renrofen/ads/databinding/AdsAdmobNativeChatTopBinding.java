/*
 * Binds the ads_admob_native_chat_top layout under a NativeAdView root. inflate creates the views
 * and hands the root to bind, which looks up seven children by id and throws, naming the first one
 * that is missing. The root doubles as nativeAdViewGroup, so callers reach the ad view and its
 * title, text, advertiser, call-to-action, icon, media view and inner ConstraintLayout through one
 * binding whose fields never change after construction.
 */
package com.renrofen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renrofen.ads.R;

public final class AdsAdmobNativeChatTopBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same instance as nativeAdViewGroup.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final NativeAdView nativeAdViewGroup;

  @NonNull
  public final TextView nativeAdvertiser;

  @NonNull
  public final Button nativeCta;

  /**
   * Found under native_icon_image; a plain ImageView there would fail the cast in bind.
   */
  @NonNull
  public final AppCompatImageView nativeIconImage;

  @NonNull
  public final TextView nativeText;

  @NonNull
  public final TextView nativeTitle;

  private AdsAdmobNativeChatTopBinding(@NonNull NativeAdView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull MediaView mediaView,
      @NonNull NativeAdView nativeAdViewGroup, @NonNull TextView nativeAdvertiser,
      @NonNull Button nativeCta, @NonNull AppCompatImageView nativeIconImage,
      @NonNull TextView nativeText, @NonNull TextView nativeTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.mediaView = mediaView;
    this.nativeAdViewGroup = nativeAdViewGroup;
    this.nativeAdvertiser = nativeAdvertiser;
    this.nativeCta = nativeCta;
    this.nativeIconImage = nativeIconImage;
    this.nativeText = nativeText;
    this.nativeTitle = nativeTitle;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsAdmobNativeChatTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsAdmobNativeChatTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added by hand when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ads_admob_native_chat_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsAdmobNativeChatTopBinding bind(@NonNull View rootView) {
    // The last id tried; read only on the failure path to build the message.
    int id;
    // Breaking out lands after the block and skips the return, so a binding is built only when
    // every view is found.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.mediaView;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // Casts the root itself; a root of another class throws ClassCastException here rather than
      // the missing-view error.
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

      id = R.id.native_icon_image;
      // Returns null when nothing beneath the root carries this id.
      AppCompatImageView nativeIconImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeIconImage == null) {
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

      return new AdsAdmobNativeChatTopBinding((NativeAdView) rootView, constraintLayout, mediaView,
          nativeAdViewGroup, nativeAdvertiser, nativeCta, nativeIconImage, nativeText, nativeTitle);
    }
    // If none of the views exist, constraintLayout is named, because the checks stop at the first
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
