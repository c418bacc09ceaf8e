/*
 * Wraps the inapp_product_item_picture layout: a LinearLayout root holding eight required
 * children. These are an image, title, description and price texts, a data rewards badge, an inner
 * LinearLayout, a section container and a section title. The inflate overloads create the tree and
 * delegate to bind, which checks each child in a fixed order and builds the binding only if none
 * is missing. It looks up the same badge, title, description, price and linearLayout4 ids as the
 * credits item binding. It differs in having a LinearLayout root, and picture and section views in
 * place of credit ones.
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

public final class InappProductItemPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same id as the badge in the credits and data rewards layouts.
   */
  @NonNull
  public final AppCompatImageView dataRewardsBadge;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final AppCompatImageView productImage;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final RelativeLayout sectionContainer;

  @NonNull
  public final TextView sectionTitleTextView;

  /**
   * Private constructor; bind is its only caller here and passes only non-null views.
   */
  private InappProductItemPictureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView dataRewardsBadge, @NonNull LinearLayout linearLayout4,
      @NonNull TextView productDescription, @NonNull AppCompatImageView productImage,
      @NonNull TextView productPrice, @NonNull TextView productTitle,
      @NonNull RelativeLayout sectionContainer, @NonNull TextView sectionTitleTextView) {
    this.rootView = rootView;
    this.dataRewardsBadge = dataRewardsBadge;
    this.linearLayout4 = linearLayout4;
    this.productDescription = productDescription;
    this.productImage = productImage;
    this.productPrice = productPrice;
    this.productTitle = productTitle;
    this.sectionContainer = sectionContainer;
    this.sectionTitleTextView = sectionTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InappProductItemPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InappProductItemPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. Attaching is done
    // separately by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.inapp_product_item_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InappProductItemPictureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id left at that view's id, so only the first missing view in
    // this order is reported. A layout lacking both product_image and section_container, for
    // example, names only product_image.
    missingId: {
      id = R.id.data_rewards_badge;
      AppCompatImageView dataRewardsBadge = ViewBindings.findChildViewById(rootView, id);
      if (dataRewardsBadge == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_image;
      AppCompatImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.section_container;
      RelativeLayout sectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = R.id.section_title_text_view;
      TextView sectionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleTextView == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException when bind is given a root of
      // another type, even if all eight children were found.
      return new InappProductItemPictureBinding((LinearLayout) rootView, dataRewardsBadge,
          linearLayout4, productDescription, productImage, productPrice, productTitle,
          sectionContainer, sectionTitleTextView);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
