/*
 * Shows contacts in a RecyclerView and lets the user search them by text or narrow them to one
 * account type. Unfiltered lists arrive through submitData(list, false), which stores them in
 * completeList and shares that list with the view model as cachedContacts. Text searches run in
 * ContactsFilter, whose results pass through updateFilterList into submitData(list, true).
 * resetFilter shows completeList again. Clicks report the row position and its avatar view to the
 * view model for shared-element transitions.
 */
package com.renrofen.textme3.ui.activity.main.contact2.list

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.renrofen.features.contacts.data.local.model.ContactItem
import com.renrofen.features.contacts.data.local.provider.ContactProvider
import com.renrofen.push.R
import com.renrofen.textme3.databinding.ContactItemBinding
import com.renrofen.textme3.ui.activity.main.contact2.ContactsViewModel2

import java.util.ArrayList
import java.util.Locale

import timber.log.Timber

/**
 * When isFiltering is true, every unfiltered submitData call returns early, so a list refresh
 * cannot replace search results on screen.
 */
class ContactsAdapter(
        val vm: ContactsViewModel2,
        private var isFiltering: Boolean = false
) : ListAdapter<ContactItem, ContactItemViewHolder>(ContactDiffUtilCallback()), Filterable {

    /**
     * The last non-blank search text. ContactsFilter compares the new text's length against it to
     * decide whether to narrow, and resetFilter empties it.
     */
    private var query: String = ""
    private val filter: ContactsFilter = ContactsFilter()
    /**
     * The rows shown for the current search; ContactsFilter narrows within it when the query grows
     * longer.
     */
    private val filteredList = arrayListOf<ContactItem>()
    /**
     * The last unfiltered list. The same instance is assigned to vm.cachedContacts, so clearing it
     * here also empties what the view model holds.
     */
    private val completeList = arrayListOf<ContactItem>()

    companion object {
        enum class Payloads {
            AVATAR
        }
    }

    private fun onItemClicked(position: Int) {
        Timber.d("onItemClicked: $position")

        // Only the position is reported; the view model resolves which contact it refers to.
        vm.itemClicked.value = position
    }

    /**
     * Runs on the main thread from publishResults. submitData copies the list before it clears
     * filteredList again, so passing filteredList itself is harmless.
     */
    @Synchronized
    private fun updateFilterList(list: List<ContactItem>) {
        Timber.d("updateFilterList")

        filteredList.clear()
        filteredList.addAll(list)

        submitData(filteredList, true)
    }

    fun getContactAt(position: Int): ContactItem? {
        // Out-of-range positions return null instead of throwing; for example, -1 or a position
        // equal to the list size.
        if (position < 0 || position >= currentList.size) {
            return null
        }

        return currentList[position]
    }

    /**
     * To reset filter to original list.
     */
    @Synchronized
    fun resetFilter() {
        Timber.d("resetFilter")

        // Clearing the query makes the next search start from completeList instead of narrowing
        // old results.
        query = ""

        filteredList.clear()

        // Passing completeList is harmless because submitData copies it before clearing
        // completeList. If isFiltering is true, nothing is shown.
        submitData(completeList, false)
    }

    fun setFilter(filter: ContactProvider.FilterType) {
        Timber.d("setFilter: $filter")

        when (filter) {
            ContactProvider.FilterType.TEXT_ME -> {

                val contacts = arrayListOf<ContactItem>()

                // When cachedContacts is null, contacts stays empty, so submitData hides the list
                // and shows the empty view.
                vm.cachedContacts?.forEach { contactItem ->
                    if (contactItem.mimetype == "vnd.android.cursor.item/vnd.com.renrofen.textme3.account") {
                        contacts.add(contactItem)
                        Timber.d("textme account found: $contactItem")
                    }
                }

                submitData(contacts, true)
            }
            else -> {
                Timber.w("Unhandled filter: $filter")
            }
        }
    }

    @Synchronized
    fun submitData(list: List<ContactItem>, isFiltered: Boolean = false) {

        // The input is copied, so later changes to the caller's list, including filteredList or
        // completeList, do not change what was submitted.
        Timber.d("Updating list(${list.size}), isFiltered: $isFiltered")

        val contacts = arrayListOf<ContactItem>().apply {
            addAll(list)
        }

        if (isFiltered) {
            if (contacts.isEmpty()) {
                // An empty filtered result clears the list and turns on the empty view, but
                // filteredList keeps the previous matches.
                submitList(null)
                vm.showEmptyListView.value = true
            } else {
                filteredList.clear()
                filteredList.addAll(contacts)
                submitList(contacts)
            }
        } else {
            if (isFiltering) {
                Timber.w("Filtering on: stopping update")
                return
            }

            // An unfiltered submission always hides the empty view, even when the list is empty.
            vm.showEmptyListView.value = false
            submitList(contacts)

            completeList.clear()
            completeList.addAll(contacts)
            vm.cachedContacts = completeList
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactItemViewHolder {
        // Rows are inflated with the application context taken from the view model.
        val layoutInflater = LayoutInflater.from(vm.getApplication())
        val binding = ContactItemBinding.inflate(layoutInflater, parent, false)

        return ContactItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ContactItemViewHolder, position: Int) {
        Timber.d("onBindViewHolder: $position")

        val contact = getItem(position)
        holder.bind(getItem(position))
        // The header is decided by comparing the row with the one before it; row 0 has no
        // predecessor, so null is passed.
        holder.determineSectionHeader(if (position >= 1) getItem(position - 1) else null, contact)

        // Formatting the position into the string resource gives each avatar a distinct transition
        // name, for example for row 4, so shared-element transitions can match the right view.
        val transitionName = vm.getApplication<Application>().resources.getString(
                R.string.contact_item_transition,
                position
        ).also {
            Timber.d("$position : $contact, transition: $it")
            holder.binding.contactAvatarView.transitionName = it
        }

        holder.binding.root.setOnClickListener {

            // The position is read at click time, so a click after the list changes reports the
            // holder's current position.
            val clickedPosition = holder.adapterPosition
            // NO_POSITION means the holder is being removed or rebound, so the click is ignored.
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClicked(clickedPosition)

            vm.sharedElements.value = ContactsViewModel2.SharedTransitionView(
                    holder.binding.contactAvatarView,
                    clickedPosition
            )
        }

        holder.binding.root.setOnLongClickListener {
            // Returning true consumes the long press, so no other long-click handling runs.
            return@setOnLongClickListener true
        }
    }

    fun setFilter(query: String) {
        Timber.d("setFilter: $query")

        if (!query.isBlank()) {
            // Filtering is asynchronous, so the list changes later, in publishResults.
            filter.filter(query)
        } else {
            resetFilter()
        }
    }

    override fun onBindViewHolder(
            holder: ContactItemViewHolder,
            position: Int,
            payloads: MutableList<Any>
    ) {
        // A non-empty payload skips the full rebind; an empty one falls through to super, which
        // calls the two-argument onBindViewHolder.
        if (payloads.isNotEmpty()) {
            val payload = payloads[0]
            if (payload == Payloads.AVATAR) {
                // Avatar-only updates are not handled
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * Rows with the same contactId are treated as one item, and any change in equality counts as a
     * content change.
     */
    class ContactDiffUtilCallback : DiffUtil.ItemCallback<ContactItem>() {
        override fun areContentsTheSame(
                oldItem: ContactItem,
                newItem: ContactItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
                oldItem: ContactItem,
                newItem: ContactItem
        ): Boolean {
            return oldItem.contactId == newItem.contactId
        }
    }

    /**
     * Following android.widget.Filter, performFiltering runs on a worker thread and publishResults
     * on the main thread. A row matches when its toString() contains the query, ignoring case.
     */
    inner class ContactsFilter() : Filter() {
        override fun performFiltering(text: CharSequence?): FilterResults {
            Timber.d("performFiltering: $text")

            val filterResults = FilterResults()
            val results: MutableList<ContactItem> = ArrayList()

            // A query longer than a non-empty last one narrows the current filtered results; any
            // other searches the full list again. Example: after "AN", typing "ANN" searches
            // only the "AN" matches.
            synchronized(this@ContactsAdapter) {
                if (text != null && query.isNotEmpty() && text.toString().length > query.length) {
                    filteredList.forEach {
                        if (it.toString().uppercase(Locale.ROOT)
                                .contains(text.toString().uppercase())
                        ) {
                            results.add(it)
                        }
                    }
                } else {
                    completeList.forEach {
                        if (it.toString().uppercase(Locale.ROOT)
                                .contains(text.toString().uppercase())
                        ) {
                            results.add(it)
                        }
                    }
                }
            }

            // The query is stored only after matching, and blank text never overwrites it.
            filterResults.values = results
            if (text != null && !text.isBlank()) {
                query = text.toString()
            }

            return filterResults
        }

        override fun publishResults(text: CharSequence?, results: FilterResults?) {
            Timber.d("publishedResults count: ${results?.count}")

            /**
             * Update the filtered list only when there is a result and a query
             * to be executed.
             */
            if (results?.values != null) {
                val items = results.values as MutableList<ContactItem>
                // An empty result is not applied, so the previous rows stay on screen.
                if (!query.isBlank() && items.isNotEmpty()) {
                    updateFilterList(items)
                }
            }
        }
    }
}
