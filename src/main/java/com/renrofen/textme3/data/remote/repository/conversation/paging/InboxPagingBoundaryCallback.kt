package com.renrofen.textme3.data.remote.repository.conversation.paging

import android.app.Application
import androidx.paging.PagedList
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.manager.network.NetworkSync
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository

/**
 * Edge of the inbox's paged list: when the local store holds no conversation at all, a sync with
 * the server is started so the list fills once it lands.
 */
class InboxPagingBoundaryCallback(
    private val application: Application,
    private val conversationRepository: ConversationRepository,
    private val userRepository: SettingsRepository
) : PagedList.BoundaryCallback<Conversation>() {

    override fun onZeroItemsLoaded() {
        if (conversationRepository.getConversations().isEmpty()) {
            NetworkSync.startSync(application, false)
        }
    }
}
