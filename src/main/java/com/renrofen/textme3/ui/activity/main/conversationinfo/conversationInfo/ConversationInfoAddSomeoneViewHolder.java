/*
 * Holds the add-someone row. It adds no fields or behavior, so the row keeps its inflated layout
 * with the base class's context and conversation.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo;

import android.content.Context;
import android.view.View;

import com.renrofen.textme3.data.local.entity.Conversation;

public class ConversationInfoAddSomeoneViewHolder extends ConversationInfoBaseViewHolder {
    public ConversationInfoAddSomeoneViewHolder(Context context, Conversation conversation, View itemView) {
        super(context, conversation, itemView);
    }
}
