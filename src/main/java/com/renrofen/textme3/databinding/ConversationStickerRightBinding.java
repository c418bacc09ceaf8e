/*
 * Gives typed access to the nine views of a conversation_sticker_right layout: the RelativeLayout
 * root plus eight required children, among them linearLayout3 and a ProgressBar. Views come from
 * inflate, which inflates and then calls bind, or from bind directly on an existing tree. bind
 * resolves the children in a fixed sequence and throws a NullPointerException naming the first
 * absent ID, so a constructed binding never holds a null.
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

/**
 * A view binding for {@link View}s used in the layout file {@code R.layout.conversation_sticker_right}
 */
public final class ConversationStickerRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final AppCompatImageView messagePhoto;

  @NonNull
  public final RelativeLayout messagePhotoContainer;

  @NonNull
  public final TextView messageStatus;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatImageView selectBox;

  /**
   * Called only by bind, which passes the root cast to RelativeLayout and each looked-up child in
   * declaration order.
   */
  private ConversationStickerRightBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout background, @NonNull LinearLayout linearLayout3,
      @NonNull TextView messageContent, @NonNull AppCompatImageView messagePhoto,
      @NonNull RelativeLayout messagePhotoContainer, @NonNull TextView messageStatus,
      @NonNull ProgressBar progress, @NonNull AppCompatImageView selectBox) {
    this.rootView = rootView;
    this.background = background;
    this.linearLayout3 = linearLayout3;
    this.messageContent = messageContent;
    this.messagePhoto = messagePhoto;
    this.messagePhotoContainer = messagePhotoContainer;
    this.messageStatus = messageStatus;
    this.progress = progress;
    this.selectBox = selectBox;
  }

  /**
   * Returns the exact root view bind was given, not a copy, so changes to it show in the bound
   * layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationStickerRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationStickerRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is the inflated layout root rather than parent;
    // parent, when given, only contributes layout params here.
    View root = inflater.inflate(R.layout.conversation_sticker_right, parent, false);
    if (attachToParent) {
      // Attached only on request; with attachToParent false the caller owns placing the root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationStickerRightBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the error can name the missing view.
    int id;
    // Every lookup failure jumps past the return to the throw after this block. Example: a tree
    // missing linearLayout3 passes the background check, sets id to linearLayout3, finds null, and
    // breaks, so the message names linearLayout3.
    missingId: {
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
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

      // The cast ties this binding to a RelativeLayout root element; a different root type throws
      // ClassCastException.
      return new ConversationStickerRightBinding((RelativeLayout) rootView, background,
          linearLayout3, messageContent, messagePhoto, messagePhotoContainer, messageStatus,
          progress, selectBox);
    }
    // The ID is converted to its full resource name only on failure, keeping the success path free
    // of string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
