/*
 * Gives native ad controllers a common base. It holds the NativeAd and id that a subclass sets,
 * and exposes loaded and loading flags through isNativeAdLoaded and isNativeAdLoading. isAdEnabled
 * decides whether the ad may run by checking the AdsRepository test flags first and the settings
 * placement second. Binding, loading, showing, and the pause, resume and stop handling are
 * abstract.
 */
package com.renrofen.ads.data.local.model.ad.base

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.renrofen.ads.data.repository.AdsRepository
import s4.NativeAd
import s4.NativeController
import timber.log.Timber
import adsettings.AdSettings2

abstract class BaseNativeController(
    private var settings: AdSettings2? = null,
    private val adsRepository: AdsRepository
) : NativeController, DefaultLifecycleObserver {

    protected lateinit var ad: NativeAd
    protected var id: String = "NativeAd"

    /**
     * Both start with no value, so observers get no callback until a value is first set.
     */
    private val loadedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    override fun isNativeAdLoaded() = loadedLiveData
    override fun isNativeAdLoading() = loadingLiveData

    protected fun isAdEnabled(): Boolean {
        if (!::ad.isInitialized) {
            Timber.w("Ad object is not initialized yet.")
            return false
        }
        // When neither check passes, this returns false and does not call disable on the ad,
        // unlike the banner check.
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
                // The lookup result is assigned even when it is null, which overwrites any
                // adUnitId the ad already had.
                ad.adUnitId = settings?.getAdUnitId()?.findAdUnitId(ad.placement, ad.position, ad.type, ad.alias)
                true
            }
            else -> false
        }
    }

    abstract override fun destroy()

    abstract override fun isBound(): Boolean

    @UiThread
    abstract override fun loadAd()

    abstract override fun onBindAd(context: Context?, ad: NativeAd, container: ViewGroup)

    abstract override fun pause()

    abstract override fun resume()

    @UiThread
    abstract override fun showAd()

    abstract override fun stop()
}
