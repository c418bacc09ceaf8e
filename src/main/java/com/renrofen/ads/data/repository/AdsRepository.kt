package com.renrofen.ads.data.repository

import com.applovin.mediation.MaxAd
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.ad.TextMeAd
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.data.repository.settings.SettingsRepo
import timber.log.Timber
import adsettings.AdSettings2
import y4.AdLoadEvent
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's rules on ads: whether the user sees ads at all, which slots are enabled (by the server's
 * settings, or all of them or one type at a time from the developer tools), and the record of what
 * the ad networks loaded and earned.
 */
@Singleton
class AdsRepository @Inject constructor(
    private val settingsRepository: SettingsRepo,
    private val devTools: DevToolsSharedPrefs
) {

    /** The current user's settings, which carry the ad configuration. */
    fun getAdSettings(userId: String? = null): AdSettings2? = settingsRepository.getSettings()

    /** True for a user without ads: the user's settings say no ads. */
    fun isAdFree(): Boolean = getAdSettings()?.isNoAds() == true

    /** The developer tools turn every ad slot on. */
    fun isAllTestEnabled(ad: TextMeAd?): Boolean = devTools.isAllPlacementsEnabled()

    /** The developer tools turn on the ad unit type of [ad]'s slot. */
    fun isTestAdEnabled(ad: TextMeAd?): Boolean {
        ad ?: return false
        return AdUnitId.AdUnitType.values().any {
            it.placement == ad.placement && it.position == ad.position && it.type == ad.type &&
                    (ad.alias.isNullOrBlank() || it.alias == ad.alias) && devTools.isAdTypeEnabled(it)
        }
    }

    /**
     * The ad unit that a slot enabled from the developer tools loads; null keeps the slot's own unit
     * (this build configures no separate test units).
     */
    fun testAdUnitId(settings: AdSettings2?): String? = null

    /** A slot shows ads when the user has ads and the settings name an ad unit for it. */
    fun isAdPlacementEnabled(settings: AdSettings2?, ad: TextMeAd?): Boolean {
        if (ad == null || settings == null || settings.isNoAds() || isAdFree()) return false
        return !settings.getAdUnitId()?.findAdUnitId(ad.placement, ad.position, ad.type, ad.alias).isNullOrBlank()
    }

    /** The developer tools show which network filled each ad. */
    fun isDebugMode(): Boolean = devTools.isShowAdNetworkEnabled()

    /** The key of the offer network (Tapjoy) from the settings. */
    fun getApiKey(): String? = getAdSettings()?.getMonetizationIds()?.tapjoyAppId?.sdkKey

    /** Records (in the log) the result of an ad request. */
    fun record(event: AdLoadEvent, settings: AdSettings2?) {
        Timber.d("ad request: %s", event)
    }

    /** Records (in the log) what an AdMob ad earned; [adValue] is in micro units of its currency. */
    fun onAdPaidEvent(adUnitId: String?, responseInfo: ResponseInfo, adValue: AdValue, settings: AdSettings2?) {
        Timber.d("paid event: %s %d micros %s from %s", adUnitId, adValue.valueMicros, adValue.currencyCode,
            responseInfo.mediationAdapterClassName)
    }

    /** Records (in the log) what a MAX ad earned, in dollars. */
    fun recordRevenue(ad: MaxAd, settings: AdSettings2?) {
        Timber.d("revenue: %s %f from %s", ad.adUnitId, ad.revenue, ad.networkName)
    }
}
