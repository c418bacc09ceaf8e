/*
 * Gives typed access to the message composer layout: the text field, the media, quick and send
 * buttons, a signature checkbox, a settings container, a card view, and an included attachment
 * preview that is exposed as its own ChatComposerPreviewBinding. inflate builds the tree, and bind
 * resolves each child by id in order, throwing on the first one that is absent. The included
 * preview is bound in the middle of that sequence, so any failure inside it surfaces from the
 * nested bind.
 */
package com.renrofen.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renrofen.features.chat.R;
import com.renrofen.features.chat.ui.view.ChatComposerEditText;

/**
 * A view binding class for the layout <code>chat_composer_view.xml</code>.
 */
public final class ChatComposerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChatComposerEditText chatComposerEdittext;

  @NonNull
  public final ImageButton chatComposerMediaButton;

  /**
   * Holds a nested binding rather than a view; its getRoot() is the included preview root found by
   * the id chat_composer_preview.
   */
  @NonNull
  public final ChatComposerPreviewBinding chatComposerPreview;

  @NonNull
  public final ImageButton chatComposerQuickButton;

  @NonNull
  public final ImageButton chatComposerSendButton;

  @NonNull
  public final FrameLayout chatComposerSettingsContainer;

  @NonNull
  public final CheckBox chatComposerSignatureCheckbox;

  @NonNull
  public final MaterialCardView materialCardView;

  private ChatComposerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatComposerEditText chatComposerEdittext,
      @NonNull ImageButton chatComposerMediaButton,
      @NonNull ChatComposerPreviewBinding chatComposerPreview,
      @NonNull ImageButton chatComposerQuickButton, @NonNull ImageButton chatComposerSendButton,
      @NonNull FrameLayout chatComposerSettingsContainer,
      @NonNull CheckBox chatComposerSignatureCheckbox, @NonNull MaterialCardView materialCardView) {
    this.rootView = rootView;
    this.chatComposerEdittext = chatComposerEdittext;
    this.chatComposerMediaButton = chatComposerMediaButton;
    this.chatComposerPreview = chatComposerPreview;
    this.chatComposerQuickButton = chatComposerQuickButton;
    this.chatComposerSendButton = chatComposerSendButton;
    this.chatComposerSettingsContainer = chatComposerSettingsContainer;
    this.chatComposerSignatureCheckbox = chatComposerSignatureCheckbox;
    this.materialCardView = materialCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatComposerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatComposerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the root, and attaching is done by the branch below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_composer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatComposerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break at any null jumps past the constructor call to the error path, so a binding is never
    // built with only part of its views.
    missingId: {
      id = R.id.chat_composer_edittext;
      ChatComposerEditText chatComposerEdittext = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerEdittext == null) {
        break missingId;
      }

      id = R.id.chat_composer_media_button;
      ImageButton chatComposerMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerMediaButton == null) {
        break missingId;
      }

      id = R.id.chat_composer_preview;
      // Found as a plain View because the included root's type is checked inside
      // ChatComposerPreviewBinding.bind, which casts it to ConstraintLayout.
      View chatComposerPreview = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerPreview == null) {
        break missingId;
      }
      // Runs before the quick, send, settings, checkbox and card lookups, so a view missing inside
      // the preview throws from the nested bind with the inner id, and the remaining outer views
      // are not checked.
      ChatComposerPreviewBinding binding_chatComposerPreview = ChatComposerPreviewBinding.bind(chatComposerPreview);

      id = R.id.chat_composer_quick_button;
      ImageButton chatComposerQuickButton = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerQuickButton == null) {
        break missingId;
      }

      id = R.id.chat_composer_send_button;
      ImageButton chatComposerSendButton = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerSendButton == null) {
        break missingId;
      }

      id = R.id.chat_composer_settings_container;
      FrameLayout chatComposerSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerSettingsContainer == null) {
        break missingId;
      }

      id = R.id.chat_composer_signature_checkbox;
      CheckBox chatComposerSignatureCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (chatComposerSignatureCheckbox == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, and the nested binding is passed in
      // place of the raw preview view.
      return new ChatComposerViewBinding((ConstraintLayout) rootView, chatComposerEdittext,
          chatComposerMediaButton, binding_chatComposerPreview, chatComposerQuickButton,
          chatComposerSendButton, chatComposerSettingsContainer, chatComposerSignatureCheckbox,
          materialCardView);
    }
    // If only the send button is absent, the edit text, media button, preview and quick button
    // lookups pass, id is left as R.id.chat_composer_send_button, and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
