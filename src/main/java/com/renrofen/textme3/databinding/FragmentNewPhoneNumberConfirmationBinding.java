/*
 * Holds typed references to the views of the new phone number confirmation layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind. bind looks up fourteen required child views
 * by id in a fixed order and either returns a binding holding them or throws an error naming the
 * first id it could not find. The fields are final and point into the inflated tree, so they refer
 * to the same view objects for the binding's lifetime. getRoot returns the root RelativeLayout.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.CircularImageView;

public final class FragmentNewPhoneNumberConfirmationBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonConfirm;

  @NonNull
  public final LinearLayout confirmationUSCA;

  @NonNull
  public final TextView congratulation;

  @NonNull
  public final NestedScrollView contentFrame;

  @NonNull
  public final AppCompatImageView flag;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView number;

  @NonNull
  public final CircularImageView profilePicture;

  @NonNull
  public final LinearLayout recap;

  @NonNull
  public final TextView recap1;

  @NonNull
  public final TextView recap2;

  @NonNull
  public final TextView recap3;

  @NonNull
  public final RelativeLayout topLayout;

  private FragmentNewPhoneNumberConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonConfirm, @NonNull LinearLayout confirmationUSCA,
      @NonNull TextView congratulation, @NonNull NestedScrollView contentFrame,
      @NonNull AppCompatImageView flag, @NonNull RelativeLayout imageLayout,
      @NonNull TextView message, @NonNull TextView number, @NonNull CircularImageView profilePicture,
      @NonNull LinearLayout recap, @NonNull TextView recap1, @NonNull TextView recap2,
      @NonNull TextView recap3, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.confirmationUSCA = confirmationUSCA;
    this.congratulation = congratulation;
    this.contentFrame = contentFrame;
    this.flag = flag;
    this.imageLayout = imageLayout;
    this.message = message;
    this.number = number;
    this.profilePicture = profilePicture;
    this.recap = recap;
    this.recap1 = recap1;
    this.recap2 = recap2;
    this.recap3 = recap3;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPhoneNumberConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPhoneNumberConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root instead of the parent,
    // and the root is added by hand below. Passing true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_new_phone_number_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPhoneNumberConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its id before the search. On the first missing view the break skips the
    // remaining lookups and leaves that id in place for the error below.
    missingId: {
      id = R.id.button_confirm;
      // findChildViewById returns a generic type, so a view that has this id but is not an
      // AppCompatButton fails with ClassCastException on this assignment rather than with the
      // missing-id error.
      AppCompatButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.confirmation_US_CA;
      LinearLayout confirmationUSCA = ViewBindings.findChildViewById(rootView, id);
      if (confirmationUSCA == null) {
        break missingId;
      }

      id = R.id.congratulation;
      TextView congratulation = ViewBindings.findChildViewById(rootView, id);
      if (congratulation == null) {
        break missingId;
      }

      id = R.id.content_frame;
      NestedScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.flag;
      AppCompatImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // This R is the same class as the imported R, so the lookup behaves like the others.
      id = com.renrofen.freetone.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      // The same type rule applies to the custom CircularImageView: the view with this id must be
      // compatible with that class, or the assignment throws.
      CircularImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.recap;
      LinearLayout recap = ViewBindings.findChildViewById(rootView, id);
      if (recap == null) {
        break missingId;
      }

      id = R.id.recap1;
      TextView recap1 = ViewBindings.findChildViewById(rootView, id);
      if (recap1 == null) {
        break missingId;
      }

      id = R.id.recap2;
      TextView recap2 = ViewBindings.findChildViewById(rootView, id);
      if (recap2 == null) {
        break missingId;
      }

      id = R.id.recap3;
      TextView recap3 = ViewBindings.findChildViewById(rootView, id);
      if (recap3 == null) {
        break missingId;
      }

      // Last lookup, so reaching the return below means all fourteen views were found.
      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the root is not a RelativeLayout. The fields
      // are passed in the order the constructor declares them.
      return new FragmentNewPhoneNumberConfirmationBinding((RelativeLayout) rootView, buttonConfirm,
          confirmationUSCA, congratulation, contentFrame, flag, imageLayout, message, number,
          profilePicture, recap, recap1, recap2, recap3, topLayout);
    }
    // Runs only after a break. getResourceName turns the stored int into its full resource name,
    // so a layout lacking the recap3 view gives a message ending in the name of R.id.recap3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
