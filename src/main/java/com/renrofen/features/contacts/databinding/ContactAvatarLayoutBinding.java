/*
 * Wraps the contact avatar layout, a ConstraintLayout holding a check icon, a circular image and a
 * placeholder text view, in an object with direct typed references to them. Both inflate overloads
 * build the view tree from R.layout.contact_avatar_layout and pass its root to bind. bind looks up
 * each of the three children by ID and throws if any is absent, so a binding exists only when all
 * its fields are non-null.
 */
package com.renrofen.features.contacts.databinding;

import com.renrofen.features.contacts.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import de.hdodenhof.circleimageview.CircleImageView;

public final class ContactAvatarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contactAvatarCheckIcon;

  @NonNull
  public final CircleImageView contactAvatarImageView;

  @NonNull
  public final AppCompatTextView contactAvatarPlaceholder;

  private ContactAvatarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contactAvatarCheckIcon, @NonNull CircleImageView contactAvatarImageView,
      @NonNull AppCompatTextView contactAvatarPlaceholder) {
    this.rootView = rootView;
    this.contactAvatarCheckIcon = contactAvatarCheckIcon;
    this.contactAvatarImageView = contactAvatarImageView;
    this.contactAvatarPlaceholder = contactAvatarPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ContactAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false here, so the parent only supplies layout
    // params and the returned view is the layout root that bind expects; when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.contact_avatar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactAvatarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's ability to reference concrete types.
    int id;
    // Each lookup stores its ID in id before searching, so when a break leaves this block, id
    // names the first child not found; lookups run check icon, image, then placeholder.
    missingId: {
      id = R.id.contact_avatar_checkIcon;
      ImageView contactAvatarCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatarCheckIcon == null) {
        break missingId;
      }

      id = R.id.contact_avatar_imageView;
      CircleImageView contactAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatarImageView == null) {
        break missingId;
      }

      id = R.id.contact_avatar_placeholder;
      AppCompatTextView contactAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatarPlaceholder == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ContactAvatarLayoutBinding((ConstraintLayout) rootView, contactAvatarCheckIcon,
          contactAvatarImageView, contactAvatarPlaceholder);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, and
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
