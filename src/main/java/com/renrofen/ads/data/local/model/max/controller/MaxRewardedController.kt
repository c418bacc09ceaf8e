/*
 * Loads and shows AppLovin MAX rewarded ads for a bound RewardedAd, and reports loads and revenue
 * to AdsRepository. The flow runs in order: onBindAd stores the ad, then initialize checks
 * isAdEnabled. Next, checkInitializationStatus waits for the SDK client state and calls load once
 * it is ready. Listener callbacks reset or advance retryAttempt, preload after display or hide,
 * and show the ad if an earlier show call set showWhenLoaded. mainScope runs the readiness
 * collection and retry delays, and is cancelled in onDestroy.
 */
package com.renrofen.ads.data.local.model.max.controller

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.renrofen.ads.R
import com.renrofen.ads.data.local.model.ad.base.BaseRewardedController
import com.renrofen.ads.data.repository.AdsRepository
import s4.RewardedAd
import adsettings.AdSettings2
import connection.ConnectionListener
import y4.AdLoadEvent
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class MaxRewardedController(
    private var settings: AdSettings2? = null,
    private val adsRepository: AdsRepository,
) : BaseRewardedController(settings, adsRepository) {

    override var id: String = "MaxRewardedAd"

    private var rewardedAd: MaxRewardedAd? = null
    /**
     * A Double so it can go straight into pow and min. It is reset to 0 on every successful load
     * and incremented in retry.
     */
    private var retryAttempt = 0.0
    /**
     * Cancelling this scope in onDestroy stops the readiness collection and any pending retry delay.
     */
    private val mainScope = MainScope()

    private val connectionListener: ConnectionListener by lazy { MaxConnectionHelper }

    /**
     * Created on first use in load, then forwards every paid impression to logAndSaveRevenue.
     */
    private val revenueListener by lazy {
        MaxAdRevenueListener {
            logAndSaveRevenue(it)
        }
    }

    private fun checkInitializationStatus(activity: Activity) {
        Timber.v("$id: checking applovin mediation initialization status...")
        mainScope.launch {
            // collectLatest calls load on every true emission, so each such emission creates and
            // loads the MAX ad again.
            connectionListener.getClientState(activity).collectLatest { ready ->
                if (ready) load(activity)
            }
        }
    }

    private fun initialize(activity: Activity) {
        Timber.v("$id: initializing adapter...")
        if (isAdEnabled()) {
            Timber.d("$id: Ad is enabled.")
            checkInitializationStatus(activity)
        } else {
            Timber.d("$id: Ad is disabled.")
        }
    }

    private var listener: MaxRewardedAdListener = object : MaxRewardedAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            Timber.i("$id: onAdLoaded")

            // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
            adsRepository.record(AdLoadEvent(ad?.adUnitId), settings)

            // Reset retry attempt
            retryAttempt = 0.0
            // Uses the activity held by the MAX ad, because this callback receives no activity of
            // its own.
            if (adsRepository.isDebugMode())
                Toast.makeText(
                    rewardedAd?.activity,
                    "RewardedAd: ${ad?.networkName} : ${ad?.adUnitId}\n${ad?.creativeId}",
                    Toast.LENGTH_SHORT
                ).show()

            // showWhenLoaded is set by show when the ad was not ready, so a pending show request
            // is fulfilled here as soon as the load completes.
            if (showWhenLoaded) {
                rewardedAd?.let { show(it.activity) }
            }
        }

        // Only logs the reward; a null amount prints as 0.
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            Timber.i("$id: Rewarded Ad: ${ad.toString()}\n Amount: ${reward?.amount ?: 0},\n Label: ${reward?.label ?: "error"}")
        }

        override fun onAdDisplayed(ad: MaxAd) {
            Timber.d("$id: onAdDisplayed")
            // Preload the next rewarded ad.
            rewardedAd?.loadAd()
        }

        override fun onAdClicked(ad: MaxAd) {
            Timber.v("$id: onAdClicked")
        }

        override fun onAdHidden(ad: MaxAd) {
            Timber.v("$id: onAdHidden")
            // Preload the next rewarded ad.
            rewardedAd?.loadAd()
        }

        fun onRewardedVideoStarted(ad: MaxAd) {
            Timber.d("$id: onRewardedVideoStarted")
        }

        fun onRewardedVideoCompleted(ad: MaxAd) {
            Timber.d("$id: onRewardedVideoCompleted")
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Timber.e("$id: onNativeAdLoadFailed: \n Ad Unit ID: $adUnitId,\n Code: ${error?.code ?: -1},\n Msg: ${error?.message ?: "null"}")
            // Failures are tracked with the same AdLoadEvent shape as successes, keyed only by ad
            // unit id.
            adsRepository.record(AdLoadEvent(adUnitId), settings)
            retry()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            Timber.e("$id: onAdDisplayFailed")
            // Load the next rewarded ad.
            rewardedAd?.loadAd()
        }
    }

    /**
     * Example: the first failure makes retryAttempt 1, giving a delay of 2^1 = 2 s (2000 ms). The
     * fifth failure waits 2^5 = 32 s. The sixth exceeds MAX_RETRIES and returns without reloading,
     * until a successful load resets the counter.
     */
    private fun retry() {
        Timber.v("$id: retry")
        retryAttempt++
        if (retryAttempt > MAX_RETRIES) {
            Timber.w("Max retry attempts reached.")
            return
        }

        // Exponential backoff: 2^retryAttempt seconds, exponent capped at 6.
        val delayMillis = TimeUnit.SECONDS.toMillis(
            2.0.pow(min(6.0, retryAttempt)).toLong()
        )

        mainScope.launch {
            // Only the wait runs on IO; loadAd runs after it, back on the main-thread scope.
            withContext(Dispatchers.IO) {
                delay(delayMillis)
            }
            rewardedAd?.loadAd()
        }
    }

    /**
     * Does nothing without an activity or a non-blank adUnitId, which onBindAd must have set
     * beforehand. Both listeners are attached before loadAd so that the first load's callbacks are
     * received.
     */
    override fun load(activity: Activity?) {
        activity?.let {
            if (ad.adUnitId.isNullOrBlank()) {
                return
            }
            Toast.makeText(activity, R.string.loading, Toast.LENGTH_SHORT).show()

            rewardedAd = MaxRewardedAd.getInstance(ad.adUnitId, activity)

            rewardedAd?.setListener(listener)

            rewardedAd?.setRevenueListener(revenueListener)

            rewardedAd?.loadAd()
        }
    }

    override fun onBindAd(activity: Activity?, ad: RewardedAd) {
        Timber.v("$id: binding native ad to controller...")
        // Stored before initialize, because load reads ad.adUnitId.
        this.ad = ad

        activity?.let { initialize(it) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Releases the MAX ad before the base class cleans up.
        rewardedAd?.destroy()
        mainScope.cancel()
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Timber.i("$id: moving to background...")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Timber.i("$id: moving to foreground...")
    }

    /**
     * If the ad is ready, it is shown and the pending flag is cleared. Otherwise a load starts
     * when no MAX ad exists yet, and the flag is set to true so the ad is shown once loaded.
     */
    override fun show(activity: Activity?) {
        if (activity != null && rewardedAd?.isReady == true) {
            showWhenLoaded = false
            rewardedAd?.showAd()
        } else {
            if (rewardedAd == null) {
                load(activity)
            }
            showWhenLoaded = true
        }
    }

    /**
     * Logs the impression details, then passes the MaxAd with the current settings to
     * trackAdRevenue.
     */
    private fun logAndSaveRevenue(ad: MaxAd) {
        Timber.d(
            "Ad Revenue: \n placement: ${ad.placement}" +
                    "\n adUnitId: ${ad.adUnitId}" +
                    "\n creativeId: ${ad.creativeId}" +
                    "\n networkName: ${ad.networkName}" +
                    "\n revenue: ${ad.revenue}" +
                    "\n waterfall: ${ad.waterfall}"
        )
        adsRepository.recordRevenue(ad, settings)
    }

    companion object {
        /**
         * Number of failed loads that retry will follow with a delayed reload.
         */
        private const val MAX_RETRIES = 5
    }
}
