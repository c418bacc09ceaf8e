/*
 * Exposes the five widgets of an option row as public fields so the adapter can set their text,
 * visibility and checked state directly. Which widgets show depends on whether the row is
 * wallpaper, mute, color or tint.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.Conversation;

public class ConversationInfoOptionViewHolder extends ConversationInfoBaseViewHolder {

    /**
     * The adapter puts a color circle in this container on the color row and leaves it invisible
     * on the other option rows.
     */
    @BindView(R.id.frame)
    public FrameLayout frameLayout;

    @BindView(com.renrofen.textme3.R.id.icon)
    public ImageView icon;

    @BindView(R.id.option_name)
    public TextView optionName;

    @BindView(R.id.option_detail)
    public TextView optionDetail;

    @BindView(R.id.option_switch)
    public SwitchCompat optionSwitch;

    public ConversationInfoOptionViewHolder(Context context, Conversation conversation, View itemView) {
        super(context, conversation, itemView);
    }
}
