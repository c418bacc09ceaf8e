package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renrofen.freetone.R
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.databinding.ChatItemAudioBinding
import com.renrofen.textme3.databinding.ChatMsgItemBinding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.renrofen.textme3.ui.custom.view.sound.SoundPlayer2Adapter
import java.io.File

/**
 * A voicemail row in the chat: the audio player of an audio message, with the transcript below it.
 * Users who are not premium get the transcript the caller chose for them, and tapping it opens the
 * upsell deeplink, as in the voicemail log.
 */
class VoicemailMsgViewHolder(val binding: ChatMsgItemBinding, val vm: ChatViewModel2) : BaseMessageViewHolder(binding.root) {

    val audioBinding: ChatItemAudioBinding =
        ChatItemAudioBinding.inflate(LayoutInflater.from(binding.root.context), binding.root, false)
    val adapter = SoundPlayer2Adapter()
    val transcriptView = TextView(binding.root.context)

    init {
        binding.chatItemAttachmentContainer.addView(audioBinding.root)
        transcriptView.id = R.id.voicemail_transcript
        transcriptView.visibility = View.GONE
        binding.chatItemAttachmentContainer.addView(transcriptView)
        super.constrainMsgToAttachment()
        audioBinding.chatAudioPlayer.adapter = adapter
    }

    fun loadVoicemail(file: File?) {
        adapter.setAudioFile(file)
    }

    fun loadTranscript(isPremium: Boolean, transcript: String?, deepLink: String?) {
        if (transcript.isNullOrEmpty()) {
            transcriptView.visibility = View.GONE
            transcriptView.text = ""
            transcriptView.setOnClickListener(null)
            return
        }
        transcriptView.visibility = View.VISIBLE
        transcriptView.text = transcriptView.context.getString(R.string.voicemail_transcript, transcript)
        if (!isPremium && deepLink != null) {
            transcriptView.setOnClickListener { DeepLink.openHelper(it.context, deepLink) }
        } else {
            transcriptView.setOnClickListener(null)
        }
    }
}
