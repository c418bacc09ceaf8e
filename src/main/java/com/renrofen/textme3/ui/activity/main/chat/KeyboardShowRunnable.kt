/*
 * Asks KeyboardManager to toggle the soft keyboard for the chips input's edit text, and does so
 * only while its tracked state is CLOSED, so the toggle never runs on a keyboard it believes open.
 */
package com.renrofen.textme3.ui.activity.main.chat

import com.renrofen.textme3.databinding.FragmentChatBinding
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager.KeyboardState

class KeyboardShowRunnable(val binding: FragmentChatBinding, val modeChange: ModeChangeRunnable) : Runnable {
    override fun run() {
        if (KeyboardManager.INSTANCE.currentState == KeyboardState.CLOSED) {
            KeyboardManager.INSTANCE.toggleSoftInputForEditText(modeChange.fragment.activity, binding.chipsInput.editText, 655361)

        }
    }
}
