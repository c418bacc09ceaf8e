/*
 * Loads and periodically reloads MoPub native ads for one ad placement, driven by a host
 * lifecycle. Callers supply the ad unit type, placement and layouts through setResources, which
 * resolves the ad unit id, refresh rate and keywords from the current user's settings or from
 * dev-tools test mode and then calls loadAd. loadAd proceeds only when the user has ads enabled.
 * If the MoPub SDK is not initialized yet, it registers on the Otto bus and resumes in
 * onMopubReady once MoPubSDKInitializedEvent arrives. The first load builds a MoPubNative with
 * view binders and per-network renderers. Each load or failure callback schedules at most one
 * delayed reload on mainScope, and lifecycle callbacks pause, resume and finally tear all of this
 * down.
 */
package com.renrofen.textme3.ads.refactor.native_ad.adapter

import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import logging.Logger
import com.mopub.common.MoPub
import com.mopub.nativeads.FacebookAdRenderer.FacebookViewBinder
import com.mopub.nativeads.FlurryNativeAdRenderer
import com.mopub.nativeads.FlurryViewBinder
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubNativeAdLoadedListener
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ReportingEnabledFacebookAdRenderer
import com.mopub.nativeads.ReportingEnabledGooglePlayServicesAdRenderer
import com.mopub.nativeads.ReportingEnabledMoPubStaticNativeAdRenderer
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.TextMeMoPubVideoNativeAdRenderer
import com.mopub.nativeads.VerizonNativeAdRenderer
import com.mopub.nativeads.ViewBinder
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ads.AdsMonitor
import com.renrofen.textme3.ads.monetization.LTVHelper
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializationRequestEvent
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent
import com.renrofen.textme3.ads.refactor.NativeAdViewAdapter
import com.renrofen.textme3.ads.refactor.native_ad.view.BaseNativeAdView
import com.renrofen.textme3.data.local.events.AdEvent
import com.renrofen.textme3.data.local.preferences.DevToolsPrefs
import com.renrofen.textme3.data.local.preferences.PrefsHelper
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.data.remote.retrofit.core.response.AdLayout
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId
import com.renrofen.textme3.data.remote.retrofit.request.AdRequest
import com.renrofen.textme3.data.remote.retrofit.reporting.ReportingSender
import com.renrofen.textme3.util.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Receives lifecycle events as an observer, load and fail results from MoPubNative as its network
 * listener, and MoPubSDKInitializedEvent from the Otto bus. adUnitType and adLayoutPlacement are
 * lateinit and are read by the logging in the lifecycle callbacks and in loadAd, so setResources
 * must run before any of them.
 */
abstract class BaseNativeAdViewAdapter(
    open var context: Context?,
    open var userRepository: SettingsRepository?
) :
    LifecycleObserver, MoPubNative.MoPubNativeNetworkListener, MoPubNativeAdLoadedListener,
    NativeAdViewAdapter {

    /**
     * Owns the delayed-reload coroutines. onRelease cancels it, and a cancelled scope starts no
     * further coroutines.
     */
    private val mainScope = MainScope()

    companion object {
        const val TAG = "NativeAdViewAdapter"
    }
    /**
     * Mopub Native Ad
     */
    open lateinit var adUnitType: BaseAdUnitId.AdUnitType
    open lateinit var adLayoutPlacement: AdLayout.Placement // Placement associated to the ad view
    open var layoutResourceID: Int = 0 // Layout reference for the current ad view
    open var admobLayoutResourceID: Int = 0 // Layout reference for the current ad view
    open var facebookLayoutResourceID: Int = 0 // Layout reference for the current ad view
    /**
     * Set from the user's settings or from the test ad unit; loadNativeAd builds nothing while it
     * is blank.
     */
    var adUnitId: String? = "" // Ad Unit associated to placement
    /**
     * Taken as seconds by initSettingsForUser, which multiplies it by 1000 (30 becomes 30000 ms).
     * At 0 or below, scheduleReload never schedules a reload.
     */
    var adRefreshRate: Int = 0 // Mopub Interval to refresh ads
    var delay: Int = 0
    var keywords: String = ""
    /**
     * Both turn true only after loadNativeAd has built the binders and registered the renderers;
     * onRelease sets both back to false. The LiveData is updated with postValue, so it can be set
     * from any thread.
     */
    var isAdViewBindersReady: Boolean = false
    var isAdViewBindersReadyLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Posted true on onNativeLoad and onAdLoaded, and false on a failure or a removed ad.
     */
    val isMopubNativeActive: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    open var TAG: String = "NativeAdAdapter"

    /**
     * Ad Tools
     */
    private var testAdUnitID: String? = ""
    /**
     * Written by isTestMode() each time that method runs with a context; enableTestAdUnit acts
     * only while it is true.
     */
    private var isTestMode: Boolean = false

    /**
     * MoPub
     */
    var viewBinder: ViewBinder? = null
    var videoViewBinder: MediaViewBinder? = null
    var adMobViewBinder: MediaViewBinder? = null
    var facebookViewBinder: FacebookViewBinder? = null
    var moPubNative: MoPubNative? = null

    /**
     * Mopub Ad
     */
    var nativeAd: NativeAd? = null

    /**
     * Monitor
     */
    private var monitor: AdsMonitor? = null

    /**
     * Guards initSettingsForUser so that the id lookup and the seconds-to-milliseconds conversion
     * run once until onRelease clears it.
     */
    private var isInitialized = false
    /**
     * Set true on pause; a pending reload that fires while it is true does not load, and the next
     * onResume loads instead.
     */
    private var isRefreshPaused: Boolean = false
    /**
     * Tracks Otto registration so that register and unregister are each applied at most once in a
     * row.
     */
    private var isRegisteredForBusEvents: Boolean = false
    /**
     * Set by scheduleReload and cleared when the delayed reload fires, so at most one reload is
     * pending.
     */
    private var isReloadScheduled: Boolean = false

    private var isResumed: Boolean = false

    /**
     * Registers on the bus during construction, which also posts the SDK initialization request,
     * so an initialization event is not missed. registerBus is final, so this call from the
     * constructor cannot reach a subclass override.
     */
    init {
        Logger.LOGGER.info("init")
        registerBus()
    }

    /* --------------------------------------------------------------- *
     * Public-inherited API
     * --------------------------------------------------------------- */

    /**
     * Try initializing Native Ad unit.
     */
    private fun tryLoadingNativeAd() {
        // Does nothing for a user with ads disabled or with no current user or settings.
        AppLogger.log(Log.VERBOSE, TAG, "tryLoadingNativeAd")
        if (isAdsEnabled()) {
            initSettingsForUser()
            loadAd()
        }
    }

    private fun initSettingsForUser() {
        // A blank ad unit id leaves this false, so later calls retry the lookup.
        if (isInitialized) return

        AppLogger.log(Log.VERBOSE, TAG, "initSettingsForUser")
        userRepository?.run {
            getCurrentUser()?.run {
                // isTestMode() is evaluated for its side effects as well. In test mode with this
                // ad unit enabled in dev tools, it sets the test id, a 5000 ms refresh rate and
                // keywords, and marks the adapter initialized. In test mode with the unit
                // disabled, adUnitId stays unchanged and the adapter stays uninitialized.
                Logger.LOGGER.info("$adUnitType: Initializing Type")
                // Initialize settings depending on the ad unit type and the current user
                if (isTestMode()) {
                    Logger.LOGGER.info("Skipping live adUnitId")
                } else {
                    // Looks up the live id for this ad unit type from the current user's settings.
                    adUnitId = settings.adUnitId.getAdUnitId(adUnitType)
                    if (adUnitId.isNullOrBlank()) {
                        Logger.LOGGER.error("$adUnitType: has null adUnitId")
                    } else {
                        Logger.LOGGER.info("$adUnitType: initializing id : $adUnitId")
                        // Converts the refresh rate from seconds to milliseconds; the
                        // isInitialized guard above keeps this from repeating while the adapter is
                        // initialized.
                        adRefreshRate *= 1000
                        keywords = settings.getAdUnitKeywords(adUnitId) ?: ""
                        isInitialized = true
                    }
                }
                if (isInitialized) {
                    AppLogger.log(Log.DEBUG, TAG, buildString {
                        append("$adUnitType: is initialized [\n")
                        append(" adUnitId: $adUnitId,\n")
                        append(" adRefreshRate: $adRefreshRate,\n")
                        append(" delay: $delay,\n")
                        append(" keywords: $keywords\n")
                        append(" ]")
                    })
                }
            }
        }

    }

    private fun release() {
        onRelease()
    }

    /* --------------------------------------------------------------- *
     * Lifecycle
     * --------------------------------------------------------------- */

    /**
     * Calls on OnCreate
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate() {
        Logger.LOGGER.info("$adUnitType: onCreate")
        AppLogger.log(Log.VERBOSE, TAG, "onCreate")
        // Loads as soon as the host is created, if ads are enabled. isRefreshPaused starts false,
        // so the first onResume after this does not load a second time.
        tryLoadingNativeAd()
        isResumed = false
    }

    /**
     * Calls on OnResume
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        Logger.LOGGER.info("$adUnitType: onResume")
        AppLogger.log(Log.VERBOSE, TAG, "onResume")
        isResumed = true
        // Only a resume that follows a pause reloads. That covers a reload skipped while paused
        // and re-registers the bus if the SDK was still initializing.
        if (isRefreshPaused) {
            tryLoadingNativeAd()
        }
        isRefreshPaused = false
    }

    /**
     * Calls on OnPause
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() {
        Logger.LOGGER.info("$adUnitType: onPause")
        AppLogger.log(Log.VERBOSE, TAG, "onPause")
        isRefreshPaused = true
        isResumed = false
        // While paused, the bus is not registered, so an SDK-initialized event posted in that
        // window is not received; the load after resume registers again.
        unregisterBus()
    }

    /**
     * Calls on OnStop
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        Logger.LOGGER.info("$adUnitType: onStop")
        AppLogger.log(Log.VERBOSE, TAG, "onStop")
    }

    /**
     * Calls on Ondestroy
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        Logger.LOGGER.info("$adUnitType: onDestroy")
        AppLogger.log(Log.VERBOSE, TAG, "onDestroy")
        release()
    }

    /* --------------------------------------------------------------- *
     * Public API
     * --------------------------------------------------------------- */

    override fun onRelease() {
        Logger.LOGGER.info("$adUnitType: onRelease")
        AppLogger.log(Log.INFO, TAG, "onRelease")
        monitor?.endSession()
        unregisterBus()
        // Cancels any pending delayed reload together with the scope itself.
        mainScope.cancel()
        isInitialized = false
        isResumed = false
        isRefreshPaused = false
        isAdViewBindersReadyLiveData.postValue(false)
        isAdViewBindersReady = false
        // Clearing moPubNative makes the next loadNativeAd build a new loader with new binders and
        // renderers.
        moPubNative?.destroy()
        moPubNative = null
        nativeAd?.destroy()
        nativeAd = null
    }

    /**
     * Allows to setup ad unit behind the Native Ad view.
     */
    fun setResources(
        adUnitType: BaseAdUnitId.AdUnitType,
        adLayoutPlacement: AdLayout.Placement,
        layoutResId: Int,
        admobLayoutResId: Int,
        facebookLayoutResId: Int
    ) {
        this.adUnitType = adUnitType
        this.adLayoutPlacement = adLayoutPlacement
        this.layoutResourceID = layoutResId
        this.admobLayoutResourceID = admobLayoutResId
        this.facebookLayoutResourceID = facebookLayoutResId

        // Resolves the ad unit settings and requests an ad straight away, without waiting for a
        // lifecycle event.
        initSettingsForUser()
        loadAd()
    }

    /**
     * Ask Network to load the Ad.
     */
    override fun loadAd() {
        AppLogger.log(Log.VERBOSE, TAG, "$adUnitType: loadAd")
        try {
            // Branches: ads disabled does nothing; SDK ready requests now; otherwise the adapter
            // waits on the bus for onMopubReady, which calls this method again. Exceptions inside
            // the try block are swallowed, so a failed load gets no retry from here.
            if (isAdsEnabled()) {
                if (isMoPubRegistered()) {
                    loadNativeAd(context)
                } else {
                    registerBus()
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Retrieve provider name from it's class name.
     */
    override fun getProviderName(stringCode: String?): String {
        // Returns everything after the first dot. For example, "a.b.Name" gives "b.Name", and a
        // string without a dot is returned whole because indexOf gives -1 and the start index
        // becomes 0. Null or blank input gives "".
        return try {
            if (stringCode.isNullOrBlank()) {
                return ""
            }

            val dotPos = stringCode.indexOf(".") + 1
            stringCode.substring(dotPos)
        } catch (e: Exception) {
            // On an exception the method returns an empty string.
            AdEvent.normalizeProvider(stringCode)
            ""
        }
    }

    /**
     * Ask Network if Sdk is initialized
     */
    override fun isMoPubRegistered(): Boolean {
        return MoPub.isSdkInitialized()
    }

    /**
     * Register Bus, not to lose messages from Mopub that is initializing.
     */
    @Synchronized
    final override fun registerBus() {
        if (isRegisteredForBusEvents.not()) {
            try {
                TextMeUp.getBus().register(this)
                isRegisteredForBusEvents = true

                // Asks whichever component handles this request to report SDK readiness.
                // Registration comes first, so a reply posted in response reaches this adapter.
                TextMeUp.getBus().post(MoPubSDKInitializationRequestEvent())
            } catch (exception: Exception) {
                // Registration failures are ignored so the caller does not crash.
            }
        }
    }

    /**
     * Unregister bus as soon as held data was consumed.
     */
    @Synchronized
    final override fun unregisterBus() {
        if (isRegisteredForBusEvents) {
            try {
                TextMeUp.getBus().unregister(this)
            } catch (exception: Exception) {

            }
            // Cleared even when unregister throws, so a later registerBus tries again.
            isRegisteredForBusEvents = false
        }
    }

    final override fun isAdsEnabled(): Boolean {
        userRepository?.run {
            getCurrentUser()?.run {
                // True only when the repository, the current user and the settings all exist and
                // the settings do not turn on no-ads. Any missing piece counts as ads disabled.
                if (settings != null && settings.noAdsEnabled().not()) {
                    return true
                }
            }
        }
        return false
    }

    /* --------------------------------------------------------------- *
     * Internal API.
     * --------------------------------------------------------------- */

    /**
     * Reloads the ad on the main thread after waiting for the refresh rate.
     */
    private fun refresh() {
        AppLogger.log(Log.DEBUG, TAG, "$adUnitType: refreshing")
        // Waits on the IO dispatcher, then switches to Main to clear the flag and reload, so
        // loadAd and the MoPub calls run on the main thread.
        mainScope.launch(Dispatchers.IO) {
            delay(adRefreshRate.toLong())
            launch(Dispatchers.Main) {
                isReloadScheduled = false
                // When paused, the reload is dropped rather than deferred; onResume triggers the
                // next load.
                if (!isRefreshPaused) {
                    AppLogger.log(Log.DEBUG, TAG, "Ad reload fired")
                    loadAd()
                }
            }
        }
    }


    /**
     * Schedules a single pending reload when a refresh rate is set.
     */
    @Synchronized
    private fun scheduleReload() {
        Logger.LOGGER.d("$adUnitType: scheduleReload @ $adRefreshRate")
        AppLogger.log(Log.INFO, TAG, "scheduleReload $adRefreshRate")

        // Example: with 30000 ms and nothing pending, one reload is queued 30 s out. A second call
        // before it fires only logs a message.
        if (adRefreshRate > 0) {
            if (isReloadScheduled) {
                AppLogger.log(Log.DEBUG, TAG, "Reload already scheduled")
            } else {
                isReloadScheduled = true
                refresh()
                AppLogger.log(Log.DEBUG, TAG, "Schedule ad reload")
            }
        }
    }

    /* --------------------------------------------------------------- *
     * Mopub Implementation
     * --------------------------------------------------------------- */

    /**
     * Called on the event bus once the MoPub SDK is initialized.
     */
    @Subscribe
    open fun onMoPubSDKInitiliazedEvent(event: MoPubSDKInitializedEvent) {
        AppLogger.log(Log.INFO, TAG, "Mopub sdk initialized")
        onMopubReady()
    }

    /**
     * Stops listening to the bus and loads the ad.
     */
    override fun onMopubReady() {
        AppLogger.log(Log.INFO, TAG, "onMopubReady()")
        Logger.LOGGER.info("onMopubReady()")
        // Bus delivery is no longer needed once the SDK is ready, and unregistering first keeps
        // repeated events from loading twice.
        unregisterBus()
        loadAd()
    }


    override fun onAdLoaded(integer: Int) {
        Logger.LOGGER.info("$adUnitType: onAdLoaded")
        AppLogger.log(Log.INFO, TAG, "Ad loaded @ position: $integer")
        isMopubNativeActive.postValue(true)

    }


    override fun onAdRemoved(integer: Int) {
        Logger.LOGGER.info("$adUnitType: onAdRemoved")
        AppLogger.log(Log.INFO, TAG, "Ad removed @ position: $integer")
        isMopubNativeActive.postValue(false)
    }

    override fun onNativeFail(errorCode: NativeErrorCode?) {
        Logger.LOGGER.info("$adUnitType: onNativeFail")
        AppLogger.log(Log.ERROR, TAG, "MopubNetwork Failure: ${errorCode?.name}")
        // Failures also schedule a reload, so a refresh rate above zero keeps retrying at that
        // interval.
        scheduleReload()
        isMopubNativeActive.postValue(false)
        monitor?.addFailure()
    }


    override fun onNativeLoad(nativeAd: NativeAd?) {
        Logger.LOGGER.info("$adUnitType: onNativeLoad")
        monitor?.addLoaded()
        AppLogger.log(Log.DEBUG, TAG, "onNativeLoad($nativeAd)  (isResumed: $isResumed)")
        // The previous ad is destroyed before it is replaced; a null result still clears it,
        // schedules a reload and posts true.
        this.nativeAd?.destroy()
        // The listener captures this load's ad. Impressions and clicks report that ad's placement,
        // ad unit id and provider class name.
        nativeAd?.setMoPubNativeEventListener(object : NativeAd.MoPubNativeEventListener {
            override fun onImpression(view: View?) {
                Logger.LOGGER.info("$adUnitType: onImpression")

                // Every impression goes to the LTV helper and is posted as an "impression" AdEvent
                // on the event bus.
                LTVHelper.logImpression(nativeAd)

                TextMeUp.eventBus().post(
                    AdEvent(
                        "impression",
                        adLayoutPlacement
                    ).setAdUnitId(adUnitId)
                )
                monitor?.addImpression()
            }

            override fun onClick(view: View?) {
                // Each click posts two events: a "click" event with the provider, and a
                // "revenue.click" event tagged "monetization".
                TextMeUp.eventBus().post(
                    AdEvent(
                        "click",
                        adLayoutPlacement
                    ).setAdUnitId(adUnitId)
                        .setProvider(nativeAd.baseNativeAd.javaClass.canonicalName)
                )
                TextMeUp.eventBus().post(AdEvent("revenue.click",
                    adLayoutPlacement,
                    adUnitId,
                    nativeAd.baseNativeAd.javaClass.canonicalName,
                    "monetization"
                ))
            }
        })

        this.nativeAd = nativeAd
        // A successful load queues the next refresh, so ads rotate every adRefreshRate
        // milliseconds while not paused.
        scheduleReload()
        isMopubNativeActive.postValue(true)
    }

    /**
     * Creates the MoPub native loader with its renderers, then requests an ad.
     */
    private fun loadNativeAd(context: Context?) {
        Logger.LOGGER.info("$adUnitType: loadNativeAd")

        AppLogger.log(Log.DEBUG, TAG, "Context= $context, moPubNative: $moPubNative")
        // Only the first build with a blank ad unit id returns here with no request. A null
        // context or null adUnitId skips both this check and the build below, and the method still
        // goes on to the request step with the current moPubNative.
        if (context != null && moPubNative == null && adUnitId?.isBlank() == true) {
            return
        }
        // The loader and its renderers are built once per loader lifetime; later calls reuse them
        // and only make a new request.
        if (context != null && moPubNative == null && adUnitId?.isNotBlank() == true) {
            AppLogger.log(Log.INFO,
                TAG,
                "$adUnitType: loadNativeAd() starting with adUnitID: $adUnitId")

            moPubNative = MoPubNative(context, adUnitId!!, this)
            monitor?.addRequest()

            // A non-zero layout id from the user's settings for this placement overrides the one
            // passed to setResources.
            val layoutFromSettings = userRepository?.getCurrentUser()?.settings?.getAdLayoutResourceId(adLayoutPlacement)
            if (layoutFromSettings != null && layoutFromSettings != 0) {
                layoutResourceID = layoutFromSettings
            }

            Logger.LOGGER.info("$adUnitType: MoPub Layout: $layoutResourceID")

            AppLogger.log(Log.INFO,
                TAG,
                "creating ViewBinder with layout $layoutResourceID")

            // Static ads bind title, text, icon, main image, call-to-action and privacy icon to
            // these view ids in the chosen layout.
            viewBinder = ViewBinder.Builder(layoutResourceID)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .iconImageId(R.id.native_icon_image)
                .mainImageId(R.id.native_main_image)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                .build()

            AppLogger.log(Log.INFO,
                TAG,
                "creating MediaViewBinder with layout $layoutResourceID")

            // Video ads use the same layout, with the media container in place of the main image.
            videoViewBinder = MediaViewBinder.Builder(layoutResourceID)
                .mediaLayoutId(R.id.native_ad_media_layout)
                .iconImageId(R.id.native_icon_image)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                .callToActionId(R.id.native_cta)
                .build()

            // Admob
            if (admobLayoutResourceID != 0) {
                Logger.LOGGER.info("$adUnitType: AdMob Layout: $admobLayoutResourceID")

                AppLogger.log(Log.INFO,
                    TAG,
                    "creating AdMob MediaViewBinder with layout $admobLayoutResourceID")
                // The AdMob renderer is registered only when a separate AdMob layout was given
                // (non-zero).
                MediaViewBinder.Builder(admobLayoutResourceID)
                    .mediaLayoutId(R.id.native_ad_media_layout)
                    .iconImageId(R.id.native_icon_image)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.native_cta)
                    .build()
                    .run {
                        adMobViewBinder = this
                        val adMobAdRenderer =
                            ReportingEnabledGooglePlayServicesAdRenderer(this, adLayoutPlacement)
                        moPubNative?.registerAdRenderer(adMobAdRenderer)
                    }
            }

            if (facebookLayoutResourceID != 0) {
                Logger.LOGGER.info("$adUnitType: Facebook Layout: $facebookLayoutResourceID")

                AppLogger.log(Log.INFO,
                    TAG,
                    "creating FacebookViewBinder with layout $facebookLayoutResourceID")
                // Likewise, the Facebook renderer is registered only when a Facebook layout id is
                // non-zero.
                FacebookViewBinder.Builder(facebookLayoutResourceID)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .adIconViewId(R.id.native_main_image)
                    .adChoicesRelativeLayoutId(R.id.ad_choices_container)
                    .advertiserNameId(R.id.native_title)
                    .callToActionId(R.id.native_cta)
                    .build()
                    .run {
                        facebookViewBinder = this
                        val facebookAdRenderer =
                            ReportingEnabledFacebookAdRenderer(this, adLayoutPlacement)
                        moPubNative?.registerAdRenderer(facebookAdRenderer)
                    }
            }

            // Flurry ad renderer
            viewBinder?.let {
                // The Flurry, Verizon and MoPub static renderers all share the static view binder
                // built above.
                val builder = FlurryViewBinder.Builder(it)
                    .videoViewId(R.id.native_ad_media_layout)
                    .build()
                val adAdsRenderer = FlurryNativeAdRenderer(builder)
                moPubNative?.registerAdRenderer(adAdsRenderer)

                // Verizon ad renderer
                val verizonAdRenderer = VerizonNativeAdRenderer(it)
                moPubNative?.registerAdRenderer(verizonAdRenderer)

                // Mopub ad renderer
                val mopubAdRenderer = ReportingEnabledMoPubStaticNativeAdRenderer(it, adLayoutPlacement)
                moPubNative?.registerAdRenderer(mopubAdRenderer)
            }

            // Video Ad Renderer
            videoViewBinder?.let {
                // The video renderer uses the media binder, so layouts must contain
                // native_ad_media_layout.
                moPubNative?.registerAdRenderer(TextMeMoPubVideoNativeAdRenderer(it))
            }

            // Tells observers that the binders exist and a view can be inflated for them.
            isAdViewBindersReady = true
            isAdViewBindersReadyLiveData.postValue(true)
        }
        AppLogger.log(Log.DEBUG, TAG, "Reloading Ad")
        // Keywords are re-read from the current user's settings on every load. They are only
        // attached to the request when they are non-blank.
        keywords = userRepository?.getCurrentUser()?.settings?.getAdUnitKeywords(adUnitId) ?: ""
        // With non-blank keywords the request carries them in RequestParameters; otherwise a plain
        // request is made.
        if (keywords.isNotBlank()) {
            moPubNative?.makeRequest(RequestParameters
                .Builder()
                .keywords(keywords)
                .build())
        } else {
            moPubNative?.makeRequest()
        }

        // Reported on every pass through this method, even when no loader exists and no request
        // was made.
        postLogEvent()
    }

    private fun postLogEvent() {
        // Sends the request to the reporting backend and also posts a "request" AdEvent on the
        // event bus.
        ReportingSender.sendAdRequest(AdRequest(adUnitId))
        TextMeUp.eventBus().post(AdEvent("request", adLayoutPlacement).setAdUnitId(adUnitId))
    }

    /**
     * Checks whether test mode is enabled and, if so, applies the test ad unit settings.
     */
    private fun isTestMode(): Boolean {
        // Without a context, the last stored isTestMode value is returned unchanged.
        context?.let { _ctx: Context ->
            // Initialize values indicated in settings
            isTestMode = DevToolsPrefs(_ctx, PrefsHelper()).isTestUserMode()

            if (isTestMode) {
                adUnitType.let { adType: BaseAdUnitId.AdUnitType ->
                    if (DevToolsPrefs(_ctx, PrefsHelper()).isAdUnitEnabled(adType)) {
                        // Passing null selects the default native test ad unit id.
                        enableTestAdUnit(null)
                        // The 5 s test refresh rate is written and converted to milliseconds here,
                        // and isInitialized is set, so the normal initialization path is skipped.
                        adRefreshRate = 5
                        adRefreshRate *= 1000
                        keywords = userRepository?.getCurrentUser()?.settings?.getAdUnitKeywords(adUnitId) ?: ""
                        isInitialized = true
                    }
                }
            }
            Logger.LOGGER.info("$adUnitType: Is test mode enabled: $isTestMode")
        }

        return isTestMode
    }

    /**
     * Enables Test Mode
     */
    private fun enableTestAdUnit(adUnitIdTest: String?) {
        if (isTestMode) {
            // A non-blank argument overrides the default test id. Either value replaces adUnitId
            // for later requests.
            testAdUnitID = if (adUnitIdTest.isNullOrBlank()) {
                BaseNativeAdView.Companion.TestAdUnit.NATIVE.id
            } else {
                adUnitIdTest
            }
            adUnitId = testAdUnitID
            Logger.LOGGER.info("$adUnitType test mode ENGAGED: $adUnitId")
        }
    }
}
