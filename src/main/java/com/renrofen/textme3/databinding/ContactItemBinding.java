/*
 * Holds the views of one contact_item row: a LinearLayout with an avatar, an event icon, a section
 * header, and title, subtitle and type texts. bind checks the six child IDs in field order. It
 * builds the holder only when each ID is present; otherwise it throws with the resource name of
 * the first missing ID.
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

import com.renrofen.features.contacts.ui.view.ContactAvatarView;
import com.renrofen.freetone.R;

public final class ContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContactAvatarView contactAvatarView;

  @NonNull
  public final ImageView contactEventIcon;

  @NonNull
  public final TextView contactItemSection;

  @NonNull
  public final TextView contactSubtitle;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final TextView contactType;

  private ContactItemBinding(@NonNull LinearLayout rootView,
      @NonNull ContactAvatarView contactAvatarView, @NonNull ImageView contactEventIcon,
      @NonNull TextView contactItemSection, @NonNull TextView contactSubtitle,
      @NonNull TextView contactTitle, @NonNull TextView contactType) {
    this.rootView = rootView;
    this.contactAvatarView = contactAvatarView;
    this.contactEventIcon = contactEventIcon;
    this.contactItemSection = contactItemSection;
    this.contactSubtitle = contactSubtitle;
    this.contactTitle = contactTitle;
    this.contactType = contactType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The optional parent only supplies layout params. The view is added to it only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so the break, taken on the first null, carries that ID out
    // of the block.
    missingId: {
      id = R.id.contactAvatarView;
      ContactAvatarView contactAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatarView == null) {
        break missingId;
      }

      id = R.id.contact_event_icon;
      // A view found under this ID but of another class throws ClassCastException on assignment
      // rather than the missing-view error.
      ImageView contactEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactEventIcon == null) {
        break missingId;
      }

      id = R.id.contact_item_section;
      TextView contactItemSection = ViewBindings.findChildViewById(rootView, id);
      if (contactItemSection == null) {
        break missingId;
      }

      id = R.id.contact_subtitle;
      TextView contactSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (contactSubtitle == null) {
        break missingId;
      }

      id = R.id.contact_title;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.contact_type;
      TextView contactType = ViewBindings.findChildViewById(rootView, id);
      if (contactType == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views. The root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ContactItemBinding((LinearLayout) rootView, contactAvatarView, contactEventIcon,
          contactItemSection, contactSubtitle, contactTitle, contactType);
    }
    // Example: with contact_subtitle absent, the three earlier lookups pass, id holds
    // contact_subtitle, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
