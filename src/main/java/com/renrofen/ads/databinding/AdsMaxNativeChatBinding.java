/*
 * Binds the ads_max_native_chat layout, whose root is a ConstraintLayout, to typed references for
 * its ad views. The inflate overloads create the view tree and hand it to bind. Bind resolves six
 * children by id, reuses the root as the ad view group, and throws on the first id it cannot find.
 * The private constructor is the only writer of the final fields.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.ads.R;

public final class AdsMaxNativeChatBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object that nativeAdViewGroup refers to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adChoicesContainer;

  @NonNull
  public final CardView cardView;

  /**
   * Not a separate child. Bind assigns the cast root itself, so this field and getRoot() point to
   * one view, and it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout nativeAdViewGroup;

  @NonNull
  public final TextView nativeAdvertiser;

  @NonNull
  public final Button nativeCta;

  @NonNull
  public final FrameLayout nativeMediaView;

  @NonNull
  public final TextView nativeText;

  @NonNull
  public final TextView nativeTitle;

  private AdsMaxNativeChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adChoicesContainer, @NonNull CardView cardView,
      @NonNull ConstraintLayout nativeAdViewGroup, @NonNull TextView nativeAdvertiser,
      @NonNull Button nativeCta, @NonNull FrameLayout nativeMediaView, @NonNull TextView nativeText,
      @NonNull TextView nativeTitle) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.cardView = cardView;
    this.nativeAdViewGroup = nativeAdViewGroup;
    this.nativeAdvertiser = nativeAdvertiser;
    this.nativeCta = nativeCta;
    this.nativeMediaView = nativeMediaView;
    this.nativeText = nativeText;
    this.nativeTitle = nativeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsMaxNativeChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller places getRoot() into the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsMaxNativeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate hands back the layout's own root, which bind casts to
    // ConstraintLayout. The parent argument only shapes the root's layout params.
    View root = inflater.inflate(R.layout.ads_max_native_chat, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsMaxNativeChatBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // The lookup order sets which id appears in the error. If both cardView and native_title are
    // absent, only cardView is reported, because the block exits at its check.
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

      // Takes the root directly instead of searching for an id. A root that is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view message.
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

      id = R.id.native_media_view;
      FrameLayout nativeMediaView = ViewBindings.findChildViewById(rootView, id);
      if (nativeMediaView == null) {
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

      // The root is cast again for the rootView field, giving the same reference as
      // nativeAdViewGroup.
      return new AdsMaxNativeChatBinding((ConstraintLayout) rootView, adChoicesContainer, cardView,
          nativeAdViewGroup, nativeAdvertiser, nativeCta, nativeMediaView, nativeText, nativeTitle);
    }
    // Reached only by break. id names the lookup that returned null, and getResourceName turns it
    // into a readable package:id/name string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
