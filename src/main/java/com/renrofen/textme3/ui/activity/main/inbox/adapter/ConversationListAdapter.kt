/*
 * Shows a paged list of conversations behind a leading row at adapter position 0, and filters that
 * list by a text query. Paged lists go into a private AsyncPagedListDiffer, whose change callbacks
 * come back to this adapter and are shifted by one position before RecyclerView is told. A
 * non-blank query runs ConversationFilter, which matches in the background and hands matches to
 * the InboxViewModel as its filteredList. Clearing resets the query and the view model's filtered
 * list, and a flag stops late filter results from reapplying a cleared filter. setViewModel must
 * be called first, or every view model step is skipped.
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
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModel
import java.util.Locale

/**
 * Adapter for Conversations
 */

abstract class ConversationListAdapter : PagedListAdapter<Conversation, RecyclerView.ViewHolder>(ConversationDiffCallback()), Filterable, ListUpdateCallback {

    lateinit var recyclerView: RecyclerView
    /**
     * The setter gets a different JVM name so it does not clash with setViewModel below, which
     * compiles to the same signature.
     */
    @set:JvmName("viewModelField") var viewModel: InboxViewModel? = null
    /**
     * Passing this adapter as the ListUpdateCallback routes every diff result through the
     * position-shifting overrides below; submitList and currentList both use this differ.
     */
    val differ: AsyncPagedListDiffer<Conversation> = AsyncPagedListDiffer(this, AsyncDifferConfig.Builder(ConversationDiffCallback()).build())
    private val filter = ConversationFilter()
    /**
     * Holds the last query that publishResults accepted; performFiltering compares lengths against
     * it to pick which list to search.
     */
    var filterQuery: String = ""
        private set
    /**
     * True from clearFilter until the next non-blank query, so results from a filter run still in
     * flight after a clear are dropped.
     */
    private var filterCleared = false

    private val commitCallback = Runnable {
        Logger.i("committed")
    }

    fun setViewModel(vm: InboxViewModel) {
        this.viewModel = vm
    }

    fun filterConversations(query: String) {
        // Whitespace-only queries count as blank and clear the filter.
        if (query.isNotBlank()) {
            filterCleared = false
            filter.filter(query)
        } else {
            clearFilter()
        }
    }

    fun clearFilter() {
        filterCleared = true
        filterQuery = ""
        viewModel?.filteredList = null
        viewModel?.updateConversations()
    }

    private fun updateFilteredList(list: List<Conversation>) {
        viewModel?.filteredList = null
        viewModel?.filteredList = list
        viewModel?.updateConversations()
    }

    public override fun getItem(position: Int): Conversation? {
        return getConversation(position)
    }


    /**
     * Differ positions are one lower than adapter positions because adapter position 0 holds no
     * conversation, so differ item 0 changing notifies adapter position 1.
     */
    override fun onChanged(position: Int, itemCount: Int, payload: Any?) {
        super.notifyItemRangeChanged(position + 1, itemCount, payload)
    }

    override fun onInserted(position: Int, itemCount: Int) {
        super.notifyItemRangeInserted(position + 1, itemCount)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        super.notifyItemMoved(fromPosition + 1, toPosition + 1)
    }

    override fun onRemoved(position: Int, itemCount: Int) {
        super.notifyItemRangeRemoved(position + 1, itemCount)
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        Logger.d("RecyclerView Attached to Adapter")
    }

    override fun submitList(list: PagedList<Conversation>?) {
        differ.submitList(list, commitCallback)
    }

    override val currentList: PagedList<Conversation>?
        get() = differ.currentList

    /**
     * Maps an adapter position to a differ index, so position 3 reads differ item 2 and position 0
     * yields null.
     */
    fun getConversation(position: Int): Conversation? {
        // Subtract 1 from position
        if (position <= 0) {
            return null
        }

        if (differ.itemCount == 0) {
            return null
        }

        return differ.getItem(position - 1)
    }

    override fun getItemCount(): Int {
        return differ.itemCount
    }

    companion object {

        enum class ViewType {
            MARK_AS_READ, HEADER, FILTERED, MESSAGE
        }
    }

    inner class ConversationFilter : Filter() {

        /**
         * Runs on the Filter's worker thread and matches case-insensitively against each
         * conversation's toString. If the last query was "ab", then "abc" (3 > 2) searches the
         * current paged list, while "a" searches the view model's completeList. With no view model
         * or list, the result is empty.
         */
        override fun performFiltering(query: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            val filtered: MutableList<Conversation> = ArrayList()

            // size changed
            if (query.toString().length > filterQuery.length) { // new search. Use paged list

                differ.currentList?.forEach { conversation ->
                    if (conversation.toString().uppercase(Locale.US)
                                    .contains(query.toString().uppercase(Locale.US))) {
                        filtered.add(conversation)
                    }
                }

            } else { // filter existing queries. Use list from conversations
                viewModel?.completeList?.value?.forEach { conversation ->
                    if (conversation.toString().uppercase(Locale.US)
                                    .contains(query.toString().uppercase(Locale.US))) {
                        filtered.add(conversation)
                    }
                }
            }

            filterResults.values = filtered

            return filterResults
        }


        /**
         * Runs on the main thread; an empty result leaves the view model's filtered list as it
         * was.
         */
        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
            Logger.d("publishedResults count: ${filterResults?.count}")
            filterResults?.values?.let { values ->
                @Suppress("UNCHECKED_CAST")
                val results = values as MutableList<Conversation>

                if (!filterCleared && !charSequence.isNullOrBlank()) {
                    filterQuery = charSequence.toString()
                }

                if (!filterCleared && !filterQuery.isBlank() && results.isNotEmpty()) {
                    updateFilteredList(results)
                }
            }

        }
    }

    /**
     * Items are the same conversation when their conversationId matches, and unchanged when equals
     * holds.
     */
    class ConversationDiffCallback : DiffUtil.ItemCallback<Conversation>() {
        override fun areItemsTheSame(oldItem: Conversation, newItem: Conversation): Boolean {
            return oldItem.conversationId == newItem.conversationId
        }

        override fun areContentsTheSame(oldItem: Conversation, newItem: Conversation): Boolean {
            return oldItem == newItem
        }
    }
}
