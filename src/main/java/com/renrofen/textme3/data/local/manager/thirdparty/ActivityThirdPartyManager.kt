/*
 * Binds third-party SDKs (MoPub with its mediated networks, Batch, Tapjoy, Ogury and AdColony
 * configuration, Mixpanel) to one activity's lifecycle callbacks. onCreate starts MoPub
 * initialization and fetches user settings, onStart opens the SDK sessions, onResume and onPause
 * attach and detach both the settings-refresh observer and the Otto bus subscription, and onStop
 * and onDestroy close the sessions. Every step goes through the nullable activity and scope, so an
 * injected instance does nothing until init supplies them, and does nothing again after onDestroy
 * clears them. Settings are refetched on creation, when the LiveData receives true, and on each
 * TagEvent2 from the bus.
 */
package com.renrofen.textme3.data.local.manager.thirdparty

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renrofen.textme3.util.AppLogger as DebugLog
import com.batch.android.Batch
import com.facebook.ads.AdSettings
import com.fyber.mediation.mopub.FyberAdapterConfiguration
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.common.logging.MoPubLog
import com.mopub.common.privacy.ConsentData
import com.mopub.mobileads.FacebookAdapterConfiguration
import com.mopub.mobileads.SmaatoAdapterConfiguration
import com.smaato.sdk.core.AdContentRating
import com.squareup.otto.Subscribe
import com.tapjoy.Tapjoy
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializationRequestEvent
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent
import com.renrofen.textme3.data.local.callback.SessionCallback
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.events.TagEvent2
import com.renrofen.textme3.data.local.manager.analytics.LegacyMixpanelHelper
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService
import com.renrofen.textme3.data.remote.retrofit.core.request.ReportingRequest
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse
import com.renrofen.textme3.util.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Built either with an activity and scope directly, or empty through injection and then filled by
 * init; in both cases the two properties stay mutable and nullable because onDestroy sets them
 * back to null.
 */
class ActivityThirdPartyManager(var activity: Activity?, var scope: LifecycleCoroutineScope?) : LifecycleObserverContract {
    companion object {
        const val TAG = "ActivityThirdPartyMgr"
    }

    /**
     * For injection: the activity and its scope come later through init.
     */
    @Inject
    constructor() : this(null, null)

    /**
     * Hands an injected manager its activity and lifecycle scope, before it observes the activity.
     */
    fun init(activity: Activity, scope: LifecycleCoroutineScope) {
        this.activity = activity
        this.scope = scope
    }

    /**
     * Only watched between onResume and onPause: a true value refetches settings, while false or
     * null only writes a log line.
     */
    var isRefreshEnabledLiveData = MutableLiveData<Boolean>()

    /**
     * Runs for both constructors, so the manager is on the bus from construction and can receive
     * events before the first onResume, which registers it again.
     */
    init {
        DebugLog.debug("$TAG initializing")
        registerEventBus()
    }

    /**
     * MoPub work needs the activity right away, while the settings, Mixpanel and AerServ steps
     * wait inside launchWhenCreated until the lifecycle reaches CREATED.
     */
    override fun onCreate() {
        activity?.let {
            initMopubSDK(it)
            MoPub.onCreate(it);
        }
        scope?.launchWhenCreated {
            DebugLog.debug("fetching settings on creation")
            fetchUserSettings()
            initMixPanel()
            createAerServeSdk()
        }
    }

    override fun onStart() {
        activity?.let {
            startMopub(it)
            startTapjoy(it)
            startBatch(it)
            startOrgury(it)
        }
    }

    /**
     * Each link in the chain is null-safe, so a missing user, settings, response or Ogury id skips
     * configuration silently.
     */
    private fun startOrgury(it: Activity) {
        User.getShared()?.settings?.monetizationAppIdResponse?.oguryAppId?.configure(it)
    }

    override fun onResume() {
        // observeForever is not tied to a lifecycle, so it must stay paired with the
        // removeObserver call in onPause, or the observer would outlive the activity.
        isRefreshEnabledLiveData.observeForever(refreshSettingsObserver)
        registerEventBus()
        resumeMopub()
    }

    override fun onPause() {
        unregisterEventBus()
        activity?.let {
            MoPub.onPause(it);
        }
        isRefreshEnabledLiveData.removeObserver(refreshSettingsObserver)
    }

    override fun onStop() {
        activity?.let {
            Batch.onStop(it);
        }
    }

    /**
     * Cancelling the scope also cancels pending launchWhen blocks and the ten-second MoPub timer,
     * and clearing activity makes later event handlers and observer calls no-ops.
     */
    override fun onDestroy() {
        activity?.let {
            MoPub.onDestroy(it)
            Batch.onDestroy(it);
        }
        unregisterEventBus()
        scope?.cancel()
        scope = null
        activity = null
    }

    private val refreshSettingsObserver = Observer<Boolean> {
        if (it != null && it) {
            fetchUserSettings()
        } else {
            AppLogger.logWriter.log("Not Refreshing Settings")
        }
    }

    /**
     * Fetch current User settings from back-end
     */
    private fun fetchUserSettings() {
        AppLogger.logWriter.log("Refreshing settings")

        // The user and the activity are checked again inside the IO coroutine because onDestroy
        // can clear the activity between launch and execution. On success the callback only logs,
        // without network it shows a toast through the application context, and on error it logs.
        scope?.launch(Dispatchers.IO) {
            if (User.getShared() == null || activity == null) {
                return@launch
            }
            User.getShared()?.getSettingsFromBackend(activity, object : SessionCallback {
                override fun onSessionStarted(response: SettingsResponse) {
                    DebugLog.debug("SettingsResponse - onSessionStarted")
                }

                override fun onSessionStartedWithoutNetwork(response: SettingsResponse) {
                    Toast.makeText(TextMe.getShared().applicationContext, "Please check your internet connection", Toast.LENGTH_SHORT).show()
                }

                override fun onErrorStartingSession(response: SettingsResponse) {
                    DebugLog.error("onErrorStartingSession")
                }
            })
        }
    }

    private fun initMixPanel() {
        DebugLog.log("Init MixPanel")
        // Identifies the current Mixpanel user off the main thread; the Deferred result is not
        // awaited.
        scope?.async(Dispatchers.IO) {
            LegacyMixpanelHelper.getSharedInstance().identifyCurrentUser(false)

        }
    }

    private fun createAerServeSdk() {
        DebugLog.log("Init AerServSdk")
    }

    /**
     * Initialize Mopub SDK if not available in the current activity
     */
    private fun initMopubSDK(activity: Activity) {
        // When there is no user or ads are disabled, only a "no_init" report is sent and neither
        // MoPub nor consent is touched. Otherwise at most one initialization attempt starts,
        // guarded by the SDK's own state and by mopubIsInitializing. GDPR consent is then applied
        // whatever happened to the attempt.
        scope?.launch {
            if (User.getShared() == null || User.getShared().noAdsEnabled()) {
                // Don't ask for personal info and consent if ads are disabled
                CoreApiService.sendReportingData(ReportingRequest(activity, "no_init")).run { }
                return@launch
            }

            if (!MoPub.isSdkInitialized()) {
                // Each call made while the SDK is uninitialized starts its own timer, which clears
                // the flag so a stuck attempt can be retried. For example, a second request 5 s
                // after the first only logs, but a request after 10 s, with the SDK still
                // uninitialized, starts a new attempt.
                async {
                    // Clear the initializing flag after 10 seconds
                    AppLogger.logWriter.log(Log.INFO, TAG, "Attempting to reload MoPub if needed")
                    kotlinx.coroutines.delay(10000)
                    mopubIsInitializing = false
                    if (MoPub.isSdkInitialized()) {
                        Log.d(TAG, "Mopub was initialized successfully")
                    }
                }
            }

            // The flag is set before any reporting or configuration, so requests arriving during
            // the setup fall into the "initializING" branch instead of starting a second attempt.
            if (!MoPub.isSdkInitialized() && !mopubIsInitializing) {
                mopubIsInitializing = true
                // Reports the "pre_init" stage with a single-entry map holding the ad unit id;
                // "post_init" reports the same shape once the SDK finishes.
                val pInitData: ReportingRequest = ReportingRequest(activity, "pre_init", object : HashMap<String?, String?>(1) {
                    init { put("adunit_id", "YOUR_MOPUB_AD_UNIT_ID") }
                })
                CoreApiService.sendReportingData(pInitData).run {  }

                AdSettings.setTestMode(false);
                // Mediated network options are string maps, so booleans go in as their toString
                // values, for example "true".
                val smaatoConfig: MutableMap<String, String> = HashMap()
                smaatoConfig["enableLogging"] = true.toString()
                smaatoConfig["httpsOnly"] = true.toString()
                smaatoConfig["maxAdContentRating"] = AdContentRating.MAX_AD_CONTENT_RATING_UNDEFINED.toString()
                smaatoConfig["publisherId"] = activity.getString(R.string.smaato_publisher_id)

                val fbAdExtras: MutableMap<String, String> = HashMap()
                fbAdExtras["native_banner"] = true.toString()

                val inneractiveConfig = HashMap<String?, String?>()
                inneractiveConfig["appID"] = activity.getString(R.string.fyber_inneractive_appid)


                // Smaato and Fyber are added as extra networks; Smaato, Facebook and Fyber each
                // receive their own option map, with the Smaato publisher id and Fyber app id read
                // from string resources.
                val builder = SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID")
                    .withAdditionalNetwork(SmaatoAdapterConfiguration::class.java.name)
                    .withAdditionalNetwork(FyberAdapterConfiguration::class.java.name)
                    .withMediatedNetworkConfiguration(SmaatoAdapterConfiguration::class.java.getName(), smaatoConfig)
                    .withMediatedNetworkConfiguration(FacebookAdapterConfiguration::class.java.name, fbAdExtras)
                    .withMediatedNetworkConfiguration(FyberAdapterConfiguration::class.java.name, inneractiveConfig)

                builder.withLogLevel(MoPubLog.LogLevel.INFO)

                // AdColony network specific initialization
                User.getShared()?.settings?.monetizationAppIdResponse?.adColonyAppId?.configure(activity)

                // The Vungle configuration receives the builder, so it must run before
                // builder.build() below for its settings to reach the SDK configuration.
                User.getShared()?.settings?.monetizationAppIdResponse?.vungleAppId?.configure(activity, builder)

                // initialize the Mopub SDK
                MoPub.initializeSdk(activity, builder.build(), object : SdkInitializationListener {
                    // Other components learn that MoPub is ready through the
                    // MoPubSDKInitializedEvent posted on the shared bus.
                    override fun onInitializationFinished() {
                        DebugLog.log("Mopub Finished Initializing")
                        TextMe.bus.post(MoPubSDKInitializedEvent())
                        val pInitData: ReportingRequest = ReportingRequest(activity, "post_init", object : HashMap<String?, String?>(1) {
                            init { put("adunit_id", "YOUR_MOPUB_AD_UNIT_ID") }
                        })
                        CoreApiService.sendReportingData(pInitData).run {  }
                    }
                })
            } else if (!MoPub.isSdkInitialized() && mopubIsInitializing) {
                Log.d(TAG, "Mopub is already initializING   ")
            } else if (MoPub.isSdkInitialized()) {
                Log.d(TAG, "Mopub is already initializED")
            }

            /**
             * Update PII settings based on user settings
             * GDPR consent is granted even if the SDK has not been initialized
             */
            if (User.getShared() != null) {
                if (User.getShared().settings != null && User.getShared().settings.isGDPR) {
                    MoPub.getPersonalInformationManager()?.let {
                        it.consentData

                        // A null consent value is treated as not accepted; this code only ever
                        // grants consent and never revokes it.
                        if (User.getShared().settings.isGdprConsentAccepted != null && User.getShared().settings.isGdprConsentAccepted ?: false) {
                            // Accept consent for publisher's app
                            it.grantConsent()
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-instance flag shared by every initMopubSDK call on this manager, whereas
     * MoPub.isSdkInitialized reflects the SDK's global state.
     */
    private var mopubIsInitializing: Boolean = false
    private fun resumeMopub() {
        activity?.let {
            MoPub.onResume(it)
        }
    }

    /**
     * Start tapjoy session
     */
    private fun startTapjoy(activity: Activity) {
        DebugLog.log("start Tapjoy")
        // launchWhenStarted delays the block until the lifecycle is at least STARTED and suspends
        // it whenever the lifecycle drops below that state.
        scope?.launchWhenStarted {
            Tapjoy.onActivityStart(activity);
            Tapjoy.setDebugEnabled(false);
        }
    }


    private fun startMopub(activity: Activity) {
        scope?.launchWhenStarted{
            DebugLog.debug("onStart")
            MoPub.onStart(activity)

            // MoPub.onStart has already run at this point; the rest applies only to users whose
            // settings mark them as GDPR.
            if (User.getShared() == null || User.getShared().settings == null || !User.getShared().settings.isGDPR) {
                return@launchWhenStarted
            }

            // The vendor list and privacy policy links are read only to log them; consent is
            // granted under the same rule as in initMopubSDK.
            MoPub.getPersonalInformationManager()?.let {
                val consentData: ConsentData = it.consentData
                // read vendor list link and privacy policy url from the SDK and log them
                val vendorListLink: String = consentData.currentVendorListLink
                val privacyPolicyLink: String = consentData.currentPrivacyPolicyLink

                AppLogger.logWriter.log("vendorList: ${vendorListLink}, privacyPolicy: ${privacyPolicyLink}")

                if (User.getShared().settings.isGdprConsentAccepted != null && User.getShared().settings.isGdprConsentAccepted ?: false) {
                    // Accept consent for publisher's app
                    it.grantConsent()
                }
            }
        }
    }

    private fun startBatch(activity: Activity) {
        DebugLog.log("Start Batch")
        // Any exception from starting Batch or setting the user identifier is logged instead of
        // propagating out of the coroutine.
        scope?.launchWhenStarted {
            try {
                Batch.onStart(activity);
                // Set user custom user ID
                User.getShared(activity)?.apply {
                    Batch.User.editor()
                            .setIdentifier(userIdAsString)
                            .save()
                }
            } catch (e: Exception) {
                AppLogger.logWriter.log("BATCH_ERROR: ${e.localizedMessage}")
            }
        }
    }


    /**
     * Registration errors are caught and logged, so the repeated calls from init and onResume
     * cannot crash a lifecycle callback.
     */
    private fun registerEventBus() {
        try {
            TextMe.bus.register(this)
        } catch (e: java.lang.Exception) {
            AppLogger.logWriter.log(e)
        }
    }

    /**
     * Called from both onPause and onDestroy; any exception from the bus is logged rather than
     * thrown.
     */
    private fun unregisterEventBus() {
        try {
            TextMe.bus.unregister(this)
        } catch (e: java.lang.Exception) {
            AppLogger.logWriter.log(e)
        }
    }


    /**
     * Each TagEvent2 received while registered triggers a settings refetch, logging the tag of the
     * sender.
     */
    @Subscribe
    fun onRefreshUserSettingsEvent(event: TagEvent2) {
        Log.d(TAG, "event received from : ${event.tag}")
        fetchUserSettings()
    }

    /**
     * Repeats the guarded initialization, so a request made while an attempt is running or after
     * the SDK is ready only logs; it does nothing once the activity is cleared.
     */
    @Subscribe
    fun onMopubSDKInitializationRequest(event: MoPubSDKInitializationRequestEvent) {
        activity?.let { initMopubSDK(it) }
    }
}
