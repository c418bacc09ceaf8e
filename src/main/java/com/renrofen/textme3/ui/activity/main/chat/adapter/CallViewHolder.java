/*
 * Shows a call entry in the chat list: on top of the base MessageViewHolder binding, it sets a
 * label and icon for the call direction and a formatted duration. Taps post an
 * AttachmentActionHandler event on the app bus, and long presses post a CountHolder event, each
 * carrying the row's adapter position.
 */
package com.renrofen.textme3.ui.activity.main.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AttachmentActionHandler;
import com.renrofen.textme3.data.local.events.CountHolder;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.entity.color.ColorSet;

import java.util.Locale;

public class CallViewHolder extends MessageViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Holds the formatted call length; it is cleared for missed calls, voicemail or an unknown
     * duration.
     */
    final TextView durationView;
    /**
     * Icon matching the call direction, set only when the call is inbound, outbound, missed or
     * voicemail.
     */
    final ImageView callTypeIcon;

    public CallViewHolder(final Context context, final View itemView, ColorSet colorSet) {
        super(context, itemView, colorSet, 5);
        durationView = itemView.findViewById(R.id.call_duration);
        callTypeIcon = itemView.findViewById(R.id.call_type_icon);
    }

    /**
     * Same bindings, for a row that also knows the signed-in user.
     */
    public CallViewHolder(final Context context, final View itemView, ColorSet colorSet, User currentUser) {
        // Reuses the three-argument constructor so both views are looked up before the inherited
        // currentUser field is set.
        this(context, itemView, colorSet);
        this.currentUser = currentUser;
    }

    @Override
    public void onClick(View view) {
        TextMeUp.getBus().post(new AttachmentActionHandler(this.getAdapterPosition(), view, progressBar, 5));
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press, so the selection event is posted without a
        // normal click following it.
        TextMeUp.getBus().post(new CountHolder(this.getAdapterPosition()));
        return true;
    }

    @Override
    public void bind(Message message, boolean isGroup) {
        super.bind(message, isGroup);

        // Rows without call data keep only what super.bind set, so their label and duration views
        // are left untouched.
        if (message.getCall() != null) {
            contentView.setVisibility(View.VISIBLE);

            // If a call matches none of these checks, the label and icon keep whatever a
            // previously bound message left on this recycled view.
            if (message.getCall().isInbound()) {
                contentView.setText(getContext().getString(R.string.inbound_call));
                callTypeIcon.setImageResource(R.drawable.ic_call_received_green_24dp);
            } else if (message.getCall().isOutbound()) {
                contentView.setText(getContext().getString(R.string.outbound_call));
                callTypeIcon.setImageResource(R.drawable.ic_call_made_green_24dp);

            } else if (message.getCall().isMissed() || message.getCall().isVoicemail()) {
                contentView.setText(getContext().getString(R.string.missed_call));
                callTypeIcon.setImageResource(R.drawable.ic_call_missed_red_24dp);
            }

            // compute duration
            Integer duration = message.getCall().getDuration();
            String durationText = "";
            // Missed calls and voicemail never show a duration, even when one is stored.
            if (duration != null && !message.getCall().isMissed() && !message.getCall().isVoicemail()) {

                int time = message.getCall().getDuration();

                // Example: 3725 seconds gives hours 1, minutes 2 and seconds 5, shown as
                // "1:02:05"; 65 seconds has no hour part and shows "01:05".
                final int hours = time / 3600;
                final int minutes = (time / 60) % 60;
                final int seconds = time % 60;

                if (hours > 0) {
                    durationText += hours + ":";
                }
                durationText += String.format(Locale.getDefault(), "%02d:", minutes);
                durationText += String.format(Locale.getDefault(), "%02d", seconds);

                durationView.setText(durationText);
            } else {
                durationView.setText("");
            }
        }
    }

}
