/*
 * Gives typed access to the offerwall_offer_button layout: a RelativeLayout root holding an icon,
 * a promo image, title and subtitle texts and a loading spinner. The inflate overloads inflate the
 * layout and call bind. bind finds each child by id, stops at the first missing one, and otherwise
 * builds the instance through the private constructor. The root is stored twice, as rootView and
 * as offerwallOfferButton.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

/**
 * Binds the offerwall_offer_button layout. Unqualified R is com.renrofen.freetone.R, and app resources go
 * through com.renrofen.freetone.R.
 */
public final class OfferwallOfferButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ProgressBar offerwallLoading;

  /**
   * The root itself, assigned by a cast in bind instead of a search.
   */
  @NonNull
  public final RelativeLayout offerwallOfferButton;

  @NonNull
  public final TextView offerwallSubTitle;

  @NonNull
  public final TextView offerwallTitle;

  @NonNull
  public final AppCompatImageView promoTypeImageView;

  private OfferwallOfferButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull ProgressBar offerwallLoading,
      @NonNull RelativeLayout offerwallOfferButton, @NonNull TextView offerwallSubTitle,
      @NonNull TextView offerwallTitle, @NonNull AppCompatImageView promoTypeImageView) {
    this.rootView = rootView;
    this.icon = icon;
    this.offerwallLoading = offerwallLoading;
    this.offerwallOfferButton = offerwallOfferButton;
    this.offerwallSubTitle = offerwallSubTitle;
    this.offerwallTitle = offerwallTitle;
    this.promoTypeImageView = promoTypeImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferwallOfferButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferwallOfferButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.renrofen.freetone.R.layout.offerwall_offer_button, parent,
        false);
    // Attaching is done only here, since the inflater always gets false. A null parent with true
    // throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferwallOfferButtonBinding bind(@NonNull View rootView) {
    // Assigned before each search so that, after a break, it names the view that was not found.
    int id;
    // All five lookups must succeed to reach the return. If offerwallSubTitle is missing, for
    // example, the block exits with id set to that view's id, and offerwallTitle and
    // promo_type_image_view are never searched.
    missingId: {
      // Uses com.renrofen.freetone.R.id.icon through the import. The layout must use the same id for the
      // icon.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.renrofen.freetone.R.id.offerwallLoading;
      ProgressBar offerwallLoading = ViewBindings.findChildViewById(rootView, id);
      if (offerwallLoading == null) {
        break missingId;
      }

      // Cast instead of searched; a root that is not a RelativeLayout throws ClassCastException
      // here, once icon and offerwallLoading were found.
      RelativeLayout offerwallOfferButton = (RelativeLayout) rootView;

      id = com.renrofen.freetone.R.id.offerwallSubTitle;
      TextView offerwallSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerwallSubTitle == null) {
        break missingId;
      }

      id = com.renrofen.freetone.R.id.offerwallTitle;
      TextView offerwallTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerwallTitle == null) {
        break missingId;
      }

      id = com.renrofen.freetone.R.id.promo_type_image_view;
      AppCompatImageView promoTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (promoTypeImageView == null) {
        break missingId;
      }

      return new OfferwallOfferButtonBinding((RelativeLayout) rootView, icon, offerwallLoading,
          offerwallOfferButton, offerwallSubTitle, offerwallTitle, promoTypeImageView);
    }
    // Converts the id to its package:type/name resource name for the message. Throwing instead of
    // returning null keeps partly bound instances from reaching callers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
