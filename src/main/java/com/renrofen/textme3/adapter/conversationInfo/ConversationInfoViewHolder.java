/*
 * Base holder for conversation info rows: its constructor binds the subclass's annotated views
 * through ButterKnife and keeps the context and conversation. Subclasses read both through the
 * getters, for example to resolve colors from the conversation's color set.
 */
package com.renrofen.textme3.adapter.conversationInfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renrofen.textme3.data.local.entity.Conversation;

public class ConversationInfoViewHolder extends RecyclerView.ViewHolder {

    private final Context mContext;

    private final Conversation mConversation;

    public ConversationInfoViewHolder(Context context, Conversation conversation, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
        mConversation = conversation;
    }

    public Context getContext() {
        return mContext;
    }

    public Conversation getConversation() {
        return mConversation;
    }
}
