/*
 * Holds the shared enable check for banner ad controllers. A subclass assigns the Banner and id,
 * then calls isAdEnabled before loading. That check asks AdsRepository whether test mode or the
 * settings placement applies, switches the Banner on or off, and fills in its test or real ad unit
 * id. Loading, binding, removal and teardown are left abstract, and the class also observes a
 * lifecycle.
 */
package com.renrofen.ads.data.local.model.ad.base

import android.content.Context
import androidx.annotation.UiThread
import androidx.lifecycle.DefaultLifecycleObserver
import com.renrofen.ads.data.repository.AdsRepository
import com.renrofen.ads.data.local.model.ad.Banner
import s4.BannerController
import timber.log.Timber
import adsettings.AdSettings2

/**
 * settings may be null, and each ad unit lookup on it goes through a safe call, so a null settings
 * object never sets a real id.
 */
abstract class BaseBannerController(
    private var settings: AdSettings2? = null,
    private val adsRepository: AdsRepository
) : BannerController, DefaultLifecycleObserver {

    /**
     * A subclass must assign this before isAdEnabled, which otherwise logs a warning and returns
     * false.
     */
    lateinit var ad: Banner
        protected set
    var id: String = "Banner"
        protected set

    protected fun isAdEnabled(): Boolean {
        if (!::ad.isInitialized) {
            Timber.w("Ad object is not initialized yet.")
            return false
        }

        Timber.i(
            "isAdEnabled:\n" +
                    " DEBUG: false,\n" +
                    " initialized: ${::ad.isInitialized},\n" +
                    " isAllAdsEnabled: ${adsRepository.isAllTestEnabled(ad)},\n" +
                    " isTestAdEnabled: ${adsRepository.isTestAdEnabled(ad)},\n" +
                    " isAdPlacementEnabled: ${adsRepository.isAdPlacementEnabled(settings, ad)}"
        )
        // The test flags are checked before the placement, so a test-enabled ad gets the test unit
        // id even if the settings would not enable it. Only the else branch disables the ad and
        // returns false.
        when {
            adsRepository.isAllTestEnabled(ad) || adsRepository.isTestAdEnabled(ad) -> {
                Timber.d("$id: DEBUG MODE ENABLED.")
                ad.enable()
                ad.testAdUnitId = adsRepository.testAdUnitId(settings)
            }
            adsRepository.isAdPlacementEnabled(settings, ad) -> {
                Timber.d("$id: Ad enabled from settings response.")
                ad.enable()

                // If the lookup yields null or the TML rectangle name, the Banner keeps whatever
                // adUnitId it already had.
                settings?.getAdUnitId()?.findAdUnitId(ad.placement, ad.position, ad.type, ad.alias)?.let { adUnitId ->
                    if (adUnitId == "tml_rectangle" || adUnitId == "tml_rectangle") {
                        Timber.i("Skip setting ad unit id for TML banner type")
                    } else {
                        ad.adUnitId = adUnitId
                    }
                }
            }
            else -> {
                ad.disable()
                return false
            }
        }
        return true
    }

    abstract override fun destroy()

    @UiThread
    abstract override fun loadAd()

    abstract override fun onBindAd(context: Context?, ad: Banner)

    abstract override fun onRemoveAdButtonClicked()
}
