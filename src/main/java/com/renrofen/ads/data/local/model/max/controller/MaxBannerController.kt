/*
 * Binds a Banner model to an AppLovin MAX ad view and ties that view to the host lifecycle.
 * onBindAd works out an id and, if it gets an Activity and the ad is enabled, creates the banner
 * straight away once the SDK is initialized, or else after the connection flow reports connected.
 * createBanner builds a MaxAdView sized by banner type, attaches the shared listeners, adds the
 * view to the binding root and loads it. Listener callbacks record load events and revenue in the
 * repository and post MixPanelAdEvent to the bus. The adView, ad, id and mainScope fields are
 * shared state between binding, the lifecycle callbacks and destroy.
 */
package com.renrofen.ads.data.local.model.max.controller

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.squareup.otto.Bus
import com.renrofen.ads.R
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.ad.base.BaseBannerController
import com.renrofen.ads.data.local.model.max.controller.analytics.MixPanelAdEvent
import com.renrofen.ads.data.repository.AdsRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import m4.RemoveAdEvent
import logging.Logger
import manager.AdSettingsManager
import com.renrofen.ads.data.local.model.ad.TextMeAd
import com.renrofen.ads.data.local.model.ad.Banner
import timber.log.Timber
import connection.ConnectionListener
import adsettings.AdSettings2
import y4.AdLoadEvent

/**
 * Ad controller for AppLovin ads
 *
 * @property bus OTTO Event Bus for global event communication
 */
class MaxBannerController(var bus: Bus?, var settings: AdSettings2? = null, private val adsRepository: AdsRepository) : BaseBannerController(settings, adsRepository) {

    /**
     * Stays null until createBanner succeeds, so the lifecycle methods that use safe calls do
     * nothing before then.
     */
    private var adView: MaxAdView? = null
    private var adViewType = TextMeAd.Type.BANNER

    /**
     * Runs on the main dispatcher; the connection collection launched in checkInitializationStatus
     * lives here until destroy cancels the scope.
     */
    private val mainScope = MainScope()

    private val connectionListener: ConnectionListener by lazy { MaxConnectionHelper }
    /**
     * Built once, on first use, from whatever settings holds at that moment; a later change to
     * settings does not rebuild it.
     */
    private val adSettingsManager: AdSettingsManager by lazy { AdSettingsManager(settings?.getAdSettings()) }

    /**
     * Logs the revenue fields and hands the ad plus the current settings to
     * adsRepository.recordRevenue.
     */
    private val revenueListener by lazy {
        MaxAdRevenueListener { ad ->
            Timber.i("Ad Revenue: \n placement: ${ad?.placement}\n adUnitId: ${ad.adUnitId}\n creativeId: ${ad.creativeId}\n networkName: ${ad.networkName}\n revenue: ${ad.revenue}\n waterfall: ${ad.waterfall}")
            adsRepository.recordRevenue(ad, settings)
        }
    }

    /**
     * A single listener object is shared by the MaxAdView that createBanner builds, whatever its
     * format.
     */
    private val adListener by lazy {
        object : MaxAdViewAdListener {
            override fun onAdExpanded(ad: MaxAd) {
                Timber.v("$id: onAdExpanded")
            }

            override fun onAdCollapsed(ad: MaxAd) {
                Timber.v("$id: onAdOpened")
            }

            override fun onAdLoaded(ad: MaxAd) {
                Timber.d("$id: onAdLoaded")

                Logger.LOGGER.debug(TAG, "onAdLoaded")

                // The load is recorded under the ad's unit id together with the current settings.
                adsRepository.record(AdLoadEvent(ad?.adUnitId), settings)

                // In debug mode, overlays the network name, unit id and creative id on the
                // banner's root layout.
                if (adsRepository.isDebugMode()) {
                    val txt = TextView(this@MaxBannerController.ad.binding.root.context)

                    txt.text = "${ad?.networkName}\n${ad?.adUnitId}\n${ad?.creativeId}"
                    txt.setBackgroundResource(R.color.colorPrimaryDark)
                    this@MaxBannerController.ad.binding.root.addView(txt)
                }

                // The settings attached to the event are looked up for this specific ad unit id
                // through adSettingsManager.
                bus?.post(
                    MixPanelAdEvent(
                        "ad_loaded", ad, textMeAd = this@MaxBannerController.ad,
                        adSettings = adSettingsManager.getAdSettings(ad?.adUnitId)
                    )
                )
            }

            override fun onAdDisplayed(ad: MaxAd) {
                bus?.post(
                    MixPanelAdEvent(
                        "ad_shown",
                        ad,
                        textMeAd = this@MaxBannerController.ad,
                        adSettings = adSettingsManager.getAdSettings(ad?.adUnitId)
                    )
                )
                Timber.i("$id: onAdDisplayed")
            }

            override fun onAdHidden(ad: MaxAd) {
                Timber.i("$id: onAdHidden")
            }

            override fun onAdClicked(ad: MaxAd) {
                Timber.i("$id: onAdClicked")
            }

            /**
             * Missing error fields fall back to -1, "Error" and "Unavailable" so the log line is
             * always complete.
             */
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                val txt =
                    "$id: onAdLoadFailed: { \n code: ${error?.code ?: -1}\n message: ${error?.message ?: "Error"}\n info: ${error?.adLoadFailureInfo ?: "Unavailable"}\n waterfall info: ${
                        WaterfallLogger.formatWaterfall(
                            error?.waterfall,
                            adUnitId
                        )
                    }\n}"
                Timber.e(txt)
                Logger.LOGGER.logError(txt)

                // A failed load is recorded with the same AdLoadEvent type as a successful one, so
                // the repository counts both outcomes.
                adsRepository.record(AdLoadEvent(adUnitId), settings)

                // No MaxAd exists on failure, so the event carries the error and the bare unit id
                // instead.
                bus?.post(
                    MixPanelAdEvent(
                        "ad_failed",
                        maxError = error,
                        textMeAd = ad,
                        adUnitId = adUnitId,
                        adSettings = adSettingsManager.getAdSettings(adUnitId)
                    )
                )
            }

            /**
             * Display failures are only logged; nothing is recorded or posted.
             */
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                val txt =
                    "$id: onAdDisplayFailed: { \n code: ${error?.code ?: -1}\n message: ${error?.message ?: "Error"}\n info: ${error?.adLoadFailureInfo ?: "Unavailable"}\n}"
                Timber.e(txt)
            }
        }
    }

    /**
     * Check mediation initialization status before running the adapter
     *
     * @param activity The current activity
     */
    private fun checkInitializationStatus(activity: Activity) {
        Timber.v("$id: checking applovin mediation initialization status...")

        // An already initialized SDK lets the banner be built at once; otherwise creation waits on
        // the connection state flow.
        if (AppLovinSdk.getInstance(activity).isInitialized) {
            createBanner(activity)
        } else {
            mainScope.launch {
                // Keeps collecting after the first connected emission, but a banner is only
                // created while no ad view exists yet.
                connectionListener.getClientState(activity).collectLatest { connected ->
                    Timber.i("$id: state flow connection: $connected")
                    if (connected && adView == null) createBanner(activity)
                }
            }
        }
    }

    /**
     * Create and load banner ad into the ad view.
     *
     * @param activity The current activity
     */
    private fun createBanner(activity: Activity) {
        Timber.v("createBanner")
        // If settings, the ad unit id object or the resolved type is null, this block is skipped
        // and no new view is built.
        settings?.getAdUnitId()?.getAdUnitType(ad.placement, ad.position, ad.type, ad.alias, adsRepository.isAllTestEnabled(ad) || adsRepository.isTestAdEnabled(ad))?.let { adUnitType ->
            Timber.i("Creating banner type: $adUnitType")
            // Anchored and inline banners use the BANNER format at full width with banner_height;
            // medium rectangles use MREC at mrec_height; any other type uses BANNER at the fixed
            // banner_width by banner_height.
            adView = when (AdUnitId.getBannerType(adUnitType)) {
                Banner.Type.ANCHORED_BANNER -> {
                    MaxAdView(ad.adUnitId, MaxAdFormat.BANNER, activity).apply {
                        setListener(adListener)
                    }.also {
                        it.setRevenueListener(revenueListener)
                        // The placement reported to MAX is the id string derived in onBindAd.
                        it.setPlacement(id)
                        val height = activity.resources.getDimensionPixelSize(R.dimen.banner_height)
                        it.layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT, height
                        )

                    }
                }

                Banner.Type.MED_RECT_BANNER -> {

                    MaxAdView(ad.adUnitId, MaxAdFormat.MREC, activity).apply {
                        setListener(adListener)
                    }.also {
                        it.setRevenueListener(revenueListener)
                        it.setPlacement(id)
                        val height = activity.resources.getDimensionPixelSize(R.dimen.mrec_height)
                        it.layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT, height
                        )
                    }
                }


                Banner.Type.INLINE_BANNER -> {
                    MaxAdView(ad.adUnitId, MaxAdFormat.BANNER, activity).apply {
                        setListener(adListener)
                    }.also {
                        it.setRevenueListener(revenueListener)
                        it.setPlacement(id)

                        val height = activity.resources.getDimensionPixelSize(R.dimen.banner_height)



                        it.layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT, height
                        )
                    }
                }

                else -> {
                    MaxAdView(ad.adUnitId, MaxAdFormat.BANNER, activity).apply {
                        setListener(adListener)
                    }.also {
                        it.setRevenueListener(revenueListener)
                        it.setPlacement(id)
                        val height = activity.resources.getDimensionPixelSize(R.dimen.banner_height)
                        val width = activity.resources.getDimensionPixelSize(R.dimen.banner_width)

                        it.layoutParams = ConstraintLayout.LayoutParams(
                            width, height
                        )
                    }
                }
            }
            // Registers the new view with the settings manager built from
            // settings.getAdSettings().
            adSettingsManager.attach(adView)
        }

        // Runs only when a view exists and gives it a black background.
        adView?.let {
            adView?.setBackgroundColor(
                ResourcesCompat.getColor(
                    activity.resources, R.color.black, activity.theme
                )
            )
        }


        // A local copy lets the compiler smart-cast the mutable property to non-null.
        val adView = adView

        if (adView != null) {
            ad.binding.root.let {
                // The root is tagged with the ad alias, or "unknown" when the alias is null.
                it.tag = ad.alias ?: "unknown"
                it.addView(adView)
            }

            // The first load request; after this, loads come from loadAd or from auto refresh.
            adView.loadAd()
        }
    }

    /**
     * Called from onPause to hide the banner and stop MAX from refreshing it in the background.
     */
    private fun hideAd() {
        adView?.visibility = View.GONE
        adView?.stopAutoRefresh()
    }

    private fun initialize(activity: Activity) {
        Timber.v("$id: initializing adapter...")
        // A disabled ad never starts the initialization check, so no view is created for it.
        if (isAdEnabled()) {
            Timber.i("$id: Ad is enabled.")
            checkInitializationStatus(activity)
        } else {
            Timber.i("$id: Ad is disabled.")
        }
    }

    /**
     * Called from onResume, and only when the ad is enabled, to show the banner and restart auto
     * refresh.
     */
    private fun showAd() {
        adView?.visibility = View.VISIBLE
        adView?.startAutoRefresh()
    }

    /**
     * Only reloads an existing view; before createBanner has run, this does nothing.
     */
    override fun loadAd() {
        Timber.v("$id: loadAd...")
        adView?.loadAd()
    }

    /**
     * Stores the model before anything else, because createBanner and the listeners read ad and
     * id.
     */
    override fun onBindAd(context: Context?, ad: Banner) {
        Timber.v("Binding ad to controller")
        this.ad = ad
        adViewType = ad.type
        // The id is the resolved ad unit type name, or else a placement_position_type fallback.
        // For example, placement main, position 2 and type BANNER give main_2_BANNER if position
        // prints as 2.
        id = settings?.getAdUnitId()?.getAdUnitType(ad.placement, ad.position, ad.type, ad.alias, adsRepository.isAllTestEnabled(ad) || adsRepository.isTestAdEnabled(ad))?.name ?: "${ad.placement}_${ad.position}_${ad.type}"
        // With a null context nothing happens; a non-Activity context only logs an error, because
        // MaxAdView is built here from an Activity.
        if (context != null) {
            if (context is Activity) {
                initialize(context)
            } else {
                Timber.e("AppLovin banners require Activity context")
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Timber.v("$id: destroying...")
        destroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        Timber.v("$id: pausing...")
        hideAd()
    }

    /**
     * The remove-ad event is posted only when settings provide a deeplink.
     */
    override fun onRemoveAdButtonClicked() {
        Timber.v("onRemoveAdButtonClicked")
        settings?.getRemoveAdDeeplink()?.let {
            bus?.post(RemoveAdEvent(it, "remove_ad_clicked"))
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        Timber.v("$id: resuming...")
        if (isAdEnabled()) {
            showAd()
        }
    }

    override fun destroy() {
        // The MaxAdView and mainScope are released here.
        adView?.destroy()
        // Once cancelled, this scope starts no new coroutines, so this instance cannot wait on the
        // connection flow again.
        mainScope.cancel()
    }

    companion object {
        /**
         * Tag passed to Logger when a successful load is reported.
         */
        private const val TAG = "MaxBannerController"
    }
}
