/*
 * Wraps the views of the offerwall_item_offer layout in one object whose public fields give typed
 * access to its card, texts, icon, footer and loading spinner. A caller either inflates the layout
 * through one of the two inflate methods or hands an already inflated root to bind. Both paths end
 * in bind, which looks up each child by id and passes the results to the private constructor. The
 * fields are final and set once there, so an instance keeps exactly the views found at bind time.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class OfferwallItemOfferBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView bannerText;

  /**
   * Holds the same object as rootView, because bind casts the root into this field instead of
   * searching for a child.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final TextView cta;

  @NonNull
  public final CardView ctaContainer;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ProgressBar offerwallLoading;

  @NonNull
  public final TextView offerwallSubTitle;

  @NonNull
  public final TextView offerwallTitle;

  private OfferwallItemOfferBinding(@NonNull CardView rootView, @NonNull RelativeLayout background,
      @NonNull TextView badgeText, @NonNull TextView bannerText, @NonNull CardView container,
      @NonNull TextView cta, @NonNull CardView ctaContainer, @NonNull RelativeLayout footer,
      @NonNull AppCompatImageView icon, @NonNull ProgressBar offerwallLoading,
      @NonNull TextView offerwallSubTitle, @NonNull TextView offerwallTitle) {
    this.rootView = rootView;
    this.background = background;
    this.badgeText = badgeText;
    this.bannerText = bannerText;
    this.container = container;
    this.cta = cta;
    this.ctaContainer = ctaContainer;
    this.footer = footer;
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
  public static OfferwallItemOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferwallItemOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that parent only supplies layout parameters; addView below does
    // the attaching. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.offerwall_item_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferwallItemOfferBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step sets it before searching, so after a break
    // it still names the view that was missing.
    int id;
    // Only a run in which every lookup succeeds reaches the return; the first null jumps past it
    // to the exception code. For example, if badgeText is absent, id is R.id.badgeText and the
    // message ends with that view's resource name.
    missingId: {
      id = R.id.background;
      RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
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

      // The root is cast rather than searched, so a root that is not a CardView throws
      // ClassCastException here, but only after background, badgeText and bannerText were found.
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

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The icon id is read from com.renrofen.freetone.R, not the app's R. The layout's icon must use that
      // same id, or this lookup fails.
      id = com.renrofen.freetone.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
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

      return new OfferwallItemOfferBinding((CardView) rootView, background, badgeText, bannerText,
          container, cta, ctaContainer, footer, icon, offerwallLoading, offerwallSubTitle,
          offerwallTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. The
    // failure is thrown rather than returned as null, so a caller never receives a partly bound
    // instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
