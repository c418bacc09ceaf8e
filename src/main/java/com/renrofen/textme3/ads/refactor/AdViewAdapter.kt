package com.renrofen.textme3.ads.refactor

import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId

interface AdViewAdapter {

    /**
     * Whether this adapter has been registered with the MoPub side.
     */
    fun isMoPubRegistered(): Boolean
    /**
     *
     * Get the ad unit id associated to the [MoPubView]
     *
     * @return the ad unit id or null, if the view is null of not instantiated.
     *
     */
    var adUnitId : String?

    /**
     *
     * Get the ad unit type handled by this adapter
     *
     */
    var adUnitType : BaseAdUnitId.AdUnitType?

    /**
     *
     * Get the view of type [BaseNonNativeAdView]
     *
     */
    fun getView(): BaseNonNativeAdView?

    /**
     *
     * Is the adapter enabled, as in, are Ads enabled
     *
     */
    fun isAdsEnabled(): Boolean

    /**
     *
     * Show the Ad from the pre-loaded ad view
     *
     */
    fun showAd()

    /**
     *
     * Load the Ad from the pre-loaded ad view
     *
     */
    fun loadAd()

    /**
     *
     * Hide the Ad from the pre-loaded ad view
     *
     */
    fun hideAd(permanent: Boolean = false)

    /**
     *
     * Get the name of the ad view provider
     *
     * @param defaultName optional name to be returned when no ad provider name could be retrieved
     *
     */
    fun getProviderName(defaultName : String?): String


    /**
     *
     * Hook for onCreate method of the components using this Adapter
     *
     */
    fun onCreate()


    /**
     *
     * Hook for onResume() method of the components using this Adapter
     *
     */
    fun onResume()

    /**
     *
     * Hook for onPause() method of the components using this Adapter
     *
     */
    fun onPause()

    /**
     *
     * Hook for onStop() method of the components using this Adapter
     *
     */
    fun onStop()

    /**
     *
     * Hook for onDestroy() method of the components using this Adapter
     *
     */
    fun onDestroy()

    /**
     *
     * Hook invoked once MoPub is ready
     *
     */
    fun onMopubReady()


    /**
     *
     * Destroy the MoPub ad view
     *
     */
    fun onRelease()

    /**
     *
     * Explicit call to reload [adUnitId] associated to the [BaseNonNativeAdView]
     *
     */
    fun reload()

    /**
     *
     * Unregister the event bus for the Adapter if the components support it, if not just mute
     *
     */
    fun unregisterBus()

    /**
     *
     * Register the event bus for the Adapter if the components support it, if not just mute
     *
     */
    fun registerBus()

}
