/*
 * Wraps the audio chat item layout, a FrameLayout root that holds one SoundPlayer2, so code can
 * reach the player without looking it up. inflate builds the layout and passes its root to bind,
 * which finds the player by id or throws with the name of the missing id.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

/** View binding for the chat_item_audio layout. */
public final class ChatItemAudioBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.renrofen.textme3.ui.custom.view.sound.SoundPlayer2 chatAudioPlayer;

  private ChatItemAudioBinding(@NonNull android.widget.FrameLayout rootView,
      @NonNull com.renrofen.textme3.ui.custom.view.sound.SoundPlayer2 chatAudioPlayer) {
    this.rootView = rootView;
    this.chatAudioPlayer = chatAudioPlayer;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attaching happens only through the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_item_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAudioBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break jumps to the exception while id still holds
    // R.id.chat_audio_player.
    missingId: {
      id = R.id.chat_audio_player;
      com.renrofen.textme3.ui.custom.view.sound.SoundPlayer2 chatAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (chatAudioPlayer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ChatItemAudioBinding((android.widget.FrameLayout) rootView, chatAudioPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a missing player always ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
