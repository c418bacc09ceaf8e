/*
 * Backs a paged inbox list whose first row is a header, so every paged item sits one position
 * lower in the RecyclerView than in the data. A private AsyncPagedListDiffer receives the
 * submitted pages and reports changes through a callback that adds this one-row offset, and
 * getItem and getItemCount apply the same offset. A search runs from setFilter to an InboxFilter
 * pass on a background thread, then to publishResults on the main thread and finally to
 * updateFilterList, which passes the matches to the view model. query holds the last accepted
 * search and pendingQuery the latest requested one.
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
import com.orhanobut.logger.Logger
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModel
import java.util.Locale

abstract class InboxBaseAdapter2(open val vm: InboxViewModel) : PagedListAdapter<InboxItem, RecyclerView.ViewHolder>(
    InboxItemDiffUtilCallback()
), Filterable {


    /**
     * Set only in onAttachedToRecyclerView; reading it before the adapter is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    // Positions are shifted by one to leave room for the header row
    val listUpdateCallback: ListUpdateCallback =
        object : ListUpdateCallback {
            // Example: a differ report of onInserted(0, 3) becomes notifyItemRangeInserted(1, 3),
            // so the header at position 0 is never touched.
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                notifyItemRangeChanged(position + 1, count, payload)
            }

            override fun onInserted(position: Int, count: Int) {
                notifyItemRangeInserted(position + 1, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                notifyItemMoved(fromPosition + 1, toPosition + 1)
            }

            override fun onRemoved(position: Int, count: Int) {
                notifyItemRangeRemoved(position + 1, count)
            }
        }

    /**
     * The adapter keeps its own differ rather than the one PagedListAdapter holds, so updates go
     * through the shifting callback; submitList and currentList are routed to it.
     */
    val differ: AsyncPagedListDiffer<InboxItem>
    /**
     * Holds the last accepted matches; updateFilterList refills it in place, so the view model
     * receives the same list object each time.
     */
    val filteredList: MutableList<InboxItem>
    private val inboxFilter = InboxFilter()
    /**
     * query and visibleItems are read by performFiltering on the filter's worker thread while the
     * main thread writes them.
     */
    @Volatile
    private var query: String = ""
    // Latest requested query and the rows shown when it was requested; both set on the main thread
    private var pendingQuery: String = ""
    @Volatile
    private var visibleItems: List<InboxItem>? = null

    init {
        differ = AsyncPagedListDiffer(listUpdateCallback,
            AsyncDifferConfig.Builder(InboxItemDiffUtilCallback()).build()
        )

        filteredList = mutableListOf<InboxItem>()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        Logger.d("RecyclerView Attached to Adapter")
    }


    /**
     * Reset filter
     */
    fun resetFilter() {
        query = ""
        pendingQuery = ""
        filteredList.clear()
        // A result still in flight is dropped in publishResults, because pendingQuery is now
        // blank.
        vm.updateInboxItems()
    }

    fun setFilter(query: String) {
        // Blank or whitespace-only input clears the search.
        if(!query.isBlank()) {
            pendingQuery = query
            // This snapshot of the rows on screen is searched when the new query is longer than
            // the accepted one.
            visibleItems = differ.currentList?.snapshot()
            inboxFilter.filter(query)
        } else {
            resetFilter()
        }
    }

    override fun getItem(position: Int): InboxItem? {
        if(position <= 0) {
            return null
        }

        if(differ.itemCount == 0) return null

        // Example: with 5 paged rows getItemCount is 6, getItem(0) returns null for the header,
        // and getItem(3) reads differ item 2.
        return differ.getItem(position - 1)
    }

    override val currentList: PagedList<InboxItem>?
        get() = differ.currentList

    override fun getFilter(): Filter {
        return inboxFilter
    }

    override fun getItemCount(): Int {
        // The header row is counted here, matching the one-position shift in getItem and the
        // update callback.
        return differ.itemCount + 1
    }

    fun getSearchQuery(): String? {
        return query
    }

    override fun submitList(pagedList: PagedList<InboxItem>?) {
        differ.submitList(pagedList, callbackRunnable)
    }

    private val callbackRunnable = Runnable {

        Logger.d("committed")
    }


    /**
     * Load dataset into filteredList
     */
    private fun updateFilterList(filteredList: List<InboxItem>) {
        this.filteredList.clear()
        this.filteredList.addAll(filteredList)
        // notify Observer of data update
        vm.updateInboxItems(this.filteredList)
    }

    inner class InboxFilter: Filter() {
        /**
         * Filters the items by the search text
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {

            val filterResults = FilterResults()
            val newFilterConversation: MutableList<InboxItem> = ArrayList()

            // Only the lengths are compared. Typing "abc" after "ab" was accepted searches just
            // the snapshot, while deleting back to "a" searches the view model's full list.
            if (constraint.toString().length > query.length) {
                visibleItems?.forEach {
                    // Each item is matched by a case-insensitive substring test on its toString().
                    // Uppercasing with Locale.US keeps the result independent of the device
                    // locale.
                    if(it.toString().uppercase(Locale.US).contains(constraint.toString().uppercase(Locale.US))) {
                        newFilterConversation.add(it)
                    }
                }
            } else {
                // A null value from the view model leaves the result empty.
                vm.getCompleteList2().value?.forEach {
                    if(it.toString().uppercase(Locale.US).contains(constraint.toString().uppercase(Locale.US))) {
                        newFilterConversation.add(it)
                    }
                }
            }

            // Preparing results
            filterResults.values = newFilterConversation


            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

            Logger.d("publishedResults count: ${results?.count}")
            results?.values?.let {
                // The cast holds because performFiltering always stores a MutableList here.
                val newFilterConversation: MutableList<InboxItem> = it as MutableList<InboxItem>
                // Results for a query that was since replaced or reset are dropped; an empty
                // result is published so no unrelated rows stay on screen.
                if (pendingQuery.isNotBlank() && constraint?.toString() == pendingQuery) {
                    // query advances only here, so the length test in performFiltering compares
                    // against the last published search.
                    query = pendingQuery
                    updateFilterList(newFilterConversation)
                }
            }

        }
    }


    class InboxItemDiffUtilCallback : DiffUtil.ItemCallback<InboxItem>() {
        override fun areItemsTheSame(oldItem: InboxItem, newItem: InboxItem): Boolean {
            // Identity includes the last message id, so a new last message makes DiffUtil treat
            // the row as a different item instead of a content change.
            return oldItem.conversationId == newItem.conversationId &&
                    oldItem.lastMessage.id == newItem.lastMessage.id
        }

        override fun areContentsTheSame(oldItem: InboxItem, newItem: InboxItem): Boolean {
            // A row counts as unchanged only when equals holds and its query, action-mode, read,
            // blocked and muted values all match.
            return oldItem == newItem &&
                    (oldItem.query == newItem.query &&
                            oldItem.isActionMode == newItem.isActionMode &&
                            oldItem.isRead == newItem.isRead &&
                            oldItem.isBlocked == newItem.isBlocked &&
                            oldItem.isMuted == newItem.isMuted)
        }

    }

    companion object {

        enum class Payload {
            MARK_AS_READ,
            HEADER,
            FILTERED,
            MESSAGE
        }


    }

}
