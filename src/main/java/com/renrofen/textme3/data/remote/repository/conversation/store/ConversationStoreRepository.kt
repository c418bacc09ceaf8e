package com.renrofen.textme3.data.remote.repository.conversation.store

import android.app.Application
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.data.repository.mock.MockRepository

/**
 * Pages the inbox's conversations out of the local store. While a filter is set (a search), the
 * pages hold the filtered conversations instead; each filter change reloads the list.
 */
class ConversationStoreRepository(
    val application: Application,
    val conversationRepository: ConversationRepository,
    val userRepository: SettingsRepository
) : DataSource.Factory<Int, Conversation>() {

    private var filter: List<Conversation>? = null
    private var current: DataSource<Int, Conversation>? = null
    private var mock: List<Conversation>? = null

    /**
     * Shows only the given conversations; a null or empty list shows them all again.
     */
    fun updateFilter(filteredList: List<Conversation>?) {
        filter = if (filteredList.isNullOrEmpty()) null else filteredList
        current?.invalidate()
    }

    /**
     * Debug mode (inbox debug tool): the pages hold made-up conversations instead of the store's.
     */
    fun setDebugMode(isEnabled: Boolean, options: MockRepository.MessageOptions?) {
        mock = if (isEnabled) MockRepository().getMockConversations(options) else null
        current?.invalidate()
    }

    override fun create(): DataSource<Int, Conversation> {
        val source = ConversationDataSource(mock ?: filter)
        current = source
        return source
    }

    private inner class ConversationDataSource(private val filter: List<Conversation>?) :
        PositionalDataSource<Conversation>() {

        private val conversations: List<Conversation> by lazy {
            filter ?: conversationRepository.loadConversations(application)
        }

        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Conversation>) {
            val total = conversations.size
            val start = computeInitialLoadPosition(params, total)
            val size = computeInitialLoadSize(params, start, total)
            callback.onResult(conversations.subList(start, start + size), start, total)
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Conversation>) {
            val end = minOf(params.startPosition + params.loadSize, conversations.size)
            val start = minOf(params.startPosition, end)
            callback.onResult(conversations.subList(start, end))
        }
    }
}
