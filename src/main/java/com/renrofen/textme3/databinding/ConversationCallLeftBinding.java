/*
 * Holds typed references to the views of the conversation_call_left layout using view binding,
 * with no data-binding variables. inflate builds the view tree from the layout and hands its root
 * to bind, which looks up each required child by id in a fixed order and builds the binding only
 * when all nine are found. The first id not found ends the search and becomes a
 * NullPointerException naming that resource, so a layout edit that drops or renames a view fails
 * at bind time instead of leaving a null field.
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

/**
 * Final and created only through bind, so each instance holds non-null views found under one root.
 */
public final class ConversationCallLeftBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(); bind casts the given view to RelativeLayout, so
   * the layout's root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView callDuration;

  @NonNull
  public final LinearLayout callStatus;

  @NonNull
  public final AppCompatImageView callTypeIcon;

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
   * Private, so the only way in is bind, which has checked every argument for null first.
   */
  private ConversationCallLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView callDuration,
      @NonNull LinearLayout callStatus, @NonNull AppCompatImageView callTypeIcon,
      @NonNull TextView messageContent, @NonNull TextView messageStatus,
      @NonNull TextView messageTimestamp, @NonNull HeadView profilePicture,
      @NonNull AppCompatImageView selectBox) {
    this.rootView = rootView;
    this.background = background;
    this.callDuration = callDuration;
    this.callStatus = callStatus;
    this.callTypeIcon = callTypeIcon;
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
  public static ConversationCallLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationCallLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand, because with true
    // LayoutInflater returns the parent, not the inflated root that bind needs.
    View root = inflater.inflate(R.layout.conversation_call_left, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationCallLeftBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Any break out of this labeled block skips the return and falls through to the exception
    // below.
    missingId: {
      id = R.id.background;
      // findChildViewById searches the root's children and their descendants, not the root itself;
      // null means the layout lacks this view.
      RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.call_duration;
      TextView callDuration = ViewBindings.findChildViewById(rootView, id);
      if (callDuration == null) {
        break missingId;
      }

      id = R.id.call_status;
      LinearLayout callStatus = ViewBindings.findChildViewById(rootView, id);
      if (callStatus == null) {
        break missingId;
      }

      id = R.id.call_type_icon;
      AppCompatImageView callTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (callTypeIcon == null) {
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

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when every id
      // was found.
      return new ConversationCallLeftBinding((RelativeLayout) rootView, background, callDuration,
          callStatus, callTypeIcon, messageContent, messageStatus, messageTimestamp, profilePicture,
          selectBox);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, such as one
    // ending in id/select_box if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
