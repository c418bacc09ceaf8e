/*
 * Gives typed access to the seven child views of the composer attachment preview: a card with an
 * inner ConstraintLayout, a thumbnail, a remove button, and the same progress overlay, progress
 * indicator and percentage text ids used by the attachment preview dialog. inflate builds the
 * tree, and bind resolves each child by id in a fixed order, throwing on the first one that is
 * absent, so every public field of a built binding is non-null. ChatComposerViewBinding also calls
 * bind directly on an included copy of this layout.
 */
package com.renrofen.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.renrofen.features.chat.R;

/**
 * A view binding class for the layout <code>chat_composer_preview.xml</code>.
 */
public final class ChatComposerPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton chatComposerAttachmentRemove;

  @NonNull
  public final ImageView chatComposerAttachmentThumbnail;

  @NonNull
  public final TextView chatComposerPercentCompleteTv;

  @NonNull
  public final MaterialCardView chatComposerPreviewCardView;

  /**
   * A second ConstraintLayout found by id below the root; it is a different object from the one
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout chatComposerPreviewConstraintLayout;

  @NonNull
  public final CircularProgressIndicator chatComposerProgressBar;

  @NonNull
  public final View chatComposerProgressOverlay;

  private ChatComposerPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton chatComposerAttachmentRemove,
      @NonNull ImageView chatComposerAttachmentThumbnail,
      @NonNull TextView chatComposerPercentCompleteTv,
      @NonNull MaterialCardView chatComposerPreviewCardView,
      @NonNull ConstraintLayout chatComposerPreviewConstraintLayout,
      @NonNull CircularProgressIndicator chatComposerProgressBar,
      @NonNull View chatComposerProgressOverlay) {
    this.rootView = rootView;
    this.chatComposerAttachmentRemove = chatComposerAttachmentRemove;
    this.chatComposerAttachmentThumbnail = chatComposerAttachmentThumbnail;
    this.chatComposerPercentCompleteTv = chatComposerPercentCompleteTv;
    this.chatComposerPreviewCardView = chatComposerPreviewCardView;
    this.chatComposerPreviewConstraintLayout = chatComposerPreviewConstraintLayout;
    this.chatComposerProgressBar = chatComposerProgressBar;
    this.chatComposerProgressOverlay = chatComposerProgressOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatComposerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatComposerPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only supplies layout params here, and attaching is done
    // explicitly afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_composer_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatComposerPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and a break leaves the block at the first null, so only the
    // first absent view is named even when several are missing.
    missingId: {
      id = R.id.chat_composer_attachment_remove;
      ImageButton chatComposerAttachmentRemove = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerAttachmentRemove == null) {
        break missingId;
      }

      id = R.id.chat_composer_attachment_thumbnail;
      ImageView chatComposerAttachmentThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerAttachmentThumbnail == null) {
        break missingId;
      }

      // These two ids also appear in the attachment preview dialog layout; each binding searches
      // only under its own root, so the lookups do not clash.
      id = R.id.chat_composer_percentCompleteTv;
      TextView chatComposerPercentCompleteTv = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerPercentCompleteTv == null) {
        break missingId;
      }

      id = R.id.chat_composer_preview_cardView;
      MaterialCardView chatComposerPreviewCardView = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerPreviewCardView == null) {
        break missingId;
      }

      id = R.id.chat_composer_preview_constraintLayout;
      ConstraintLayout chatComposerPreviewConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerPreviewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.chat_composer_progressBar;
      CircularProgressIndicator chatComposerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerProgressBar == null) {
        break missingId;
      }

      id = R.id.chat_composer_progressOverlay;
      View chatComposerProgressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerProgressOverlay == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other type raises
      // ClassCastException here rather than the missing-view error.
      return new ChatComposerPreviewBinding((ConstraintLayout) rootView,
          chatComposerAttachmentRemove, chatComposerAttachmentThumbnail,
          chatComposerPercentCompleteTv, chatComposerPreviewCardView,
          chatComposerPreviewConstraintLayout, chatComposerProgressBar, chatComposerProgressOverlay);
    }
    // If only the card view is absent, the three lookups before it succeed, id is left as
    // R.id.chat_composer_preview_cardView, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
