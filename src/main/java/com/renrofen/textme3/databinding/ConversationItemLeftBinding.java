/*
 * Wraps the inflated left-side text message item layout so callers reach its six named child views
 * without repeated lookups. inflate builds the view tree, optionally attaches it to a parent, and
 * passes it to bind. bind finds each required child by id and either builds the holder or throws
 * an exception naming the first view it could not find. Every field is final and set once, so a
 * holder stays tied to the root it was bound to.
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

public final class ConversationItemLeftBinding implements ViewBinding {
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
  public final HeadView profilePicture;

  @NonNull
  public final AppCompatImageView selectBox;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private ConversationItemLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout background, @NonNull TextView messageContent,
      @NonNull TextView messageStatus, @NonNull TextView messageTimestamp,
      @NonNull HeadView profilePicture, @NonNull AppCompatImageView selectBox) {
    this.rootView = rootView;
    this.background = background;
    this.messageContent = messageContent;
    this.messageStatus = messageStatus;
    this.messageTimestamp = messageTimestamp;
    this.profilePicture = profilePicture;
    this.selectBox = selectBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationItemLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for that container, while false
    // postpones attaching. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.conversation_item_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationItemLeftBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id. Only a
    // complete set of views reaches the return.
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

      // The root is cast to RelativeLayout, so binding a view of another type throws a
      // ClassCastException.
      return new ConversationItemLeftBinding((RelativeLayout) rootView, background, messageContent,
          messageStatus, messageTimestamp, profilePicture, selectBox);
    }
    // Turns the id into a name of the form package:id/entry for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
