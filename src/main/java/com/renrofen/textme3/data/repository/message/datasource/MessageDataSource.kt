/*
 * Serves messages held in memory to a PageKeyedDataSource, using start positions as page keys.
 * loadInitial fills data from the filtered list, mock data or every message of the conversation.
 * It then delivers positions from 0 up to the requested size and passes that size as the next key.
 * loadAfter slices data from its key and advances the key by requestedLoadSize. previousKey and
 * currentKey are only written to the log.
 */
package com.renrofen.textme3.data.repository.message.datasource

import androidx.paging.PageKeyedDataSource

import com.orhanobut.logger.Logger as OrhanobutLogger
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.repository.message.MessageRepository
import com.renrofen.textme3.data.repository.mock.MockRepository

import javax.inject.Inject

import logging.Logger

/**
 * Data source to update Paged list data on scroll
 */
class MessageDataSource @Inject constructor(val conversationId: Long, val messageRepository: MessageRepository, val filteredList: MutableList<Message>?, val isDebugMode : Boolean = false, val debugOptions : MockRepository.MessageOptions? = null) : PageKeyedDataSource<Int, Message>() {

    /**
     * Filled by the private loadInitial; every range is sliced from this list.
     */
    var data : MutableList<Message> = mutableListOf()

    private var previousKey: Int = -1
    private var currentKey: Int = -1
    private var nextKey: Int = -1

    private var isEndOfList: Boolean = false

    private fun loadInitial() {

        filteredList?.let {
            if(it.isNotEmpty()) {
                data.clear()
                data.addAll(it)
                return
            }
        }

        if(isDebugMode) {
            val debugData : List<Message> = messageRepository.getMockData(debugOptions)
            data.clear()
            data.addAll(debugData)
            return
        }

        val dbData : List<Message> = messageRepository.getMessagesByConversation(conversationId)
        data.clear()
        data.addAll(dbData)
    }

    /**
     * Returns up to loadSize messages starting at startPosition. subList gives a view of data, not
     * a copy.
     */
    private fun loadRangeInternal(startPosition: Int, loadSize: Int): List<Message> {

        if (data.isNullOrEmpty()) {
            return listOf()
        }

        // A start past the last index returns an empty list, because subList would throw for a
        // start greater than the size.
        if (startPosition > data.size - 1) {
            return listOf()
        }

        // For example, with 12 messages, start 10 and size 5, the end is min(15, 12) = 12, so 2
        // items are returned and isEndOfList is set.
        val endPosition = minOf(startPosition + loadSize, data.size)

        val items = data.subList(startPosition, endPosition)

        // A partial page means there is nothing left to load
        if (!items.isNullOrEmpty() && items.size < loadSize) {
            isEndOfList = true
        }

        return items
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Message>) {
        loadInitial()
        // The initial page always starts at position 0, there is no earlier page, and the end of
        // the requested range is passed as the next key.
        callback.onResult(loadRangeInternal(0, params.requestedLoadSize), null, params.requestedLoadSize)
    }

    /**
     * For example, key 20 with a size of 20 returns positions 20 to 39 and hands back 40 as the
     * next key.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Message>) {
        previousKey = currentKey
        currentKey = params.key

        // Keys below one page size return without calling the callback.
        if (params.key < params.requestedLoadSize) {
            return
        }

        nextKey = params.key + params.requestedLoadSize
        OrhanobutLogger.d("prev: $previousKey, current: $currentKey, next: $nextKey")
       callback.onResult(loadRangeInternal(params.key, params.requestedLoadSize), nextKey)
    }

    /**
     * Only logs; the callback is never called, so no earlier page is delivered.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Message>) {
        Logger.LOGGER.log("loadBefore")
    }

    /**
     * Delegates to the repository.
     */
    fun clear() {
        messageRepository.clear()
    }

}
