package com.renrofen.textme3.ui.activity.main.chat.adapter

import android.view.LayoutInflater
import android.view.View

import com.renrofen.ads.ui.view.list.AdsRecyclerViewAdapter
import com.renrofen.textme3.data.local.entity.Message

/**
 * A generic [AdsRecyclerViewAdapter.DataViewHolder] default for the list
 */
class DataMessageViewHolder(layoutResId: Int, view: View) : AdsRecyclerViewAdapter.DataViewHolder<Message>(layoutResId, view) {

    /**
     * Bind the data
     */
    override fun bindData(data: Message?) {
        TODO("Not yet implemented")
    }

    /**
     * What code is executed when we need to replicate the view holder
     */
    override fun copy(): AdsRecyclerViewAdapter.DataViewHolder<Message> {
        // The copy gets a freshly inflated, parentless view from the same layout, so it never
        // shares a view with this holder.
        val copiedView = LayoutInflater.from(this.itemView.context).inflate(layoutResId, null, false)
        return DataMessageViewHolder(layoutResId, copiedView)
    }
}
