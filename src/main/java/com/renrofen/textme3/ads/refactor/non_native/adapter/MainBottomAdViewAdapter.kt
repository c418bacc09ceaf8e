/*
 * Bottom-banner adapter built on BaseNonNativeAdAdapter, with an AmazonAdsHelper made from the
 * same context and repository, that reacts to two Otto bus events. A ChangeBottomAdEvent may
 * switch the ad unit type and then either shows the ad or hides it permanently. Once MoPub is
 * ready, the ad is shown.
 */
package com.renrofen.textme3.ads.refactor.non_native.adapter

import android.content.Context
import timber.log.Timber
import com.squareup.otto.Subscribe
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent
import com.renrofen.textme3.ads.refactor.non_native.adapter.aws.AmazonAdsHelper
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId

class MainBottomAdViewAdapter(context: Context,
                              userRepository: SettingsRepository)
    : BaseNonNativeAdAdapter(context, userRepository,
        AmazonAdsHelper(context, userRepository)) {

    companion object {
        private const val TAG = "BottomAdViewAdapter"
    }

    data class ChangeBottomAdEvent(
            val tag : String,
            val adUnitType: BaseAdUnitId.AdUnitType,
            val enable: Boolean
    )

    @Subscribe
    fun onChangeBottomAdEvent(event: ChangeBottomAdEvent) {
        Timber.d("event received: $event")
        /**
         * The type is replaced only when it differs, and the event's tag is not read here. Showing
         * or hiding then follows from enable alone.
         */
        if (event.adUnitType != adUnitType) {
            adUnitType = event.adUnitType
        }
        if (event.enable) {
            showAd()
        } else {
            hideAd(true)
        }
    }

    /**
     * Re-annotated so the bus picks the handler up on this class; it only delegates to the base
     * handler.
     */
    @Subscribe
    override fun onMoPubSDKInitiliazedEvent(e: MoPubSDKInitializedEvent) {
        super.onMoPubSDKInitiliazedEvent(e)
    }

    override fun onMopubReady() {
        Timber.d("$adUnitType : onMopubReady()")
        showAd()
    }

}
