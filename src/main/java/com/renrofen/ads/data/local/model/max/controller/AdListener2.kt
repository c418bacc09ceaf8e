/*
 * Receives the MAX SDK callbacks for one interstitial controller and keeps that controller's
 * shared state in step. A finished load moves the ad from loadingAd to loadedAd and clears the
 * retry count. A display clears loadedAd and records the show for capping. A failed load hands off
 * to the controller's backoff retry. Each load, failure and display is also recorded in the
 * repository and, when a bus is set, posted as an analytics event. A show requested before the ad
 * was ready is carried out here once loading finishes.
 */
package com.renrofen.ads.data.local.model.max.controller

import android.widget.Toast
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.renrofen.ads.data.local.model.max.controller.analytics.MixPanelAdEvent
import logging.Logger
import y4.AdLoadEvent
import timber.log.Timber

class AdListener2(private val controller: MaxInterstitialController) : MaxAdListener {

    override fun onAdLoaded(ad: MaxAd) {

        Timber.d("${controller.loadingAd}/${controller.loadingAd?.adUnitId}: onAdLoaded")

        // Recorded with the ad unit from the callback, not from controller.loadingAd.
        controller.adsRepository.record(AdLoadEvent(ad?.adUnitId), controller.settings)
        /* Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true' */

        controller.bus?.let { bus ->
            bus.post(
                MixPanelAdEvent(
                    "ad_loaded",
                    ad,
                    textMeAd = controller.loadingAd,
                    adSettings = controller.adSettingsManager.getAdSettings(ad?.adUnitId)
                )
            )
        }

        /* Reset retry attempts as load was successful */
        controller.retryAttempt = 0.0
        /* Record current interstitialAd as the loaded ad based on the adUnitId */
        controller.loadedAd = controller.loadingAd
        /* reset the loading ad */
        controller.loadingAd = null

        if (controller.adsRepository.isDebugMode())
            Toast.makeText(
                controller.interstitialAd?.activity,
                "Interstitial Loaded: ${ad?.networkName} : ${ad?.adUnitId}\n${ad?.creativeId}",
                Toast.LENGTH_SHORT
            ).show()
        // show() sets this flag when it finds the ad still loading. It is cleared before showing
        // so a later load does not show again, and show() still runs its no-ads and capping
        // checks.
        if (controller.isShownOnReady) {
            controller.isShownOnReady = false
            controller.show(controller.interstitialAd?.activity, null)
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {

        val errorMessage = "${controller.loadingAd}: onAdLoadFailed: {" +
                " \n adUnitID: $adUnitId" +
                "\n code: ${error?.code ?: -1}" +
                "\n message: ${error?.message ?: "Error"}" +
                "\n info: ${error?.adLoadFailureInfo ?: "Unavailable"}" +
                "\n waterfall info: ${WaterfallLogger.formatWaterfall(error?.waterfall, adUnitId)}" +
                "\n}"

        Timber.i(errorMessage)
        Logger.LOGGER.log(errorMessage)

        // A failed load is recorded with the same event type as a successful one.
        controller.adsRepository.record(AdLoadEvent(adUnitId), controller.settings)

        controller.bus?.let { bus ->
            bus.post(
                MixPanelAdEvent(
                    "ad_failed",
                    maxError = error,
                    textMeAd = controller.loadingAd,
                    adUnitId = adUnitId,
                    adSettings = controller.adSettingsManager.getAdSettings(adUnitId)
                )
            )
        }

        // Schedules another loadAd after a growing delay. Once the retry limit is passed, the
        // controller gives up and drops any pending show.
        controller.retry()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Timber.w("${controller.loadedAd}/${ad?.adUnitId}: onAdDisplayed")
        // The show only counts toward capping when the ad object still has an activity.
        controller.interstitialAd?.activity?.let {
            controller.cappingManager.recordShown(it, ad?.adUnitId)
        }
        controller.bus?.let { bus ->
            bus.post(
                MixPanelAdEvent(
                    "ad_shown",
                    ad,
                    textMeAd = controller.loadedAd,
                    adSettings = controller.adSettingsManager.getAdSettings(ad?.adUnitId)
                )
            )
        }
        // Remove loaded interstitial
        controller.loadedAd = null

        if (controller.adsRepository.isDebugMode())
            Toast.makeText(
                controller.interstitialAd?.activity,
                "Interstitial Displayed: ${ad?.networkName} \n ${ad?.adUnitId}",
                Toast.LENGTH_SHORT
            ).show()
    }

    override fun onAdHidden(ad: MaxAd) {
        Timber.w("${controller.loadingAd}: onAdHidden")

        // The per-unit ad settings decide whether a dismissed ad starts a new load. If they do
        // not, nothing reloads until load() or show() is called again.
        if(controller.adSettingsManager.shouldReloadAfterHidden(ad?.adUnitId).not()) return

        // A capped unit is not reloaded. With no activity, the capping check is skipped and
        // loading goes ahead.
        controller.interstitialAd?.activity?.let { activity ->
            if (controller.cappingManager.isCapped(activity, ad?.adUnitId)) {
                Timber.w("Capping in effect for ${ad?.adUnitId}")
                return
            }
        }
        controller.interstitialAd?.loadAd()
    }

    override fun onAdClicked(ad: MaxAd) {
        Timber.w("${controller.loadingAd}: onAdLoaded")
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Timber.i(
            "${controller.loadingAd}: onAdDisplayFailed: {" +
                    " \n code: ${error?.code ?: -1}" +
                    "\n message: ${error?.message ?: "Error"}" +
                    "\n info: ${error?.adLoadFailureInfo ?: "Unavailable"}" +
                    "\n}"
        )
        // Reloads the same ad object directly, without the capping check or the retry counter.
        controller.interstitialAd?.loadAd()
    }
}
