/*
 * Holds the views of an inflated promo_banner layout. The inflate overloads create the tree and
 * hand it to bind. bind resolves the badge image and the two text views by ID, reuses the root as
 * promoBannerContainer, and builds the binding. It stops at the first child that is absent and
 * throws an exception that names that child's ID.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class PromoBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView promoBadgeImageview;

  @NonNull
  public final RelativeLayout promoBannerContainer;

  @NonNull
  public final TextView promoDurationTextview;

  @NonNull
  public final TextView promoTitleTextview;

  /**
   * This constructor is reachable only from bind, so each field it stores has already been checked
   * for null.
   */
  private PromoBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView promoBadgeImageview,
      @NonNull RelativeLayout promoBannerContainer, @NonNull TextView promoDurationTextview,
      @NonNull TextView promoTitleTextview) {
    this.rootView = rootView;
    this.promoBadgeImageview = promoBadgeImageview;
    this.promoBannerContainer = promoBannerContainer;
    this.promoDurationTextview = promoDurationTextview;
    this.promoTitleTextview = promoTitleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the root element's layout_ attributes are dropped and the caller
    // must set LayoutParams if it needs them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false, so it returns the inflated root rather than
    // the parent. The optional addView below then attaches that root.
    View root = inflater.inflate(R.layout.promo_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoBannerBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw below,
    // with id holding the failing lookup.
    missingId: {
      id = R.id.promo_badge_imageview;
      // findChildViewById returns null when nothing under rootView carries this ID. The view it
      // finds must be an AppCompatImageView at runtime, otherwise the typed assignment throws
      // ClassCastException.
      AppCompatImageView promoBadgeImageview = ViewBindings.findChildViewById(rootView, id);
      if (promoBadgeImageview == null) {
        break missingId;
      }

      // The cast comes after the badge lookup. A root that is not a RelativeLayout and also lacks
      // the badge therefore reports the missing ID instead of a cast failure.
      RelativeLayout promoBannerContainer = (RelativeLayout) rootView;

      id = R.id.promo_duration_textview;
      TextView promoDurationTextview = ViewBindings.findChildViewById(rootView, id);
      if (promoDurationTextview == null) {
        break missingId;
      }

      id = R.id.promo_title_textview;
      TextView promoTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (promoTitleTextview == null) {
        break missingId;
      }

      return new PromoBannerBinding((RelativeLayout) rootView, promoBadgeImageview,
          promoBannerContainer, promoDurationTextview, promoTitleTextview);
    }
    // If only promo_title_textview is missing, the first two checks pass and the message names
    // that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
