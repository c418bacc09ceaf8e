/*
 * Holds typed references to the views of the monetization fragment layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, and a caller with an already inflated root
 * can call bind directly. bind looks up seven required children by id in a fixed order. It either
 * builds the binding or throws an error naming the first id it could not find. Once built, the
 * fields are final and point into the view tree, and getRoot returns the same RelativeLayout that
 * viewGroup refers to.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.main.store.monetization.BalanceBannerView;
import com.renrofen.textme3.ui.activity.main.store.oldstore.PromoBannerView;

public final class FragmentMonetizationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BalanceBannerView balanceBanner;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final CardView lockCodeRecyclerHolder;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final PromoBannerView promoBanner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separator;

  /**
   * Same object as rootView, made public under the layout root's name, because bind passes the
   * cast root for both parameters.
   */
  @NonNull
  public final RelativeLayout viewGroup;

  private FragmentMonetizationBinding(@NonNull RelativeLayout rootView,
      @NonNull BalanceBannerView balanceBanner, @NonNull LinearLayout banner,
      @NonNull CardView lockCodeRecyclerHolder, @NonNull ProgressBar progress,
      @NonNull PromoBannerView promoBanner, @NonNull RecyclerView recyclerView,
      @NonNull View separator, @NonNull RelativeLayout viewGroup) {
    this.rootView = rootView;
    this.balanceBanner = balanceBanner;
    this.banner = banner;
    this.lockCodeRecyclerHolder = lockCodeRecyclerHolder;
    this.progress = progress;
    this.promoBanner = promoBanner;
    this.recyclerView = recyclerView;
    this.separator = separator;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonetizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonetizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that inflate returns the layout root itself rather than
    // the parent, which bind needs, and attaches by hand afterwards. parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_monetization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonetizationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the search, so a break leaves id holding the id of the first
    // missing view for the error below. Later views are not checked once one is missing.
    missingId: {
      id = R.id.balance_banner;
      // findChildViewById returns a generic type, so a view that has the right id but is not a
      // BalanceBannerView fails with ClassCastException on this assignment, not with the
      // missing-id error.
      BalanceBannerView balanceBanner = ViewBindings.findChildViewById(rootView, id);
      if (balanceBanner == null) {
        break missingId;
      }

      id = R.id.banner;
      LinearLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.lock_code_recycler_holder;
      CardView lockCodeRecyclerHolder = ViewBindings.findChildViewById(rootView, id);
      if (lockCodeRecyclerHolder == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.promo_banner;
      PromoBannerView promoBanner = ViewBindings.findChildViewById(rootView, id);
      if (promoBanner == null) {
        break missingId;
      }

      id = com.renrofen.freetone.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, so no binding is
      // built in that case.
      RelativeLayout viewGroup = (RelativeLayout) rootView;

      return new FragmentMonetizationBinding((RelativeLayout) rootView, balanceBanner, banner,
          lockCodeRecyclerHolder, progress, promoBanner, recyclerView, separator, viewGroup);
    }
    // Reached only through a break. getResourceName turns the stored int into its full resource
    // name, so a layout without the separator view reports the name of R.id.separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
