/*
 * Binds the filter_phone_number_item row: a RelativeLayout root with a circular color image and
 * three texts for expired, label and phone number. bind resolves the four children in the order
 * color, expired, label, phone_number. The first one not found aborts bind with a
 * NullPointerException carrying its resource name. The root is returned by getRoot and also
 * exposed as the globalLayout field.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.CircularImageView;

public final class FilterPhoneNumberItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The color element must be the project's CircularImageView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CircularImageView color;

  @NonNull
  public final TextView expired;

  /**
   * This is the root view itself, not a looked-up child.
   */
  @NonNull
  public final RelativeLayout globalLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView phoneNumber;

  private FilterPhoneNumberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularImageView color, @NonNull TextView expired,
      @NonNull RelativeLayout globalLayout, @NonNull TextView label,
      @NonNull TextView phoneNumber) {
    this.rootView = rootView;
    this.color = color;
    this.expired = expired;
    this.globalLayout = globalLayout;
    this.label = label;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPhoneNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPhoneNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. Attaching is done separately, so a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.filter_phone_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPhoneNumberItemBinding bind(@NonNull View rootView) {
    // The first missing child view ends the lookup and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.color;
      // findChildViewById searches only below rootView, so the root itself can never match one of
      // these ids.
      CircularImageView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.expired;
      TextView expired = ViewBindings.findChildViewById(rootView, id);
      if (expired == null) {
        break missingId;
      }

      // The root doubles as globalLayout. If the layout's top element is not a RelativeLayout,
      // this cast throws ClassCastException.
      RelativeLayout globalLayout = (RelativeLayout) rootView;

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      return new FilterPhoneNumberItemBinding((RelativeLayout) rootView, color, expired,
          globalLayout, label, phoneNumber);
    }
    // id still holds the last id tried, so the message names exactly the first missing child, for
    // example phone_number when the first three children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
