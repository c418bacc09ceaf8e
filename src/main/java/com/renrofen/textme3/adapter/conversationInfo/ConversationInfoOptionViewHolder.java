/*
 * Holds a conversation-info option row with an icon, a name, a detail line and an on/off switch.
 * All four are public so code outside the class can set them once
 * ConversationInfoOptionViewHolder$$ViewBinder has filled them.
 */
package com.renrofen.textme3.adapter.conversationInfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import com.renrofen.textme3.R;
import com.renrofen.textme3.database.gen.Conversation;

public class ConversationInfoOptionViewHolder extends ConversationInfoBaseViewHolder {

    @Bind(R.id.icon)
    public ImageView icon;

    @Bind(R.id.option_name)
    public TextView optionName;

    @Bind(R.id.option_detail)
    public TextView optionDetail;

    @Bind(R.id.option_switch)
    public Switch optionSwitch;

    /**
     * Passes its arguments unchanged to ConversationInfoBaseViewHolder; the four views stay unset
     * until binding.
     */
    public ConversationInfoOptionViewHolder(Context context, Conversation conversation, View itemView) {
        super(context, conversation, itemView);
    }

}
