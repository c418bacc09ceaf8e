/*
 * Looks up each view of a conversation row, assigns it to the matching ViewHolderConversation
 * field, and clears those fields again on unbind. ButterKnife.bind(target, view) reaches this
 * class through the target's class name plus _ViewBinding. Most views are required, and the lookup
 * fails with an exception when one is missing or has the wrong type. The row root, overflow button
 * and unread marker use a plain findViewById and the section container an optional lookup, so
 * these four fields can be null.
 */
package com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.HeadView;

public class ViewHolderConversation_ViewBinding implements Unbinder {
  private ViewHolderConversation target;

  public ViewHolderConversation_ViewBinding(ViewHolderConversation target, View view) {
    this.target = target;

    target.mConversationTitleTextView = Utils.findRequiredViewAsType(view, R.id.conversation_title, "field 'mConversationTitleTextView'", TextView.class);
    target.mHeadView = Utils.findRequiredViewAsType(view, R.id.head_view, "field 'mHeadView'", HeadView.class);
    target.mMessageDateTextView = Utils.findRequiredViewAsType(view, R.id.date, "field 'mMessageDateTextView'", TextView.class);
    target.mMessageContentTextView = Utils.findRequiredViewAsType(view, R.id.message_content, "field 'mMessageContentTextView'", TextView.class);
    // Plain lookup, null when the layout lacks the view, which is why the holder checks this field
    // before use.
    target.mOverflowMenuButton = view.findViewById(R.id.overflow_menu_button);
    target.mAttachmentIcon = Utils.findRequiredViewAsType(view, R.id.message_attachment_icon, "field 'mAttachmentIcon'", ImageView.class);
    target.mGroupIcon = Utils.findRequiredViewAsType(view, R.id.group_icon, "field 'mGroupIcon'", ImageView.class);
    target.mMuteIcon = Utils.findRequiredViewAsType(view, R.id.mute_icon, "field 'mMuteIcon'", ImageView.class);
    target.mBlockIcon = Utils.findRequiredViewAsType(view, R.id.block_icon, "field 'mBlockIcon'", ImageView.class);
    target.mGlobalLayout = view.findViewById(R.id.global_layout);
    target.unreadMarker = view.findViewById(R.id.unread_marker);
    target.mSeparator = Utils.findRequiredView(view, R.id.separator, "field 'mSeparator'");
    target.mContainer = Utils.findRequiredView(view, R.id.msgContainer, "field 'mContainer'");
    target.mSectionContainer = Utils.findOptionalViewAsType(view, R.id.section_container, "field 'mSectionContainer'", FrameLayout.class);
    target.mSectionTitle = Utils.findRequiredViewAsType(view, R.id.section_title_text_view, "field 'mSectionTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderConversation target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the holder stops referencing the row's views.
    target.mConversationTitleTextView = null;
    target.mHeadView = null;
    target.mMessageDateTextView = null;
    target.mMessageContentTextView = null;
    target.mOverflowMenuButton = null;
    target.mAttachmentIcon = null;
    target.mGroupIcon = null;
    target.mMuteIcon = null;
    target.mBlockIcon = null;
    target.mGlobalLayout = null;
    target.unreadMarker = null;
    target.mSeparator = null;
    target.mContainer = null;
    target.mSectionContainer = null;
    target.mSectionTitle = null;
  }
}
