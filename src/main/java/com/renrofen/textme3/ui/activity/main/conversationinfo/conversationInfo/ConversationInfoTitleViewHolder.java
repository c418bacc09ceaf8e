/*
 * Holds the title text view for the two section header rows, which the adapter sets to the people
 * or options string.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.renrofen.textme3.R;

import com.renrofen.textme3.data.local.entity.Conversation;

public class ConversationInfoTitleViewHolder extends ConversationInfoBaseViewHolder {

    @BindView(R.id.title)
    TextView title;

    public ConversationInfoTitleViewHolder(Context context, Conversation conversation, View itemView) {
        super(context, conversation, itemView);

        // This binds again after the base constructor already bound this holder, assigning the
        // title field to the same view by id.
        ButterKnife.bind(this, itemView);
    }
}
