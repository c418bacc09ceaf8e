/*
 * Displays one RecyclerView row per call in a CallLogItem. Each row pairs the call and the message
 * at the same index: the call gives the direction and duration, and the message gives the
 * timestamp. onCreateViewHolder inflates a CallDetailItemBinding, and the holder caches its four
 * child views. onBindViewHolder then fills the icon, the type label, a "date at time" line and a
 * compact duration. The row count comes from the messages list, so the calls list must be at least
 * as long.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.binding.CallDetailItemBinding;
import com.renrofen.textme3.data.local.entity.Call;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.call_log.CallLogItem;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public final class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapter.CallLogViewHolder> {

    /**
     * The parallel calls and messages lists are read by position.
     */
    private CallLogItem callLogItem;

    /**
     * Keeps the binding plus direct references to its icon, type, date and duration views, so
     * binding a row needs no further lookups.
     */
    public final class CallLogViewHolder extends RecyclerView.ViewHolder {

        private final CallDetailItemBinding binding;
        private AppCompatImageView callDirectionIcon;
        private TextView callType;
        private TextView callDate;
        private TextView callDuration;

        public CallLogViewHolder(CallDetailItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            AppCompatImageView callDirectionIcon = binding.callDirectionIcon;
            this.callDirectionIcon = callDirectionIcon;
            TextView callType = binding.callType;
            this.callType = callType;
            TextView callDate = binding.callDate;
            this.callDate = callDate;
            TextView callDuration = binding.callDuration;
            this.callDuration = callDuration;
        }

        public final CallDetailItemBinding getBinding() {
            return this.binding;
        }

        public final AppCompatImageView getCallDirectionIcon() {
            return this.callDirectionIcon;
        }

        public final TextView getCallType() {
            return this.callType;
        }

        public final TextView getCallDate() {
            return this.callDate;
        }

        public final TextView getCallDuration() {
            return this.callDuration;
        }
    }

    public CallLogAdapter(CallLogItem callLogItem) {
        this.callLogItem = callLogItem;
    }

    @Override
    public void onBindViewHolder(CallLogViewHolder callLogViewHolder, int position) {
        bindCallLogViewHolder(callLogViewHolder, position);
    }

    @Override
    public CallLogViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    /**
     * attachToParent is false because RecyclerView adds the row to the parent itself.
     */
    public CallLogViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        CallDetailItemBinding binding = CallDetailItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CallLogViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // Counted from messages, while bindCallLogViewHolder also indexes calls. A calls list
        // shorter than messages throws IndexOutOfBoundsException.
        return this.callLogItem.getMessages().size();
    }

    public void bindCallLogViewHolder(CallLogViewHolder holder, int position) {
        Call call = this.callLogItem.getCalls().get(position);
        Message message = this.callLogItem.getMessages().get(position);
        String type = call.getType();


        // Objects.equals accepts a null type. If the type matches none of the four constants,
        // neither the icon nor the label is set by this call.
        if (Objects.equals(type, Call.TYPE_IN)) {
            holder.getCallDirectionIcon().setImageResource(R.drawable.call_in_icon);
            holder.getCallType().setText(holder.getBinding().getRoot().getResources().getString(R.string.incoming_call));
        } else if (Objects.equals(type, Call.TYPE_OUT)) {
            holder.getCallDirectionIcon().setImageResource(R.drawable.call_out_icon);
            holder.getCallType().setText(holder.getBinding().getRoot().getResources().getString(R.string.outgoing_call));
        } else if (Objects.equals(type, Call.TYPE_MISSED)) {
            holder.getCallDirectionIcon().setImageResource(R.drawable.call_missed_icon);
            holder.getCallType().setText(holder.getBinding().getRoot().getResources().getString(R.string.missed_call));
        } else if (Objects.equals(type, Call.TYPE_VOICEMAIL)) {
            holder.getCallDirectionIcon().setImageResource(R.drawable.ic_voicemail_small);
            holder.getCallType().setText(holder.getBinding().getRoot().getResources().getString(R.string.voicemail));
        }

        // Date and time use the default-locale formats and are joined as date, space, the
        // localized "at" string, space, time.
        String dateString = DateFormat.getDateInstance().format(message.getDate());
        String timeString = DateFormat.getTimeInstance().format(message.getDate());
        ConstraintLayout root = holder.getBinding().getRoot();
        String atString = root.getResources().getString(R.string.at);
        StringBuilder builder = new StringBuilder();
        builder.append(dateString);
        builder.append(" ");
        builder.append(atString);
        builder.append(" ");
        builder.append(timeString);
        String dateText = builder.toString();
        holder.getCallDate().setText(dateText);
        Integer duration = call.getDuration();
        // A duration is shown only when it is present and the call is neither missed nor
        // voicemail. Otherwise the text is cleared so a reused row shows no old value.
        if (duration != null && !call.isMissed() && !call.isVoicemail()) {
            // The duration is split as seconds. For example, 3725 gives 1 hour, 62 % 60 = 2
            // minutes and 5 seconds, which becomes "1h 2m 5s". For 3605 the minutes part is 0 and
            // is skipped, giving "1h 5s".
            int hours = duration / 3600;
            int minutes = duration / 60 % 60;
            int seconds = duration % 60;
            String durationText = "";
            if (hours > 0) {
                durationText = (new StringBuilder()).append(String.valueOf(hours)).append("h ").toString();
            }

            if (minutes > 0) {
                // The one-element array is just the format argument, and the default locale sets
                // the digits.
                String minutesText = String.format(Locale.getDefault(), "%dm ", Arrays.copyOf(new Object[]{minutes}, 1));
                StringBuilder durationBuilder = (new StringBuilder()).append(durationText);
                durationText = durationBuilder.append(minutesText).toString();
            }

            // Seconds are always appended, even when 0. For example, 120 becomes "2m 0s", and 0
            // becomes "0s".
            String secondsText = String.format(Locale.getDefault(), "%ds", Arrays.copyOf(new Object[]{seconds}, 1));
            String durationString = durationText + secondsText;
            holder.getCallDuration().setText(durationString);
        } else {
            holder.getCallDuration().setText("");
        }

    }
}
