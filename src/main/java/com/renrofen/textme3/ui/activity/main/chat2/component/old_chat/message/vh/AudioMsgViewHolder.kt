/*
 * Displays an audio message by inflating an audio player into the message row's attachment
 * container, then passing files to it through its adapter.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh

import android.view.LayoutInflater
import com.renrofen.textme3.databinding.ChatItemAudioBinding
import com.renrofen.textme3.databinding.ChatMsgItemBinding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.renrofen.textme3.ui.custom.view.sound.SoundPlayer2Adapter
import java.io.File

class AudioMsgViewHolder(val binding: ChatMsgItemBinding, val vm: ChatViewModel2): BaseMessageViewHolder(binding.root) {

    val audioBinding: ChatItemAudioBinding
    val adapter = SoundPlayer2Adapter()

    init {
        // Inflated with attachToRoot false, so the addView call below attaches it exactly once.
        audioBinding = ChatItemAudioBinding.inflate(LayoutInflater.from(binding.root.context), binding.root, false)

        binding.chatItemAttachmentContainer.addView(audioBinding.root)

        super.constrainMsgToAttachment()

        audioBinding.chatAudioPlayer.adapter = adapter
    }

    /**
     * Passes the file, null included, straight to the adapter without checking it here.
     */
    fun loadAudio(file: File?) {
        adapter.setAudioFile(file)
    }
}
