/*
 * Holds the views of an inflated pricing_phone_number_item layout as typed final fields. Both
 * inflate methods build the view tree and pass it to bind, which looks up each required child by
 * ID. If every child is found, bind passes them all to the private constructor; otherwise it
 * throws, naming the first ID that was not found. The root view itself is used as globalLayout, so
 * no lookup is needed for that field.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class PricingPhoneNumberItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root and passes it in for both.
   */
  @NonNull
  public final RelativeLayout globalLayout;

  @NonNull
  public final AppCompatImageView iconCall;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView price;

  /**
   * The constructor is private and only bind calls it, and bind calls it only after every lookup
   * has succeeded, so none of these fields is ever null.
   */
  private PricingPhoneNumberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout globalLayout, @NonNull AppCompatImageView iconCall,
      @NonNull TextView label, @NonNull TextView phoneNumber, @NonNull TextView price) {
    this.rootView = rootView;
    this.globalLayout = globalLayout;
    this.iconCall = iconCall;
    this.label = label;
    this.phoneNumber = phoneNumber;
    this.price = price;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PricingPhoneNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root element's layout_ attributes, because
    // there is no parent to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PricingPhoneNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false still lets the inflater build LayoutParams from
    // the parent. Attaching is done separately below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pricing_phone_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PricingPhoneNumberItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another class fails with ClassCastException
      // rather than the missing-ID error.
      RelativeLayout globalLayout = (RelativeLayout) rootView;

      // id is set before each lookup, so after a break it still holds the ID that came back null.
      id = R.id.icon_call;
      AppCompatImageView iconCall = ViewBindings.findChildViewById(rootView, id);
      if (iconCall == null) {
        break missingId;
      }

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

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      return new PricingPhoneNumberItemBinding((RelativeLayout) rootView, globalLayout, iconCall,
          label, phoneNumber, price);
    }
    // For example, if the layout has no R.id.price, id is left at R.id.price and the message ends
    // with that resource's name, in package:id/price form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
