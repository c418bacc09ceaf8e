/*
 * Holds typed references to the eleven child views of the chat_msg_item row, whose root is a
 * ConstraintLayout, so row code can set text, status, avatar, selection and attachment views
 * without repeated lookups. Both inflate overloads create the row and pass its root to bind, and
 * bind can also be called directly on an existing root. bind resolves each child in a fixed order
 * and builds the binding only when all eleven are found. A missing one stops it with a
 * NullPointerException naming the first absent id. Unlike the left and right row bindings, this
 * one also binds a constraint Group and uses ContactAvatarView for the picture.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.renrofen.features.contacts.ui.view.ContactAvatarView;
import com.renrofen.freetone.R;

public final class ChatMsgItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to ConstraintLayout only after every child
   * lookup succeeds, so a wrong root type fails late with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout chatItemAttachmentContainer;

  /**
   * A ConstraintLayout Group sets visibility for all the views it references at once, so changing
   * it affects several row views together. Which views those are is decided by the layout
   * resource.
   */
  @NonNull
  public final Group chatItemBottomGroup;

  @NonNull
  public final MaterialCardView chatItemCardview;

  /**
   * This is a second ConstraintLayout, separate from rootView and found by its own id.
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

  @NonNull
  public final ContactAvatarView chatItemProfilePicture;

  @NonNull
  public final MaterialRadioButton chatItemSelectBox;

  @NonNull
  public final ImageView chatItemStatusIcon;

  private ChatMsgItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout chatItemAttachmentContainer, @NonNull Group chatItemBottomGroup,
      @NonNull MaterialCardView chatItemCardview,
      @NonNull ConstraintLayout chatItemCardviewConstraintLayout,
      @NonNull TextView chatItemContactName, @NonNull TextView chatItemMessageContent,
      @NonNull TextView chatItemMessageStatus, @NonNull TextView chatItemMessageTimestamp,
      @NonNull ContactAvatarView chatItemProfilePicture,
      @NonNull MaterialRadioButton chatItemSelectBox, @NonNull ImageView chatItemStatusIcon) {
    this.rootView = rootView;
    this.chatItemAttachmentContainer = chatItemAttachmentContainer;
    this.chatItemBottomGroup = chatItemBottomGroup;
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
  public static ChatMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params; false keeps the inflater from attaching,
    // and attaching is left to the check below.
    View root = inflater.inflate(R.layout.chat_msg_item, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgItemBinding bind(@NonNull View rootView) {
    // Each step assigns the id about to be looked up, so a break leaves this pointing at the view
    // that was not found.
    int id;
    // Labelled block: a failed lookup breaks out to the error code after it, while success returns
    // from inside it, so that code runs only on failure.
    missingId: {
      id = R.id.chat_item_attachment_container;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the id. A view of another class under this id would make the cast throw ClassCastException
      // instead.
      FrameLayout chatItemAttachmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.chat_item_attachment_container);
      if (chatItemAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.chat_item_bottom_group;
      Group chatItemBottomGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.chat_item_bottom_group);
      if (chatItemBottomGroup == null) {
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
      // ContactAvatarView is the picture type only in this binding; the left and right row
      // bindings cast the same id to HeadView.
      ContactAvatarView chatItemProfilePicture = (ContactAvatarView) ViewBindings.findChildViewById(rootView, R.id.chat_item_profile_picture);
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

      // This is reached only after all eleven lookups returned non-null, and the root cast comes
      // last.
      return new ChatMsgItemBinding((ConstraintLayout) rootView, chatItemAttachmentContainer,
          chatItemBottomGroup, chatItemCardview, chatItemCardviewConstraintLayout,
          chatItemContactName, chatItemMessageContent, chatItemMessageStatus,
          chatItemMessageTimestamp, chatItemProfilePicture, chatItemSelectBox, chatItemStatusIcon);
    }
    // Example: if the message status text view were absent, id would still hold
    // R.id.chat_item_message_status and the message would end with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The local missingId reuses the label's name; Java keeps labels and variables in separate
    // namespaces, so both can coexist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
