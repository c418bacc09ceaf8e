/*
 * Base holder for every conversation info row. It binds annotated view fields with ButterKnife and
 * keeps the context and conversation that subclasses read through the getters.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renrofen.textme3.data.local.entity.Conversation;

public class ConversationInfoBaseViewHolder extends RecyclerView.ViewHolder {

    private final Context context;

    private final Conversation conversation;

    public ConversationInfoBaseViewHolder(Context context, Conversation conversation, View itemView) {
        super(itemView);

        // Binding runs here, before the subclass constructor body. The subclass view fields have
        // no initializers, so they are already set when that body runs.
        ButterKnife.bind(this, itemView);

        this.context = context;
        this.conversation = conversation;
    }

    public Context getContext() {
        return context;
    }

    public Conversation getConversation() {
        return conversation;
    }

}
