/*
 * Wraps the inapp_product_item_credits layout in one object with a public final field per child
 * view. Its root is a RelativeLayout holding nine required children, including credit, price,
 * title and badge views. The inflate overloads create the tree, optionally attach it, and then
 * delegate to bind; bind can also be called on a tree inflated elsewhere. bind looks the children
 * up one at a time in a fixed order and constructs the binding only when all nine are found, so a
 * caller never gets a binding with a null field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class InappProductItemCreditsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView creditLabel;

  @NonNull
  public final AppCompatImageView dataRewardsBadge;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final RelativeLayout productBadge;

  @NonNull
  public final CardView productBadgeContainer;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView productValue;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private InappProductItemCreditsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView creditLabel, @NonNull AppCompatImageView dataRewardsBadge,
      @NonNull LinearLayout linearLayout4, @NonNull RelativeLayout productBadge,
      @NonNull CardView productBadgeContainer, @NonNull TextView productDescription,
      @NonNull TextView productPrice, @NonNull TextView productTitle,
      @NonNull TextView productValue) {
    this.rootView = rootView;
    this.creditLabel = creditLabel;
    this.dataRewardsBadge = dataRewardsBadge;
    this.linearLayout4 = linearLayout4;
    this.productBadge = productBadge;
    this.productBadgeContainer = productBadgeContainer;
    this.productDescription = productDescription;
    this.productPrice = productPrice;
    this.productTitle = productTitle;
    this.productValue = productValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InappProductItemCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InappProductItemCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the root take layout params from
    // the parent without being added to it yet. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.inapp_product_item_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InappProductItemCreditsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If a lookup returns null, break leaves the block with id still set to that lookup's id and
    // skips the later lookups. For example, a layout lacking product_badge stops after the fourth
    // lookup, and the message names product_badge even if later views are also missing.
    missingId: {
      id = R.id.credit_label;
      TextView creditLabel = ViewBindings.findChildViewById(rootView, id);
      if (creditLabel == null) {
        break missingId;
      }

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

      id = R.id.product_badge;
      RelativeLayout productBadge = ViewBindings.findChildViewById(rootView, id);
      if (productBadge == null) {
        break missingId;
      }

      id = R.id.product_badge_container;
      CardView productBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (productBadgeContainer == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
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

      id = R.id.product_value;
      TextView productValue = ViewBindings.findChildViewById(rootView, id);
      if (productValue == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a RelativeLayout.
      return new InappProductItemCreditsBinding((RelativeLayout) rootView, creditLabel,
          dataRewardsBadge, linearLayout4, productBadge, productBadgeContainer, productDescription,
          productPrice, productTitle, productValue);
    }
    // getResourceName turns the numeric id into its full resource name, so the
    // NullPointerException message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
