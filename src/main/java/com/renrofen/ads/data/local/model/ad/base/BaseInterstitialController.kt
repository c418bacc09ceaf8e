/*
 * Gives interstitial controllers a common enable check. isAdEnabled takes the ad about to be
 * loaded, enables it through the AdsRepository test or placement check, and fills in its ad unit
 * id. load and show are left to subclasses, and lifecycle pause and resume are only logged.
 */
package com.renrofen.ads.data.local.model.ad.base

import android.app.Activity
import androidx.annotation.UiThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.renrofen.ads.data.repository.AdsRepository
import s4.InterstitialAd
import s4.InterstitialController
import timber.log.Timber
import adsettings.AdSettings2

abstract class BaseInterstitialController(
    private var settings: AdSettings2? = null,
    private val adsRepository: AdsRepository
) : InterstitialController, DefaultLifecycleObserver {

    var loadingAd: InterstitialAd? = null
    var loadedAd: InterstitialAd? = null

    /**
     * A null ad yields false. The return inside run exits isAdEnabled itself, so an ad that fails
     * both checks is left as it was rather than being disabled.
     */
    protected fun isAdEnabled(requestedAd: InterstitialAd?): Boolean = requestedAd?.run {
        if (adsRepository.isAllTestEnabled(this) || adsRepository.isTestAdEnabled(this)) {
            testAdUnitId = adsRepository.testAdUnitId(settings)
            enable()
        } else if (adsRepository.isAdPlacementEnabled(settings, this)) {
            // An id already on the ad is kept. Only a null or blank id is replaced by the settings
            // lookup, and that lookup may itself give null.
            if (adUnitId.isNullOrBlank()) {
                adUnitId =
                    settings?.getAdUnitId()?.findAdUnitId(placement, position, type, alias)
            }
            enable()
        } else {
            return false
        }
        true
    } ?: false

    @UiThread
    abstract override fun load(activity: Activity?, ad: InterstitialAd)

    @UiThread
    abstract override fun show(activity: Activity?, placement: String?)

    override fun onPause(owner: LifecycleOwner) {
        Timber.i("moving to background...")
    }

    override fun onResume(owner: LifecycleOwner) {
        Timber.i("moving to foreground...")
    }
}
