/*
 * Supplies the ad row holder for the demo list: the adapter clones it for each ad row through
 * copy, then bindData renders the native ad into the nativeAdViewGroup view.
 */
package com.renrofen.ads.ui.view.list.demo

import s4.NativeAd
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renrofen.ads.R
import com.renrofen.ads.data.local.model.max.controller.MaxNativeController
import com.renrofen.ads.ui.view.list.AdsRecyclerViewAdapter

class AdDemoViewHolder(layoutResId: Int, view: View, val controller: MaxNativeController?) :
    AdsRecyclerViewAdapter.AdViewHolder(layoutResId, view) {

    override fun copy(): AdsRecyclerViewAdapter.AdViewHolder {
        // Inflated with no parent, so the clone is detached and shares only the layout id.
        val clone = LayoutInflater.from(itemView.context).inflate(layoutResId, null, false)
        return AdDemoViewHolder(layoutResId, clone, controller)
    }

    override fun bindData(ad: NativeAd) {
        // Without a controller, bindData leaves the row untouched.
        controller?.let {
            ad.render(
                itemView.context,
                controller,
                itemView.findViewById<ViewGroup>(R.id.nativeAdViewGroup)!!
            )
        }
    }
}
