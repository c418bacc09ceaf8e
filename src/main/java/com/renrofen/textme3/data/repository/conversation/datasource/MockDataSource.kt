/*
 * Serves randomly generated conversations to a paged list, mirroring the inbox paging logic.
 * `loadInitial` fills `data` once with mock conversations, and pages are slices of that list taken
 * by index. Each conversation is reset just before it is handed out.
 */
package com.renrofen.textme3.data.repository.conversation.datasource

import androidx.paging.PageKeyedDataSource
import com.orhanobut.logger.Logger
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.repository.mock.MockRepository
import kotlin.math.min

class MockDataSource(val mockRepository: MockRepository) :
    PageKeyedDataSource<Int, Conversation>() {

    var data = mutableListOf<Conversation>()

    private var previousKey = -1
    private var currentKey = -1
    private var nextKey = -1

    private var isEndOfList = false

    private fun loadInitialData()  {
        // Always generates 100 conversations and replaces any earlier ones.
        val result = mockRepository.getRandomConversations(100)
        data.clear()
        data.addAll(result)
    }

    private fun loadRangeInternal(startPosition: Int, loadSize: Int) : List<Conversation> {

        if (data.isEmpty()) {
            return emptyList()
        }

        if (startPosition > data.size-1) {
            return emptyList()
        }

        // With 100 items, start 90 and size 20, the end clamps to 100 and 10 conversations are
        // returned.
        val endIndex = min(startPosition + loadSize, data.size)
        val lst = data.subList(startPosition, endIndex)
        if (lst.isNotEmpty()) {

            // Mark as end of list if necessary
            if (lst.size < loadSize) {
                isEndOfList = true
            }

            // Resets participants and phone number on each conversation in the slice before
            // returning it.
            lst.forEach {
                it.resetConversationParticipantList()
                it.resetPhoneNumber()
            }

        }
        return lst
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Conversation>) {
        logging.Logger.LOGGER.logMessage("loadAfter")

        previousKey = currentKey
        currentKey = params.key

        // A key below the page size returns without calling the callback.
        if (currentKey < params.requestedLoadSize) {
            return
        }

        nextKey = params.key + params.requestedLoadSize

        Logger.i("prev: $previousKey, current: $currentKey, next: $nextKey")
        val list = loadRangeInternal(params.key, params.requestedLoadSize)
        callback.onResult(list, nextKey)

    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Conversation>) {
        logging.Logger.LOGGER.logMessage("loadInitial")

        data.toString()

        loadInitialData()

        val list = loadRangeInternal(0, params.requestedLoadSize)
        // Starts from index 0, with no previous key and the index after the first page as the next key.
        callback.onResult(list, null, params.requestedLoadSize)
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Conversation>) {
        logging.Logger.LOGGER.logMessage("loadBefore")

        // Ignore - do nothing
    }
}
