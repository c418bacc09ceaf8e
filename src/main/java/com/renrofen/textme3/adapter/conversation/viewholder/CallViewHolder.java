/*
 * Binds a call entry of a conversation into a list row: the base class fills the sender picture,
 * body and timestamp, then setMessage overwrites the content text and icon to match the call's
 * direction and shows its length. Clicks and long presses are posted to the app event bus with the
 * adapter position, and the click carries type 5.
 */
package com.renrofen.textme3.adapter.conversation.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.database.gen.Message;
import com.renrofen.textme3.event.ConversationItemClickedEvent;
import com.renrofen.textme3.event.LongPressEvent;

import java.util.Locale;

public class CallViewHolder extends MessageViewHolder implements
        View.OnClickListener,
        View.OnLongClickListener {

    /**
     * Shows the formatted length of a completed call; it is cleared for missed calls, voicemails
     * and calls with no duration.
     */
    final TextView callDuration;
    final ImageView callType;

    public CallViewHolder(Context context, View view, final ColorSet colorSet) {
        // Click type 5 is stored in the base class as well, so the base onClick and this override
        // report the same type.
        super(context, view, colorSet, 5);

        callDuration = (TextView) view.findViewById(R.id.call_duration);
        callType = (ImageView) view.findViewById(R.id.call_type_icon);
    }

    @Override
    public void onClick(View v) {
        // progressbar is always null for this holder, because the base constructor clears it and
        // this class never assigns it.
        TextMeUp.getEventApiBus().post(new ConversationItemClickedEvent(getAdapterPosition(), v, progressbar, 5));
    }

    @Override
    public boolean onLongClick(View v) {
        TextMeUp.getEventApiBus().post(new LongPressEvent(getAdapterPosition()));
        return true;
    }

    public void setMessage(@NonNull Message message) {
        super.setMessage(message);
        // Messages without a call keep the content visibility and text that the base setMessage
        // chose.
        if (message.getCall() != null) {
            messageContentTextView.setVisibility(View.VISIBLE);
            if (message.getCall().isInbound()) {
                messageContentTextView.setText(getContext().getString(R.string.inbound_call));

                callType.setImageResource(R.drawable.ic_call_received_green_24dp);
            } else if (message.getCall().isOutbound()) {
                messageContentTextView.setText(getContext().getString(R.string.outbound_call));

                callType.setImageResource(R.drawable.ic_call_made_green_24dp);
            } else if (message.getCall().isMissed() || message.getCall().isVoicemail()) {
                messageContentTextView.setText(getContext().getString(R.string.missed_call));

                callType.setImageResource(R.drawable.ic_call_missed_red_24dp);
            }
            // Worked example: 3725 seconds gives hours 1, minutes 2, seconds 5, which shows as
            // "1:02:05". 75 seconds gives "01:15", because the hours part is left out when it is
            // zero and minutes are always two digits.
            if (message.getCall().getDuration() != null && !message.getCall().isMissed() && !message.getCall().isVoicemail()) {
                int duration = message.getCall().getDuration();
                int hours = duration / 3600;
                int minutes = (duration / 60) % 60;
                int seconds = duration % 60;
                String time = "";

                if (hours > 0) {
                    time += hours+":";
                }
                time += String.format(Locale.getDefault(), "%02d:", minutes);
                time += String.format(Locale.getDefault(), "%02d", seconds);

                callDuration.setText(time);
            } else {
                // The text is cleared explicitly because the row view is reused for other
                // messages.
                callDuration.setText("");
            }
        }
    }
}
