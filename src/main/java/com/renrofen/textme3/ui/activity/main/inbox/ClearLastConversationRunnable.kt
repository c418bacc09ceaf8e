/*
 * Runnable that redraws two-row ranges at two positions in the inbox fragment's adapter with a
 * HEADER payload, then clears the view model's lastConversation.
 */
package com.renrofen.textme3.ui.activity.main.inbox

import com.renrofen.textme3.ui.activity.main.inbox.adapter.ConversationListAdapter

/**
 * Notify the view
 */
class ClearLastConversationRunnable(private val firstPosition: Int, private val secondPosition: Int, private val fragment: InboxFragment2) : Runnable {
    override fun run() {
        // Each range covers the position and the row after it; for example, 4 updates rows 4 and
        // 5.
        fragment.adapter?.notifyItemRangeChanged(firstPosition, 2, ConversationListAdapter.Companion.ViewType.HEADER)
        fragment.adapter?.notifyItemRangeChanged(secondPosition, 2, ConversationListAdapter.Companion.ViewType.HEADER)
        fragment.viewModel.lastConversation = null
    }
}
