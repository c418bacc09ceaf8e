/*
 * Builds the demo adapter over a list of strings by giving the base adapter one inbox native ad
 * plus one data and one ad holder prototype, each inflated once from the given context. Every
 * override only delegates upward, so counts, view types and binding follow the base ad placement.
 */
package com.renrofen.ads.ui.view.list.demo

import com.renrofen.ads.data.local.model.ad.TextMeAd
import s4.NativeAd
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.ads.R
import com.renrofen.ads.data.local.model.max.controller.MaxNativeController
import com.renrofen.ads.ui.view.list.AdsRecyclerViewAdapter

/**
 * No options are passed, so placement keeps the base defaults: first ad at position 0, then
 * frequency 10.
 */
class AdsDemoRecyclerViewAdapter(
    context: Context,
    data: MutableList<String>,
    controller: MaxNativeController
) :
    AdsRecyclerViewAdapter<String>(
        data,
        NativeAd(
            TextMeAd.Placement.INBOX,
            TextMeAd.Position.INLINE,
            TextMeAd.Type.NATIVE,
            R.layout.ads_max_native_inbox_1
        ),
        DataDemoViewHolder(
            R.layout.ads_demo_list_item,
            LayoutInflater.from(context).inflate(R.layout.ads_demo_list_item, null, false)
        ),
        AdDemoViewHolder(
            R.layout.ads_max_native_list_item,
            LayoutInflater.from(context).inflate(R.layout.ads_max_native_list_item, null, false),
            controller
        )
    ) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // RecyclerView's default payload variant calls the two-argument onBindViewHolder, so
        // payloads are ignored.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    override fun getItemId(position: Int): Long {
        // RecyclerView's default returns NO_ID for every position.
        return super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

}
