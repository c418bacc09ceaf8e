/*
 * Loads an AppLovin MAX native ad into one specific container view and keeps it refreshed,
 * following the lifecycle calls of the base native controller. onBindAd checks the container,
 * stores the ad and an id, and passes through initialize. If the SDK is not yet initialized, it
 * waits for the connection state. createNativeAd then sets up the loader and its listeners, and
 * buildAdView makes the view and calls loadAd. Results come back through the inner listener:
 * success swaps the view into the container, resets the retry count and schedules a timed reload,
 * while failure retries with exponential backoff. The isNativeAdLoading flag stops loads from
 * overlapping, and all delayed work runs in mainScope.
 */
package com.renrofen.ads.data.local.model.max.controller

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdk
import com.squareup.otto.Bus
import com.renrofen.ads.R
import com.renrofen.ads.data.local.model.ad.base.BaseNativeController
import com.renrofen.ads.data.local.model.max.controller.analytics.MixPanelAdEvent
import com.renrofen.ads.data.repository.AdsRepository
import logging.Logger
import manager.AdSettingsManager
import s4.NativeAd
import timber.log.Timber
import adsettings.AdSettings2
import connection.ConnectionListener

import y4.AdLoadEvent
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A null bus means the analytics events are dropped without error. A null settings leaves the ad
 * settings manager without settings, and id falls back to the placement string built in onBindAd.
 */
class MaxNativeController(
    private var bus: Bus?,
    private var settings: AdSettings2? = null,
    private val adsRepository: AdsRepository
) : BaseNativeController(settings, adsRepository) {

    /**
     * Runs on the main thread and owns the SDK-wait collection, the retry delays and the reload
     * timer, so cancelling it stops all of them at once.
     */
    private val mainScope: CoroutineScope = MainScope()

    private val connectionListener: ConnectionListener by lazy {
        MaxConnectionHelper
    }

    private var nativeAdView: MaxNativeAdView? = null
    private var adLoader: MaxNativeAdLoader? = null
    /**
     * Kept so the previous ad can be handed back to adLoader.destroy when a new one arrives or the
     * controller is destroyed.
     */
    private var loadedNativeAd: MaxAd? = null
    private var nativeAdContainerView: ViewGroup? = null
    /** The SDK wait of the last bind; resume starts it again when pause cancelled it. */
    private var awaitSdk: (() -> Unit)? = null
    private val adSettingsManager by lazy {
        AdSettingsManager(settings?.getAdSettings())
    }
    /**
     * Called per paid impression: it logs the ad, records revenue in the repository and posts an
     * ad_shown event. Being lazy, the same listener instance is reused for every loader created.
     */
    private val revenueListener by lazy {
        MaxAdRevenueListener { ad ->
            Timber.i(
                "Ad Revenue: \n" +
                        " placement: ${ad?.placement}\n" +
                        " adUnitId: ${ad.adUnitId}\n" +
                        " creativeId: ${ad.creativeId}\n" +
                        " networkName: ${ad.networkName}\n" +
                        " revenue: ${ad.revenue}\n" +
                        " waterfall: ${ad.waterfall}"
            )
            adsRepository.recordRevenue(ad, settings)
            bus?.post(
                MixPanelAdEvent(
                    "ad_shown",
                    ad,
                    textMeAd = this.ad,
                    adSettings = adSettingsManager.getAdSettings(ad.adUnitId)
                )
            )
        }
    }

    /**
     * Reads ad.layoutRes, so onBindAd must have set ad first. The binder maps the layout's view
     * ids to the title, body, icon, media, options and call-to-action slots. loadAd only does work
     * once nativeAdView exists, which is why it is called last.
     */
    private fun buildAdView(activity: Activity) {
        Timber.v("$id: Building AdView")

        val binder =
            MaxNativeAdViewBinder.Builder(ad.layoutRes)
                .setTitleTextViewId(R.id.native_title)
                .setBodyTextViewId(R.id.native_text)
                .setAdvertiserTextViewId(R.id.native_advertiser)
                .setIconImageViewId(R.id.native_icon)
                .setMediaContentViewGroupId(R.id.native_media_view)
                .setOptionsContentViewGroupId(R.id.ad_choices_container)
                .setCallToActionButtonId(R.id.native_cta)
                .build()

        nativeAdView = MaxNativeAdView(binder, activity)

        loadAd()
    }

    private fun checkInitializationStatus(activity: Activity, viewGroup: ViewGroup) {
        Timber.v("$id: checking applovin mediation initialization status...")
        // When the SDK is ready, creation starts at once. Otherwise the connection state is
        // collected, and a true emission calls createNativeAd while no ad view exists yet.
        if (AppLovinSdk.getInstance(activity).isInitialized) {
            createNativeAd(activity, viewGroup)
        } else {
            awaitSdk = { checkInitializationStatus(activity, viewGroup) }
            mainScope.launch {
                connectionListener.getClientState(activity).collectLatest { state ->
                    if (state && nativeAdView == null) {
                        createNativeAd(activity, viewGroup)
                    }
                }
            }
        }
    }

    /**
     * The container and loader must be set before buildAdView, because buildAdView ends in loadAd
     * and the load callback adds the view into nativeAdContainerView.
     */
    fun createNativeAd(activity: Activity, viewGroup: ViewGroup) {
        Timber.v("$id: Creating Max Native Ad")
        nativeAdContainerView = viewGroup
        adLoader = MaxNativeAdLoader(ad.adUnitId, activity)
        adLoader?.setRevenueListener(revenueListener) //apply ad revenue listener to the loader
        adLoader?.setNativeAdListener(NativeAdListener())//add event listeners to the ad.

        buildAdView(activity)
    }

    /**
     * The loader and the SDK lookup need an Activity, so any other context only logs a warning and
     * no ad is loaded.
     */
    private fun initialize(context: Context?, nativeAd: NativeAd, viewGroup: ViewGroup) {
        if (isAdEnabled()) {
            Timber.i("$id: Ad is enabled.")
            if (context is Activity) {
                checkInitializationStatus(context, viewGroup)
            } else {
                Timber.w("activityContext is null or is not an instance of Activity")
            }
        } else {
            Timber.i("$id: Ad is disabled.")
        }
    }

    private var retryAttempt = 0.0
    private fun retry() {
        Timber.i("$id: retry")
        // The count is reset to zero on every successful load. Failures 1 to 5 wait 2, 4, 8, 16
        // and 32 seconds, and the sixth exceeds MAX_RETRIES and stops retrying.
        retryAttempt++
        if (retryAttempt > MAX_RETRIES) {
            Timber.w("Max retry attempts reached.")
            return
        }

        // Exponential backoff in seconds, exponent capped at 6
        val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryAttempt)).toLong())

        // The wait happens on the IO dispatcher, then loadAd runs back on the main scope.
        mainScope.launch {
            withContext(Dispatchers.IO) {
                delay(delayMillis)
            }
            loadAd()
        }
    }

    private var refreshJob: Job? = null
    /**
     * The interval comes from the ad settings in seconds, and zero or less disables reloading. For
     * example, 30 becomes a 30000 ms delay.
     */
    private fun scheduleReload(adUnitId: String) {
        val reload = adSettingsManager.getReloadInterval(adUnitId)
        if (reload <= 0) {
            Timber.d("No reload for $adUnitId")
            return
        }

        // Cancel existing refresh job
        if (refreshJob != null) {
            // Only one reload timer may be pending, otherwise several overlapping timers would
            // each trigger a load.
            refreshJob?.cancel()
            Timber.d("Cancelling existing refresh job")
        }

        Timber.d("Scheduling reload for $adUnitId in $reload seconds")
        val delayMillis = TimeUnit.SECONDS.toMillis(reload.toLong())
        refreshJob = mainScope.launch {
            withContext(Dispatchers.IO) {
                delay(delayMillis)
            }
            isNativeAdLoading()
            loadAd()
        }
    }

    override fun destroy() {
        Timber.v("$id: Destroying Ad")
        // Only the last loaded ad is released. nativeAdView and adLoader stay set, so isBound
        // still reports true afterwards.
        loadedNativeAd?.let { adLoader?.destroy(it) }
        loadedNativeAd = null
    }

    override fun isBound(): Boolean {
        Timber.i("$id: isBound? ${nativeAdView != null}")
        return nativeAdView != null
    }

    override fun loadAd() {
        Timber.d("$id: Loading Ad")
        // The flag is set here and cleared only in the load success and failure callbacks, so a
        // call made mid-load returns without requesting another ad.
        if (isNativeAdLoading().value == true) {
            Timber.d("$id: Ad is already loading, aborting...")
            return
        }

        // Before buildAdView has run, nativeAdView is null and nothing is requested.
        nativeAdView?.let {
            isNativeAdLoading().value = true
            adLoader?.loadAd(it)
        }
    }

    override fun onBindAd(context: Context?, nativeAd: NativeAd, viewGroup: ViewGroup) {
        // Only the container with id nativeAdViewGroup is accepted. Any other view group is logged
        // and ignored.
        if (viewGroup.id != R.id.nativeAdViewGroup) {
            Timber.e("Trying to bind native ad to the wrong view: $viewGroup")
            return
        }

        ad = nativeAd
        // The id is the name of the matching ad unit type when settings resolve one, or else
        // placement_position_type. It is used as the log prefix throughout.
        id = settings?.getAdUnitId()?.getAdUnitType(
            nativeAd.placement,
            nativeAd.position,
            nativeAd.type,
            ad.alias,
            adsRepository.isAllTestEnabled(ad) || adsRepository.isTestAdEnabled(ad)
        )?.name
            ?: "${nativeAd.placement}_${nativeAd.position}_${nativeAd.type}"

        Timber.v("$id: binding native ad to controller")

        initialize(context, nativeAd, viewGroup)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        resume()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        stop()
    }

    override fun pause() {
        Timber.v("$id: Pausing...")
        // Cancelling the scope's children drops pending retries, the reload timer and the SDK-wait
        // collection.
        mainScope.coroutineContext.cancelChildren()
    }

    override fun resume() {
        Timber.v("$id: Resuming...")
        // Before the view is built, the SDK wait is started again. loadAd has no effect while a
        // load is still flagged as in progress or before the view is built.
        if (nativeAdView == null) awaitSdk?.invoke()
        loadAd()
    }

    override fun showAd() {
        Timber.v("showAd")
        nativeAdView?.visibility = View.VISIBLE
    }

    override fun stop() {
        Timber.v("$id: Stopping...")
        destroy()
    }

    private inner class NativeAdListener : MaxNativeAdListener() {

        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
            Timber.d("$id: onNativeAdLoaded")
            adsRepository.record(AdLoadEvent(ad.adUnitId), settings)
            bus?.post(
                MixPanelAdEvent(
                    "ad_loaded",
                    ad,
                    textMeAd = this@MaxNativeController.ad,
                    adSettings = adSettingsManager.getAdSettings(ad.adUnitId)
                )
            )
            // The loading flag is cleared here so later reloads and resume calls are not blocked.
            isNativeAdLoaded().postValue(true)
            isNativeAdLoading().postValue(false)
            // Clean up any pre-existing native ad.
            loadedNativeAd?.let {
                // The previous ad is released before the new one replaces it, so only one loaded
                // ad is held at a time.
                adLoader?.destroy(it)
            }

            // Save ad for cleanup.
            loadedNativeAd = ad
            retryAttempt = 0.0

            // Add ad view to view.
            nativeAdContainerView?.removeAllViews()
            // A View may have only one parent, so the ad view is detached from any earlier parent
            // before addView. Otherwise addView would throw.
            if (nativeAdView != null) nativeAdView.parent?.let {
                try {
                    (it as ViewGroup).removeView(nativeAdView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            nativeAdContainerView?.addView(nativeAdView)

            // Show network, ad unit and creative in the advertiser text
            if (adsRepository.isDebugMode()) {
                val debugText: String =
                    ad.networkName + " : " + ad.adUnitId + "\n" + ad.creativeId
                nativeAdContainerView?.findViewById<TextView?>(R.id.native_advertiser)?.text =
                    debugText
            }

            // The AdChoices container gets the theme's surface color.
            nativeAdContainerView?.findViewById<FrameLayout>(R.id.ad_choices_container)
                ?.let {
                    it.setBackgroundColor(
                        ResourcesCompat.getColor(
                            it.resources,
                            R.color.colorSurface,
                            it.context.theme
                        )
                    )
                }

            // A reload is scheduled only after a success. Failures go through retry instead.
            scheduleReload(ad.adUnitId)
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            val message =
                "$id: onNativeAdLoadFailed: \n Ad Unit ID: $adUnitId,\n Code: ${error.code},\n Msg: ${error.message}\n Waterfall Info: ${
                    WaterfallLogger.formatWaterfall(error.waterfall, adUnitId)
                }"
            Timber.e(message)
            Logger.LOGGER.log("MaxNativeController => $message")

            adsRepository.record(AdLoadEvent(adUnitId), settings)
            bus?.post(
                MixPanelAdEvent(
                    "ad_failed",
                    textMeAd = ad,
                    maxError = error,
                    adUnitId = adUnitId,
                    adSettings = adSettingsManager.getAdSettings(adUnitId)
                )
            )
            // Both flags are cleared before retry, so the delayed loadAd is not rejected as
            // already loading.
            isNativeAdLoaded().postValue(false)
            isNativeAdLoading().postValue(false)

            retry()
        }

        override fun onNativeAdClicked(ad: MaxAd) {
            Timber.i("$id: onNativeAdClicked")
        }
    }

    companion object {
        /**
         * Upper bound on consecutive failed loads that are retried before loading stops until
         * another load is triggered.
         */
        private const val MAX_RETRIES = 5
    }
}
