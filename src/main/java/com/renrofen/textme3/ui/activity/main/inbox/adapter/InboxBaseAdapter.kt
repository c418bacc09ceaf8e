/*
 * Base for paged conversation lists that reserves adapter position 0 for a placeholder row. It
 * diffs with its own AsyncPagedListDiffer and passes itself as the update callback, so differ
 * positions reach RecyclerView shifted by one. submitList, currentList and getItemCount all route
 * to that differ. Text search runs in InboxFilter, which hands matches to the view model's
 * filteredList and then calls updateConversations; resetFilter clears them the same way.
 * setViewModel must be called first, because every view-model access uses a null-safe call.
 */
package com.renrofen.textme3.ui.activity.main.inbox.adapter

import android.widget.Filter
import android.widget.Filterable

import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModel

import java.util.Locale

import timber.log.Timber

abstract class InboxBaseAdapter : PagedListAdapter<Conversation, RecyclerView.ViewHolder>(ConversationDiffUtilCallback()), Filterable, ListUpdateCallback {

    /**
     * While vm is null, filtering, resetFilter and updateFilterList do nothing.
     */
    private var vm: InboxViewModel? = null
    /**
     * Set in onAttachedToRecyclerView; reading it before attachment throws.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Passing this as the ListUpdateCallback routes every diff result through the onInserted,
     * onRemoved, onMoved and onChanged overrides below.
     */
    val differ: AsyncPagedListDiffer<Conversation> =
            AsyncPagedListDiffer(this, AsyncDifferConfig.Builder(ConversationDiffUtilCallback()).build())

    private val filter: InboxFilter = InboxFilter()
    /**
     * Volatile because publishResults writes it on the main thread while performFiltering reads it
     * on a worker thread.
     */
    @Volatile
    private var query = ""
    /**
     * Set by resetFilter and cleared by a non-blank setFilter; while it is set, publishResults
     * discards late results.
     */
    private var filterCleared = false

    // Runs once a submitted list has been committed
    private val callbackRunnable = Runnable {
        Timber.d("committed")
    }

    companion object {
        enum class Payload {
            MARK_AS_READ, HEADER, FILTERED, MESSAGE
        }
    }

    class ConversationDiffUtilCallback : DiffUtil.ItemCallback<Conversation>() {
        override fun areContentsTheSame(
                oldItem: Conversation,
                newItem: Conversation
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
                oldItem: Conversation,
                newItem: Conversation
        ): Boolean {
            return oldItem.conversationId == newItem.conversationId
        }
    }

    override fun submitList(pagedList: PagedList<Conversation>?) {
        // callbackRunnable runs after the differ commits the new list.
        differ.submitList(pagedList, callbackRunnable)
    }

    override fun onInserted(position: Int, count: Int) {
        // Differ position 0 is adapter position 1; for example, inserting 3 items at differ
        // position 0 notifies adapter positions 1 to 3.
        super.notifyItemRangeInserted(position + 1, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        super.notifyItemRangeRemoved(position + 1, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        // Both ends are shifted so the placeholder at position 0 never moves.
        super.notifyItemMoved(fromPosition + 1, toPosition + 1)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        super.notifyItemRangeChanged(position + 1, count, payload)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        Timber.d("RecyclerView Attached to Adapter")
    }

    fun setViewModel(vm: InboxViewModel) {
        this.vm = vm
    }


    /**
     * To reset filter to original list.
     */
    fun resetFilter() {
        // The flag is set first so that a filter still running drops its results instead of
        // overwriting the reset.
        filterCleared = true
        query = ""
        vm?.filteredList = null
        vm?.updateConversations()
    }

    fun setFilter(query: String) {
        if (!query.isBlank()) {
            filterCleared = false
            filter.filter(query)
        } else {
            resetFilter()
        }
    }

    override fun getItem(position: Int): Conversation? {
        // Placeholder item is the first one
        return if (position > 0) {
            try {
                if (differ.itemCount == 0) return null
                differ.getItem(position - 1)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        } else {
            null
        }
    }

    override val currentList: PagedList<Conversation>?
        get() = differ.currentList

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItemCount(): Int {
        return differ.itemCount
    }

    /**
     * Returns the last non-blank query, or an empty string after resetFilter.
     */
    fun getSearchQuery(): String? {
        return query
    }

    private fun updateFilterList(list: List<Conversation>) {
        // Set the filtered list to the view model
        vm?.filteredList = null
        // The view model receives null and then the list, and updateConversations is called
        // afterward to apply it.
        vm?.filteredList = list

        // call update conversations with no params (update filtered list)
        vm?.updateConversations()
    }

    /**
     * A conversation matches when its toString() contains the query, ignoring case.
     */
    inner class InboxFilter : Filter() {
        override fun performFiltering(text: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            val results: MutableList<Conversation> = mutableListOf()

            // A longer query that extends the previous one narrows the conversations shown now;
            // any other query searches the view model's complete list again.
            if (text != null && text.toString().length > query.length &&
                    text.toString().startsWith(query, ignoreCase = true)) {
                // For example, after "jo", typing "joh" searches only the rows shown now, while
                // "ohn" searches everything. A null currentList gives no matches.
                differ.currentList?.forEach {
                    if (it.toString().uppercase(Locale.ROOT)
                                    .contains(text.toString().uppercase())
                    ) {
                        results.add(it)
                    }
                }
            } else {
                // When vm or its completeList value is null, the results stay empty.
                vm?.completeList?.value?.forEach {
                    if (it.toString().uppercase(Locale.ROOT)
                                    .contains(text.toString().uppercase())
                    ) {
                        results.add(it)
                    }
                }
            }

            filterResults.values = results

            return filterResults
        }

        override fun publishResults(text: CharSequence?, results: FilterResults?) {
            Timber.d("publishedResults count: ${results?.count}")

            // A blank query is not stored, so the last non-blank query stays until resetFilter;
            // results that arrive after resetFilter are dropped.
            if (filterCleared) return
            // Storing the query here, on the main thread, means the next performFiltering compares
            // against the last published search.
            if (text != null && !text.isBlank()) {
                query = text.toString()
            }

            /**
             * Update the filtered list only when there is a result and a query
             * to be executed.
             */
            if (results?.values != null) {
                val items = results.values as MutableList<Conversation>
                // An empty result is not applied, so the previously shown conversations remain.
                if (!query.isBlank() && items.isNotEmpty()) {
                    updateFilterList(items)
                }
            }
        }
    }
}
