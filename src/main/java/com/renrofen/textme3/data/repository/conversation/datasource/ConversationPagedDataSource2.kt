/*
 * Serves inbox items to a paged list, loading the whole backing list once up front and then
 * handing out fixed-size slices of it by index. The first page comes from `loadInitial`, which
 * fills `data` and returns items from index 0, and `loadAfter` slices onward from the key it is
 * given. Items come from `filteredList` when it has entries, otherwise from mock or real
 * repository data depending on `isDebugMode`. `reset` refills `data` without notifying the paging
 * library.
 */
package com.renrofen.textme3.data.repository.conversation.datasource

import android.content.Context
import androidx.paging.PageKeyedDataSource
import com.orhanobut.logger.Logger
import com.renrofen.textme3.data.repository.inbox.InboxRepository
import com.renrofen.textme3.data.repository.mock.MockRepository
import com.renrofen.textme3.ui.activity.main.inbox.adapter.InboxItem
import kotlin.math.min

open class ConversationPagedDataSource2(
    open val context: Context,
    open val repository: InboxRepository,
    val filteredList: List<InboxItem>?,
    var isDebugMode: Boolean = false,
    var debugOptions: MockRepository.MessageOptions? = null
) : PageKeyedDataSource<Int, InboxItem>() {

    /**
     * Holds every item this source can serve; all page slices are taken from it.
     */
    var data = mutableListOf<InboxItem>()

    private var previousKey = -1
    private var currentKey = -1
    private var nextKey = -1

    private var isEndOfList = false

    /**
     * Replaces the contents of `data`. A non-empty `filteredList` takes precedence over debug
     * mode, and an empty or null one falls through to the repository.
     */
    private fun loadInitialData()  {
        if (filteredList != null && filteredList.isNotEmpty()) {
            data.clear()
            data.addAll(filteredList)
        } else if (isDebugMode) {
            val result = repository.getMockInboxItems(debugOptions)
            data.clear()
            data.addAll(result)
        } else {
            val result = repository.getInboxItems()
            data.clear()
            data.addAll(result)
        }
    }

    /**
     * Returns an empty list for an empty source or a start index past the last item. Otherwise it
     * returns a view backed by `data`, not a copy.
     */
    private fun loadRangeInternal(startPosition: Int, loadSize: Int) : List<InboxItem> {
        if (data.isEmpty()) {
            return emptyList()
        }

        if (startPosition > data.size-1) {
            return emptyList()
        }

        // Clamps the end to the list size. With 45 items, start 40 and size 20, the end is 45 and
        // 5 items come back.
        val endIndex = min(startPosition + loadSize, data.size)
        val lst = data.subList(startPosition, endIndex)
        if (lst.isNotEmpty()) {

            // Mark as end of list if necessary
            if (lst.size < loadSize) {
                // A slice shorter than the requested size can only happen at the tail of `data`.
                isEndOfList = true
            }

            lst.forEach {

            }

        }
        return lst
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, InboxItem>) {
        logging.Logger.LOGGER.logMessage("loadAfter")

        previousKey = currentKey
        currentKey = params.key

        // A key smaller than the requested page size returns without calling the callback, so no
        // page is delivered for it.
        if (currentKey < params.requestedLoadSize) {
            return
        }

        // The next key is the start index of the following slice, e.g. key 20 with size 20 gives
        // 40.
        nextKey = params.key + params.requestedLoadSize

        Logger.i("prev: $previousKey, current: $currentKey, next: $nextKey")
        val list = loadRangeInternal(params.key, params.requestedLoadSize)
        callback.onResult(list, nextKey)

    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, InboxItem>) {
        logging.Logger.LOGGER.logMessage("loadInitial")

        data.toString()

        loadInitialData()

        val list = loadRangeInternal(0, params.requestedLoadSize)
        // Passes no previous key and the index after the requested first slice as the next key.
        callback.onResult(list, null, params.requestedLoadSize)
    }

    /**
     * Pages are only appended, so nothing is loaded before the first item.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, InboxItem>) {
        logging.Logger.LOGGER.logMessage("loadBefore")

        // Ignore - do nothing
    }

    fun reset() {
        loadInitialData()
    }


}
