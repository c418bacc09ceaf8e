/*
 * Binds the ads_max_native_chat_top layout, whose ConstraintLayout root also serves as the
 * constraintLayout field. The inflate overloads produce the view tree and pass it to bind. Bind
 * then resolves six descendants, including an icon image, and throws naming the first id that is
 * absent. Unlike the chat layout, no ad choices container or card is bound here.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.ads.R;

public final class AdsMaxNativeChatTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView: bind fills it by casting the root, with no id lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView nativeAdvertiser;

  @NonNull
  public final Button nativeCta;

  @NonNull
  public final AppCompatImageView nativeIconImage;

  @NonNull
  public final FrameLayout nativeMediaView;

  @NonNull
  public final TextView nativeText;

  @NonNull
  public final TextView nativeTitle;

  private AdsMaxNativeChatTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView nativeAdvertiser,
      @NonNull Button nativeCta, @NonNull AppCompatImageView nativeIconImage,
      @NonNull FrameLayout nativeMediaView, @NonNull TextView nativeText,
      @NonNull TextView nativeTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.nativeAdvertiser = nativeAdvertiser;
    this.nativeCta = nativeCta;
    this.nativeIconImage = nativeIconImage;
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
  public static AdsMaxNativeChatTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without a parent's layout params; adding it to a
    // container is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsMaxNativeChatTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout root, as bind requires; the
    // parent only informs the root's layout params.
    View root = inflater.inflate(R.layout.ads_max_native_chat_top, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView, so callers must
    // supply a parent when asking to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsMaxNativeChatTopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // No id is assigned before the cast on the first line of the block. That is allowed because
    // every break follows an assignment, so id is always set when the error code reads it.
    missingId: {
      // Runs before any lookup. A root of the wrong type throws ClassCastException at once, before
      // any child is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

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

      // Required like the text views. A layout with no native_icon_image makes bind throw even
      // when every other child is present.
      id = R.id.native_icon_image;
      AppCompatImageView nativeIconImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeIconImage == null) {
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

      // The root is passed twice, once as rootView and once as constraintLayout, so getRoot() and
      // constraintLayout are the same object.
      return new AdsMaxNativeChatTopBinding((ConstraintLayout) rootView, constraintLayout,
          nativeAdvertiser, nativeCta, nativeIconImage, nativeMediaView, nativeText, nativeTitle);
    }
    // The message carries the full resource name, for example ending in id/native_icon_image when
    // the icon is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
