/*
 * Wraps the inflated left-side photo message layout, exposing ten child views including the photo,
 * its container, a play icon, a progress bar and the sender's HeadView. inflate builds the tree
 * and calls bind. bind resolves each child by id and stops at the first one missing, reporting it
 * by resource name. The field types must match the views in the layout; selectBox here is a plain
 * ImageView and background a RelativeLayout, unlike the text item layouts.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.HeadView;

public final class ConversationPhotoLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final AppCompatImageView messagePhoto;

  @NonNull
  public final RelativeLayout messagePhotoContainer;

  @NonNull
  public final TextView messageStatus;

  @NonNull
  public final TextView messageTimestamp;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final HeadView profilePicture;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView selectBox;

  /**
   * Called only by bind after all ten lookups succeed, so every field is non-null.
   */
  private ConversationPhotoLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView messageContent,
      @NonNull AppCompatImageView messagePhoto, @NonNull RelativeLayout messagePhotoContainer,
      @NonNull TextView messageStatus, @NonNull TextView messageTimestamp,
      @NonNull AppCompatImageView playIcon, @NonNull HeadView profilePicture,
      @NonNull ProgressBar progress, @NonNull ImageView selectBox) {
    this.rootView = rootView;
    this.background = background;
    this.messageContent = messageContent;
    this.messagePhoto = messagePhoto;
    this.messagePhotoContainer = messagePhotoContainer;
    this.messageStatus = messageStatus;
    this.messageTimestamp = messageTimestamp;
    this.playIcon = playIcon;
    this.profilePicture = profilePicture;
    this.progress = progress;
    this.selectBox = selectBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationPhotoLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's own layout parameters from the layout file are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationPhotoLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, while parent still supplies layout
    // parameters. Attaching is done by hand below only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.conversation_photo_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationPhotoLeftBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in the order listed. For example, if both play_icon and progress are absent,
    // the block exits at play_icon and that is the id reported.
    missingId: {
      id = R.id.background;
      RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_photo;
      // findChildViewById searches only below rootView, and the returned view is typed by
      // assignment; a view of another class under this id causes a ClassCastException.
      AppCompatImageView messagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (messagePhoto == null) {
        break missingId;
      }

      id = R.id.message_photo_container;
      RelativeLayout messagePhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (messagePhotoContainer == null) {
        break missingId;
      }

      id = R.id.message_status;
      TextView messageStatus = ViewBindings.findChildViewById(rootView, id);
      if (messageStatus == null) {
        break missingId;
      }

      id = R.id.message_timestamp;
      TextView messageTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (messageTimestamp == null) {
        break missingId;
      }

      id = R.id.play_icon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      HeadView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.select_box;
      ImageView selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws.
      return new ConversationPhotoLeftBinding((RelativeLayout) rootView, background, messageContent,
          messagePhoto, messagePhotoContainer, messageStatus, messageTimestamp, playIcon,
          profilePicture, progress, selectBox);
    }
    // Reaches this point only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
