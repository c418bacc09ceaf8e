/*
 * Loads and shows a rewarded ad through the Google Mobile Ads SDK for the ad unit held in the
 * inherited ad. load stores a loaded ad in rewardedAd, and show plays it if one is present. If
 * none is, show sets showWhenLoaded so the next successful load shows the ad at once. onBindAd
 * swaps in a new ad and starts a load. A dismissal clears rewardedAd, and nothing here reloads, so
 * a new load must run before the next show can succeed.
 */
package com.renrofen.ads.data.local.model.admob.controller

import android.app.Activity
import s4.RewardedAd as RewardedAd2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.renrofen.ads.data.local.model.ad.base.BaseRewardedController
import com.renrofen.ads.data.repository.AdsRepository
import adsettings.AdSettings2
import timber.log.Timber

class AdMobRewardedController(private var settings: AdSettings2? = null, private val adsRepository: AdsRepository) :
    BaseRewardedController(settings, adsRepository) {
    private var rewardedAd: RewardedAd? = null
    /**
     * One request is built once and reused for every load.
     */
    private var adRequest: AdRequest = AdRequest.Builder().build()

    /**
     * Only logs the amount and type of the earned reward.
     */
    private val rewardListener = OnUserEarnedRewardListener { item ->
        val rewardAmount = item.amount
        val rewardType = item.type
        Timber.d("Rewarded Ad: $ad\n Amount: $rewardAmount,\n Label: $rewardType")
    }

    override fun load(activity: Activity?) {

        if (activity == null) {
            return
        }

        // With a null adUnitId no request is made and any pending showWhenLoaded stays set.
        ad.adUnitId?.let { adId ->
            RewardedAd.load(
                activity, adId,
                adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Timber.d(adError.message)
                        // Dropping the old ad makes later show calls defer instead of showing it.
                        rewardedAd = null
                    }

                    override fun onAdLoaded(ad: RewardedAd) {
                        Timber.d("Ad was loaded.")
                        rewardedAd = ad

                        // The callback can only be attached once the ad has actually been loaded
                        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                Timber.d("Ad was dismissed.")
                                // A dismissed ad is not shown again, so a later show defers until
                                // the next load.
                                rewardedAd = null
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                                Timber.d("Ad failed to show.")
                            }

                            override fun onAdShowedFullScreenContent() {
                                Timber.d("Ad was shown.")
                            }
                        }

                        // This serves a show that was requested before the ad was ready. Clearing
                        // the flag afterwards means one request gives only one deferred show.
                        if (showWhenLoaded) {
                            show(activity)
                        }
                        showWhenLoaded = false
                    }
                }
            )
        }
    }

    override fun onBindAd(activity: Activity?, ad: RewardedAd2) {
        Timber.d("binding native ad to controller...")
        this.ad = ad
        load(activity)
    }

    override fun show(activity: Activity?) {
        // A null activity also defers, and the deferred show then uses the activity given to load.
        if (activity == null || rewardedAd == null) {
            Timber.d("The rewarded ad wasn't ready yet.")
            showWhenLoaded = true
            return
        }

        rewardedAd?.show(activity, rewardListener)
    }
}
