/*
 * Holder for a group's add-someone row; it adds nothing to the base holder, and the adapter binds
 * no data to it.
 */
package com.renrofen.textme3.adapter.conversationInfo;

import android.content.Context;
import android.view.View;

import com.renrofen.textme3.database.gen.Conversation;

public class ConversationInfoAddSomeoneViewHolder extends ConversationInfoViewHolder {
    public ConversationInfoAddSomeoneViewHolder(Context context, Conversation conversation, View root) {
        super(context, conversation, root);
    }
}
