/*
 * Drives one AdMob banner through binding, SDK start-up, view creation, loading and the host
 * lifecycle. onBindAd stores the Banner and derives a log id. Then, if ads are enabled and a
 * context is given, it initializes MobileAds, whose completion callback resolves the banner size
 * from settings, builds an AdView, attaches it to the binding's root and requests an ad. The
 * adView field is shared by the listeners, the lifecycle callbacks and loadAd, which act on the
 * view only once it exists. Successful loads feed Crashlytics and an optional debug label, and
 * paid events go to the repository.
 */
package com.renrofen.ads.data.local.model.admob.controller

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.otto.Bus
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.ad.base.BaseBannerController
import com.renrofen.ads.data.repository.AdsRepository
import m4.RemoveAdEvent
import logging.Logger
import com.renrofen.ads.data.local.model.ad.TextMeAd
import com.renrofen.ads.data.local.model.ad.Banner
import timber.log.Timber
import adsettings.AdSettings2

class AdMobBannerController(
    private var bus: Bus?,
    private var settings: AdSettings2? = null,
    private val adsRepository: AdsRepository
) : BaseBannerController(settings, adsRepository), DefaultLifecycleObserver {

    /**
     * Stays null until the MobileAds callback has run and a banner type could be resolved; only
     * createAdView assigns it.
     */
    internal var adView: AdView? = null

    private var adViewType: TextMeAd.Type = TextMeAd.Type.BANNER

    /**
     * Built once on first access and reads ad.adUnitId at that moment, so the Banner must already
     * be bound by onBindAd.
     */
    private val requestTargeting: AdManagerAdRequest by lazy {
        val builder = AdManagerAdRequest.Builder()
            .addCustomTargeting("age", listOf("18", "25", "35", "45"))

        settings?.getAdUnitKeyword(ad.adUnitId)?.let {
            Timber.i("Adding keywords to ad request: $it")
            it.split("\\w").forEach { keyword ->
                builder.addKeyword(keyword)
            }
        }

        builder.build()
    }
    /**
     * A single request built once with a 30 000 ms HTTP timeout and reused for every loadAd call,
     * reloads included.
     */
    private val adRequest: AdRequest by lazy {
        AdRequest.Builder()
            .setHttpTimeoutMillis(30000)
            .build()
    }

    // Paid Event Listener
    private val paidEventListener: OnPaidEventListener by lazy {
        // valueMicros is in millionths of the currency unit, so a value of 1500 means 0.0015 of
        // currencyCode.
        OnPaidEventListener { adValue: AdValue ->
            val msg = String.format(
                "Paid event of value %d microcents in currency %s of precision %s%n" +
                        " occurred for ad unit %s from ad network %s.",
                adValue.valueMicros,
                adValue.currencyCode,
                adValue.precisionType,
                adView?.adUnitId,
                adView?.responseInfo?.mediationAdapterClassName
            )
            Timber.d(msg)
            // The event reaches the repository only when both the view and its responseInfo exist;
            // otherwise it is only logged.
            adView?.let { adView ->
                adView.responseInfo?.let {
                    adsRepository.onAdPaidEvent(ad.adUnitId, it, adValue, settings)
                }
            }
        }
    }

    // AdListener
    private val adListener: AdListener by lazy {
        object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                Timber.i("$id: onAdClicked")
            }

            override fun onAdClosed() {
                super.onAdClosed()
                Timber.i("$id: onAdClosed")
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                Timber.e(
                    "$id: onAdFailedToLoad: { " +
                            "\n info: ${error.responseInfo}" +
                            "\n code: ${error.code}" +
                            "\n domain: ${error.domain}" +
                            "\n message: ${error.message}" +
                            "\n}"
                )
            }

            override fun onAdImpression() {
                super.onAdImpression()
                Timber.d("$id: onAdImpression")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Logger.LOGGER.e(TAG, "Ad loaded by adapter: ${adView?.responseInfo?.mediationAdapterClassName}.")
                // The Crashlytics key name embeds the response id itself, so each loaded response
                // adds its own key instead of overwriting one shared key.
                adView?.responseInfo?.let { responseInfo ->
                    Logger.LOGGER.e(TAG, "$id: loaded banner info: $responseInfo")
                    // push the response id as crashlytics key
                    responseInfo.responseId?.let { responseId ->
                        FirebaseCrashlytics.getInstance().setCustomKey("$responseId: banner_aad_response_id", responseId)
                    }
                }
                // Refreshed after every successful load, since the adapter that filled the slot
                // can differ from one load to the next.
                initBannerDebugTitle()
            }

            override fun onAdOpened() {
                super.onAdOpened()
                Timber.i("$id: onAdOpened")
            }
        }
    }

    init {
        Timber.d("Initializing adapter")
    }

    private fun checkInitializationStatus(context: Context) {
        Timber.v("$id: checking admob mediation initialization status...")
        // createAdView runs inside the completion callback, so the view only exists after SDK
        // initialization reports back; this happens again on every bind that passes isAdEnabled.
        MobileAds.initialize(context) { initializationStatus ->
            val statusMap = initializationStatus.adapterStatusMap
            for (adapterClass in statusMap.keys) {
                // A missing status entry is logged as "undefined" with latency -1.
                val status = statusMap[adapterClass]
                Timber.d(
                    "$id: adapter name: %s, Description: %s, Latency: %d".format(
                        adapterClass,
                        status?.description ?: "undefined",
                        status?.latency ?: -1
                    )
                )
            }

            // Start loading ads here...
            createAdView(context)
        }
    }

    private fun createAdView(context: Context) {
        Timber.v("$id: createAdView...")

        // Check for empty id for safe check
        if (ad.adUnitId.isNullOrBlank()) {
            Timber.w("$id:  Ad Unit ID is null/blank.")
            return
        }

        // Null when settings are absent, when getAdUnitType finds no match, or when getBannerType
        // returns null; the test flag passed is true if either the all-test or the per-ad test
        // switch is on.
        val bannerType = settings?.getAdUnitId()?.let { adUnitId ->
            val adUnitType = adUnitId.getAdUnitType(ad.placement, ad.position, ad.type, ad.alias, adsRepository.isAllTestEnabled(ad) || adsRepository.isTestAdEnabled(ad)
            )
            adUnitType?.let { AdUnitId.getBannerType(it) }
        }

        if (bannerType == null) {
            Timber.w("Banner.Type object is null")
            return
        }

        // The non-null assertion relies on the blank check above, and the listeners are attached
        // before any request so no callback is missed.
        adView = AdView(context).apply {
            adSize = bannerType.adSize
            this.adUnitId = ad.adUnitId!!
            adListener = this@AdMobBannerController.adListener
            onPaidEventListener = paidEventListener
        }

        adView?.apply {
            // Full width, with the height wrapping to the ad size; the view is added to the bound
            // root each time createAdView runs.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            ad.binding.root.addView(this)
        }

        loadAd()
    }

    /**
     * Will display the banner type text inside the "mediated by" banner section
     */
    private fun initBannerDebugTitle() {
        // Only shown when settings exist and the repository reports debug mode; any mediated
        // adapter's class name is written as is.
        settings?.let {
            // Debug condition
            if (adsRepository.isDebugMode()) {
                adView?.responseInfo?.let { onSuccessAdapter ->
                    onSuccessAdapter.mediationAdapterClassName?.let { className ->
                        // The non-mediated adapter is shown as "AdMob"
                        val type = if (className == NON_MEDIATED_ADAPTER) {
                            "AdMob"
                        } else {
                            className
                        }

                        ad.binding.btnText.text = type
                    }
                }
            }
        }
    }

    private fun initialize(context: Context) {
        Timber.v("$id: initializing adapter...")
        if (isAdEnabled()) {
            Timber.i("$id: Ad is enabled.")
            // Initializes the Mobile Ads SDK, then creates the banner view
            checkInitializationStatus(context)
        } else {
            Timber.i("$id: Ad is disabled.")
        }
    }

    /**
     * Serializes concurrent loadAd calls on this controller.
     */
    @Synchronized
    override fun loadAd() {
        Timber.v("$id: loadAd...")

        // The comparison with false makes a null adView take the else branch too, so nothing is
        // requested before createAdView has built the view.
        if (adView?.isLoading == false) {
            adView?.loadAd(adRequest)
        } else {
            Timber.w("$id: ad is already loading...")
        }
    }

    override fun onBindAd(context: Context?, ad: Banner) {
        Timber.v("Binding ad to controller for ad: ${ad.placement} ${ad.position} ${ad.type}")
        this.ad = ad
        adViewType = ad.type

        // Create id from banner.type or ad params
        val adUnitType = settings?.getAdUnitId()?.let { adUnitId ->
            adUnitId.getAdUnitType(ad.placement, ad.position, ad.type, ad.alias, adsRepository.isAllTestEnabled(ad) || adsRepository.isTestAdEnabled(ad)
            )
        }
        // Falls back to placement, position and type joined by underscores, in the form
        // placement_position_type, when settings or a matching ad unit type are missing.
        id = adUnitType?.let { type ->
            type.name
        } ?: run {
            "${ad.placement}_${ad.position}_${ad.type}"
        }

        // Without a context, the ad and id stay set but no SDK start or view creation happens.
        context?.let {
            initialize(it)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Timber.v("$id: destroying...")
        destroy()
    }


    override fun onPause(owner: LifecycleOwner) {
        Timber.v("$id: pausing...")
        // Pausing is unconditional, while resuming below also requires isAdEnabled.
        adView?.pause()
    }

    override fun onRemoveAdButtonClicked() {
        Timber.v("onRemoveAdButtonClicked")
        // Nothing is posted if settings, the deeplink or the bus is null.
        settings?.getRemoveAdDeeplink()?.let {
            bus?.post(RemoveAdEvent(it, "remove_ad_clicked"))
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        Timber.v("$id: resuming...")
        if (isAdEnabled()) {
            adView?.resume()
        }
    }

    override fun destroy() {
        // The field keeps pointing at the destroyed view afterwards.
        adView?.destroy()
    }

    companion object {
        private const val TAG = "AdMobBannerController"
        /**
         * Compared against mediationAdapterClassName so the directly served AdMob adapter is
         * labeled "AdMob" instead of by its class name.
         */
        private const val NON_MEDIATED_ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter"
    }
}
