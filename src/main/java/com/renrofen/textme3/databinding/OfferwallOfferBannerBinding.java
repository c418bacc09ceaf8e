/*
 * Exposes the views of the offerwall_offer_banner layout: a RelativeLayout root with an icon,
 * title, subtitle and a reward text inside a CardView. inflate builds the layout and passes the
 * root to bind. bind looks up each child by id in field order and throws on the first one missing,
 * so a returned instance always has every field set. The root also serves as offerwallOfferButton.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

/**
 * Binds the offerwall_offer_banner layout. The unqualified R is com.renrofen.freetone.R, so app resources
 * are fully qualified.
 */
public final class OfferwallOfferBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView offerReward;

  @NonNull
  public final TextView offerSubTitle;

  @NonNull
  public final TextView offerTitle;

  /**
   * Same object as rootView, filled in by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout offerwallOfferButton;

  @NonNull
  public final CardView rewardContainer;

  private OfferwallOfferBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView offerReward,
      @NonNull TextView offerSubTitle, @NonNull TextView offerTitle,
      @NonNull RelativeLayout offerwallOfferButton, @NonNull CardView rewardContainer) {
    this.rootView = rootView;
    this.icon = icon;
    this.offerReward = offerReward;
    this.offerSubTitle = offerSubTitle;
    this.offerTitle = offerTitle;
    this.offerwallOfferButton = offerwallOfferButton;
    this.rewardContainer = rewardContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferwallOfferBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and has no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferwallOfferBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.renrofen.freetone.R.layout.offerwall_offer_banner, parent,
        false);
    // The inflater was told not to attach, so the root is added here only when asked. A true flag
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferwallOfferBannerBinding bind(@NonNull View rootView) {
    // Each step assigns the id before searching, so the value left after a break is the id of the
    // missing view.
    int id;
    // The first failed lookup breaks out of the block and skips the return. For example, a layout
    // without offerReward stops at the second lookup, and the message names offerReward.
    missingId: {
      // The icon id comes from com.renrofen.freetone.R, per the import. The layout's icon must carry that
      // id.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.renrofen.freetone.R.id.offerReward;
      TextView offerReward = ViewBindings.findChildViewById(rootView, id);
      if (offerReward == null) {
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

      // A ClassCastException comes from here if the root is not a RelativeLayout, which can only
      // happen after the first four lookups succeeded.
      RelativeLayout offerwallOfferButton = (RelativeLayout) rootView;

      id = com.renrofen.freetone.R.id.rewardContainer;
      CardView rewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardContainer == null) {
        break missingId;
      }

      return new OfferwallOfferBannerBinding((RelativeLayout) rootView, icon, offerReward,
          offerSubTitle, offerTitle, offerwallOfferButton, rewardContainer);
    }
    // Turns the id into its package:type/name resource name for the message. Because failure
    // throws, callers never receive a binding with a missing field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
