/*
 * Holds an icon, a label and a rate text view for the layout inflated as view type 6. It sets no
 * values itself.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.renrofen.textme3.R;

import com.renrofen.textme3.data.local.entity.Conversation;

public class ConversationInfoCommActionViewHolder extends ConversationInfoBaseViewHolder {

    /**
     * The icon id comes from one R class and the label and rate ids from another. The inflated
     * layout must contain all three ids.
     */
    @BindView(R.id.icon)
    ImageView icon;

    @BindView(com.renrofen.freetone.R.id.label)
    TextView label;

    @BindView(com.renrofen.freetone.R.id.rate)
    TextView rate;

    public ConversationInfoCommActionViewHolder(Context context, Conversation conversation, View itemView) {
        super(context, conversation, itemView);
    }
}
