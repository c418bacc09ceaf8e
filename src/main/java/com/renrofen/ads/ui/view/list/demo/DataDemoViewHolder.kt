/*
 * Provides the demo data row holder, which the adapter clones through copy and binds with a string
 * item.
 */
package com.renrofen.ads.ui.view.list.demo

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renrofen.ads.R
import com.renrofen.ads.ui.view.list.AdsRecyclerViewAdapter

class DataDemoViewHolder(
    layoutResId: Int, view: View
) : AdsRecyclerViewAdapter.DataViewHolder<String>(layoutResId, view) {

    override fun copy(): AdsRecyclerViewAdapter.DataViewHolder<String> {
        return DataDemoViewHolder(
            layoutResId, LayoutInflater.from(itemView.context).inflate(layoutResId, null, false)
        )
    }

    override fun bindData(data: String?) {
        val titleView = itemView.findViewById<TextView>(R.id.title)
        // The bound string is ignored; the title shows this holder's adapter position, which also
        // counts ad rows.
        titleView?.text = "New title: $bindingAdapterPosition"
    }
}
