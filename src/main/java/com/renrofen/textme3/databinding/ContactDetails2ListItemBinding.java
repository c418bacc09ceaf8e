/*
 * Gives typed access to the views of the contact_details2_list_item layout, whose root is a
 * CardView. Inflation goes through bind, which looks up the background, two button texts, the
 * subtitle, the title and the type by ID, one after another. It throws, naming the first ID that
 * is absent. The card field is the root itself, so only six views are searched for.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class ContactDetails2ListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout contactDetailsBg;

  @NonNull
  public final TextView contactDetailsButton1;

  @NonNull
  public final TextView contactDetailsButton2;

  /**
   * Set to the same object as rootView; bind casts the root rather than looking the card up.
   */
  @NonNull
  public final CardView contactDetailsCv;

  @NonNull
  public final TextView contactDetailsSubtitle;

  @NonNull
  public final TextView contactDetailsTitle;

  @NonNull
  public final TextView contactDetailsType;

  private ContactDetails2ListItemBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout contactDetailsBg, @NonNull TextView contactDetailsButton1,
      @NonNull TextView contactDetailsButton2, @NonNull CardView contactDetailsCv,
      @NonNull TextView contactDetailsSubtitle, @NonNull TextView contactDetailsTitle,
      @NonNull TextView contactDetailsType) {
    this.rootView = rootView;
    this.contactDetailsBg = contactDetailsBg;
    this.contactDetailsButton1 = contactDetailsButton1;
    this.contactDetailsButton2 = contactDetailsButton2;
    this.contactDetailsCv = contactDetailsCv;
    this.contactDetailsSubtitle = contactDetailsSubtitle;
    this.contactDetailsTitle = contactDetailsTitle;
    this.contactDetailsType = contactDetailsType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetails2ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetails2ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_details2_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetails2ListItemBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup the break skips the constructor call, with id still holding the ID
    // searched last.
    missingId: {
      id = R.id.contact_details_bg;
      ConstraintLayout contactDetailsBg = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsBg == null) {
        break missingId;
      }

      id = R.id.contact_details_button1;
      // A view found under this ID but of another type fails the cast at assignment with
      // ClassCastException, not with the missing-view error.
      TextView contactDetailsButton1 = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsButton1 == null) {
        break missingId;
      }

      id = R.id.contact_details_button2;
      TextView contactDetailsButton2 = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsButton2 == null) {
        break missingId;
      }

      // No lookup or null check is needed because the card is the root passed in; the cast throws
      // ClassCastException if the root is not a CardView. This step leaves id unchanged, so a
      // later failure still reports the view being searched.
      CardView contactDetailsCv = (CardView) rootView;

      id = R.id.contact_details_subtitle;
      TextView contactDetailsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsSubtitle == null) {
        break missingId;
      }

      id = R.id.contact_details_title;
      TextView contactDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsTitle == null) {
        break missingId;
      }

      id = R.id.contact_details_type;
      TextView contactDetailsType = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsType == null) {
        break missingId;
      }

      return new ContactDetails2ListItemBinding((CardView) rootView, contactDetailsBg,
          contactDetailsButton1, contactDetailsButton2, contactDetailsCv, contactDetailsSubtitle,
          contactDetailsTitle, contactDetailsType);
    }
    // getResourceName turns the integer ID into a readable name, such as
    // package:id/contact_details_title, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
