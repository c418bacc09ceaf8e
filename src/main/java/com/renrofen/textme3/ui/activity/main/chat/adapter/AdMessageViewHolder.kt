package com.renrofen.textme3.ui.activity.main.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renrofen.ads.data.local.model.admob.controller.AdMobNativeController
import com.renrofen.ads.data.repository.AdsRepository
import com.renrofen.ads.ui.view.list.AdsRecyclerViewAdapter
import com.renrofen.freetone.R

import s4.NativeAd

import adsettings.AdSettings2

/**
 * A generic [AdsRecyclerViewAdapter.AdViewHolder] for loading and binding [NativeAd] to [com.renrofen.textme3.data.local.entity.Message]
 *
 * @param settings [AdSettings2]
 * @param adsRepository [AdsRepository]
 * @param layoutResId a resource id representing the view item layout
 * @param view the [View] used by the class
 */
class AdMessageViewHolder(val settings: AdSettings2?, val adsRepository: AdsRepository, layoutResId: Int, view: View) : AdsRecyclerViewAdapter.AdViewHolder(layoutResId, view) {

    /**
     * Bind the data
     */
    override fun bindData(ad: NativeAd) {

        // 1. Create a controller for the Ad
        val adMobNativeController = AdMobNativeController(
                settings,
                adsRepository
        )

        // 2. Populate the ad into its container view
        itemView.also {
            // A new controller is built on every bind, so no controller state carries over between
            // ads bound to this holder. The layout must contain a view with the nativeAdViewGroup
            // id to receive the ad.
            ad.render(
                    it.context,
                    adMobNativeController,
                    it.findViewById<ViewGroup>(R.id.nativeAdViewGroup)!!
            )
        }
    }

    /**
     * What code is executed when we need to replicate the view holder
     */
    override fun copy(): AdsRecyclerViewAdapter.AdViewHolder {
        // Inflating from the same layout with no parent gives the copy its own view tree, while
        // settings and repository references are handed over unchanged.
        val copiedView = LayoutInflater.from(this.itemView.context).inflate(layoutResId, null, false)
        return AdMessageViewHolder(settings, adsRepository, layoutResId, copiedView)
    }
}
