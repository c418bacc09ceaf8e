package com.renrofen.textme3.ui.activity.main.chat.adapter

import androidx.recyclerview.widget.RecyclerView

import com.renrofen.ads.ui.view.list.AdsRecyclerViewAdapter
import com.renrofen.textme3.data.local.entity.Message

import s4.NativeAd

/**
 * Adapter for messages using [DataMessageViewHolder]
 */
class ChatRecyclerViewAdapter(data: MutableList<Message>,
                              ad: NativeAd,
                              messageViewHolder: DataMessageViewHolder,
                              adViewHolder: AdMessageViewHolder) : AdsRecyclerViewAdapter<Message>(data, ad, messageViewHolder, adViewHolder) {

    /**
     * onBindViewHolder
     *
     * @param holder the current view holder
     * @param position the position the view holder will be set to
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The base adapter binds first, so its own handling, including ad holders, runs before any
        // message is set.
        super.onBindViewHolder(holder, position)

        // Only message holders receive a Message. The position indexes data directly, so the
        // holder's position must match the same index in data.
        if(holder is DataMessageViewHolder) {
            val message = this.data[position]
            holder.bindData(message)
        }

    }

}
