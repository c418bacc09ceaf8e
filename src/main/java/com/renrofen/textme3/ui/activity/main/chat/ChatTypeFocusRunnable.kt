/*
 * After a mode change, only chat type 3 syncs the keyboard flag and focuses the message input;
 * every type then requests pricing and schedules a refresh.
 */
package com.renrofen.textme3.ui.activity.main.chat

import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager.KeyboardState

class ChatTypeFocusRunnable(val modeChange: ModeChangeRunnable) : Runnable {
  override fun run() {
    if (modeChange.fragment.viewModel.chatType.value == 3) {

      // A closed keyboard leaves the fragment's flag unchanged.
      if (KeyboardManager.INSTANCE.currentState == KeyboardState.OPEN)
        modeChange.fragment.setKeyboardState(true)

      // Focus on the MessageEditText
      modeChange.fragment.binding.composerSelectorSmartphone.messageInput.requestFocus()
    }

    modeChange.fragment.requestPricing()

    modeChange.fragment.scheduleRefresh()
  }
}
