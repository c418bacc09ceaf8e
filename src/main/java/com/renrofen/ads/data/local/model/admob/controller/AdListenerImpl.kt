/*
 * Relays AdMob ad events for one AdMobNativeController. Most events are only logged. A failed load
 * sets the controller's loaded LiveData to false, and a successful load sets it to true and asks
 * the controller to make its current ad view visible.
 */
package com.renrofen.ads.data.local.model.admob.controller

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import logging.Logger
import timber.log.Timber

class AdListenerImpl(private val controller: AdMobNativeController): AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        Timber.i("onAdClicked")
    }
    override fun onAdClosed() {
        super.onAdClosed()
        Timber.i("onAdClosed")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Code to be executed when an ad request fails.
        controller.isNativeAdLoaded().value = false
        Timber.d("onAdFailedToLoad: { \n info: ${adError.responseInfo}\n code: ${adError.code}\n domain: ${adError.domain}\n message: ${adError.message}\n}")
    }

    override fun onAdImpression() {
        super.onAdImpression()
        Timber.d("onAdImpression")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Timber.d("onAdLoaded")
        // Reads the ad the controller stored in its native-ad callback, so the adapter name logs
        // as null if no ad is stored.
        Logger.LOGGER.e("AdMobNativeController", "Ad loaded by adapter: ${controller.nativeAd?.responseInfo?.mediationAdapterClassName}.")
        controller.isNativeAdLoaded().value = true
        // Only makes an already rendered view visible; it does nothing if no view has been
        // rendered yet.
        controller.showAd()
    }

    override fun onAdOpened() {
        super.onAdOpened()
        Timber.i("onAdOpened")
    }
}
