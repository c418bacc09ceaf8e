package com.renrofen.textme3.ui.activity.main.chat

import android.widget.TextView
import com.renrofen.textme3.databinding.FragmentChatBinding

/**
 * Puts the request's phone number into an empty composer once, then clears it so it isn't restored
 * again; the request's attachment (a shared image) waits in the composer's preview.
 */
class ComposerDraftRunnable(val binding: FragmentChatBinding, val modeChange: ModeChangeRunnable) : Runnable {
    override fun run() {
        // Restore Draft data
        if (binding.composerSelectorSmartphone.messageInput.text.toString().length == 0 && !modeChange.fragment.viewModel.fragmentRequest?.phoneNumber.isNullOrBlank()) {
            binding.composerSelectorSmartphone.messageInput.setText(modeChange.fragment.viewModel.fragmentRequest?.phoneNumber, TextView.BufferType.EDITABLE)
            modeChange.fragment.viewModel.fragmentRequest?.phoneNumber = null
        }
        if (modeChange.fragment.viewModel.fragmentRequest?.attachment != null) {
            modeChange.fragment.refreshAttachment(null)
        }
    }
}
