/*
 * Binds the my_promo_drawer_badge_double layout to typed fields, in the same way as the other
 * badge binding but against a different layout resource. inflate loads
 * R.layout.my_promo_drawer_badge_double and hands its root to bind. bind looks for the image view
 * among the root's children and stores the root twice, once as the private root and once as
 * myPromoDrawerBadgeContainer. A missing image view ends in a NullPointerException that names the
 * missing id, so no half-filled binding is ever returned.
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

public final class MyPromoDrawerBadgeDoubleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout myPromoDrawerBadgeContainer;

  @NonNull
  public final AppCompatImageView myPromoDrawerBadgeImageView;

  private MyPromoDrawerBadgeDoubleBinding(@NonNull LinearLayout rootView,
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
  public static MyPromoDrawerBadgeDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPromoDrawerBadgeDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The explicit addView below attaches the view
    // when asked, and a null parent combined with attachToParent true throws at that call.
    View root = inflater.inflate(R.layout.my_promo_drawer_badge_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPromoDrawerBadgeDoubleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root up front means a non-LinearLayout root fails with ClassCastException
      // rather than the missing-view error.
      LinearLayout myPromoDrawerBadgeContainer = (LinearLayout) rootView;

      id = R.id.my_promo_drawer_badge_image_view;
      AppCompatImageView myPromoDrawerBadgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (myPromoDrawerBadgeImageView == null) {
        break missingId;
      }

      return new MyPromoDrawerBadgeDoubleBinding((LinearLayout) rootView,
          myPromoDrawerBadgeContainer, myPromoDrawerBadgeImageView);
    }
    // getResourceName turns the numeric id left over from the failed lookup into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
