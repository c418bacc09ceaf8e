/*
 * Resolves the ten child views of the chat_msg_right_item layout into typed final fields for row
 * code that fills in message text, timestamp, status, avatar and selection state. Each inflate
 * overload builds the layout and hands the root to bind, and bind can also wrap a root inflated
 * elsewhere. bind checks the ids one by one in field order, and the first null result ends it with
 * a NullPointerException naming that id. Apart from the layout resource, the code matches
 * ChatMsgLeftItemBinding, so changes to one usually apply to both.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.HeadView;

public final class ChatMsgRightItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is set from bind's argument cast to ConstraintLayout once every
   * child is found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout chatItemAttachmentContainer;

  @NonNull
  public final MaterialCardView chatItemCardview;

  /**
   * A nested ConstraintLayout looked up by its own id, not the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout chatItemCardviewConstraintLayout;

  @NonNull
  public final TextView chatItemContactName;

  @NonNull
  public final TextView chatItemMessageContent;

  @NonNull
  public final TextView chatItemMessageStatus;

  @NonNull
  public final TextView chatItemMessageTimestamp;

  /**
   * HeadView, as in the left row binding. ChatMsgItemBinding casts this id to ContactAvatarView
   * instead.
   */
  @NonNull
  public final HeadView chatItemProfilePicture;

  @NonNull
  public final MaterialRadioButton chatItemSelectBox;

  @NonNull
  public final ImageView chatItemStatusIcon;

  private ChatMsgRightItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout chatItemAttachmentContainer,
      @NonNull MaterialCardView chatItemCardview,
      @NonNull ConstraintLayout chatItemCardviewConstraintLayout,
      @NonNull TextView chatItemContactName, @NonNull TextView chatItemMessageContent,
      @NonNull TextView chatItemMessageStatus, @NonNull TextView chatItemMessageTimestamp,
      @NonNull HeadView chatItemProfilePicture, @NonNull MaterialRadioButton chatItemSelectBox,
      @NonNull ImageView chatItemStatusIcon) {
    this.rootView = rootView;
    this.chatItemAttachmentContainer = chatItemAttachmentContainer;
    this.chatItemCardview = chatItemCardview;
    this.chatItemCardviewConstraintLayout = chatItemCardviewConstraintLayout;
    this.chatItemContactName = chatItemContactName;
    this.chatItemMessageContent = chatItemMessageContent;
    this.chatItemMessageStatus = chatItemMessageStatus;
    this.chatItemMessageTimestamp = chatItemMessageTimestamp;
    this.chatItemProfilePicture = chatItemProfilePicture;
    this.chatItemSelectBox = chatItemSelectBox;
    this.chatItemStatusIcon = chatItemStatusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMsgRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false supplies layout params without attaching. Attaching is left to
    // the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_msg_right_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root in both cases, so a missing child fails here during inflation.
    return bind(root);
  }

  @NonNull
  public static ChatMsgRightItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id whose view was absent.
    int id;
    // Any null lookup jumps past this labelled block to the error code. A successful pass returns
    // from inside, so the error code runs only on failure.
    missingId: {
      id = R.id.chat_item_attachment_container;
      // findChildViewById searches the root's descendants and returns null when none has the id. A
      // view of another class under the id makes the cast throw ClassCastException instead.
      FrameLayout chatItemAttachmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.chat_item_attachment_container);
      if (chatItemAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.chat_item_cardview;
      MaterialCardView chatItemCardview = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.chat_item_cardview);
      if (chatItemCardview == null) {
        break missingId;
      }

      id = R.id.chat_item_cardview_constraint_layout;
      ConstraintLayout chatItemCardviewConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.chat_item_cardview_constraint_layout);
      if (chatItemCardviewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.chat_item_contact_name;
      TextView chatItemContactName = (TextView) ViewBindings.findChildViewById(rootView, R.id.chat_item_contact_name);
      if (chatItemContactName == null) {
        break missingId;
      }

      id = R.id.chat_item_message_content;
      TextView chatItemMessageContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.chat_item_message_content);
      if (chatItemMessageContent == null) {
        break missingId;
      }

      id = R.id.chat_item_message_status;
      TextView chatItemMessageStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.chat_item_message_status);
      if (chatItemMessageStatus == null) {
        break missingId;
      }

      id = R.id.chat_item_message_timestamp;
      TextView chatItemMessageTimestamp = (TextView) ViewBindings.findChildViewById(rootView, R.id.chat_item_message_timestamp);
      if (chatItemMessageTimestamp == null) {
        break missingId;
      }

      id = R.id.chat_item_profile_picture;
      HeadView chatItemProfilePicture = (HeadView) ViewBindings.findChildViewById(rootView, R.id.chat_item_profile_picture);
      if (chatItemProfilePicture == null) {
        break missingId;
      }

      id = R.id.chat_item_select_box;
      MaterialRadioButton chatItemSelectBox = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.chat_item_select_box);
      if (chatItemSelectBox == null) {
        break missingId;
      }

      id = R.id.chat_item_status_icon;
      ImageView chatItemStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.chat_item_status_icon);
      if (chatItemStatusIcon == null) {
        break missingId;
      }

      // All ten lookups succeeded by now. The root cast is the last step, so a wrong root type is
      // reported after the children check out.
      return new ChatMsgRightItemBinding((ConstraintLayout) rootView, chatItemAttachmentContainer,
          chatItemCardview, chatItemCardviewConstraintLayout, chatItemContactName,
          chatItemMessageContent, chatItemMessageStatus, chatItemMessageTimestamp,
          chatItemProfilePicture, chatItemSelectBox, chatItemStatusIcon);
    }
    // Example: if only the status icon were missing, nine checks pass, id holds
    // R.id.chat_item_status_icon, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The local missingId and the block label share a name legally, because Java keeps label and
    // variable names separate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
