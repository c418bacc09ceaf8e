/*
 * Displays one row per call in a RecyclerView, pairing each Call with the Message at the same
 * index. The call supplies the direction and duration, and the message supplies the timestamp.
 * onCreateViewHolder inflates the row binding, and the holder caches its four views.
 * onBindViewHolder then fills those views, formatting the date, time and a compact duration
 * string.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.settings.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.push.R
import com.renrofen.textme3.data.local.entity.Call
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.binding.CallDetailItemBinding
import java.text.DateFormat
import java.util.Locale

/**
 * Both lists are read by position, so calls must hold at least as many entries as messages, whose
 * size sets the item count.
 */
class CallDetailItemRecyclerViewAdapter(var calls: List<Call>, var messages: List<Message>) :
    RecyclerView.Adapter<CallDetailItemRecyclerViewAdapter.CallDetailItemViewHolder>() {

    override fun onBindViewHolder(holder: CallDetailItemViewHolder, position: Int) {

        val call = calls[position]
        val message = messages[position]

        //set the icon display according to the type of the call
        val type = call.type
        if (type == Call.TYPE_IN) {
            holder.callDirectionIcon.setImageResource(R.drawable.ic_call_received_black_24dp)
            holder.callTypeTextView.setText(holder.binding.root.resources.getString(R.string.incoming_call))
        } else if (type == Call.TYPE_OUT) {
            holder.callDirectionIcon.setImageResource(R.drawable.ic_call_black_24dp)
            holder.callTypeTextView.setText(holder.binding.root.resources.getString(R.string.outgoing_call))
        } else if (type == Call.TYPE_MISSED) {
            holder.callDirectionIcon.setImageResource(R.drawable.ic_call_missed_black_24dp)
            holder.callTypeTextView.setText(holder.binding.root.resources.getString(R.string.missed_call))
        } else if (type == Call.TYPE_VOICEMAIL) {
            holder.callDirectionIcon.setImageResource(R.drawable.ic_voicemail_24dp)
            holder.callTypeTextView.setText(holder.binding.root.resources.getString(R.string.voicemail))
        }

        //set the date and time of the call
        val date = DateFormat.getDateInstance().format(message.date)
        val time = DateFormat.getTimeInstance().format(message.date)
        holder.callDateTextView.setText(date + " " + holder.binding.root.resources.getString(R.string.at) + " " + time)

        //set the the duration of the call if its a value is not null and the type is not missed or voicemail
        if (call.duration == null || call.isMissed || call.isVoicemail) {
            holder.callDurationTextView.setText("")
        } else {

            var duration = ""

            // Duration is in whole seconds and is split by integer division; for example, 3725
            // gives 1 hour, 2 minutes and 5 seconds, shown as "1h 2m 5s".
            val hours = (call.duration!! / (60 * 60))
            val mins = (call.duration!! / 60 % 60)
            val secs = (call.duration!! % 60)

            if (hours > 0) {
                duration += "${hours}h "
            }

            // Zero parts are dropped except seconds, so 3605 becomes "1h 5s" and 45 becomes "45s".
            if (mins > 0) {
                duration += String.format(Locale.getDefault(), "%dm ", mins)
            }

            duration += String.format(Locale.getDefault(), "%ds", secs)
            holder.callDurationTextView.setText(duration)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallDetailItemViewHolder {
        val binding = CallDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CallDetailItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Caches the binding's views once per holder, so binding a row does not look them up again.
     */
    inner class CallDetailItemViewHolder(val binding: CallDetailItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var callDirectionIcon: AppCompatImageView = binding.callDirectionIcon
        var callTypeTextView: TextView = binding.callType
        var callDateTextView: TextView = binding.callDate
        var callDurationTextView: TextView = binding.callDuration

    }
}
