/*
 * Binds the eight required child views of a conversation_sticker_left layout, including a HeadView
 * and a ProgressBar, to final fields of one object. The two inflate overloads inflate the layout
 * and delegate to bind, and bind can also be used on a tree inflated elsewhere. bind checks the
 * IDs in a fixed order and throws on the first one missing, so a returned binding always has every
 * field set.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

/**
 * A view binding for {@link View}s used in the layout file {@code R.layout.conversation_sticker_left}
 */
public final class ConversationStickerLeftBinding implements ViewBinding {
  /**
   * The layout's top view; kept private and exposed through getRoot as ViewBinding requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final AppCompatImageView messagePhoto;

  @NonNull
  public final RelativeLayout messagePhotoContainer;

  @NonNull
  public final TextView messageStatus;

  @NonNull
  public final HeadView profilePicture;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatImageView selectBox;

  /**
   * Reached only from bind with views already checked for null; bind's argument order must match
   * these positional parameters if a view is added.
   */
  private ConversationStickerLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout background, @NonNull TextView messageContent,
      @NonNull AppCompatImageView messagePhoto, @NonNull RelativeLayout messagePhotoContainer,
      @NonNull TextView messageStatus, @NonNull HeadView profilePicture,
      @NonNull ProgressBar progress, @NonNull AppCompatImageView selectBox) {
    this.rootView = rootView;
    this.background = background;
    this.messageContent = messageContent;
    this.messagePhoto = messagePhoto;
    this.messagePhotoContainer = messagePhotoContainer;
    this.messageStatus = messageStatus;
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
  public static ConversationStickerLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attaching, leaving the caller to place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationStickerLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation_sticker_left, parent, false);
    // Adding the view here, after inflating with attachToRoot false, puts the layout root itself
    // into parent while root stays the layout's top view for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationStickerLeftBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the error can name the missing view.
    int id;
    // The labelled block gives one exit for every failed lookup: break skips the return and
    // reaches the throw, with id naming the lookup that failed. With no progress view, for
    // instance, six lookups succeed and the seventh breaks out.
    missingId: {
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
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
      AppCompatImageView selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      return new ConversationStickerLeftBinding((RelativeLayout) rootView, background, messageContent,
          messagePhoto, messagePhotoContainer, messageStatus, profilePicture, progress, selectBox);
    }
    // getResourceName renders the ID as a package:type/entry string; an ID unknown to these
    // resources would throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
