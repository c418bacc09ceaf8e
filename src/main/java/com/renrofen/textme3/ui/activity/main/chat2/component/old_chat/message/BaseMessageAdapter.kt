package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message

import android.widget.Filter
import android.widget.Filterable
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.textme3.data.local.entity.color.ColorSet
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import timber.log.Timber
import java.util.Locale

/**
 * Pages messages through a diff-based adapter and filters them by body text; the filtered result
 * is handed to the view model rather than kept as the displayed list.
 */
abstract class BaseMessageAdapter(val vm: ChatViewModel2) : PagedListAdapter<Message, RecyclerView.ViewHolder>(MessageDiffUtilCallback()), Filterable, ListUpdateCallback {

    enum class Payload {
        FILTERED,
        TOGGLE_ACTION_MODE,
        TOGGLE_SELECTION,
        CLEAR,
        MSG_STATUS,
        COMBO_START,
        COMBO_MID,
        COMBO_END
    }

    var query: String = ""
        private set
    // Last query requested through setFilter, or "" after a reset; null until either is called
    private var requestedQuery: String? = null
    private val filteredList: MutableList<Message> = mutableListOf()
    private val messageFilter = MessageFilter()


    var isGroup: Boolean = false
        set(value) {
            field = value
        }

    // Falls back to the default color set while none is assigned
    var colorSet: ColorSet? = null
        get() = field ?: ColorSet.getDefault()

    // Action mode start

    var selectedPosition = RecyclerView.NO_POSITION
    var invalidActionModeMessagesCount = 0

    /**
     * Messages currently selected in SelectionMode
     */
    val selectedMessages = mutableListOf<Message>()

    var isSelectionMode = false

    abstract fun toggleSelection(position: Int)

    abstract fun clearSelectedItems()

    /**
     * Replace the filtered list and push it to the view model
     */
    private fun updateFilterList(list: MutableList<Message>) {
        Timber.d("updating filtered list")
        filteredList.clear()
        filteredList.addAll(list)
        vm.updateMessages(filteredList)
    }

    /**
     * Reset filter controls and reload the list
     */
    fun resetFilter() {
        query = ""
        requestedQuery = ""
        // Items are marked with the FILTERED payload while the list still has its old size, so
        // this runs before the list is cleared.
        notifyItemRangeChanged(0, filteredList.size, Payload.FILTERED)
        filteredList.clear()
        vm.updateMessages(filteredList)
    }

    fun setFilter(query: String) {
        if (!query.isBlank()) {
            Timber.d("query : $query")
            requestedQuery = query
            messageFilter.filter(query)
        }
        else {
            resetFilter()
        }
    }

    override fun getFilter(): Filter = messageFilter

    inner class MessageFilter: Filter() {
        override fun performFiltering(newQuery: CharSequence?): FilterResults {
            val results = FilterResults()
            val tempList: MutableList<Message> = mutableListOf()
            // A longer query narrows the current list; otherwise search the whole paged list
            if (newQuery != null && newQuery.toString().length > query.length) {
                currentList?.forEach {
                    // Both sides are upper-cased with Locale.ROOT, so matching ignores case the
                    // same way on every device locale. Messages with a null body never match.
                    if (it.body?.uppercase(Locale.ROOT)?.contains(newQuery.toString().uppercase(Locale.ROOT)) == true) tempList.add(it)
                }
            }
            else {
                vm.pagedListOfMessages.value?.forEach {
                    if (it.body?.uppercase(Locale.ROOT)?.contains("${newQuery}".uppercase(Locale.ROOT)) == true) tempList.add(it)
                }
            }
            Timber.d("tempList: ${tempList.size}")
            results.values = tempList
            return results
        }

        override fun publishResults(sequence: CharSequence?, results: FilterResults?) {
            Timber.d("publishedResults count: ${results?.count}")
            // Results of a query that was replaced or reset in the meantime are dropped.
            if (requestedQuery != null && requestedQuery != sequence?.toString()) return
            // A blank query leaves the stored query as it was.
            if (!sequence.isNullOrBlank()) query = sequence.toString()
            if (results?.values != null) {
                val tempList = results.values as MutableList<Message>
                // Results are applied only for a non-blank query; a search with no match empties
                // the filtered list, so the whole conversation shows again as after a reset.
                if (query.isNotBlank()) updateFilterList(tempList)
            }
        }
    }

    /**
     * Notify when matcher is doing changes
     *
     */
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        super.notifyItemRangeChanged(position, count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
       super.notifyItemRangeInserted(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        super.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRemoved(position: Int, count: Int) {
        super.notifyItemRangeRemoved(position, count)
    }

    abstract fun onCleared()
}
