/*
 * Binds the my_promo_drawer_badge_50_percent layout to typed fields. inflate reads the layout from
 * resources and passes its root to bind, which finds the badge image view among the root's
 * children and wraps both in a new binding object. The root view doubles as the container, so
 * getRoot() and myPromoDrawerBadgeContainer refer to the same LinearLayout. bind can also be
 * called directly on an existing tree, provided the root is a LinearLayout holding a view with
 * my_promo_drawer_badge_image_view.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class MyPromoDrawerBadge50PercentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout myPromoDrawerBadgeContainer;

  @NonNull
  public final AppCompatImageView myPromoDrawerBadgeImageView;

  private MyPromoDrawerBadge50PercentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout myPromoDrawerBadgeContainer,
      @NonNull AppCompatImageView myPromoDrawerBadgeImageView) {
    this.rootView = rootView;
    this.myPromoDrawerBadgeContainer = myPromoDrawerBadgeContainer;
    this.myPromoDrawerBadgeImageView = myPromoDrawerBadgeImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPromoDrawerBadge50PercentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPromoDrawerBadge50PercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params without adding the view.
    // Adding happens just below, only on request, and throws NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.my_promo_drawer_badge_50_percent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPromoDrawerBadge50PercentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so a root that is not a LinearLayout fails here with
      // ClassCastException before any lookup.
      LinearLayout myPromoDrawerBadgeContainer = (LinearLayout) rootView;

      id = R.id.my_promo_drawer_badge_image_view;
      AppCompatImageView myPromoDrawerBadgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (myPromoDrawerBadgeImageView == null) {
        break missingId;
      }

      return new MyPromoDrawerBadge50PercentBinding((LinearLayout) rootView,
          myPromoDrawerBadgeContainer, myPromoDrawerBadgeImageView);
    }
    // id still holds the lookup that returned null, so the message carries that view's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
