/*
 * Narrows the store items shown by a StoreItemAdapter to those matching a typed query.
 * performFiltering builds the matching list, and publishResults hands it to
 * adapter.setItemsAndRefresh. The filter keeps searchable items whose title or description
 * contains the query, ignoring case, plus any search-bar layout items. It remembers the last
 * non-empty query in lastQuery, so a longer query that extends it only rescans the adapter's
 * current items instead of the full store list.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.b

import android.util.Log
import android.widget.Filter

import layouts.LayoutType
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse
import com.renrofen.textme3.ui.activity.shared.tml.StoreItemAdapter

import java.util.ArrayList
import java.util.Locale

class PhoneNumberFilter(private val adapter: StoreItemAdapter) : Filter() {

    private val TAG: String = "AreaCodeFilter"
    /**
     * Reused for every empty query: it is cleared and refilled from the full store list, so the
     * same list instance is passed to the adapter each time.
     */
    private var filteredLayouts: ArrayList<StoreLayoutResponse> = arrayListOf()
    private var lastQuery: String? = null

    override fun performFiltering(query: CharSequence): Filter.FilterResults {
        val filterResults = Filter.FilterResults()
        // An empty query skips matching entirely and restores every store item, including
        // non-searchable ones.
        if (query.isEmpty()) {
            Log.d(TAG, "Filter null or empty")
            filteredLayouts.clear()
            adapter.storeResponse?.itemsList?.forEach {
                filteredLayouts.add(it)
            }
            filterResults.values = filteredLayouts
            filterResults.count = filteredLayouts.size
            return filterResults
        } else {
            val filteredResults: ArrayList<StoreLayoutResponse> =
                arrayListOf()
            // If the query extends the previous one, narrow the items already shown; otherwise start again from
            // the full store list. The first query (lastQuery null) always starts from the full
            // list.
            if (lastQuery != null && query.toString().length > lastQuery!!.length && query.toString().startsWith(lastQuery!!, ignoreCase = true)) {
                // adapter.items holds what the previous publish showed, so typing "ab" after "a"
                // only scans the items that already matched "a".
                adapter.items?.forEach {
                    // Only items flagged searchable are matched. The title and description are
                    // upper-cased before comparing.
                    if (it.searchable != null && it.searchable == true) {
                        val title = it.title?.text?.uppercase(Locale.getDefault())
                        val description = it.description?.text?.uppercase(Locale.getDefault())
                        // Both sides are upper-cased in the default locale, so the query "pa"
                        // matches the title "Paris" because both become "PA".
                        val queryUpperCase = query.toString().uppercase(Locale.getDefault())
                        if ((title?.contains(queryUpperCase) == true) || description?.contains(
                                queryUpperCase
                            ) == true
                        ) {
                            filteredResults.add(it)
                        }
                    } else {
                        // A non-searchable item, including one whose flag is null, survives only
                        // if it is the search bar, so the bar stays visible whatever the query.
                        if (it.layout == LayoutType.LAYOUT_SEARCH_BAR) {
                            filteredResults.add(it)
                        }
                    }
                }
            } else {
                // This rescans the full store list when the query is the first one, shorter, or
                // not an extension of the last. For example, "ab" after "abc" starts again from
                // all items.
                adapter.storeResponse?.itemsList?.forEach {
                    if (it.searchable != null && it.searchable == true) {
                        val title = it.title?.text?.uppercase(Locale.getDefault())
                        val description = it.description?.text?.uppercase(Locale.getDefault())
                        val queryUpperCase = query.toString().uppercase(Locale.getDefault())
                        if ((title?.contains(queryUpperCase) == true) || description?.contains(
                                queryUpperCase
                            ) == true
                        ) {
                            filteredResults.add(it)
                        }
                    } else
                        if (it.layout == LayoutType.LAYOUT_SEARCH_BAR) {
                        filteredResults.add(it)
                    }
                }
            }
            // Only non-empty queries update lastQuery, because the empty branch returns before
            // this line.
            lastQuery = query.toString()
            filterResults.values = filteredResults
            filterResults.count = filteredResults.size
            return filterResults
        }
    }

    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
        // The cast relies on performFiltering always storing an ArrayList of StoreLayoutResponse
        // in values.
        adapter.setItemsAndRefresh(filterResults.values as java.util.ArrayList<StoreLayoutResponse>)
    }


}
