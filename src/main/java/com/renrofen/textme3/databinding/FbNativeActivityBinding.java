/*
 * Holds typed references to the twelve child views of the fb_native_activity ad layout, whose root
 * is a RelativeLayout, so callers can fill them without repeated lookups. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up every child by id in a fixed order
 * and builds the binding only when all of them are found. A missing child stops bind with a
 * NullPointerException naming the first absent id, so any layout edit that drops or renames one of
 * these ids breaks every inflate and bind call.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.MediaView;
import com.renrofen.ads.ui.view.RoundedImageView;
import com.renrofen.freetone.R;

public final class FbNativeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton closeButton;

  @NonNull
  public final LinearLayout nativeAdChoice;

  @NonNull
  public final RelativeLayout nativeAdContainer;

  @NonNull
  public final TextView nativeAdvertiser;

  @NonNull
  public final TextView nativeCta;

  @NonNull
  public final CardView nativeCtaContainer;

  @NonNull
  public final TextView nativeDescription;

  /**
   * The native_icon element must be this RoundedImageView class, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RoundedImageView nativeIcon;

  /**
   * This is the ad media view from the com.facebook.ads SDK, so the native_image element must be
   * exactly this type.
   */
  @NonNull
  public final MediaView nativeImage;

  @NonNull
  public final TextView nativeTitle;

  @NonNull
  public final AppCompatImageButton overflowMenuButton;

  @NonNull
  public final TextView sponsoredBanner;

  private FbNativeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton closeButton, @NonNull LinearLayout nativeAdChoice,
      @NonNull RelativeLayout nativeAdContainer, @NonNull TextView nativeAdvertiser,
      @NonNull TextView nativeCta, @NonNull CardView nativeCtaContainer,
      @NonNull TextView nativeDescription, @NonNull RoundedImageView nativeIcon,
      @NonNull MediaView nativeImage, @NonNull TextView nativeTitle,
      @NonNull AppCompatImageButton overflowMenuButton, @NonNull TextView sponsoredBanner) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.nativeAdChoice = nativeAdChoice;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdvertiser = nativeAdvertiser;
    this.nativeCta = nativeCta;
    this.nativeCtaContainer = nativeCtaContainer;
    this.nativeDescription = nativeDescription;
    this.nativeIcon = nativeIcon;
    this.nativeImage = nativeImage;
    this.nativeTitle = nativeTitle;
    this.overflowMenuButton = overflowMenuButton;
    this.sponsoredBanner = sponsoredBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FbNativeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FbNativeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params during inflation. Attaching is a separate
    // step, so passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fb_native_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbNativeActivityBinding bind(@NonNull View rootView) {
    // The first missing child view ends the lookup and is reported by its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id that was not
      // found.
      id = R.id.close_button;
      // findChildViewById searches the descendants of rootView, not rootView itself. The result
      // type comes from the local variable, so a view of the wrong class throws ClassCastException
      // here.
      AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.native_ad_choice;
      LinearLayout nativeAdChoice = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdChoice == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      RelativeLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.native_advertiser;
      TextView nativeAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdvertiser == null) {
        break missingId;
      }

      id = R.id.native_cta;
      TextView nativeCta = ViewBindings.findChildViewById(rootView, id);
      if (nativeCta == null) {
        break missingId;
      }

      id = R.id.native_cta_container;
      CardView nativeCtaContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeCtaContainer == null) {
        break missingId;
      }

      id = R.id.native_description;
      TextView nativeDescription = ViewBindings.findChildViewById(rootView, id);
      if (nativeDescription == null) {
        break missingId;
      }

      id = R.id.native_icon;
      RoundedImageView nativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeIcon == null) {
        break missingId;
      }

      id = R.id.native_image;
      MediaView nativeImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeImage == null) {
        break missingId;
      }

      id = R.id.native_title;
      TextView nativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeTitle == null) {
        break missingId;
      }

      id = R.id.overflow_menu_button;
      AppCompatImageButton overflowMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (overflowMenuButton == null) {
        break missingId;
      }

      id = R.id.sponsored_banner;
      TextView sponsoredBanner = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredBanner == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups succeed. The cast requires the layout's top
      // element to be a RelativeLayout.
      return new FbNativeActivityBinding((RelativeLayout) rootView, closeButton, nativeAdChoice,
          nativeAdContainer, nativeAdvertiser, nativeCta, nativeCtaContainer, nativeDescription,
          nativeIcon, nativeImage, nativeTitle, overflowMenuButton, sponsoredBanner);
    }
    // getResourceName turns the numeric id into a package:type/name string, so a missing
    // sponsored_banner is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
