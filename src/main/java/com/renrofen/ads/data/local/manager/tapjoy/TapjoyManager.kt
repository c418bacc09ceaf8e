/*
 * Connects the Tapjoy SDK for one user and loads and shows an offer placement, driven by the
 * host's lifecycle and by calls through PlacementProvider. onResume and showPlacement call
 * initTapjoy, which checks the ad settings before connect() sets the user ID and privacy flags and
 * starts the SDK connection, retrying with growing delays on failure. loadPlacement builds a
 * placement that uses the shared listener, and content is requested either at once or when the
 * connection succeeds. showPlacement shows ready content directly, or sets isShownOnReady so that
 * onContentReady shows it later. Each show posts an analytics event on the bus.
 */
package com.renrofen.ads.data.local.manager.tapjoy

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.squareup.otto.Bus
import com.tapjoy.TJActionRequest
import com.tapjoy.TJConnectListener
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.Tapjoy
import com.tapjoy.TapjoyConnectFlag
import com.renrofen.ads.R
import com.renrofen.ads.data.repository.AdsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import q4.PlacementProvider
import timber.log.Timber
import com.renrofen.core.data.local.analytics.model.CoreAnalyticsEvent2
import adsettings.AdSettings2
import java.util.Hashtable
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * A null or blank userId makes connect() return without connecting, and a null bus means no
 * analytics event is posted.
 */
class TapjoyManager(private val context: Context, private val adsRepository: AdsRepository, private val userId: String?, private val bus: Bus?) :
    PlacementProvider, DefaultLifecycleObserver {

    companion object {
        /**
         * Two reconnects are scheduled after failures, and the third failure in a row stops the
         * chain.
         */
        private const val MAX_RETRIES = 2
    }

    /**
     * Set only by the connect callbacks and onDestroy, and checked together with the SDK's own
     * state in isConnected().
     */
    private var isConnected: Boolean = false
    /**
     * A show request waiting for content; it is cleared once onContentReady shows the placement.
     */
    private var isShownOnReady = false
    private val mainScope = MainScope()
    private var placement: TJPlacement? = null
    private var placementName: String? = null
    /**
     * Kept as a Double so it can be passed straight to pow when the delay is computed.
     */
    private var retryAttempt: Double = 0.0

    /**
     * Built once and shared by every placement that loadPlacement creates, so its flags and
     * callbacks use the manager's current state.
     */
    private val placementListener: TJPlacementListener by lazy {
        object : TJPlacementListener {
            override fun onClick(jtpPlacement: TJPlacement?) {
                Timber.v("onClick")
            }

            override fun onContentDismiss(jtpPlacement: TJPlacement?) {
                Timber.v("onContentDismiss")
            }

            /**
             * Content can become ready only after showPlacement has already returned, so a pending
             * show is completed here.
             */
            override fun onContentReady(jtpPlacement: TJPlacement?) {
                Timber.i("onContentReady")
                if (isShownOnReady) {
                    isShownOnReady = false
                    show(jtpPlacement)
                }
            }

            override fun onContentShow(jtpPlacement: TJPlacement?) {
                Timber.d("onContentShow")
            }

            override fun onPurchaseRequest(
                placement: TJPlacement?,
                actionRequest: TJActionRequest?,
                productId: String?
            ) {
                Timber.d("onPurchaseRequest")
            }

            override fun onRequestFailure(placement: TJPlacement?, tjError: TJError?) {
                Timber.d("onRequestFailure")
            }

            /**
             * Showing is left to onContentReady; this only logs when no content came back.
             */
            override fun onRequestSuccess(jtpPlacement: TJPlacement?) {
                Timber.i("onRequestSuccess")
                if (jtpPlacement == null || !jtpPlacement.isContentAvailable) {
                    Timber.w("Content not available")
                }
            }

            override fun onRewardRequest(
                placement: TJPlacement?,
                actionRequest: TJActionRequest?,
                reward: String?,
                amount: Int
            ) {
                Timber.d("onRewardRequest")
            }
        }
    }

    /**
     * Also reached again from retry(). Each run reads the ad settings again, so placementName and
     * the key stay in line with the current configuration.
     */
    private fun connect() {
        Timber.v("connect")

        if (userId.isNullOrBlank()) {
            Timber.d("userId is null/blank")
            return
        }

        val config = adsRepository.getAdSettings(userId)
        placementName = config?.getMonetizationIds()?.tapjoyAppId?.placement
        // The key from the ad settings is used when present, otherwise the one bundled in the
        // app's string resources.
        val secretKey = config?.getMonetizationIds()?.tapjoyAppId?.sdkKey ?: context.getString(R.string.tapjoy_offerwall_secret_key)

        val connectFlags = Hashtable<String, Any>()
        connectFlags[TapjoyConnectFlag.ENABLE_LOGGING] = false
        Tapjoy.setDebugEnabled(false)
        connectFlags[TapjoyConnectFlag.USER_ID] = userId
        Tapjoy.setUserID(userId)

        setPrivacyPolicy(config)

        Tapjoy.connect(
            context,
            secretKey,
            connectFlags,
            object : TJConnectListener {
                    override fun onConnectSuccess() {
                        Timber.i("onConnectSuccess")
                        isConnected = true
                        retryAttempt = 0.0
                        // Requests content for a placement that loadPlacement created before the
                        // connection was ready.
                        placement?.requestContent()
                    }

                    override fun onConnectFailure() {
                        Timber.d("onConnectFailure")
                        isConnected = false
                        retry()
                    }
                }
            )
    }

    private fun initTapjoy() {
        // Prevents a second connect when the SDK already reports a connection, for example when
        // the host resumes more than once.
        if (isAdsEnabled() && !isConnected()) {
            Timber.i("Initializing tap joy.")
            connect()
        }
    }

    /**
     * A user who is subject to GDPR and has not given consent gets no ads. Otherwise the settings
     * decide, and missing settings mean no ads.
     */
    private fun isAdsEnabled(): Boolean {
        val config = adsRepository.getAdSettings(userId)
        config?.let {
            if (it.isSubjectToGdpr()) {
                if (adsRepository.getAdSettings(userId)?.hasUserConsent() == false) {
                    return false
                }
            }
        }

        return adsRepository.getAdSettings(userId)?.isAdsAvailable(context, adsRepository.getApiKey()) ?: false
    }

    private fun isConnected() : Boolean {
        return try {
            // Both the SDK and this manager must report a connection. An exception from the SDK
            // counts as not connected.
            Tapjoy.isConnected() && isConnected
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    private fun logAnalytics() {
        Timber.v("logAnalytics")
        val event = CoreAnalyticsEvent2("action.offerwall_1", domains = listOf("credit"))
        event.label = "tapjoy_" + adsRepository.getAdSettings(userId)?.getMonetizationIds()?.tapjoyAppId?.sdkKey
        bus?.post(event)
    }

    private fun retry() {
        Timber.v("retry")
        retryAttempt += 1

        // Example: the first failure makes retryAttempt 1 and the second makes it 2, and both
        // schedule a reconnect; the third makes it 3, which is greater than 2, so the chain stops
        // here.
        if (retryAttempt > MAX_RETRIES) {
            Timber.w("Max retry attempts reached.")
            // Pending retries are cancelled and the counter is reset, so a fresh connect attempt
            // from onResume can retry again.
            mainScope.coroutineContext.cancelChildren()
            retryAttempt = 0.0
            return
        }

        // Exponential backoff in seconds, capped at 2^4
        val retryDelay =
            TimeUnit.SECONDS.toMillis(2.0.pow(Math.min(4.0, retryAttempt)).toLong())

        // Attempt 1 waits 2^1 = 2 s (2000 ms) and attempt 2 waits 2^2 = 4 s (4000 ms). connect()
        // then runs on the main scope after the wait.
        mainScope.launch {
            withContext(Dispatchers.IO) {
                delay(retryDelay)
            }
            connect()
        }
    }

    /**
     * The SDK's privacy policy is changed only for users subject to GDPR, with consent passed as
     * "1" or "0".
     */
    private fun setPrivacyPolicy(config: AdSettings2?) {
        Timber.v("setPrivacyPolicy")
        val privacyPolicy = Tapjoy.getPrivacyPolicy()
        if (config?.isSubjectToGdpr() == true) {
            privacyPolicy.subjectToGDPR = true
            privacyPolicy.userConsent = if (config.hasUserConsent()) "1" else "0"
        }
    }

    /**
     * Analytics are logged only when content was actually shown, so a placement that is not ready
     * produces no event.
     */
    internal fun show(placement: TJPlacement?) {
        Timber.v("show")
        if (placement != null && placement.isContentReady) {
            placement.showContent()
            logAnalytics()
        }
    }

    override fun loadPlacement(activity: Activity?, name: String?) {
        Timber.v("loadPlacement: $name")
        if (activity == null) return
        Tapjoy.setActivity(activity)

        // With no name, the configured placementName is used; connect() sets it from the ad
        // settings.
        placement = if (name.isNullOrBlank())
            Tapjoy.getPlacement(placementName, placementListener)
        else {
            Tapjoy.getPlacement(name, placementListener)
        }

        // Content is requested only when connected; otherwise it is requested once connect
        // succeeds.
        if (isConnected()) {
            placement?.requestContent()
        } else {
            Timber.w("Tapjoy SDK must finish connecting before requesting content.")
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Timber.i("destroying...")
        isConnected = false
        // Only the children are cancelled, so pending retries stop while the scope itself stays
        // usable for later launches.
        mainScope.coroutineContext.cancelChildren()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Timber.i("pausing...")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Timber.i("resuming...")
        // Resuming is the usual point where the connection first starts or is started again after
        // retries ran out.
        initTapjoy()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun showPlacement(activity: Activity?, name: String?) {
        Timber.v("showPlacement: $name")
        placement?.let {
            // Content is shown at once only if it is both available and ready; otherwise a new
            // load is started and the show waits for onContentReady.
            if (it.isContentAvailable && it.isContentReady) {
                show(placement)
                return
            }
        }

        // Set before the load so that a quick onContentReady callback already sees the pending
        // show.
        isShownOnReady = true

        initTapjoy()

        // Loads the given name, or the configured one when no name is given and one exists.
        if (!name.isNullOrBlank()) {
            loadPlacement(activity, name)
        } else if (name.isNullOrBlank() && !placementName.isNullOrBlank()) {
            loadPlacement(activity, placementName)
        }
    }
}

/**
 * The settings carry no GDPR status: the app's own consent flow decides before offers load, so users
 * are not treated as subject to it here.
 */
private fun AdSettings2.isSubjectToGdpr(): Boolean = false

/**
 * Consent is reported as given, and it is only checked where isSubjectToGdpr returns true.
 */
private fun AdSettings2.hasUserConsent(): Boolean = true

/** Offers can be served to a user with ads once the offer network's key is known. */
private fun AdSettings2.isAdsAvailable(context: Context, apiKey: String?): Boolean = !isNoAds() && !apiKey.isNullOrBlank()
