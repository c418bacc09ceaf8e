/*
 * Loads and shows AdMob interstitials, tracking the requested ad in loadingAd until the load
 * result moves it to loadedAd. load records the request, enables it when isAdEnabled allows, and
 * starts an AdMob load that reports to one shared LoadCallback. show displays whatever ad the last
 * successful load stored. Paid events from a loaded ad go to the repository together with the
 * current settings.
 */
package com.renrofen.ads.data.local.model.admob.controller

import s4.InterstitialAd as InterstitialAd2
import android.app.Activity
import androidx.annotation.UiThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.renrofen.ads.data.local.model.ad.base.BaseInterstitialController
import com.renrofen.ads.data.repository.AdsRepository
import logging.Logger
import adsettings.AdSettings2
import timber.log.Timber

class AdMobInterstitialController(private var settings: AdSettings2? = null, private val adsRepository: AdsRepository) : BaseInterstitialController(settings, adsRepository), DefaultLifecycleObserver {

  private var interstitialAd: InterstitialAd? = null
  /**
   * One callback instance is reused for every request, so the result of any earlier load still
   * overwrites interstitialAd when it arrives.
   */
  private val callback by lazy { LoadCallback(controller = this@AdMobInterstitialController) }
  private val adRequest by lazy { AdRequest.Builder().build() }

  init {
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)
  }

  @UiThread
  @Synchronized
  override fun show(activity: Activity?, text: String?) {
    Timber.d("show")
    if (activity != null) {
      // Nothing is shown if no load has succeeded yet or the last one failed, because
      // interstitialAd is then null.
      interstitialAd?.show(activity)
    }
  }

  @Synchronized
  override fun load(activity: Activity?, interstitial: InterstitialAd2) {
    Timber.d("load")
    loadingAd = interstitial

    if (activity == null) {
      return
    }

    if (isAdEnabled(interstitial)) {
      loadingAd?.enable()

      loadingAd?.adUnitId?.let { id ->
        Timber.d("Loading interstitial: $id")
        InterstitialAd.load(activity, id, adRequest, callback)
      }
    }
  }

  companion object {
    private const val TAG = "AdMobInterstitialController"
  }


  private class LoadCallback(private val controller: AdMobInterstitialController) :
    InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
      Timber.d(adError.message)
      // After a failure, show does nothing until a later load succeeds, and loadingAd is left
      // unchanged.
      controller.interstitialAd = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
      Logger.LOGGER.e(TAG, "Ad loaded by adapter: ${interstitialAd.responseInfo.mediationAdapterClassName}.")
      // Moves the requested ad to loadedAd and clears loadingAd, so loadedAd describes the ad now
      // held in interstitialAd.
      controller.loadedAd = controller.loadingAd
      controller.loadingAd = null
      controller.interstitialAd = interstitialAd
      // controller.settings is read each time a paid event fires, not when the ad loaded.
      interstitialAd.onPaidEventListener = OnPaidEventListener { adValue ->
        controller.adsRepository.onAdPaidEvent(
          interstitialAd.adUnitId,
          interstitialAd.responseInfo,
          adValue,
          controller.settings
        )
      }
    }
  }
}
