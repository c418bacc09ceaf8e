/*
 * Gives rewarded ad controllers a common base. A subclass assigns ad and may override id, and
 * isAdEnabled enables the ad through the AdsRepository test or placement check before load and
 * show run. It also holds a showWhenLoaded flag for subclasses, which starts false.
 */
package com.renrofen.ads.data.local.model.ad.base

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import com.renrofen.ads.data.repository.AdsRepository
import s4.RewardedAd
import s4.RewardedController
import timber.log.Timber
import adsettings.AdSettings2

abstract class BaseRewardedController(
    private var settings: AdSettings2? = null,
    private val adsRepository: AdsRepository
) : RewardedController, DefaultLifecycleObserver {

    protected lateinit var ad: RewardedAd
    /**
     * This is open so a subclass can change the tag printed in the isAdEnabled logs.
     */
    protected open var id: String = "RewardedAd"
    protected var showWhenLoaded = false

    protected fun isAdEnabled(): Boolean {
        if (!::ad.isInitialized) {
            Timber.w("Ad object is not initialized yet.")
            return false
        }
        // When neither check passes, this returns false without calling disable on the ad.
        return when {
            adsRepository.isAllTestEnabled(ad) || adsRepository.isTestAdEnabled(ad) -> {
                Timber.d("$id: DEBUG MODE ENABLED.")
                ad.enable()
                ad.testAdUnitId = adsRepository.testAdUnitId(settings)
                true
            }
            adsRepository.isAdPlacementEnabled(settings, ad) -> {
                Timber.d("$id: Ad enabled from settings response.")
                ad.enable()
                // Only a non-null lookup result replaces adUnitId, so an id set earlier survives a
                // failed lookup.
                settings?.getAdUnitId()?.findAdUnitId(ad.placement, ad.position, ad.type, ad.alias)?.also { ad.adUnitId = it }
                true
            }
            else -> false
        }
    }

    abstract override fun load(activity: Activity?)

    abstract override fun onBindAd(activity: Activity?, ad: RewardedAd)

    abstract override fun show(activity: Activity?)
}
