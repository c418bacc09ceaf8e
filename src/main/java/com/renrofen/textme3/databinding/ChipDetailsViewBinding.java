/*
 * Inflates chip_details_view, or wraps a view already inflated from it. It resolves the close
 * button, icon, subtitle and title by id and keeps them with the root LinearLayout. inflate always
 * ends in bind, so both paths throw the same NullPointerException when a child is absent.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

/**
 * View binding for the chip_details_view layout (the panel shown for a selected recipient chip);
 * every field is a required child view.
 */
public final class ChipDetailsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chipDetailsCloseBtn;

  @NonNull
  public final ImageView chipDetailsIcon;

  @NonNull
  public final TextView chipDetailsSubtitle;

  @NonNull
  public final TextView chipDetailsTitle;

  private ChipDetailsViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView chipDetailsCloseBtn,
      @NonNull ImageView chipDetailsIcon, @NonNull TextView chipDetailsSubtitle,
      @NonNull TextView chipDetailsTitle) {
    this.rootView = rootView;
    this.chipDetailsCloseBtn = chipDetailsCloseBtn;
    this.chipDetailsIcon = chipDetailsIcon;
    this.chipDetailsSubtitle = chipDetailsSubtitle;
    this.chipDetailsTitle = chipDetailsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.chip_details_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipDetailsViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the exception names the first view in this order that
    // is missing.
    missingId: {
      id = R.id.chip_details_close_btn;
      ImageView chipDetailsCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (chipDetailsCloseBtn == null) {
        break missingId;
      }

      id = R.id.chip_details_icon;
      ImageView chipDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (chipDetailsIcon == null) {
        break missingId;
      }

      id = R.id.chip_details_subtitle;
      TextView chipDetailsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (chipDetailsSubtitle == null) {
        break missingId;
      }

      id = R.id.chip_details_title;
      TextView chipDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (chipDetailsTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ChipDetailsViewBinding((LinearLayout) rootView, chipDetailsCloseBtn, chipDetailsIcon,
          chipDetailsSubtitle, chipDetailsTitle);
    }
    // Reached only through a break, with id still holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
