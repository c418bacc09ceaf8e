/*
 * Builds one analytics event from a MAX ad load result, turning the ad, the error, its waterfall
 * and the ad settings into named attributes. The primary constructor takes each value separately,
 * and the two secondary constructors unpack a TextMe ad object into it. All attributes are written
 * once, in the init block, during construction. Keys come from the Properties enum, and most
 * attributes are added only when their source is non-null.
 */
package com.renrofen.ads.data.local.model.max.controller.analytics

import androidx.collection.ArrayMap
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxError
import com.renrofen.ads.data.local.model.AdSettings
import com.renrofen.ads.data.local.model.max.controller.WaterfallLogger
import com.renrofen.ads.data.local.model.max.controller.analytics.MixPanelAdEvent.Properties.*
import com.renrofen.ads.data.local.model.ad.TextMeAd
import s4.InterstitialAd
import timber.log.Timber
import analytics.AnalyticsEvent2

/**
 * Analytics event carrying the attributes of a MAX ad, its error, its waterfall and the ad settings.
 */
class MixPanelAdEvent(eventName: String,
                      maxAd: MaxAd? = null,
                      maxError: MaxError? = null,
                      adUnitId: String? = maxAd?.adUnitId,
                      adType: TextMeAd.Type? = null,
                      adPlacement: TextMeAd.Placement? = null,
                      adPosition: TextMeAd.Position? = null,
                      adAlias: String? = null,
                      adSettings: AdSettings? = null
) : AnalyticsEvent2(eventName, null) {

    /**
     * Copies type, placement, position and alias from a non-null Ad. The adUnitId given here
     * defaults to null, but init still falls back to maxAd's ad unit id.
     */
    constructor(eventName: String,
                maxAd: MaxAd? = null,
                maxError: MaxError? = null,
                textMeAd: TextMeAd,
                adUnitId: String? = null,
                adSettings: AdSettings? = null) : this(eventName, maxAd, maxError, adUnitId, textMeAd.type, textMeAd.placement, textMeAd.position, textMeAd.alias, adSettings)


    /**
     * Same unpacking for a nullable InterstitialAd; when it is null, no type, placement, position
     * or alias attribute is written.
     */
    constructor(eventName: String,
                maxAd: MaxAd? = null,
                maxError: MaxError? = null,
                textMeAd: InterstitialAd?,
                adUnitId: String? = null,
                adSettings: AdSettings? = null) : this(eventName, maxAd, maxError, adUnitId, textMeAd?.type, textMeAd?.placement, textMeAd?.position, textMeAd?.alias, adSettings)

    /**
     * Taken from the loaded ad first, else from the error; it stays null when neither has a
     * waterfall.
     */
    var waterfall: MaxAdWaterfallInfo? = null

    init {

        waterfall = maxAd?.waterfall ?: maxError?.waterfall

        addAttribute(ADUNIT_ID.key, adUnitId ?: maxAd?.adUnitId)


        // Written even when there is no waterfall, so the latency key may hold a null value.
        putLongAttribute(LATENCY.key, waterfall?.latencyMillis)

        if (maxAd != null) {

            addAttribute(NETWORK.key, maxAd.networkName)

            // number of networks in the waterfall that actually responded
            val responses = waterfall?.networkResponses?.count { it.latencyMillis > 0 } ?: 0
            // Example: five network responses, three with latency above zero, give 3. A count of
            // zero adds no attribute.
            if (responses > 0) {
                addAttribute(WATERFALL_SUCCESS_SIZE.key, responses)
            }
        }


        if (adType != null) {
            addAttribute(TYPE.key, adType.name)
        }

        if (maxError != null) {
            addAttribute(ERROR_CODE.key, maxError.code)
            addAttribute(MEDIATED_NETWORK_ERROR_CODE.key, maxError.mediatedNetworkErrorCode)
        }

        if (waterfall != null) {

            // The waterfall is a mutable property, so it cannot be smart-cast and is read again
            // with a safe call.
            val responses = waterfall?.networkResponses
            if (responses != null) {
                val waterfallSize = responses.size
                Timber.d(WaterfallLogger.formatWaterfall(waterfall, adUnitId))
                // Counts every response, including those with zero latency, so it can exceed the
                // success size (5 versus 3 in the example above).
                addAttribute(WATERFALL_SIZE.key, waterfallSize)
            }
        }

        if (adPlacement != null) {
            addAttribute(PLACEMENT.key, adPlacement.name)
        }

        if (adPosition != null) {
            addAttribute(POSITION.key, adPosition.name)
        }


        if (adAlias != null) {
            addAttribute(ALIAS.key, adAlias)
        }

        if (adSettings != null) {
            // The initial load location is stored by its enum name; the other settings are stored
            // as their raw values.
            addAttribute(AD_SETTING_INITIAL_LOAD.key, adSettings.initialLoadLocation.name)
            addAttribute(AD_SETTING_RELOAD.key, adSettings.reloadAfterAdHiddenEnabled)
            addAttribute(AD_SETTING_SELECTIVE_INIT.key, adSettings.selectiveInit)
            addAttribute(AD_SETTING_HACK_ENABLED.key, adSettings.hackEnabled)
            addAttribute(AD_SETTING_MEDIATION_CACHE_ENABLED.key, adSettings.mediationSequentialCachingEnabled)
            addAttribute(AD_SETTING_FS_OR_RV.key, adSettings.fsOrRv)
        }
    }

    /**
     * Creates the attribute map if it is still null, then writes the nullable Long directly and
     * returns this.
     */
    private fun putLongAttribute(key: String, value: Long?): MixPanelAdEvent {
        if (allAttributes == null) {
            allAttributes = ArrayMap()
        }
        allAttributes.put(key, value)
        return this
    }


    /**
     * Each key is the attribute name sent with the event. The FS_OR_RV key keeps its mixed case.
     */
    enum class Properties(val key: String) {
        LATENCY("latency"),
        NETWORK("network"),
        ADUNIT_ID("adunit_id"),
        TYPE("type"),
        ERROR_CODE("error_code"),
        MEDIATED_NETWORK_ERROR_CODE("mediated_network_error_code"),
        PLACEMENT("placement"),
        POSITION("position"),
        ALIAS("alias"),
        WATERFALL_SIZE("waterfall_size"),
        WATERFALL_SUCCESS_SIZE("waterfall_success_size"),
        AD_SETTING_INITIAL_LOAD("ad_setting_initial_load"),
        AD_SETTING_RELOAD("ad_setting_reload"),
        AD_SETTING_SELECTIVE_INIT("ad_setting_selective_init"),
        AD_SETTING_HACK_ENABLED("ad_setting_hack_enabled"),
        AD_SETTING_MEDIATION_CACHE_ENABLED("ad_setting_mediation_cache_enabled"),
        AD_SETTING_FS_OR_RV("ad_setting_FS_or_RV"),
    }

}
