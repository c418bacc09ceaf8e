/*
 * Holds typed references to the views of one conversation_sound_right layout so callers skip
 * repeated ID lookups. Both inflate methods build the view tree and hand its root to bind. bind
 * looks up every required child, stops at the first missing one, and otherwise passes them all to
 * the private constructor; getRoot returns the RelativeLayout at the top.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.sound.SoundPlayer;

/**
 * A view binding for {@link View}s used in the layout file {@code R.layout.conversation_sound_right}
 */
public final class ConversationSoundRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView messageStatus;

  @NonNull
  public final TextView messageTimestamp;

  @NonNull
  public final SoundPlayer player;

  @NonNull
  public final AppCompatImageView selectBox;

  /**
   * Only bind calls this, and only once every lookup has returned a view, so no field is ever
   * null.
   */
  private ConversationSoundRightBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout background, @NonNull TextView messageContent,
      @NonNull TextView messageStatus, @NonNull TextView messageTimestamp,
      @NonNull SoundPlayer player, @NonNull AppCompatImageView selectBox) {
    this.rootView = rootView;
    this.background = background;
    this.messageContent = messageContent;
    this.messageStatus = messageStatus;
    this.messageTimestamp = messageTimestamp;
    this.player = player;
    this.selectBox = selectBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationSoundRightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationSoundRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs,
    // rather than the parent; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.conversation_sound_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationSoundRightBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the error can name the missing view.
    int id;
    // Each failed lookup breaks out of this block to the throw below with id still set to the ID
    // being sought; full success returns from inside. If select_box were absent, the five earlier
    // lookups would pass and the error would name select_box.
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

      id = R.id.player;
      SoundPlayer player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.select_box;
      AppCompatImageView selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      // The cast holds only while the layout's root element is a RelativeLayout; another root type
      // fails here with ClassCastException.
      return new ConversationSoundRightBinding((RelativeLayout) rootView, background,
          messageContent, messageStatus, messageTimestamp, player, selectBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
