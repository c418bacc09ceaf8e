/*
 * Holds the root LinearLayout of carousel_template and its two AppCompatImageView layers. inflate
 * creates the view tree and passes it to bind, which looks up each layer by id. If a layer is
 * missing, bind throws a NullPointerException naming the resource of the first missing id.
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

public final class CarouselTemplateBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView carouselImageLayer1;

  @NonNull
  public final AppCompatImageView carouselImageLayer2;

  private CarouselTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView carouselImageLayer1,
      @NonNull AppCompatImageView carouselImageLayer2) {
    this.rootView = rootView;
    this.carouselImageLayer1 = carouselImageLayer1;
    this.carouselImageLayer2 = carouselImageLayer2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so bind always receives the
    // inflated layout root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.carousel_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselTemplateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error code below, with id still holding
    // the id being looked up when the jump occurred.
    missingId: {
      id = R.id.carousel_image_layer1;
      AppCompatImageView carouselImageLayer1 = ViewBindings.findChildViewById(rootView, id);
      if (carouselImageLayer1 == null) {
        break missingId;
      }

      // layer2 is checked only after layer1 is found, so only the first missing view is reported.
      id = R.id.carousel_image_layer2;
      AppCompatImageView carouselImageLayer2 = ViewBindings.findChildViewById(rootView, id);
      if (carouselImageLayer2 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new CarouselTemplateBinding((LinearLayout) rootView, carouselImageLayer1,
          carouselImageLayer2);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
