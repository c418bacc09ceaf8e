/*
 * Wraps the inflated right-side photo message layout. It has no profile picture but adds a
 * VideoView next to the photo, so one item can show an image or a video. inflate creates the tree
 * and calls bind. bind looks up all ten children by id, throwing for the first missing one. Once
 * built, the holder keeps final references to those views for as long as the caller keeps it.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class ConversationPhotoRightBinding implements ViewBinding {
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
  public final VideoView messageVideoView;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatImageView selectBox;

  /**
   * Reached only from bind, with each argument already checked to be non-null.
   */
  private ConversationPhotoRightBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView messageContent,
      @NonNull AppCompatImageView messagePhoto, @NonNull RelativeLayout messagePhotoContainer,
      @NonNull TextView messageStatus, @NonNull TextView messageTimestamp,
      @NonNull VideoView messageVideoView, @NonNull AppCompatImageView playIcon,
      @NonNull ProgressBar progress, @NonNull AppCompatImageView selectBox) {
    this.rootView = rootView;
    this.background = background;
    this.messageContent = messageContent;
    this.messagePhoto = messagePhoto;
    this.messagePhotoContainer = messagePhotoContainer;
    this.messageStatus = messageStatus;
    this.messageTimestamp = messageTimestamp;
    this.messageVideoView = messageVideoView;
    this.playIcon = playIcon;
    this.progress = progress;
    this.selectBox = selectBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationPhotoRightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the root are dropped during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationPhotoRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout parameters but not attached, and attaching on
    // request requires parent to be non-null.
    View root = inflater.inflate(R.layout.conversation_photo_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationPhotoRightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break means a lookup failed; id then names that view. A layout that
    // lacks several views reports only the first in this order.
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

      id = R.id.message_video_view;
      // The VideoView is required like every other child, so a layout without message_video_view
      // cannot be bound at all.
      VideoView messageVideoView = ViewBindings.findChildViewById(rootView, id);
      if (messageVideoView == null) {
        break missingId;
      }

      id = R.id.play_icon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.select_box;
      AppCompatImageView selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type throws a ClassCastException
      // here.
      return new ConversationPhotoRightBinding((RelativeLayout) rootView, background, messageContent,
          messagePhoto, messagePhotoContainer, messageStatus, messageTimestamp, messageVideoView,
          playIcon, progress, selectBox);
    }
    // Converts the failing id into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
