/*
 * Gives typed access to the views of the offerwall_kazoo layout: a RelativeLayout root holding an
 * icon, a promo image, and a LinearLayout with title and subtitle. The inflate overloads inflate
 * that layout and hand the root to bind, which searches each child by id and fails on the first
 * missing one. offerwallOfferButton is not a child but the root itself, so it and getRoot return
 * the same view.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

/**
 * Binds the offerwall_kazoo layout. R here is com.renrofen.freetone.R, so app ids and the layout are named
 * through com.renrofen.freetone.R explicitly.
 */
public final class OfferwallKazooBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView offerSubTitle;

  @NonNull
  public final TextView offerTitle;

  /**
   * Refers to the same RelativeLayout as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final RelativeLayout offerwallOfferButton;

  @NonNull
  public final AppCompatImageView promoTypeImageView;

  @NonNull
  public final LinearLayout textcontent;

  private OfferwallKazooBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull TextView offerSubTitle, @NonNull TextView offerTitle,
      @NonNull RelativeLayout offerwallOfferButton, @NonNull AppCompatImageView promoTypeImageView,
      @NonNull LinearLayout textcontent) {
    this.rootView = rootView;
    this.icon = icon;
    this.offerSubTitle = offerSubTitle;
    this.offerTitle = offerTitle;
    this.offerwallOfferButton = offerwallOfferButton;
    this.promoTypeImageView = promoTypeImageView;
    this.textcontent = textcontent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferwallKazooBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferwallKazooBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is taken from the app's R, since the imported R is com.renrofen.freetone.R.
    View root = inflater.inflate(com.renrofen.freetone.R.layout.offerwall_kazoo, parent, false);
    // The inflate call above always passes false, so attaching happens only here. Passing true
    // with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferwallKazooBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it identifies the view that was not found.
    int id;
    // Reaching the return needs all five lookups to succeed. If, say, offerTitle is missing, id is
    // com.renrofen.freetone.R.id.offerTitle at the break, and the message names it;
    // promo_type_image_view and textcontent are never searched.
    missingId: {
      // R.id.icon resolves to com.renrofen.freetone.R through the import, so the layout must use that id.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.renrofen.freetone.R.id.offerSubTitle;
      TextView offerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerSubTitle == null) {
        break missingId;
      }

      id = com.renrofen.freetone.R.id.offerTitle;
      TextView offerTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerTitle == null) {
        break missingId;
      }

      // Cast rather than searched. A root that is not a RelativeLayout throws ClassCastException
      // here, but only after icon, offerSubTitle and offerTitle were found.
      RelativeLayout offerwallOfferButton = (RelativeLayout) rootView;

      id = com.renrofen.freetone.R.id.promo_type_image_view;
      AppCompatImageView promoTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (promoTypeImageView == null) {
        break missingId;
      }

      id = com.renrofen.freetone.R.id.textcontent;
      LinearLayout textcontent = ViewBindings.findChildViewById(rootView, id);
      if (textcontent == null) {
        break missingId;
      }

      return new OfferwallKazooBinding((RelativeLayout) rootView, icon, offerSubTitle, offerTitle,
          offerwallOfferButton, promoTypeImageView, textcontent);
    }
    // Resolves the failing id to its package:type/name form so the message names the view.
    // Throwing rather than returning null means callers never get a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
