/*
 * Holds the one label of an action row; the adapter sets it to the delete or leave string, and the
 * base class binds the view.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.Conversation;

public class ConversationInfoActionViewHolder extends ConversationInfoBaseViewHolder {

    @BindView(R.id.action_name)
    TextView actionName;

    public ConversationInfoActionViewHolder(Context context, Conversation conversation, View itemView) {
        super(context, conversation, itemView);
    }
}
