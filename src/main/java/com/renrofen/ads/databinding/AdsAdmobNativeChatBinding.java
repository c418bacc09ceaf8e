/*
 * Binds the ads_admob_native_chat layout, whose root is a plain ConstraintLayout rather than an ad
 * view. inflate builds the tree, and bind resolves eight child views by id and stores them with
 * the root in final fields. nativeAdViewGroup is the root itself, typed as ConstraintLayout. A
 * missing view makes bind throw with the resource name of the first id not found, so dropping or
 * renaming any of these ids in the layout breaks binding at runtime.
 */
package com.renrofen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.renrofen.ads.R;

public final class AdsAdmobNativeChatBinding implements ViewBinding {
  /**
   * Shared with nativeAdViewGroup; both refer to the layout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adChoicesContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MediaView mediaView;

  /**
   * Typed as ConstraintLayout, whereas the other bindings here type this field as NativeAdView.
   */
  @NonNull
  public final ConstraintLayout nativeAdViewGroup;

  @NonNull
  public final TextView nativeAdvertiser;

  @NonNull
  public final Button nativeCta;

  @NonNull
  public final ImageView nativeIcon;

  @NonNull
  public final TextView nativeText;

  @NonNull
  public final TextView nativeTitle;

  private AdsAdmobNativeChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adChoicesContainer, @NonNull CardView cardView,
      @NonNull MediaView mediaView, @NonNull ConstraintLayout nativeAdViewGroup,
      @NonNull TextView nativeAdvertiser, @NonNull Button nativeCta, @NonNull ImageView nativeIcon,
      @NonNull TextView nativeText, @NonNull TextView nativeTitle) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.cardView = cardView;
    this.mediaView = mediaView;
    this.nativeAdViewGroup = nativeAdViewGroup;
    this.nativeAdvertiser = nativeAdvertiser;
    this.nativeCta = nativeCta;
    this.nativeIcon = nativeIcon;
    this.nativeText = nativeText;
    this.nativeTitle = nativeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsAdmobNativeChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsAdmobNativeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added by hand when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ads_admob_native_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsAdmobNativeChatBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after a break it is turned into a name for the error.
    int id;
    // Each failed lookup breaks out here, skipping the return. Checks run in the order written: if
    // both native_icon and native_title are missing, native_icon is reported.
    missingId: {
      id = R.id.ad_choices_container;
      FrameLayout adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.mediaView;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // The root is bound directly with no id lookup, so id still holds mediaView's id at this
      // point; a root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout nativeAdViewGroup = (ConstraintLayout) rootView;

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

      // Requires an ImageView or subclass under native_icon; the chat-top binding looks up its
      // icon under native_icon_image instead.
      id = R.id.native_icon;
      ImageView nativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeIcon == null) {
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

      return new AdsAdmobNativeChatBinding((ConstraintLayout) rootView, adChoicesContainer,
          cardView, mediaView, nativeAdViewGroup, nativeAdvertiser, nativeCta, nativeIcon,
          nativeText, nativeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
