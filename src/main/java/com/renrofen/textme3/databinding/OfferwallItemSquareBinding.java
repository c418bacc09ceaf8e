/*
 * Wraps the views of the offerwall_item_square layout, a card with a LinearLayout background
 * inside a RelativeLayout, texts, an icon and a loading spinner, behind typed public fields. Both
 * inflate overloads inflate that layout and pass the root to bind. bind finds each child by id in
 * a fixed order and stops at the first one missing. The private constructor only stores the
 * results, so every instance comes out of bind fully populated.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class OfferwallItemSquareBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final RelativeLayout backgroundContainer;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView bannerText;

  /**
   * The same object as rootView: bind stores the cast root here, not a child found by id.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final TextView cta;

  @NonNull
  public final CardView ctaContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar offerwallLoading;

  @NonNull
  public final TextView offerwallSubTitle;

  @NonNull
  public final TextView offerwallTitle;

  private OfferwallItemSquareBinding(@NonNull CardView rootView, @NonNull LinearLayout background,
      @NonNull RelativeLayout backgroundContainer, @NonNull TextView badgeText,
      @NonNull TextView bannerText, @NonNull CardView container, @NonNull TextView cta,
      @NonNull CardView ctaContainer, @NonNull ImageView icon, @NonNull ProgressBar offerwallLoading,
      @NonNull TextView offerwallSubTitle, @NonNull TextView offerwallTitle) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundContainer = backgroundContainer;
    this.badgeText = badgeText;
    this.bannerText = bannerText;
    this.container = container;
    this.cta = cta;
    this.ctaContainer = ctaContainer;
    this.icon = icon;
    this.offerwallLoading = offerwallLoading;
    this.offerwallSubTitle = offerwallSubTitle;
    this.offerwallTitle = offerwallTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferwallItemSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferwallItemSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater only uses parent for layout parameters; attaching is done
    // separately below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.offerwall_item_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferwallItemSquareBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails and breaks out, it still holds the id of
    // the missing view.
    int id;
    // Lookups run in field order, and the first null skips to the exception. For example, a layout
    // lacking background_container stops at the second step, so later views are never searched and
    // the message names background_container.
    missingId: {
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The id is background_container while the field is backgroundContainer, so renaming either
      // one must keep the lookup pointing at the layout's id.
      id = R.id.background_container;
      RelativeLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.bannerText;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      // A cast, not a search: a root that is not a CardView throws ClassCastException here, after
      // the first four lookups have succeeded.
      CardView container = (CardView) rootView;

      id = R.id.cta;
      TextView cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.ctaContainer;
      CardView ctaContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaContainer == null) {
        break missingId;
      }

      // This id comes from com.renrofen.freetone.R, so the layout's icon must be declared with that id for
      // the lookup to succeed.
      id = com.renrofen.freetone.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.offerwallLoading;
      ProgressBar offerwallLoading = ViewBindings.findChildViewById(rootView, id);
      if (offerwallLoading == null) {
        break missingId;
      }

      id = R.id.offerwallSubTitle;
      TextView offerwallSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerwallSubTitle == null) {
        break missingId;
      }

      id = R.id.offerwallTitle;
      TextView offerwallTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerwallTitle == null) {
        break missingId;
      }

      return new OfferwallItemSquareBinding((CardView) rootView, background, backgroundContainer,
          badgeText, bannerText, container, cta, ctaContainer, icon, offerwallLoading,
          offerwallSubTitle, offerwallTitle);
    }
    // Converts the failing id into its package:type/name resource name for the message. A
    // NullPointerException is thrown instead of returning null, so no caller sees a half-filled
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
