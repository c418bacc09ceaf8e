/*
 * Pages conversations out of an in-memory list for the paging library, using list positions as
 * page keys. loadInitial fills data from the filter list, mock conversations or local storage. It
 * then returns the first slice and the position where the next one starts. loadAfter returns the
 * slice starting at its key, together with the key after it. Every slice comes from
 * loadRangeInternal, which resets each conversation's participant list and phone number before
 * handing it out.
 */
package com.renrofen.textme3.data.repository.conversation.datasource

import android.content.Context
import androidx.paging.PageKeyedDataSource
import com.orhanobut.logger.Logger
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.repository.mock.MockRepository
import com.renrofen.textme3.data.repository.user.UserRepository
import timber.log.Timber
import javax.inject.Inject

/**
 * The filter list is fixed for the life of a source. Changing it takes a new instance, which the
 * factory builds on create.
 */
open class ConversationPagedDataSource @Inject constructor(open val context: Context, open val repository: ConversationRepository,
                                                           open val userRepository: UserRepository, val filteredList: List<Conversation>?,
                                                           var isDebugMode: Boolean = false, var debugOptions: MockRepository.MessageOptions? = null) : PageKeyedDataSource<Int, Conversation>() {

    /**
     * All conversations to page through. loadPagedData clears and refills it, and the page keys
     * are indexes into it.
     */
    var data: MutableList<Conversation> = mutableListOf()

    /**
     * These three are only set in loadAfter: the previous key, the key of the current load and the
     * key handed back for the next load. -1 means loadAfter has not run.
     */
    private var previousKey = -1
    private var currentKey = -1
    private var nextKey = -1
    /**
     * Set by loadRangeInternal when a slice comes back shorter than requested. Nothing in this
     * class clears it.
     */
    private var isEndOfList = false

    var user: User? = null

    /**
     * Loads the conversations to page into [data]
     */
    private fun loadPagedData() {

        // A non-empty filter takes priority over both sources. Mock data is used only when there
        // is no filter and debug mode is on.
        if (filteredList.isNullOrEmpty()) {

            if (isDebugMode) {
                Timber.i("loading mock data")
                val mockedConversations = repository.getMockConversations(debugOptions)

                data.clear()
                data.addAll(mockedConversations)

            } else {
                Timber.i("loading local data")
                val localConversations = repository.getConversationsLocally(true)

                data.clear()
                data.addAll(localConversations)
            }
        } else {
            data.clear()
            // Filtered conversations go through the repository's inbox formatting before being
            // added, in the same order.
            repository.formatConversationsForInbox(filteredList)
            data.addAll(filteredList)
        }
    }

    /**
     * Returns positions startPosition up to startPosition+loadCount, cut at the end of data.
     * Example: with 45 items, start 40 and count 20, the end is min(60, 45) = 45, so items 40..44
     * are returned. Because 5 < 20, isEndOfList is set. An empty data list, or a start at or past
     * the last index, returns an empty list.
     */
    private fun loadRangeInternal(startPosition: Int, loadCount: Int): List<Conversation> {
        val messagesList = emptyList<Conversation>()
        if (data.isNullOrEmpty()) return messagesList
        if (startPosition > (data.size - 1)) {
            return messagesList
        }

        val count = Math.min(startPosition + loadCount, data.size)

        var subList = data.subList(startPosition, count)
        if (!subList.isNullOrEmpty()) {

            // A short slice means data ran out before loadCount items.
            if (subList.size < loadCount) {
                isEndOfList = true
            }

        } else {
            return messagesList
        }

        subList.forEach { conversation: Conversation ->
            conversation.resetConversationParticipantList()
            conversation.resetPhoneNumber()
        }

        return subList
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Conversation>) {

        logging.Logger.LOGGER.logMessage("loadAfter")
        previousKey = currentKey
        currentKey = params.key

        // Keys are positions. A key smaller than the page size returns without a result. Keys
        // produced by loadInitial equal its load size, so they normally pass this check.
        if (currentKey < params.requestedLoadSize) {
            return
        }
        // Example: with an initial load size of 60 and a page size of 20, loadInitial returns
        // items 0..59 with next key 60. loadAfter with key 60 returns items 60..79 and next key
        // 80.
        nextKey = currentKey + params.requestedLoadSize

        Logger.d("prev: $previousKey, current: $currentKey, next: $nextKey")
        val loadedConversationList = loadRangeInternal(params.key, params.requestedLoadSize)
        callback.onResult(loadedConversationList, nextKey)
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Conversation>) {
        logging.Logger.LOGGER.logMessage("loadInitial")

        data.toString()
        // data is rebuilt only here and in reset, so later loadAfter calls page through this
        // snapshot.
        loadPagedData()

        // We split from the start of the list to the loadSize requested
        val loadedConversationList = loadRangeInternal(0, params.requestedLoadSize)

        // No previous key, so loadBefore is never asked for; the next page starts after the initial load.
        callback.onResult(loadedConversationList, null, params.requestedLoadSize)
    }

    /**
     * Only logs. No result is delivered before the first item.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Conversation>) {
        logging.Logger.LOGGER.logMessage("loadBefore")
    }

    /**
     * Reloads data without invalidating, so pages already delivered stay as they were. Only later
     * loadAfter calls read the new list.
     */
    fun reset() {
        loadPagedData()
    }

}
