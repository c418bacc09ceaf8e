/*
 * Runnable that refreshes inbox rows after a conversation changes. When the two positions differ,
 * it redraws two-row ranges at each one with a HEADER payload and clears lastConversation. When
 * they are equal, only that one row is redrawn, with a MESSAGE payload.
 */
package com.renrofen.textme3.ui.activity.main.inbox

import com.renrofen.textme3.ui.activity.main.inbox.adapter.ConversationListAdapter

/**
 * Refresh the view of the inbox
 */
class RefreshConversationRunnable(private val firstPosition: Int, private val secondPosition: Int, private val fragment: InboxFragment2) : Runnable {
    override fun run() {
        // For example, positions 3 and 0 update rows 0–1 and 3–4. Positions 2 and 2 update only
        // row 2 and leave lastConversation set.
        if (firstPosition != secondPosition) {
            fragment.adapter?.notifyItemRangeChanged(secondPosition, 2, ConversationListAdapter.Companion.ViewType.HEADER)
            fragment.adapter?.notifyItemRangeChanged(firstPosition, 2, ConversationListAdapter.Companion.ViewType.HEADER)
            fragment.viewModel.lastConversation = null
        } else {
            fragment.adapter?.notifyItemChanged(secondPosition, ConversationListAdapter.Companion.ViewType.MESSAGE)
        }
    }
}
