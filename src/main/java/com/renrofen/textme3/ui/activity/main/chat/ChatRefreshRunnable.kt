/*
 * Scrolls the mode-change runnable's fragment to the bottom of the chat.
 */
package com.renrofen.textme3.ui.activity.main.chat

class ChatRefreshRunnable(val modeChange: ModeChangeRunnable) : Runnable {
    override fun run() {
        modeChange.fragment.scrollToBottom()
    }
}
