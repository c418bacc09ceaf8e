/*
 * Locates the views of R.layout.mp_native_activity by ID and holds them in final fields: a close
 * button, ad-choice and icon images, a main image, title, description and call-to-action texts,
 * and their containers. Callers use inflate, which creates the layout and hands the root to bind,
 * or call bind on a view they already have. bind looks up each required child in a fixed order.
 * The first one not found stops the search, and its resource name goes into a
 * NullPointerException, so a successful bind guarantees every field is non-null.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.ads.ui.view.RoundedImageView;
import com.renrofen.freetone.R;

public final class MpNativeActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(); it is the view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final AppCompatImageView nativeAdChoice;

  @NonNull
  public final RelativeLayout nativeAdContainer;

  @NonNull
  public final TextView nativeCta;

  @NonNull
  public final CardView nativeCtaContainer;

  @NonNull
  public final TextView nativeDescription;

  @NonNull
  public final RoundedImageView nativeIcon;

  @NonNull
  public final ImageView nativeImage;

  @NonNull
  public final TextView nativeTitle;

  @NonNull
  public final TextView sponsoredBanner;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private MpNativeActivityBinding(@NonNull RelativeLayout rootView, @NonNull Button closeButton,
      @NonNull ImageView imageView2, @NonNull AppCompatImageView nativeAdChoice,
      @NonNull RelativeLayout nativeAdContainer, @NonNull TextView nativeCta,
      @NonNull CardView nativeCtaContainer, @NonNull TextView nativeDescription,
      @NonNull RoundedImageView nativeIcon, @NonNull ImageView nativeImage,
      @NonNull TextView nativeTitle, @NonNull TextView sponsoredBanner) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imageView2 = imageView2;
    this.nativeAdChoice = nativeAdChoice;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeCta = nativeCta;
    this.nativeCtaContainer = nativeCtaContainer;
    this.nativeDescription = nativeDescription;
    this.nativeIcon = nativeIcon;
    this.nativeImage = nativeImage;
    this.nativeTitle = nativeTitle;
    this.sponsoredBanner = sponsoredBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MpNativeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and the root's layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MpNativeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned root is the layout's own root and not the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.mp_native_activity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MpNativeActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the exception below, and only a
    // complete set of views reaches the return. For example, if native_cta is missing, the four
    // earlier lookups succeed, id equals R.id.native_cta at the break, and the message names that
    // resource.
    missingId: {
      // id is assigned before each lookup so that its value always matches the view just searched
      // for.
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.native_ad_choice;
      AppCompatImageView nativeAdChoice = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdChoice == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      RelativeLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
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
      ImageView nativeImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeImage == null) {
        break missingId;
      }

      id = R.id.native_title;
      TextView nativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeTitle == null) {
        break missingId;
      }

      id = R.id.sponsored_banner;
      TextView sponsoredBanner = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredBanner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new MpNativeActivityBinding((RelativeLayout) rootView, closeButton, imageView2,
          nativeAdChoice, nativeAdContainer, nativeCta, nativeCtaContainer, nativeDescription,
          nativeIcon, nativeImage, nativeTitle, sponsoredBanner);
    }
    // getResourceName turns the failing ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
