package com.renrofen.tml.ui.adapter

import android.content.Context
import android.widget.Filter
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import layouts.LayoutType
import java.util.Locale

/**
 * Filters the rows of a TML page (the phone number lists searched by area code) on the text the
 * user types: a searchable row stays when its title or description contains the query; the search
 * bar row always stays. An empty query gives the whole page back.
 */
class AreaCodeFilter(private val context: Context, private val adapter: TMLAdapter2) : Filter() {

    override fun performFiltering(query: CharSequence?): FilterResults {
        val all = adapter.page?.layouts ?: emptyList()
        val results = ArrayList<TMLLayoutResponse>()
        if (query.isNullOrEmpty()) {
            results.addAll(all)
        } else {
            val queryUpperCase = query.toString().uppercase(Locale.getDefault())
            all.forEach {
                if (it.searchable) {
                    val title = it.title?.getText(context)?.uppercase(Locale.getDefault())
                    val description = it.description?.getText(context)?.uppercase(Locale.getDefault())
                    if (title?.contains(queryUpperCase) == true || description?.contains(queryUpperCase) == true) {
                        results.add(it)
                    }
                } else if (it.layout == LayoutType.LAYOUT_SEARCH_BAR) {
                    results.add(it)
                }
            }
        }
        return FilterResults().apply {
            values = results
            count = results.size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(query: CharSequence?, results: FilterResults) {
        adapter.setData(results.values as ArrayList<TMLLayoutResponse>)
    }
}
