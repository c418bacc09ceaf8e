/*
 * Inflates or wraps the chat_settings_contact_item layout and resolves five required children in a
 * fixed order: picture, name, username, copy button and lookup container. bind stops at the first
 * child that is missing and throws NullPointerException with that child's resource name. Otherwise
 * it returns an instance holding all five children and the root LinearLayout. The inflate
 * overloads both end in bind.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

/** View binding for the chat_settings_contact_item layout. */
public final class ChatSettingsContactItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.renrofen.textme3.ui.custom.view.HeadView contactPicture;

  @NonNull
  public final android.widget.TextView contactName;

  @NonNull
  public final android.widget.TextView contactUsername;

  @NonNull
  public final android.widget.ImageButton contactCopyBtn;

  @NonNull
  public final android.widget.LinearLayout lookupInfoContainer;

  private ChatSettingsContactItemBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull com.renrofen.textme3.ui.custom.view.HeadView contactPicture,
      @NonNull android.widget.TextView contactName,
      @NonNull android.widget.TextView contactUsername,
      @NonNull android.widget.ImageButton contactCopyBtn,
      @NonNull android.widget.LinearLayout lookupInfoContainer) {
    this.rootView = rootView;
    this.contactPicture = contactPicture;
    this.contactName = contactName;
    this.contactUsername = contactUsername;
    this.contactCopyBtn = contactCopyBtn;
    this.lookupInfoContainer = lookupInfoContainer;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingsContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSettingsContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand below; bind runs on the new root either way.
    View root = inflater.inflate(R.layout.chat_settings_contact_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSettingsContactItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so after a break id names the exact view that failed.
    // The views are checked in the order of the fields.
    missingId: {
      id = R.id.contact_picture;
      // findChildViewById searches rootView's subtree and infers the result type from the
      // variable.
      com.renrofen.textme3.ui.custom.view.HeadView contactPicture = ViewBindings.findChildViewById(rootView, id);
      if (contactPicture == null) {
        break missingId;
      }

      id = R.id.contact_name;
      android.widget.TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_username;
      android.widget.TextView contactUsername = ViewBindings.findChildViewById(rootView, id);
      if (contactUsername == null) {
        break missingId;
      }

      id = R.id.contact_copy_btn;
      android.widget.ImageButton contactCopyBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactCopyBtn == null) {
        break missingId;
      }

      id = R.id.lookup_info_container;
      android.widget.LinearLayout lookupInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (lookupInfoContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ChatSettingsContactItemBinding((android.widget.LinearLayout) rootView, contactPicture, contactName, contactUsername, contactCopyBtn, lookupInfoContainer);
    }
    // Only reached through a break; with the picture missing, for example, the message names
    // contact_picture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
