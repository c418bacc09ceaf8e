/*
 * Wraps the inflated left-side voice message layout, exposing seven child views, among them a
 * SoundPlayer and the sender's HeadView. inflate builds the tree and calls bind. bind resolves
 * every child by id in a fixed order and either builds the holder or throws, naming the first view
 * it could not find. All references are final, so to rebind a reused root, call bind again.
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
import com.renrofen.textme3.ui.custom.view.HeadView;
import com.renrofen.textme3.ui.custom.view.sound.SoundPlayer;

public final class ConversationSoundLeftBinding implements ViewBinding {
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
  public final HeadView profilePicture;

  @NonNull
  public final AppCompatImageView selectBox;

  /**
   * Only bind calls this, after all seven lookups have returned views.
   */
  private ConversationSoundLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout background, @NonNull TextView messageContent,
      @NonNull TextView messageStatus, @NonNull TextView messageTimestamp,
      @NonNull SoundPlayer player, @NonNull HeadView profilePicture,
      @NonNull AppCompatImageView selectBox) {
    this.rootView = rootView;
    this.background = background;
    this.messageContent = messageContent;
    this.messageStatus = messageStatus;
    this.messageTimestamp = messageTimestamp;
    this.player = player;
    this.profilePicture = profilePicture;
    this.selectBox = selectBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationSoundLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot apply the root's layout parameters to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationSoundLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters here. Attaching happens separately, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.conversation_sound_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationSoundLeftBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null result at any step breaks out with id set to that step's view. Only when all seven
    // are found does control reach the return.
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
      // The player is looked up as SoundPlayer, so the view under this id in the layout must be
      // that class or a subclass.
      SoundPlayer player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      HeadView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.select_box;
      AppCompatImageView selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout fails with an exception if the layout's top view is of
      // another type.
      return new ConversationSoundLeftBinding((RelativeLayout) rootView, background, messageContent,
          messageStatus, messageTimestamp, player, profilePicture, selectBox);
    }
    // Looks up the resource name for the missing id so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
