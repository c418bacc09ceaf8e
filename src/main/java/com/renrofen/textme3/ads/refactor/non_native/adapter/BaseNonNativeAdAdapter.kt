/*
 * Drives one non-native MoPub banner view for a given ad unit type, deciding when to load, show,
 * hide and retry. Binding a view sets adUnitType, which installs a banner listener, resolves the
 * ad unit id from the current user's settings and starts an AdsMonitor session. Assigning adUnitId
 * triggers loadAd, which checks that ads are enabled, that MoPub is initialized and that an id
 * exists before loadAdInternal hands the request to Amazon or the view. Listener callbacks update
 * the shared isLoaded flag and lastLoadAt, then show the ad or schedule a delayed retry on
 * mainScope. Lifecycle callbacks register and unregister the Otto bus, which delivers the
 * SDK-initialized event; onDestroy releases everything.
 */
package com.renrofen.textme3.ads.refactor.non_native.adapter

import android.content.Context
import android.os.Build
import logging.Logger
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ads.AdsMonitor
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializationRequestEvent
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent
import com.renrofen.textme3.ads.refactor.native_ad.view.BaseNativeAdView.Companion.TestAdUnit
import com.renrofen.textme3.ads.refactor.non_native.adapter.aws.AmazonAds
import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView
import com.renrofen.textme3.data.local.events.AdEvent
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId
import com.renrofen.textme3.data.remote.retrofit.request.AdRequest
import com.renrofen.textme3.data.remote.retrofit.reporting.ReportingSender
import com.renrofen.textme3.util.AppLogger
import java.time.Duration
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * When isPrecacheOnly is true, a successful load is kept but not shown; hideAd overwrites this
 * flag, and onStop resets it to false.
 */
abstract class BaseNonNativeAdAdapter @JvmOverloads constructor(var context: Context?, var userRepository: SettingsRepository?, val amazon: AmazonAds? = null, private var isPrecacheOnly: Boolean = false) : BaseNonNativeAdView.NonNativeAdViewAdapter {

    // View Holder
    private var nonNativeBannerView: BaseNonNativeAdView? = null

    // Loading Delay
    private var lastLoadAt: Date? = null
    /**
     * Set true only in onBannerLoaded and false on failure or release; it gates showAd, resumeAd
     * and the early return in loadAdInternal.
     */
    private var isLoaded: AtomicBoolean = AtomicBoolean(false)
    /**
     * onErrorReload rewrites this to 30 for TOO_MANY_REQUESTS and to 10 for any other error.
     */
    override var retryDelay : Int = 10 // seconds
    /**
     * Cool-down in seconds used by showAd and onErrorReload; it only takes retryDelay's value
     * while no load has ever succeeded.
     */
    override var delay: Int = 10 // seconds
    /**
     * Passed through to the view's show and load calls and to the Amazon bid calls.
     */
    open var isAutoRefreshEnabled: Boolean = true

    // Scope
    private val mainScope = MainScope()

    // Testing
    private var isTestMode: Boolean = false
    private var testAdUnitID : String? = ""

    // Monitoring
    private var monitor: AdsMonitor? = null

    // Ad unit
    override var adUnitId : String? = ""
        set(adUnitId) {

            // The value is stored before the checks, so a blank id stays stored while the ad is
            // hidden.
            field = adUnitId

            if (adUnitId.isNullOrBlank()) {
                if (isTestMode()) {
                    Logger.LOGGER.info("$adUnitType is TESTING with AdUnitId: ${this.adUnitId}")
                    field = testAdUnitID
                } else {
                    hideAd(isPrecacheOnly = false)
                }
            } else {
                // Every non-blank assignment calls loadAd, even when the same id is assigned
                // again.
                Logger.LOGGER.info("$adUnitType is setting AdUnitID : $adUnitId")
                AppLogger.instance.log("$adUnitType is setting AdUnitID : $adUnitId")
                loadAd()
            }

        }

    override var adUnitType: BaseAdUnitId.AdUnitType? = null
        set(adUnitType) {

            // A null assignment is ignored and the previous type is kept.
            adUnitType?.let { adType ->

                field = adType

                // The listener is installed before the id is resolved, so the load started by the
                // adUnitId setter reports through it; the monitor is built after, so it receives
                // the resolved id.
                if (isAdsEnabled()) {
                    initBannerAdListener()
                    initAdUnitId()
                    monitor = AdsMonitor(adType, adUnitId)
                    monitor?.startSession()
                } else {
                    hideAd(isPrecacheOnly = false)
                }

            }

        }

    private var keywords : String? = null

    private var isRegisteredForBusEvents = false

    /**
     * registerBus repeats the enabled check, so this guard only skips a call that would return
     * anyway.
     */
    init {
        if(isAdsEnabled()) {
            registerBus()
        }
    }

    /* =====================================================================================
    // BaseNonNativeAdView.NonNativeAdViewAdapter implemented code
    ===================================================================================== */

    override fun getView() : BaseNonNativeAdView? {
        return nonNativeBannerView
    }

    // #region - CALLBACKS

    override fun onCreate() {
        Logger.LOGGER.d("$adUnitType is created")
        AppLogger.instance.log("$adUnitType is created")
        registerBus()
    }

    /**
     * A loaded ad is shown again, otherwise a new load is started; see resumeAd.
     */
    override fun onResume() {
        Logger.LOGGER.d("$adUnitType is resuming")
        AppLogger.instance.log("$adUnitType is resuming")
        registerBus()
        resumeAd()
    }

    /**
     * While paused the adapter is off the bus, so an SDK-initialized event posted then is not
     * received.
     */
    override fun onPause() {
        Logger.LOGGER.d("$adUnitType is pausing")
        AppLogger.instance.log("$adUnitType is pausing")
        unregisterBus()
    }

    override fun onStop() {
        Logger.LOGGER.d("$adUnitType is stopping")
        AppLogger.instance.log("$adUnitType is stopping")
        // Passing false here also clears isPrecacheOnly, so the next successful load is shown.
        hideAd(false)
    }

    override fun onDestroy() {
        Logger.LOGGER.d("$adUnitType is destroyed")
        AppLogger.instance.log("$adUnitType is destroyed")
        release()
    }

    private fun release() {

        Logger.LOGGER.d("$adUnitType is releasing memory")
        AppLogger.instance.log("$adUnitType is releasing memory")

        // After cancel() the scope cannot run new coroutines, so any delayed requestAd issued
        // after release never reaches loadAdInternal.
        mainScope.cancel()

        isLoaded.set(false)
        unregisterBus()
        // With the view cleared, the later view calls all go through safe calls and do nothing.
        nonNativeBannerView = null

        Logger.LOGGER.info("$adUnitType: ${monitor?.finalValues}")
        monitor?.endSession()
        onRelease()

    }

    override fun onRelease() {
        Logger.LOGGER.d("$adUnitType released.")
    }

    /**
     * Any missing user, settings or id mapping gives "", which the adUnitId setter turns into
     * hideAd; a non-blank id leads to loadAd.
     */
    private fun initAdUnitId() {
        val adUnitIdTypeString =
                if (isTestMode()) {
                    testAdUnitID.also {
                        Logger.LOGGER.info("$adUnitType is TESTING with AdUnitId: $testAdUnitID")
                    }
                } else {
                    userRepository?.getCurrentUser()?.settings?.adUnitId?.getAdUnitId(adUnitType)
                            ?: ""
                }

        adUnitId = adUnitIdTypeString
    }

    // Test mode is always turned off here
    private fun isTestMode(): Boolean {
        isTestMode = false
        return false
    }

    override fun enableTestAdUnit(testAdUnitID: String?) {

        if (isTestMode) {

            var testingAdUnitId = testAdUnitID
            if (testAdUnitID.isNullOrBlank()) {
                val layout = nonNativeBannerView?.layoutResourceId
                when (layout) {
                    R.layout.non_native_banner_320x50_view2 -> {
                        testingAdUnitId = TestAdUnit.BANNER.id
                    }
                    R.layout.non_native_banner_300x250_view2 -> {
                        testingAdUnitId = TestAdUnit.MEDIUM_RECTANGLE.id
                    }
                    else -> {
                        testingAdUnitId = TestAdUnit.BANNER.id
                    }
                }
            }
            this.testAdUnitID = testingAdUnitId

            adUnitId = testingAdUnitId
            Logger.LOGGER.info("$adUnitType test mode ENGAGED: $adUnitId")

            loadAd()

        } else {
            hideAd(isPrecacheOnly = false)
        }
    }

    // #endregion

    // #region - ACTIONS

    private fun onErrorReload(reason: MoPubErrorCode?) {

        Logger.LOGGER.warn("$adUnitType reason for failure: ${reason?.name}")
        val numberOfSeconds = if (reason == MoPubErrorCode.TOO_MANY_REQUESTS) 30 else 10
        retryDelay = numberOfSeconds
        // No successful load yet
        if (lastLoadAt == null) {
            delay = retryDelay
        }

        Logger.notice("$adUnitType's delay is set for: $delay seconds")

        requestAd(delay * 1000.toLong())

    }

    /**
     * Both branches truncate to whole seconds, e.g. 2500 ms apart gives 2; java.time.Duration is
     * only available from API 26.
     */
    private fun durationOfSecondsBetween(startDate: Date, endDate: Date): Long {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val duration = Duration.between(startDate.toInstant(), endDate.toInstant())
            duration.seconds
        } else {
            val diff = endDate.time - startDate.time
            diff / 1000
        }
    }

    /**
     * This calls the MoPub view directly and skips the enabled, id and isLoaded checks that loadAd
     * applies.
     */
    override fun reload() {
        Logger.LOGGER.info("$adUnitType: force reloading")
        nonNativeBannerView?.adView?.forceRefresh()
    }

    private fun getRemoveAdDeeplink() : String? {
        return userRepository?.getCurrentUser()?.settings?.getRemoveAdDeeplink()
    }

    override fun onRemoveAdClicked() {
        Logger.LOGGER.info("$adUnitType: onRemoveAdClicked")
        // The deep link comes from the current user's settings; a null view or link is passed on
        // as is.
        TextMeUp.getInstance().handleDeepLink(nonNativeBannerView?.context, getRemoveAdDeeplink())
        TextMeUp.getAnalyticsBus().post(AnalyticsEvent("remove_ad_clicked").putParam("from", "banner"))
    }

    override fun onBindView(nonNativeBannerViewHolder: BaseNonNativeAdView?, adUnitType: BaseAdUnitId.AdUnitType) {
        Logger.LOGGER.info("$adUnitType: binding view to adapter")
        // The view is stored even when null, but the type, and with it the whole setup chain, is
        // only applied for a non-null holder.
        nonNativeBannerView = nonNativeBannerViewHolder
        nonNativeBannerViewHolder?.let {
            this.adUnitType = adUnitType
        }
    }

    private fun initBannerAdListener() {

        Logger.LOGGER.d("$adUnitType: initBannerAdListener")

        // Each adUnitType assignment replaces the listener on the view, so only the latest one
        // receives callbacks.
        nonNativeBannerView?.bannerAdListener = object : MoPubView.BannerAdListener {
            override fun onBannerLoaded(banner: MoPubView) {

                Logger.LOGGER.info("$adUnitType: onBannerLoaded")

                // This timestamp feeds showAd's cool-down and decides in onErrorReload whether
                // delay is overwritten.
                lastLoadAt = Date(System.currentTimeMillis())

                isLoaded.set(true)

                // Cancelling the scope's children drops any queued retry so a late reload cannot
                // fire after a successful load, while the scope itself stays usable for later
                // delayed requestAd calls.
                mainScope.coroutineContext.cancelChildren()

                // Update current Keywords
                updateKeywords(nonNativeBannerView)

                // Fetch latest Amazon bids
                amazon?.requestAmazonBidIfAvailable(userRepository?.getCurrentUser(), adUnitType, nonNativeBannerView?.getAdUnitId(), nonNativeBannerView?.adView, isAutoRefreshEnabled)

                // Add the "Remove Ad" button when logs are enabled in the settings.
                if (isLoggingEnabled()) {
                    nonNativeBannerView?.initRemoveAdButton()
                }

                // In precache mode the ad stays loaded and hidden; a later showAd or resumeAd
                // shows it because isLoaded is already true.
                if (isPrecacheOnly) {
                    Logger.LOGGER.info("$adUnitType is only loaded for precache mode.")
                    AppLogger.instance.log("$adUnitType is only loaded for precache mode.")
                } else {
                    Logger.LOGGER.info("$adUnitType is loaded and will show")
                    AppLogger.instance.log("$adUnitType is loaded and will show")
                    showAdInternal()
                }

                logEvent(banner, AD_LOADED)

            }

            override fun onBannerFailed(view: MoPubView?, code: MoPubErrorCode?) {
                Logger.LOGGER.error("$adUnitType: onBannerFailed")
                // Clearing the flag first lets the scheduled retry pass loadAdInternal's
                // already-loaded check.
                isLoaded.set(false)

                onErrorReload(code)
                logEvent(view, AD_FAILURE)
            }

            fun onBannerRequest(view: MoPubView?) {
                Logger.LOGGER.info("$adUnitType: onBannerRequest")
                isLoaded.set(false)

                logEvent(view, AD_REQUEST)
            }

            override fun onBannerClicked(view: MoPubView?) {

            }

            override fun onBannerCollapsed(view: MoPubView?) {

            }

            override fun onBannerExpanded(view: MoPubView?) {

            }
        }

    }

    /**
     * Maps an event code to a monitor counter plus log lines; an unknown code does nothing, and a
     * null monitor only skips the counting.
     */
    private fun logEvent(view: MoPubView?, eventValue: Int) {
        Logger.LOGGER.d("$adUnitType: logged event: $eventValue")

        when (eventValue) {
            AD_REQUEST -> {

                amazon?.isAmazonAd(view)
                // The reported id is read from the MoPub view, so a null view reports a null id.
                ReportingSender.sendAdRequest(AdRequest(view?.getAdUnitId()))
                monitor?.addRequest()

                Logger.LOGGER.info("$adUnitType: ${monitor?.currentValues}")

                AppLogger.instance.log("$adUnitType: onBannerRequest")
                AppLogger.instance.log("$adUnitType: ${monitor?.currentValues}")
            }
            AD_LOADED -> {

                monitor?.addLoaded()

                Logger.LOGGER.info("$adUnitType: ${monitor?.currentValues}")

                AppLogger.instance.log("$adUnitType: onBannerLoaded")
                AppLogger.instance.log("$adUnitType: ${monitor?.currentValues}")
            }
            AD_FAILURE -> {

                monitor?.addFailure()

                Logger.LOGGER.info("$adUnitType: ${monitor?.currentValues}")

                AppLogger.instance.log("$adUnitType: onBannerFailed")
                AppLogger.instance.log("$adUnitType: ${monitor?.currentValues}")
            }
            AD_SHOWN -> {

                monitor?.addImpression()

                Logger.LOGGER.info("$adUnitType: ${monitor?.currentValues}")

                AppLogger.instance.log("$adUnitType: showing ad to user")
                AppLogger.instance.log("$adUnitType: ${monitor?.currentValues}")
            }
        }
    }

    /*
     * Ad Utilities and Others
     */

    private fun updateKeywords(view: BaseNonNativeAdView?)  {

        Logger.LOGGER.d("$adUnitType: updateKeywords()")
        AppLogger.instance.log("$adUnitType: updateKeywords()")
        view?.getAdUnitId()?.let { viewAdUnitId ->
            keywords = userRepository?.getCurrentUser()?.settings?.getAdUnitKeywords(viewAdUnitId)

            // Null or blank keywords leave the view's existing keywords untouched, although the
            // keywords field is still overwritten.
            if (keywords.isNullOrBlank().not()) {
                view?.setKeywords(keywords)
                Logger.LOGGER.d("$adUnitType: Keywords successfully reset to: $keywords")
                AppLogger.instance.log("$adUnitType: Keywords successfully reset to: $keywords")
            }
        }

    }

    override fun isLoggingEnabled() : Boolean {
        Logger.LOGGER.info("$adUnitType: isLoggingEnabled")
        // A missing user or settings counts as disabled.
        return userRepository?.getCurrentUser()?.settings?.areLogsEnabled() ?: false
    }

    final override fun isAdsEnabled() : Boolean {
        // True only when settings exist, the no-ads setting is off and MoPub allows collecting
        // personal information. A missing user therefore disables ads.
        return userRepository?.getCurrentUser()?.settings?.noAdsEnabled()?.not() == true && MoPub.canCollectPersonalInformation()
    }

    /*
     * Main actions
     */

    private fun resumeAd() {
        Logger.LOGGER.d("$adUnitType: resumeAd()")
        AppLogger.instance.log("$adUnitType: resumeAd()")
        if (isLoaded.get()) {
            Logger.LOGGER.info("$adUnitType: resuming with a loaded ad")
            AppLogger.instance.log("$adUnitType: resuming with a loaded ad")
            showAd()
        } else {
            Logger.LOGGER.info("$adUnitType: resuming but needs to load ad")
            AppLogger.instance.log("$adUnitType: resuming but needs to load ad")
            loadAd()
        }
    }

    /**
     * Example: the last load was 4 s ago with delay 10, so requestAd(6000) waits for the rest of
     * the cool-down. A load that never happened gives -1, and 0 s or at least 10 s gives
     * requestAd(0), which loads at once.
     */
    override fun showAd() {

        Logger.LOGGER.info("$adUnitType: wants to show")
        AppLogger.instance.log("$adUnitType: wants to show")

        if (isLoaded.get()) {
            Logger.LOGGER.info("$adUnitType: will show with adUnitId ${nonNativeBannerView?.getAdUnitId()}")
            AppLogger.instance.log("$adUnitType: will show with adUnitId ${nonNativeBannerView?.getAdUnitId()}")
            showAdInternal()
        } else {
            Logger.LOGGER.info("$adUnitType: is not loaded and cannot show yet")
            AppLogger.instance.log("$adUnitType: is not loaded and cannot show yet")

            val now = Date(System.currentTimeMillis())
            val seconds = lastLoadAt?.let { durationOfSecondsBetween(it, now) } ?: -1L
            val lastLoadSecString = if (seconds > -1) "$seconds seconds" else "unknown"
            Logger.LOGGER.info("$adUnitType: time since last successful load: $lastLoadSecString, is ad visible: ${nonNativeBannerView?.isAdVisible}")
            AppLogger.instance.log("$adUnitType: time since last successful load: $lastLoadSecString, is ad visible: ${nonNativeBannerView?.isAdVisible}")
            if (seconds < delay && seconds > 0) {
                requestAd((delay - seconds) * 1000)
            } else {
                requestAd(0)
            }
        }
    }

    /**
     * An impression is counted on every call, including repeated shows of the same loaded ad.
     */
    private fun showAdInternal() {

        Logger.LOGGER.d("$adUnitType: showAdInternal() - isAutoRefreshEnabled: $isAutoRefreshEnabled")
        AppLogger.instance.log("$adUnitType: showAdInternal() - isAutoRefreshEnabled: $isAutoRefreshEnabled")

        nonNativeBannerView?.show(isAutoRefreshEnabled)

        logEvent(null, AD_SHOWN)
    }

    /**
     * The flag is stored for the next onBannerLoaded, which reads it to decide between showing and
     * only caching.
     */
    override fun hideAd(isPrecacheOnly: Boolean) {

        Logger.LOGGER.d("$adUnitType: hideAd($isPrecacheOnly)")
        AppLogger.instance.log("$adUnitType: hideAd($isPrecacheOnly)")

        nonNativeBannerView?.hide()

        this.isPrecacheOnly = isPrecacheOnly
    }

    /**
     * Main public loadAd: validate and verify all data before issuing the mopub request
     */
    override fun loadAd() {

        Logger.LOGGER.d("$adUnitType: loadAd()")
        AppLogger.instance.log("$adUnitType: loadAd()")

        if (isAdsEnabled().not()) {
            Logger.LOGGER.warn("$adUnitType: ads are disabled")
            AppLogger.instance.log("$adUnitType: ads are disabled")
            hideAd(isPrecacheOnly = false)
            return
        }

        if (isMoPubRegistered().not()) {
            Logger.LOGGER.warn("$adUnitType: mopub is not registered")
            AppLogger.instance.log("$adUnitType: mopub is not registered")
            // Request the MoPub SDK initialization and wait for its initialized event.
            registerBus()
            TextMeUp.getBus().post(MoPubSDKInitializationRequestEvent())
            return
        }

        // Get the AdUnit ID set for this adapter
        val id = adUnitId
        // Checking here hides the view; loadAdInternal's own check only logs and returns.
        if (id.isNullOrBlank()) {
            Logger.LOGGER.warn("$adUnitType: adUnitId is null or blank")
            AppLogger.instance.log("$adUnitType: adUnitId is null or blank")
            hideAd(false)
            return
        }

        loadAdInternal()

    }

    /**
     * Internal loadAd which is the one that issues the MoPub request.
     */

    fun loadAdInternal() {

        Logger.LOGGER.d("$adUnitType: loadAdInternal()")
        AppLogger.instance.log("$adUnitType: loadAdInternal()")

        // A second call while an ad is loaded does nothing, so stacked delayed requests collapse
        // into one load.
        if (isLoaded.get()) {
            Logger.LOGGER.warn("$adUnitType: Ad is already loaded.")
            AppLogger.instance.log("$adUnitType: Ad is already loaded.")
            return
        }

        // Get the AdUnit ID set for this adapter
        val id = adUnitId
        if (id.isNullOrBlank()) {
            Logger.LOGGER.error("$adUnitType: adUnitID is null/blank.")
            AppLogger.instance.log("$adUnitType: adUnitID is null/blank.")
            return
        }

        // When Amazon slots are available, the bid request receives the MoPub view and this method
        // returns without calling the view's loadAd.
        if (amazon?.isAmazonAPSAvailable(userRepository?.getCurrentUser(), adUnitId) == true) {
            Logger.LOGGER.info("$adUnitType: Amazon Slots available.")
            AppLogger.instance.log("$adUnitType: Amazon Slots available.")
            amazon.sendAmazonBidRequest(userRepository?.getCurrentUser(), adUnitType, adUnitId, nonNativeBannerView?.adView, isAutoRefreshEnabled)
            return
        }

        val adUnitIdString = adUnitId
        adUnitIdString?.let { adUnitId ->
            updateKeywords(nonNativeBannerView)
            Logger.LOGGER.d("$adUnitType is loading")
            AppLogger.instance.log("$adUnitType is loading")
            nonNativeBannerView?.loadAd(adUnitId, isAutoRefreshEnabled)
        }
    }

    /**
     * A delay of 0 loads synchronously on the caller's thread. Otherwise the wait runs in an IO
     * child and the load resumes on Main. onBannerLoaded cancels pending waits and release cancels
     * the scope. Several pending requests can coexist, and each ends in loadAdInternal.
     */
    private fun requestAd(delayInMillis: Long) {

        Logger.LOGGER.d("$adUnitType: requestAd($delayInMillis)")

        if (delayInMillis == 0.toLong()) {
            loadAdInternal()
        } else {
            Logger.notice("$adUnitType is on cool down for ${delayInMillis / 1000} seconds")
            AppLogger.instance.log("$adUnitType is on cool down for ${delayInMillis / 1000} seconds")

            mainScope.launch(Dispatchers.Main) {

                val deferred = async(Dispatchers.IO) {
                    delay(delayInMillis)
                }
                deferred.await()

                loadAdInternal()

            }
        }

    }

    /*
     * Events
     */


    @Synchronized
    final override fun registerBus() {
        // Only register to the bus when ads are enabled
        if (!isAdsEnabled()) return
        // The flag guards against a double registration. If register throws, the exception is
        // dropped and the flag stays false, so the next call tries again.
        if (isRegisteredForBusEvents.not()) {
            try {
                Logger.LOGGER.d("${adUnitType}: registerBus")
                TextMeUp.getBus().register(this)
                isRegisteredForBusEvents = true
            } catch (e: Exception) {
                // Ignored
            }
        }
    }

    @Synchronized
    final override fun unregisterBus() {
        // The flag is reset even when unregister throws, so later calls will not try again.
        if (isRegisteredForBusEvents) {
            try {
                TextMeUp.getBus().unregister(this)
                Logger.LOGGER.d("${adUnitType}: unregisterBus")
            } catch (e: Exception) {
                // Ignored
            }
            isRegisteredForBusEvents = false
        }
    }

    override fun isMoPubRegistered(): Boolean {
        Logger.LOGGER.info("$adUnitType: isMoPubRegistered ${MoPub.isSdkInitialized()}")
        return MoPub.isSdkInitialized()
    }

    /**
     * Returns the text after the first dot, e.g. "a.b.c" gives "b.c". Without a dot, indexOf is -1
     * and the whole string is returned. Null or blank input gives "".
     */
    override fun getProviderName(adCallToAction: String?): String {
        var providerName = ""
        Logger.LOGGER.info("$adUnitType provider name : $adCallToAction")
        return try {
            if (!adCallToAction.isNullOrBlank()) {
                providerName = adCallToAction.substring(adCallToAction.indexOf(".") + 1)
            }
            providerName
        } catch (e: Exception) {
            AdEvent.normalizeProvider(adCallToAction)
            ""
        }
    }

    /**
     * The bus calls this when MoPubSDKInitializedEvent is posted while the adapter is registered.
     */
    @Subscribe
    open fun onMoPubSDKInitiliazedEvent(event: MoPubSDKInitializedEvent) {
        Logger.LOGGER.info("$adUnitType: onMoPubSDKInitiliazedEvent received")
        onMopubReady()
    }

    override fun onMopubReady() {
        Logger.LOGGER.info("$adUnitType: onMopubReady()")
        // The adapter leaves the bus after the load attempt, so the initialization wait is
        // one-shot until onCreate or onResume registers again.
        loadAd()
        unregisterBus()
    }

    companion object {
        /**
         * Event codes dispatched by logEvent.
         */
        private const val AD_FAILURE = -1
        private const val AD_LOADED = 1
        private const val AD_REQUEST = 0
        private const val AD_SHOWN = 2
        const val TAG = "NonNativeAdViewAdapter"
    }

}
