/*
 * Binds the item_contact_detail layout to typed fields: a RelativeLayout root with a call button,
 * a text icon, a text group, a separator and four text views for the phone number, its label and
 * prices. inflate produces the view tree and optionally adds it to the parent; bind then looks up
 * eight children by id in a fixed order and builds the binding only when every one exists. The
 * first missing child ends the lookups and raises a NullPointerException naming its resource.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class ItemContactDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself; bind assigns it from a cast of rootView rather than from a
   * lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatImageButton iconCall;

  @NonNull
  public final AppCompatImageView iconText;

  @NonNull
  public final LinearLayout layoutText;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView textPriceTextView;

  @NonNull
  public final TextView textViewCallPrice;

  @NonNull
  public final TextView textViewPhoneNumber;

  @NonNull
  public final TextView textViewPhoneNumberLabel;

  /**
   * Private, so instances come only from bind, which has checked every child argument for null
   * first.
   */
  private ItemContactDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull AppCompatImageButton iconCall,
      @NonNull AppCompatImageView iconText, @NonNull LinearLayout layoutText,
      @NonNull View separator, @NonNull TextView textPriceTextView,
      @NonNull TextView textViewCallPrice, @NonNull TextView textViewPhoneNumber,
      @NonNull TextView textViewPhoneNumberLabel) {
    this.rootView = rootView;
    this.container = container;
    this.iconCall = iconCall;
    this.iconText = iconText;
    this.layoutText = layoutText;
    this.separator = separator;
    this.textPriceTextView = textPriceTextView;
    this.textViewCallPrice = textViewCallPrice;
    this.textViewPhoneNumber = textViewPhoneNumber;
    this.textViewPhoneNumberLabel = textViewPhoneNumberLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the parent only provides layout params and the returned view
    // is the layout root bind expects.
    View root = inflater.inflate(R.layout.item_contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type fails with
      // ClassCastException instead of the missing-id error.
      RelativeLayout container = (RelativeLayout) rootView;

      // Ids are checked in this order; when several views are missing, only the first in this
      // sequence is reported.
      id = R.id.icon_call;
      AppCompatImageButton iconCall = ViewBindings.findChildViewById(rootView, id);
      if (iconCall == null) {
        break missingId;
      }

      id = R.id.icon_text;
      AppCompatImageView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.layout_text;
      LinearLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_price_textView;
      TextView textPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (textPriceTextView == null) {
        break missingId;
      }

      id = R.id.textViewCallPrice;
      TextView textViewCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewCallPrice == null) {
        break missingId;
      }

      id = R.id.textViewPhoneNumber;
      TextView textViewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneNumber == null) {
        break missingId;
      }

      id = R.id.textViewPhoneNumberLabel;
      TextView textViewPhoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneNumberLabel == null) {
        break missingId;
      }

      return new ItemContactDetailBinding((RelativeLayout) rootView, container, iconCall, iconText,
          layoutText, separator, textPriceTextView, textViewCallPrice, textViewPhoneNumber,
          textViewPhoneNumberLabel);
    }
    // Example: if every view up to textViewCallPrice exists but textViewPhoneNumber does not, the
    // block breaks with id set to R.id.textViewPhoneNumber and the message carries that resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
