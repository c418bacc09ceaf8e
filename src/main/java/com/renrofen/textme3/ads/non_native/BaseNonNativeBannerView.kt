/*
 * Hosts a MoPub banner of one of two layout sizes, optionally preceded by an Amazon bid request
 * whose keywords are added to the MoPub request, plus a remove-ads button driven by a store
 * call-to-action. Callers pick an ad unit through setAdUnitIdForPlacement or setAdUnitId, which
 * sets visibility, autorefresh and keywords and then goes through loadAd; if the MoPub SDK is not
 * ready, loading waits for a bus event. The banner listener clears the loading flag on success or
 * failure, sets a cool-down after failures and schedules a retry. Lifecycle callbacks register
 * with the bus, show, hide and destroy the view, and cancel or repost that retry.
 */
package com.renrofen.textme3.ads.non_native

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.MRAIDPolicy
import com.logging.debug.DebugLog
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ads.mopub.TMMoPubView
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializationRequestEvent
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent
import com.renrofen.textme3.binding.MopubAdAltBinding
import com.renrofen.textme3.binding.MopubAdBinding
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse
import com.renrofen.textme3.data.remote.retrofit.request.AdRequest
import com.renrofen.textme3.data.remote.retrofit.reporting.ReportingSender
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreCallToActionResponse
import com.renrofen.textme3.util.AppLogger
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

/**
 * layoutResourceId must be one of the two banner layouts handled in init; any other value leaves
 * the lateinit views unassigned, so init throws on the first access to adView.
 */
abstract class BaseNonNativeBannerView constructor(val layoutResourceId: Int, context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), LifecycleObserver {

    /**
     * Set true by onBannerLoaded and false by onBannerFailed, only through setIsAdLoaded.
     */
    private var adLoaded: Boolean = false
    /**
     * Guards bus registration so register and unregister are each called only when the current
     * state allows it.
     */
    private var alreadyRegisteredOnBusEvent: Boolean = false
    /**
     * Epoch milliseconds before which loadAdInternal refuses to load; 0 means no cool-down.
     */
    private var coolDownUntil: Long = 0

    companion object {
        val TAG: String = BaseNonNativeBannerView::class.java.simpleName
    }

    var cta: StoreCallToActionResponse? = null
        set(cta) {
            field = cta
            this.cta?.let {
                it.deeplink?.let {
                    removeAdDeeplink = it
                }
            }
            this.cta?.let {
                it.text?.let {
                    removeAdButton.text = it
                }
            }
            this.cta?.let {
                if (it.textColorValue != Color.TRANSPARENT) {
                    val textColor = it.textColorValue;
                    removeAdButton.setTextColor(textColor);
                    // mutate() gives each drawable its own state, so the tint does not spread to
                    // other users of the same drawable resource.
                    removeAdButton.compoundDrawables.forEach {
                        it?.mutate()?.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
                    }
                }
            }
        }

    /**
     * Clears loadingInProgress 30 seconds after a request starts if no load result has cleared it
     * first.
     */
    private var resetLoadingInProgress: Runnable? = null;
    /**
     * Handler() with no argument binds to the looper of the thread that creates the view, so
     * retries run on that thread.
     */
    private val retryHandler = Handler()
    /**
     * Kept after hide() cancels it so show() can post it again; set to null when it runs or in
     * destroy().
     */
    private var retryLoad: Runnable? = null
    private var autorefreshEnabled: Boolean = true
    /**
     * True until the first load has been started through the Amazon path; later bid responses only
     * refresh keywords unless autorefresh is off.
     */
    private var amazonPSFirstLoad: Boolean = true;
    /**
     * Prevents overlapping MoPub loads; set by onBannerRequest and cleared by load results, the
     * 30-second reset, hide and the lifecycle callbacks.
     */
    private var loadingInProgress = AtomicBoolean(false);
    private var amazonBidRequestInProgress = AtomicBoolean(false);

    /**
     * User and settings are read once at construction, so later changes to the shared user are not
     * seen by these two fields.
     */
    private val user: User? = User.getShared()
    private val userSettings: SettingsResponse? = user?.settings

    private lateinit var adView: TMMoPubView;
    private lateinit var removeAdButton: Button;
    /**
     * Defaults to the settings deeplink and is replaced by the cta setter when the call-to-action
     * has its own deeplink.
     */
    private var removeAdDeeplink: String? = userSettings?.removeAdDeeplink;
    private lateinit var removeAdButtonContainer: LinearLayout
    private lateinit var background: ConstraintLayout

    /**
     * Subclasses return the Amazon ad size for the given slot; it sizes every bid request.
     */
    abstract fun getAmazonDTBSize(slotId: String?): DTBAdSize;

    init {
        when (layoutResourceId) {
            R.layout.non_native_banner_320x50_view -> {
                // Both bindings expose the same four views, so the rest of the class works the
                // same whichever layout is inflated.
                val binding = DataBindingUtil.inflate<MopubAdAltBinding>(LayoutInflater.from(context), layoutResourceId, this, true)
                adView = binding.mopubView;
                removeAdButton = binding.removeAdButton
                removeAdButtonContainer = binding.removeAdButtonContainer;
                background = binding.backgroundView
            }
            R.layout.non_native_banner_300x250_view -> {
                val binding = DataBindingUtil.inflate<MopubAdBinding>(LayoutInflater.from(context), layoutResourceId, this, true)
                adView = binding.mopubView;
                removeAdButton = binding.removeAdButton
                removeAdButtonContainer = binding.removeAdButtonContainer;
                background = binding.backgroundView
            }
        }

        adView.setBannerAdListener(object : MoPubView.BannerAdListener {

            override fun onBannerExpanded(banner: MoPubView?) {
            }

            override fun onBannerClicked(banner: MoPubView?) {
            }

            override fun onBannerCollapsed(banner: MoPubView?) {
            }

            // Marks the ad as not loaded, sets a cool-down and schedules exactly one retry, then
            // refreshes keywords and a bid for the next attempt.
            override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {

                AppLogger.log(adView.getAdUnitId() + " " + errorCode);
                setIsAdLoaded(false)
                loadingInProgress.set(false)

                // Reload the ad ourselves once the cool down period is over
                val autoRefreshTimer =
                        if (errorCode == MoPubErrorCode.TOO_MANY_REQUESTS) {
                            // Example: TOO_MANY_REQUESTS at time T gives coolDownUntil T+30000 and
                            // a retry posted 30000 ms later; any other error uses 10 seconds.
                            30
                        } else {
                            10
                        }

                val calendarInstance = Calendar.getInstance();
                calendarInstance.add(Calendar.SECOND, autoRefreshTimer);
                coolDownUntil = calendarInstance.timeInMillis;

                // Removing the old runnable first keeps at most one pending retry when failures
                // repeat.
                retryLoad?.let { retryHandler.removeCallbacks(it) }
                val retry = Runnable {
                    retryLoad = null
                    // Calls adView.loadAd directly, bypassing the loadingInProgress and cool-down
                    // checks in loadAdInternal.
                    adView.loadAd();
                }
                retryLoad = retry
                retryHandler.postDelayed(retry, autoRefreshTimer * 1000L)

                adView.setKeywords(getAdUnitKeywords())
                // With autorefresh on, this bid only updates keywords; the callbacks call loadAd
                // only on first load or when autorefresh is off.
                if (isAmazonAPSAvailable() && autorefreshEnabled) {
                    sendAmazonBidRequest()
                }
            }

            // Not marked override, so it runs only if something calls it by this name; it marks a
            // load as started and reports the request.
            fun onBannerRequest(banner: MoPubView?) {
                banner?.let {
                    if (it.getKeywords() != null && it.getKeywords()!!.contains("amznslots")) {
                        AppLogger.log("AMAZONSLOT in keywords ${it.getAdUnitId()}")
                    } else {
                        AppLogger.log("AMAZONSLOT NOT in keywords  ${it.getAdUnitId()}")
                    }
                }

                loadingInProgress.set(true)
                // Cancels the previous reset so only the latest request's 30-second timer can
                // clear the flag.
                resetLoadingInProgress?.let {
                    removeCallbacks(it)
                }

                resetLoadingInProgress = Runnable {
                    // compareAndSet logs only when the flag was still set, i.e. no load result
                    // arrived within 30 seconds.
                    if (loadingInProgress.compareAndSet(true, false)) {
                        AppLogger.log("loadingInProgress has been set to false ${adView.getAdUnitId()}")
                    }
                }
                postDelayed(resetLoadingInProgress, 30_000);

                AppLogger.log("Request ad for ${banner?.getAdUnitId()}")
                ReportingSender.sendAdRequest(AdRequest(banner?.getAdUnitId()))
            }

            override fun onBannerLoaded(banner: MoPubView) {

                // Clears the loading flag and cancels the pending 30-second reset, since the
                // result has arrived.
                setIsAdLoaded(true)
                loadingInProgress.set(false)
                resetLoadingInProgress?.let {
                    removeCallbacks(it);
                }
                resetLoadingInProgress = null;

                // Resets keywords to the ad unit's own, dropping any Amazon bid keywords used for
                // this load.
                adView.setKeywords(getAdUnitKeywords())
                // Show provider from which we are fetching the Ad
                if (user != null && userSettings != null && userSettings.areLogsEnabled()) {
                    // With logs enabled, the remove-ads button shows the provider name instead of
                    // the call-to-action text.
                    removeAdButton.text = adView.providerName;
                }

                if (isAmazonAPSAvailable() && autorefreshEnabled) {
                    sendAmazonBidRequest()
                }
            }
        })

        removeAdButton.setOnClickListener {
            // Uses the current removeAdDeeplink, so a later cta assignment changes where the
            // button leads.
            TextMeUp.getDeepLinkHandler().openDeepLink(removeAdButton.context, removeAdDeeplink);
            TextMeUp.getAnalyticsBus().post(AnalyticsEvent("remove_ad_clicked").putParam("from", "banner"));
        }

    }

    /**
     * Returns true only when a new, non-empty ad unit id is applied and loading started; false for
     * no user, no-ads mode (which also hides the view and drops the listener), missing settings,
     * an empty id, or an id already set.
     */
    fun setAdUnitIdForPlacement(placement: BaseAdUnitId.AdUnitType): Boolean {

        if (user == null) {
            return false;
        }

        if (user.noAdsEnabled(context)) {
            adView.setBannerAdListener(null)
            visibility = View.GONE;
            background.visibility = View.GONE;
            return false;
        }

        // If we have settings
        user.settings?.let { settings ->
            // Get AdUnit Id
            val adUnitId = settings.adUnitId.getAdUnitId(placement)

            if (TextUtils.isEmpty(adUnitId)) {
                // Hide banner;
                adView.setBannerAdListener(null)
                visibility = View.GONE;
                background.visibility = View.GONE;
                return false;
            }

            // if we already have it configured
            if (adView.getAdUnitId() == adUnitId) {
                // An unchanged id neither reloads nor changes visibility.
                return false;
            }

            // Start setting up that adunit id
            setAdUnitId(adUnitId)
            return true;
        }

        return false
    }


    /**
     * Set the ad unit id, the autorefresh option and the visibility of the adView, then load the ad
     */
    fun setAdUnitId(adunitId: String, autorefreshEnabled: Boolean, visibility: Int) {
        this.visibility = visibility
        background.visibility = visibility
        adView.setAdUnitId(adunitId)
        adView.setAutorefreshEnabled(autorefreshEnabled)
        this.autorefreshEnabled = autorefreshEnabled

        // Settings keywords for this id win; without settings or keywords for it, the adView keeps
        // whatever keywords it already had.
        val adUnitKeywords = userSettings?.getAdUnitKeywords(adunitId) ?: adView.getKeywords();
        adView.setKeywords(adUnitKeywords);

        // Load the ad
        loadAd()
    }

    /**
     * Shortcut with autorefresh on and the view visible.
     */
    fun setAdUnitId(adunitId: String) = setAdUnitId(adunitId, true, View.VISIBLE);

    /**
     * Returns the settings keywords for the current ad unit, or an empty string when there are
     * none.
     */
    fun getAdUnitKeywords(): String {
        userSettings?.getAdUnitKeywords(adView.getAdUnitId())?.let {
            return it
        }

        return "";
    }

    /**
     * While the MoPub SDK is not initialized this only registers on the bus and asks for
     * initialization; onMoPubSDKInitializedEvent calls loadAd again once it is ready.
     */
    private fun loadAd() {

        /**
         * If Mopub SDK is not initialized we have to register to the bus to catch the event
         * that will occur once the SDK is done initializing.
         */
        if (!MoPub.isSdkInitialized()) {
            AppLogger.log("Mopub not initialized yet, registering on the bus for event ${adView.getAdUnitId()}")
            registerForBusEvent();
            // Send a request to create it
            TextMeUp.getBus().post(MoPubSDKInitializationRequestEvent())
            return;
        } else {
            AppLogger.log("Mopub is already initialized ${adView.getAdUnitId()}")
            // Also checked inside loadAdInternal; this check only adds a different log line.
            if (!loadingInProgress.get()) {
                loadAdInternal();
            } else {
                AppLogger.log("${adView.getAdUnitId()} was already loading");
            }
        }
    }

    /**
     * Loads only when no load is running and the cool-down has passed; then either goes through an
     * Amazon bid first or loads MoPub directly.
     */
    private fun loadAdInternal() {

        AppLogger.log("Loading ad for " + adView.getAdUnitId())

        if (loadingInProgress.get()) {
            AppLogger.log(adView.getAdUnitId() + " is already loading, aborting load request")
            return
        }

        // Example: a failure at T with the 10-second timer blocks loads until T+10000; the
        // scheduled retry then calls adView.loadAd itself.
        if (coolDownUntil > System.currentTimeMillis()) {
            AppLogger.log(adView.getAdUnitId() + " still in cool down period until " + coolDownUntil)
            return;
        }

        if (isAmazonAPSAvailable()) {
            // Amazon registration runs only once per process, using the Amazon app id from the
            // shared settings.
            if (!AdRegistration.isInitialized()) {
                AppLogger.log("AdRegistration init for ${adView.getAdUnitId()}  / ${User.getShared().settings.monetizationAppIdResponse.amazonAppId.appId}")
                AdRegistration.getInstance(User.getShared().settings.monetizationAppIdResponse.amazonAppId.appId, TextMeUp.getAppContext())
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.MOPUB);
                AdRegistration.useGeoLocation(true)
                AdRegistration.enableLogging(false)
                AdRegistration.enableTesting(false)
            }

            AppLogger.log(Log.INFO, TAG, "Slot uuid found: ${getAmazonSlotId()}")
            // The bid callbacks start the MoPub load only while amazonPSFirstLoad is true or
            // autorefresh is off; otherwise this call only updates keywords.
            sendAmazonBidRequest()
        } else {
            AppLogger.log("No Slot uuid found, loading ad directly")
            adView.setKeywords(getAdUnitKeywords());
            adView.loadAd();
        }
    }

    /**
     * True only when the current ad unit id maps to a non-blank Amazon slot in the shared
     * settings.
     */
    internal fun isAmazonAPSAvailable() = !getAmazonSlotId().isNullOrBlank();

    private fun getAmazonSlotId(): String? {

        return User.getShared()?.settings?.monetizationAppIdResponse?.amazonAppId?.amazonSlots?.get(adView.getAdUnitId());
    }

    /**
     * Requests an Amazon bid for the current slot; on success the bid keywords are added to the ad
     * unit's own, on failure only the ad unit's keywords are set, and either way MoPub loads only
     * on first load or with autorefresh off.
     */
    internal fun sendAmazonBidRequest() {

        // If no slot ID found, proceed as usual
        val amazonSlotUUID = getAmazonSlotId();
        // Without a slot this loads MoPub directly only on the first call; later calls without a
        // slot fall through and build a bid request with that slot.
        if (amazonSlotUUID.isNullOrEmpty() && amazonPSFirstLoad) {
            amazonPSFirstLoad = false;
            adView.setKeywords(getAdUnitKeywords());
            adView.loadAd();
            return;
        }

        val listener = object : DTBAdCallback {
            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                amazonBidRequestInProgress.set(false)

                AppLogger.log("DTBAdResponse received: ${dtbAdResponse.getMoPubKeywords()} (${adView.getAdUnitId()})")
                val bidInfo = dtbAdResponse.getMoPubKeywords()

                // Example: ad unit keywords "a:b" and bid keywords "x:y" give "a:b,x:y"; with no
                // ad unit keywords the result starts with a comma.
                val amazonTermsKeywordsList = listOf(getAdUnitKeywords(), bidInfo)
                AppLogger.log("Keywords are: ${amazonTermsKeywordsList.joinToString(",")} (${adView.getAdUnitId()})")

                adView.setKeywords(amazonTermsKeywordsList.joinToString(","))
                if (amazonPSFirstLoad || !autorefreshEnabled) {
                    amazonPSFirstLoad = false;
                    adView.loadAd();
                }
            }

            override fun onFailure(adError: AdError) {
                amazonBidRequestInProgress.set(false)

                AppLogger.log("Failed to load the DTBAdResponse ${adError.getMessage()} (${adView.getAdUnitId()})");

                // On failure the bid keywords from any earlier success are dropped.
                adView.setKeywords(getAdUnitKeywords());

                if (amazonPSFirstLoad || !autorefreshEnabled) {
                    amazonPSFirstLoad = false;
                    adView.loadAd();
                }

            }
        }

        // Subclasses size the request through getAmazonDTBSize with the slot just found.
        val builder = DTBAdRequest()
        builder.setSizes(getAmazonDTBSize(amazonSlotUUID));

        AppLogger.log("${adView.getAdUnitId()} amazonBidRequestInProgress is ${amazonBidRequestInProgress.get()}")

        // Only one bid request runs at a time. Extra calls still build a request but drop it here.
        // The callback clears the flag on success or failure, and so does a throwing
        // builder.loadAd.
        if (amazonBidRequestInProgress.compareAndSet(false, true)) {

            AppLogger.log("${adView.getAdUnitId()} amazonBidRequestInProgress is now ${amazonBidRequestInProgress.get()}");

            AppLogger.log("Requesting bid info for ${adView.getAdUnitId()} ")
            try {
                builder.loadAd(listener)
            } catch (e: Exception) {
                amazonBidRequestInProgress.set(false)
                AppLogger.logWriter.logError(e)
            }
        }
    }

    /**
     * Registers the view with the bus only when not already registered, then records it as
     * registered.
     */
    private fun registerForBusEvent() {
        if (!alreadyRegisteredOnBusEvent) {
            TextMeUp.getBus().register(this)
        }
        alreadyRegisteredOnBusEvent = true;
    }

    /**
     * Unregisters only when the flag says this view is registered, so repeated pause and stop
     * calls do not unregister twice.
     */
    @Synchronized
    private fun unregisterFromBusEvent() {
        if (alreadyRegisteredOnBusEvent) {
            TextMeUp.getBus().unregister(this)
        }
        alreadyRegisteredOnBusEvent = false;
    }

    /**
     * Bus handler for SDK initialization: stops listening, then repeats loadAd, which now passes
     * the SDK check.
     */
    @Subscribe
    open fun onMoPubSDKInitializedEvent(e: MoPubSDKInitializedEvent) {
        unregisterFromBusEvent()
        AppLogger.log("MoPub now initialized (${adView.getAdUnitId()})")
        loadAd()
    }

    // region -- Lifecycle and AdView management

    /**
     * Hide the adView
     */
    fun hide() {
        // Disables autorefresh and cancels the pending retry but keeps retryLoad, so show() can
        // post it again.
        visibility = View.GONE;
        background.visibility = View.GONE;
        adView.setAutorefreshEnabled(false)
        retryLoad?.let { retryHandler.removeCallbacks(it) }
        loadingInProgress.set(false)
    }

    /**
     * Cancels and forgets the pending retry before destroying the MoPub view; the view is not
     * reused afterwards by this class.
     */
    fun destroy() {
        retryLoad?.let { retryHandler.removeCallbacks(it) }
        retryLoad = null
        adView.destroy()
    }

    /**
     * Show the adView and load the ad request if not already done.
     */
    fun show() = show(true);

    /**
     * Show the adView and load the ad request if not already done.
     */
    fun show(doLoad: Boolean) {
        // No-ads users and views without an ad unit id stay as they are; nothing is shown or
        // loaded.
        if (user?.let { it.noAdsEnabled(context) } == true) {
            return;
        }

        if (TextUtils.isEmpty(adView.getAdUnitId())) {
            return;
        }

        visibility = View.VISIBLE;
        background.visibility = View.VISIBLE
        adView.setAutorefreshEnabled(autorefreshEnabled);
        // Reposts a cancelled retry for the rest of the cool-down: a failure at T with 10 seconds,
        // shown at T+4000, retries after 6000 ms; after the cool-down it runs at once.
        retryLoad?.let {
            retryHandler.removeCallbacks(it)
            retryHandler.postDelayed(it, maxOf(coolDownUntil - System.currentTimeMillis(), 0L))
        }
        if (doLoad) {
            loadAd()
        }
    }

    /**
     * Applies the color to the container, the background view and the ad view so they match.
     */
    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        background.setBackgroundColor(color)
        adView.setBackgroundColor(color)
    }

    /**
     * Re-registers on the bus in case the SDK event is still pending, then shows and loads;
     * registration errors are only logged.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        DebugLog.log("show()")
        try {
            registerForBusEvent()
        } catch (e: Exception) {
            AppLogger.logWriter.logError("MoPubView registration crash");
        }
        show()
    }

    /**
     * Clears the loading flag so a load interrupted by the pause does not block the next one, then
     * unregisters and hides.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        loadingInProgress.set(false);
        DebugLog.log("hide()")
        try {
            unregisterFromBusEvent();
        } catch (e: Exception) {
            AppLogger.logWriter.logError("MoPubView Unregistration crash");
        }
        hide()
    }

    /**
     * Same steps as onPause, for when the owner stops without a prior pause reaching this view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        loadingInProgress.set(false);
        try {
            unregisterFromBusEvent();
        } catch (e: Exception) {
            AppLogger.logWriter.logError("MoPubView Unregistration crash");
        }
        hide()
    }

    /**
     * Unregisters directly, not through the flag, and only prints the exception thrown when the
     * view was not registered.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        DebugLog.log("destroy()")
        loadingInProgress.set(false);
        try {
            TextMeUp.getBus().unregister(this)
        } catch (ex: Exception) {
            ex.printStackTrace();
        }
        destroy()

    }

    /**
     * Name of the network that supplied the current ad, as reported by the MoPub view.
     */
    fun getProviderName(): String {
        return adView.providerName;
    }
    // endregion

    fun isAdLoaded(): Boolean {
        // Logs on every read, so frequent polling fills the log.
        AppLogger.log("isAdLoaded(): ${adLoaded}")
        return adLoaded
    }

    /**
     * Public setter; the banner listener uses it as well, so a value set here is replaced by the
     * next load result.
     */
    fun setIsAdLoaded(adLoaded: Boolean) {
        AppLogger.log("setIsAdLoaded(): ${adLoaded}")
        this.adLoaded = adLoaded
    }
}
