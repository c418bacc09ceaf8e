/*
 * Supplies a conversation's messages to Paging 3, choosing between one all-at-once page and
 * repository-backed pages of five. A non-empty filtered list or debug mode makes load fill data
 * from the filtered list or mock data and return it as a single page with no keys. Otherwise load
 * asks the repository for five messages per 1-based page number and keeps going forward until a
 * page comes back empty.
 */
package com.renrofen.textme3.data.repository.message.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.repository.message.MessageRepository
import com.renrofen.textme3.data.repository.mock.MockRepository

import timber.log.Timber

/**
 * Data source to update Paged list data on scroll
 */
class ChatMessageDataSource(val conversationId: Long, val messageRepository: MessageRepository, val filteredList: List<Message>?, val isDebugMode : Boolean = false, val debugOptions : MockRepository.MessageOptions? = null) : PagingSource<Int, Message>() {

    /**
     * Holds the messages from the last loadInitial call; load hands the paging library a toList
     * copy of it.
     */
    var data : MutableList<Message> = mutableListOf()

    private fun loadInitial() {
        // The filtered list takes precedence over debug mode, and an empty filtered list is
        // treated the same as null.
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
     * The key comes from the page nearest the anchor: prevKey + 1 or nextKey - 1. prevKey is
     * always null here, so an anchor in a page whose nextKey is 4 gives 3. A single-page result
     * has no keys, so this returns null and the refresh starts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Message>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Message> {
        try {
            // The first load has a null key and is treated as page 1.
            val currentPage = params.key ?: 1

            if (!filteredList.isNullOrEmpty() || isDebugMode) {
                loadInitial()
                return LoadResult.Page(
                    data = data.toList(),
                    prevKey = null,
                    nextKey = null
                )
            }

            // getPagedMessages takes a starting index, so page n of 5 starts at (n - 1) * 5.
            val items = messageRepository.getPagedMessages(conversationId, (currentPage - 1) * 5, 5
            )

            // prevKey is null, so paging never runs backwards, and nextKey moves to the following
            // page until an empty page is returned.
            return LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = if (items.isEmpty()) null else currentPage + 1
            )
        } catch (e: Exception) {
            // Exceptions are logged and reported to the paging library as an Error result instead
            // of propagating out of load.
            Timber.e(e)
            return LoadResult.Error(e)
        }
    }

    /**
     * Delegates to the repository.
     */
    fun clear() {
        messageRepository.clear()
    }
}
