/*
 * Holds a conversation-info row that shows an action label, adding the actionName text view to
 * ConversationInfoBaseViewHolder; ConversationInfoActionViewHolder$$ViewBinder fills that field.
 */
package com.renrofen.textme3.adapter.conversationInfo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.renrofen.textme3.R;
import com.renrofen.textme3.database.gen.Conversation;

public class ConversationInfoActionViewHolder extends ConversationInfoBaseViewHolder {

    @Bind(R.id.action_name)
    TextView actionName;

    /**
     * Passes all three arguments to the base class unchanged; actionName stays unset until
     * binding.
     */
    public ConversationInfoActionViewHolder(Context context, Conversation conversation, View itemView) {
        super(context, conversation, itemView);
    }

}
