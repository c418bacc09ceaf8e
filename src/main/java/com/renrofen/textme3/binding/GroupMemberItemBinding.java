/*
 * View binding for a group member list item holding a copy button, name and number text views, and
 * a HeadView picture. inflate builds the view tree, optionally attaches it, and hands it to bind.
 * bind looks up each child by id and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.HeadView;

public final class GroupMemberItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton contactCopyBtn;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNumber;

  @NonNull
  public final HeadView contactPicture;

  private GroupMemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton contactCopyBtn, @NonNull TextView contactName,
      @NonNull TextView contactNumber, @NonNull HeadView contactPicture) {
    this.rootView = rootView;
    this.contactCopyBtn = contactCopyBtn;
    this.contactName = contactName;
    this.contactNumber = contactNumber;
    this.contactPicture = contactPicture;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters, but attachment is done by hand, so bind always
    // receives the item's own root.
    View root = inflater.inflate(R.layout.group_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Leaving this labeled block skips the constructor and falls through to the error below.
    missingId: {
      id = R.id.contact_copy_btn;
      ImageButton contactCopyBtn = rootView.findViewById(id);
      if (contactCopyBtn == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_number;
      TextView contactNumber = rootView.findViewById(id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.contact_picture;
      HeadView contactPicture = rootView.findViewById(id);
      if (contactPicture == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other view type throws ClassCastException here.
      return new GroupMemberItemBinding((ConstraintLayout) rootView, contactCopyBtn, contactName,
          contactNumber, contactPicture);
    }
    // Example: if contact_number is absent, id still holds R.id.contact_number, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
