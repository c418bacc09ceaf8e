/*
 * Binds the ads_banner layout, a ConstraintLayout root that holds a text view and an image view,
 * exposed as btnText and removeAdsBtn. Both inflate overloads finish in bind. bind requires both
 * children and throws a NullPointerException naming the first absent id, checking btn_text before
 * remove_ads_btn.
 */
package com.renrofen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.ads.R;

public final class AdsBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final ImageView removeAdsBtn;

  private AdsBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnText,
      @NonNull ImageView removeAdsBtn) {
    this.rootView = rootView;
    this.btnText = btnText;
    this.removeAdsBtn = removeAdsBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. With attachToParent true and a null parent, addView
    // throws.
    View root = inflater.inflate(R.layout.ads_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_text;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.remove_ads_btn;
      ImageView removeAdsBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsBtn == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new AdsBannerBinding((ConstraintLayout) rootView, btnText, removeAdsBtn);
    }
    // id still holds the id whose lookup returned null. For example, it is R.id.remove_ads_btn
    // when only btn_text was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
