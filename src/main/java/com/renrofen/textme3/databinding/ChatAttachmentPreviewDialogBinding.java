/*
 * Holds the root ConstraintLayout of chat_attachment_preview_dialog along with four children: the
 * percent-complete text, the circular progress indicator, the progress overlay and the enlarged
 * preview thumbnail. inflate builds the tree and passes it to bind. bind looks up the four
 * children in that fixed order and constructs the holder only when all are present. Otherwise it
 * throws a NullPointerException whose message names the first id that was not found.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.renrofen.freetone.R;

public final class ChatAttachmentPreviewDialogBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatComposerPercentCompleteTv;

  @NonNull
  public final CircularProgressIndicator chatComposerProgressBar;

  /**
   * Typed as a plain View, so any view class in the layout can fill this id.
   */
  @NonNull
  public final View chatComposerProgressOverlay;

  @NonNull
  public final ImageView chatEnlargedPreviewThumbnail;

  private ChatAttachmentPreviewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatComposerPercentCompleteTv,
      @NonNull CircularProgressIndicator chatComposerProgressBar,
      @NonNull View chatComposerProgressOverlay, @NonNull ImageView chatEnlargedPreviewThumbnail) {
    this.rootView = rootView;
    this.chatComposerPercentCompleteTv = chatComposerPercentCompleteTv;
    this.chatComposerProgressBar = chatComposerProgressBar;
    this.chatComposerProgressOverlay = chatComposerProgressOverlay;
    this.chatEnlargedPreviewThumbnail = chatEnlargedPreviewThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAttachmentPreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAttachmentPreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent. The
    // layout is attached afterwards only on request, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.chat_attachment_preview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAttachmentPreviewDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break, id names the view that was
    // missing.
    missingId: {
      id = R.id.chat_composer_percentCompleteTv;
      TextView chatComposerPercentCompleteTv = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerPercentCompleteTv == null) {
        break missingId;
      }

      id = R.id.chat_composer_progressBar;
      // findChildViewById is generic, so the declared local type fixes the expected class; a view
      // of another class at this id would fail the implicit cast.
      CircularProgressIndicator chatComposerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerProgressBar == null) {
        break missingId;
      }

      id = R.id.chat_composer_progressOverlay;
      View chatComposerProgressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerProgressOverlay == null) {
        break missingId;
      }

      // The thumbnail is the last lookup, so it is reported as missing only after the three
      // earlier views are found.
      id = R.id.chat_enlarged_preview_thumbnail;
      ImageView chatEnlargedPreviewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (chatEnlargedPreviewThumbnail == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new ChatAttachmentPreviewDialogBinding((ConstraintLayout) rootView,
          chatComposerPercentCompleteTv, chatComposerProgressBar, chatComposerProgressOverlay,
          chatEnlargedPreviewThumbnail);
    }
    // For the error path, the numeric id is resolved into a readable resource name before the
    // exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
