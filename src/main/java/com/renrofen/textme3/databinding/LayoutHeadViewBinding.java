/*
 * Holds typed references to the children of a relative-layout view tree: two text views, a
 * circular profile image and a CircularCounter. The inflate overloads inflate the layout resource
 * without attaching it, optionally add it to the given parent, then hand the root to bind. bind
 * looks up the four children by id, one after another, and fails on the first that is absent by
 * throwing a NullPointerException that carries that id's resource name, so a holder never exists
 * with a missing view.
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
import com.renrofen.android.sdk.widget.CircularCounter;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutHeadViewBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cheadViewAllDurationTextView;

  @NonNull
  public final TextView headViewPlaceholder;

  @NonNull
  public final CircleImageView headViewProfilePicture;

  @NonNull
  public final CircularCounter headViewUnreadCounter;

  /**
   * Only reached from bind, once all four lookups have returned non-null views.
   */
  private LayoutHeadViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cheadViewAllDurationTextView, @NonNull TextView headViewPlaceholder,
      @NonNull CircleImageView headViewProfilePicture,
      @NonNull CircularCounter headViewUnreadCounter) {
    this.rootView = rootView;
    this.cheadViewAllDurationTextView = cheadViewAllDurationTextView;
    this.headViewPlaceholder = headViewPlaceholder;
    this.headViewProfilePicture = headViewProfilePicture;
    this.headViewUnreadCounter = headViewUnreadCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout's own root rather than the
    // parent; the add happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeadViewBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so it still names the failed lookup once control jumps past
    // it.
    int id;
    missingId: {
      // Lookups run in this order: duration text, placeholder, profile picture, unread counter;
      // the first null stops the rest.
      id = R.id.chead_view_all_duration_textView;
      TextView cheadViewAllDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (cheadViewAllDurationTextView == null) {
        break missingId;
      }

      id = R.id.head_view_placeholder;
      TextView headViewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (headViewPlaceholder == null) {
        break missingId;
      }

      id = R.id.head_view_profile_picture;
      // CircleImageView comes from the circle image view library and is found by id like any other
      // view.
      CircleImageView headViewProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (headViewProfilePicture == null) {
        break missingId;
      }

      id = R.id.head_view_unreadCounter;
      CircularCounter headViewUnreadCounter = ViewBindings.findChildViewById(rootView, id);
      if (headViewUnreadCounter == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; any other root type makes this cast throw.
      return new LayoutHeadViewBinding((RelativeLayout) rootView, cheadViewAllDurationTextView,
          headViewPlaceholder, headViewProfilePicture, headViewUnreadCounter);
    }
    // Example: if the profile picture is absent, the first two lookups succeed, id is
    // R.id.head_view_profile_picture, and that resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
