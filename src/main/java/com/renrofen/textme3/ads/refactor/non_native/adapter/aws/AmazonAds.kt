package com.renrofen.textme3.ads.refactor.non_native.adapter.aws

import com.amazon.device.ads.DTBAdSize
import com.mopub.mobileads.MoPubView
import com.renrofen.textme3.ads.refactor.native_ad.view.NativeAdView
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId

/**
 * Amazon APS bidding layered on MoPub ad units; each MoPub unit id may map to one Amazon slot id.
 */
interface AmazonAds {

    /**
     * autoRefreshEnabled defaults to true, so callers must pass false to request a one-off bid.
     */
    fun sendAmazonBidRequest(user : User?, type: BaseAdUnitId.AdUnitType?, amazonSlotId : String?,
                             view: NativeAdView?, autoRefreshEnabled: Boolean = true)

    /**
     * Get the Amazon ad size to use for the given ad unit type and slot id
     *
     * @return the Amazon ad size, or null if none
     */
    fun getAmazonDTBSize(type: BaseAdUnitId.AdUnitType, slotId : String): DTBAdSize?

    /**
     * Get the Amazon slotId configured for the given [moPubSlotId]
     *
     * @return the Amazon slotId to bid for
     */
    fun getAmazonSlotId(user : User, moPubSlotId: String) : String?

    /**
     * Detect the user has configured an Amazon slot ID to be used for a given [moPubAdUnitId]
     *
     * @param user The user which holds relevant data for Ad management
     * @param moPubAdUnitId The Mopub AdUnit ID we re interested in
     *
     * @return true if there is, false otherwise
     */
    fun isAmazonAPSAvailable(user: User?, moPubAdUnitId: String?): Boolean

    /**
     * Detect if the regular [MoPubView] is an Amazon Ad which means it is using AmazonAPS slot IDs
     *
     * @return true if it is, false if not
     */
    fun isAmazonAd(moPubAdView: MoPubView?): Boolean

    /**
     * Request an Amazon bid when an Amazon slotId is configured for [moPubSlotId]
     */
    fun requestAmazonBidIfAvailable(user: User?, amazonSlotId: BaseAdUnitId.AdUnitType?, moPubSlotId: String?,
                                    view: NativeAdView?, autoRefreshEnabled : Boolean = true)

}
