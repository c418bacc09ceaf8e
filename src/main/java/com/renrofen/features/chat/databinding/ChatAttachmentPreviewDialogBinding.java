/*
 * Gives typed access to the four child views of the attachment preview dialog: a thumbnail, a
 * progress overlay, a circular progress indicator and a percentage text. inflate builds the tree
 * from the layout and passes it to bind, which looks each child up by id and throws as soon as one
 * is absent, so a binding that is returned never holds a null view.
 */
package com.renrofen.features.chat.databinding;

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
import com.renrofen.features.chat.R;

/**
 * A view binding class for the layout <code>chat_attachment_preview_dialog.xml</code>.
 */
public final class ChatAttachmentPreviewDialogBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so binding a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatComposerPercentCompleteTv;

  @NonNull
  public final CircularProgressIndicator chatComposerProgressBar;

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
    // The parent is passed only so that the root takes layout params from it; attaching happens
    // below, and attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.chat_attachment_preview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAttachmentPreviewDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break at the first lookup that returns null leaves this block, skips the constructor call
    // and falls through to the error path with id still set to that view's id.
    missingId: {
      id = R.id.chat_composer_percentCompleteTv;
      // ViewBindings.findChildViewById searches beneath rootView, so each id must belong to a
      // descendant of this root.
      TextView chatComposerPercentCompleteTv = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerPercentCompleteTv == null) {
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

      id = R.id.chat_enlarged_preview_thumbnail;
      ImageView chatEnlargedPreviewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (chatEnlargedPreviewThumbnail == null) {
        break missingId;
      }

      return new ChatAttachmentPreviewDialogBinding((ConstraintLayout) rootView,
          chatComposerPercentCompleteTv, chatComposerProgressBar, chatComposerProgressOverlay,
          chatEnlargedPreviewThumbnail);
    }
    // Turns the numeric id back into its full resource name, ending in a name such as
    // id/chat_composer_progressBar, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
