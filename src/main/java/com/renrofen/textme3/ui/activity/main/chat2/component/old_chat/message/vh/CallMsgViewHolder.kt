/*
 * Renders a call-log entry inside a chat message row. A separate call layout is inflated once and
 * placed in the row's attachment container. Each bind picks an icon, tint, label and hint text
 * from the call's state. A tap on the row publishes the holder's current data to the view model's
 * onUserTapsToReturnCall, and whoever observes that value decides what to do.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh

import android.view.LayoutInflater
import androidx.core.content.res.ResourcesCompat
import com.renrofen.push.R
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.databinding.ChatItemCallBinding
import com.renrofen.textme3.databinding.ChatMsgItemBinding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import timber.log.Timber

class CallMsgViewHolder(val binding: ChatMsgItemBinding, val vm: ChatViewModel2) :
    BaseMessageViewHolder(binding.root) {

    /**
     * Inflated with attachToRoot false so that init can add it explicitly to the attachment
     * container rather than to the row root.
     */
    val callBinding = ChatItemCallBinding.inflate(
        LayoutInflater.from(binding.root.context),
        binding.root,
        false
    )

    init {
        binding.chatItemAttachmentContainer.addView(callBinding.root)
        // The listener is set once per holder and reads data when the click happens, so it sends
        // whatever message was bound most recently.
        binding.root.setOnClickListener {
            Timber.d("CallMsgViewHolder: Clicked @ ${bindingAdapterPosition}")
            vm.onUserTapsToReturnCall.value = data
        }
    }

    override fun setMessage(message: Message?, isOutgoing: Boolean, isGrouped: Boolean) {
        // The base binding runs first, so the call-specific icon and text set below are applied on
        // top of it.
        super.setMessage(message, isOutgoing, isGrouped)

        val call = message?.call
        // The checks run in order and the first match wins: a call for which both isInbound and
        // isMissed return true is shown as inbound. If the call is null or no check matches, the
        // icon, label and tint keep their values from the previous bind.
        if (call?.isInbound() == true) {
            callBinding.chatCallIcon.setImageResource(R.drawable.ic_baseline_call_received_24)
            callBinding.chatCallMsg.text = binding.root.context.resources.getString(R.string.inbound_call)
            callBinding.chatCallIcon.imageTintList =
                ResourcesCompat.getColorStateList(binding.root.context.resources, R.color.green_500, binding.root.context.theme)
            binding.chatItemMessageContent.text = "Tap to return call"
        }
        else if (call?.isMissed() == true) {
            // A missed call is split by direction: outgoing messages get the missed-outgoing icon
            // and the start-again hint, and incoming ones get the return-call hint.
            if (isOutgoing) {
                callBinding.chatCallIcon.setImageResource(R.drawable.ic_baseline_call_missed_outgoing_24)
                binding.chatItemMessageContent.text = "Tap to start call again"
            } else {
                callBinding.chatCallIcon.setImageResource(R.drawable.ic_baseline_call_missed_24)
                binding.chatItemMessageContent.text = "Tap to return call"
            }
            callBinding.chatCallMsg.text = binding.root.context.resources.getString(R.string.missed_call)
            callBinding.chatCallIcon.imageTintList =
                ResourcesCompat.getColorStateList(binding.root.context.resources, R.color.red_500, binding.root.context.theme)
        }
        else if (call?.isOutbound() == true) {
            callBinding.chatCallIcon.setImageResource(R.drawable.ic_baseline_call_made_24)
            callBinding.chatCallMsg.text = binding.root.context.resources.getString(R.string.outbound_call)
            callBinding.chatCallIcon.imageTintList =
                ResourcesCompat.getColorStateList(binding.root.context.resources, R.color.green_500, binding.root.context.theme)
            binding.chatItemMessageContent.text = "Tap to return call"
        }
        else if (call?.isVoicemail() == true) {
            callBinding.chatCallIcon.setImageResource(R.drawable.ic_baseline_voicemail_24)
            callBinding.chatCallMsg.text = binding.root.context.resources.getString(R.string.voicemail)
            callBinding.chatCallIcon.imageTintList =
                ResourcesCompat.getColorStateList(binding.root.context.resources, R.color.colorPrimary, binding.root.context.theme)
            binding.chatItemMessageContent.text = "Tap to load voicemail"
        }

        // The duration is converted with toInt before formatting; for example, 75 becomes
        // getDurationAsString(75) with " - " in front. A null call leaves the earlier time text in
        // place.
        call?.let {
            callBinding.chatCallTime.text = " - ${vm.getDurationAsString(it.duration.toInt())}"
        }
    }

}
