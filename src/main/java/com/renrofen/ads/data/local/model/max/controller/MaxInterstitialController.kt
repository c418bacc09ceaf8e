/*
 * Loads and shows one MAX interstitial at a time through a single MaxInterstitialAd whose
 * callbacks go to AdListener2. load() checks that the ad is enabled and not already loading or
 * loaded, stores it as loadingAd, then waits for the SDK to be initialized before loadInterstitial
 * creates and loads the ad object. show() either shows a ready ad, flags a pending show for the
 * one still loading, or starts loading a different unit with that flag set. Failed loads come back
 * through retry(), which waits with exponential backoff. Moving the app to the background cancels
 * pending waits.
 */
package com.renrofen.ads.data.local.model.max.controller

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.squareup.otto.Bus
import com.renrofen.ads.data.local.model.ad.base.BaseInterstitialController
import com.renrofen.ads.data.repository.AdsRepository
import manager.AdSettingsManager
import manager.CappingManager
import s4.InterstitialAd
import connection.ConnectionListener
import adsettings.AdSettings2
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MaxInterstitialController(
    internal var bus: Bus?,
    internal var settings: AdSettings2? = null,
    internal val adsRepository: AdsRepository
) : BaseInterstitialController(
    settings, adsRepository
) {

    internal var interstitialAd: MaxInterstitialAd? = null
    /**
     * Count of consecutive failed loads, kept as a Double for the pow call in retry(). It is reset
     * to 0 by a successful load and by show() when it switches units.
     */
    internal var retryAttempt = 0.0
    /**
     * Set by show() when the ad is not ready yet. AdListener2.onAdLoaded consumes it, and retry()
     * clears it when giving up.
     */
    internal var isShownOnReady: Boolean = false

    private val mainScope: CoroutineScope = MainScope()
    private val connectionListener: ConnectionListener by lazy { MaxConnectionHelper }

    private val revenueListener: MaxAdRevenueListener by lazy {
        MaxAdRevenueListener { ad ->

            Timber.w(
                "Ad Revenue: " +
                        "\n placement: ${ad?.placement}" +
                        "\n adUnitId: ${ad.adUnitId}" +
                        "\n creativeId: ${ad.creativeId}" +
                        "\n networkName: ${ad.networkName}" +
                        "\n revenue: ${ad.revenue}" +
                        "\n waterfall: ${ad.waterfall}"
            )

            adsRepository.recordRevenue(ad, settings)
        }
    }
    private val adListener: AdListener2 by lazy { AdListener2(this) }
    /**
     * Built from settings at first access, so a later change to settings does not reach capping or
     * the per-unit ad settings.
     */
    internal val cappingManager: CappingManager by lazy { CappingManager(settings?.getInterstitialCapping()) }
    internal val adSettingsManager: AdSettingsManager by lazy {
        AdSettingsManager(settings?.getAdSettings())
    }

    companion object {
        private const val MAX_RETRIES = 5
    }

    init {
        // Registers with the process lifecycle, so onPause and onResume follow the whole app going
        // to background and foreground, not a single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun checkInitializationStatus(activity: Activity) {

        Timber.v("checking applovin mediation initialization status...")

        if (AppLovinSdk.getInstance(activity).isInitialized) {
            Timber.d("SDK is initialized")
            loadInterstitial(activity, loadingAd?.adUnitId)
        } else {
            mainScope.launch {
                // collectLatest loads again on every true emission, each time using loadingAd as
                // it is at that moment. It keeps collecting until onPause cancels the scope's
                // children.
                connectionListener
                    .getClientState(activity)
                    .collectLatest { isSdkReady ->
                        if (isSdkReady) {
                            Timber.d("SDK is initialized (flow)")
                            loadInterstitial(activity, loadingAd?.adUnitId)
                        } else {
                            Timber.d("SDK is Not Ready")
                        }
                    }
            }
        }
    }

    private fun isAlreadyLoaded(interstitial: InterstitialAd): Boolean {
        Timber.d("isAlreadyLoaded =>\n Requested: ${interstitial.adUnitId}\n Loaded: ${loadedAd?.adUnitId}")
        // A null or blank loaded id never matches, so an ad without an id is treated as not
        // loaded.
        return loadedAd?.adUnitId.isNullOrBlank().not() && loadedAd?.adUnitId == interstitial.adUnitId
    }

    private fun isLoadInProgress(interstitial: InterstitialAd): Boolean {
        Timber.d("isLoadInProgress =>\n Requested: ${interstitial.adUnitId}\n Loading: ${loadingAd?.adUnitId} ")
        return loadingAd?.adUnitId.isNullOrBlank().not() && loadingAd?.adUnitId == interstitial.adUnitId
    }

    internal fun loadInterstitial(activity: Activity, adUnitId: String?) {
        Timber.v("loadInterstitial")

        adUnitId?.let { adUnitId ->
            Timber.d("Loading interstitial: $adUnitId")

            // The previous ad object is destroyed even when the capping check below then returns
            // without creating a new one.
            interstitialAd?.destroy()

            if (cappingManager.isCapped(activity, adUnitId)) {
                Timber.w("Capping in effect for $adUnitId")
                // Clears loadingAd only when it is this unit, so load() can request the unit again
                // later.
                if (loadingAd?.adUnitId.isNullOrBlank().not() && loadingAd?.adUnitId == adUnitId) {
                    loadingAd = null
                }
                return
            }

            // The listeners are attached before loadAd so the load callbacks reach AdListener2.
            interstitialAd = MaxInterstitialAd(adUnitId, activity)
            interstitialAd?.setListener(adListener)
            interstitialAd?.setRevenueListener(revenueListener)
            interstitialAd?.loadAd()

        } ?: run {
            Timber.i("Ad unit id is null")
        }
    }

    internal fun retry() {
        Timber.v("retry")

        retryAttempt++

        if (retryAttempt > MAX_RETRIES) {
            Timber.e("Max retry attempts reached.")
            loadingAd = null
            isShownOnReady = false
            return
        }

        // The wait is 2^attempt seconds: attempt 1 waits 2000 ms, attempt 3 waits 8000 ms and
        // attempt 5 waits 32000 ms. Attempt 6 exceeds MAX_RETRIES and stops above.
        val delayMillis =
            TimeUnit.SECONDS.toMillis(2.0.pow(retryAttempt.coerceAtMost(6.0)).toLong())

        Timber.i("Retrying after $delayMillis")

        mainScope.launch {
            // Only the delay runs on the IO dispatcher; loadAd then runs back on the main scope.
            withContext(Dispatchers.IO) { delay(delayMillis) }
            interstitialAd?.loadAd()
        }
    }

    override fun load(activity: Activity?, interstitial: InterstitialAd) {
        Timber.v("load: ${interstitial.adUnitId}")

        if (activity == null) return

        if (isAdEnabled(interstitial)) {

            if (isLoadInProgress(interstitial)) {
                Timber.e("Interstitial is already loading: ${interstitial.adUnitId} ")
                return
            }

            if (isAlreadyLoaded(interstitial)) {
                Timber.e("Interstitial is already loaded: ${interstitial.adUnitId} ")
                return
            }

            // Set before the SDK check, because loadInterstitial reads the ad unit from loadingAd,
            // possibly later once the SDK becomes ready.
            loadingAd = interstitial

            checkInitializationStatus(activity)
        } else {
            Timber.e("$interstitial is disabled.")
        }
    }

    override fun show(activity: Activity?, adUnitId: String?) {

        Timber.v("show: $adUnitId")

        // No-ads mode, or a loaded ad that has since been disabled, discards the loaded ad and
        // destroys the ad object.
        if (settings?.isNoAds() == true || loadedAd != null && !isAdEnabled(loadedAd)) {
            loadedAd = null
            interstitialAd?.destroy()
            Timber.d("${interstitialAd?.adUnitId}: is ready to show but ads are disabled, aborting ...")
            return
        }

        // Capping is checked only when an activity is given; a capped unit returns before any show
        // or load.
        if (activity != null && cappingManager.isCapped(activity, adUnitId, true)) {
            return
        }

        activity?.let { context ->
            Timber.d("Activity: $activity/${interstitialAd?.activity}, Requested AdUnitId: $adUnitId, Interstitial AdUnitId: ${interstitialAd?.adUnitId}, Interstitial is Ready: ${interstitialAd?.isReady()}")
            // A null or blank requested id accepts whatever ad is ready; otherwise the ids must
            // match.
            if (interstitialAd?.isReady() == true && (adUnitId.isNullOrBlank() || interstitialAd?.adUnitId == adUnitId)) {
                Timber.d("${interstitialAd?.adUnitId}: is ready to show")
                interstitialAd?.showAd()
                return
            }

            // The ad object exists for the requested unit but is not ready, so the show waits for
            // onAdLoaded.
            if (interstitialAd?.adUnitId.isNullOrBlank().not() && (adUnitId.isNullOrBlank() || interstitialAd?.adUnitId == adUnitId)) {
                Timber.w("Waiting for the current ad to finish loading for id: ${interstitialAd?.adUnitId}")
                isShownOnReady = true
                return
            }

            // Not the same so load new interstitial with postponed flag set to true
            if (interstitialAd?.adUnitId != adUnitId && !adUnitId.isNullOrBlank()) {
                Timber.w("New ad found. Must preload before showing...")
                retryAttempt = 0.0
                isShownOnReady = true
                loadInterstitial(context, adUnitId)
            } else {
                Timber.i("Unable to show interstitial. Not ready (not loaded?)")
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        Timber.d("moving to background...")

        // Cancels pending retry delays and the SDK-state collection. A retry cancelled this way is
        // not rescheduled on resume.
        mainScope.coroutineContext.cancelChildren()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        Timber.d("moving to foreground...")
    }


}
