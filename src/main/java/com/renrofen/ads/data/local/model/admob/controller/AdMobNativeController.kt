/*
 * Loads one AdMob native ad into a caller-supplied container and follows the owner's lifecycle.
 * The flow runs onBindAd, then initAdmob, then buildAdLoader, then loadAd. When an ad arrives, it
 * is stored, wired to the revenue and video listeners, and passed to renderLayout. renderLayout
 * inflates a NativeAdView and swaps it into the container. The stored ad and view are shared with
 * AdListenerImpl and with the lifecycle methods, which reload, hide or release them.
 */
package com.renrofen.ads.data.local.model.admob.controller

import com.renrofen.ads.data.local.model.ad.TextMeAd
import s4.NativeAd as NativeAd2
import adsettings.AdSettings2
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.renrofen.ads.R
import com.renrofen.ads.data.local.model.ad.base.BaseNativeController
import com.renrofen.ads.data.repository.AdsRepository
import logging.Logger
import timber.log.Timber

/**
 * Native ad controller backed by AdMob.
 */
class AdMobNativeController(
    private var settings: AdSettings2? = null,
    private val adsRepository: AdsRepository
) : BaseNativeController(settings, adsRepository), DefaultLifecycleObserver {

    /**
     * Holds the last ad delivered to the loader callback. It is read by the paid-event listener
     * and by AdListenerImpl, and is cleared by destroy.
     */
    internal var nativeAd: NativeAd? = null
    /**
     * Set only by renderLayout. Its presence is what isBound reports.
     */
    private var adView: NativeAdView? = null
    /**
     * Is assigned only when a non-blank ad unit id reaches buildAdLoader. Until then, loadAd does
     * nothing.
     */
    private lateinit var adLoader: AdLoader
    private val nativeAdLoaded = MutableLiveData<Boolean>()

    companion object {
        private const val TAG = "AdMobNativeController"
    }

    /**
     * The id parameter is the AdMob ad unit id. this.id is the controller's label and is used only
     * in log messages.
     */
    private fun buildAdLoader(context: Context, id: String?, parent: ViewGroup) {

        Timber.d("${this.id}: building AdLoader...")

        // A missing unit id leaves adLoader unassigned, so no request is made now and later loadAd
        // calls stay no-ops.
        if (id.isNullOrBlank()) {
            Timber.w("${this.id}: Native ad unit id is null/blank.")
        } else {

            adLoader =
                AdLoader.Builder(context, id)
                    .forNativeAd { nativeAd ->
                        // Show the ad to the UI
                        Timber.i("${this.id}: onNativeAdLoaded()")
                        Logger.LOGGER.e(TAG, "${this.id}: Ad loaded by adapter: ${nativeAd.responseInfo?.mediationAdapterClassName}.")
                        // Kept before rendering so the paid-event listener and AdListenerImpl can
                        // reach this ad.
                        this.nativeAd = nativeAd

                        nativeAd.setOnPaidEventListener(paidEventListener)
                        val videoController: VideoController? = nativeAd.mediaContent?.videoController

                        // Video callbacks are attached only when the media actually contains
                        // video, not for image-only ads.
                        if (videoController != null && videoController.hasVideoContent()) {
                            // Create a new VideoLifecycleCallbacks object and pass it to the
                            // VideoController. The VideoController will call methods on this object when
                            // events occur in the video lifecycle.
                            videoController.videoLifecycleCallbacks = VideoLifecycleListener()
                        }

                        // While the loader still reports loading, the delivered ad is stored but
                        // not rendered, and no later step here renders it.
                        if (adLoader.isLoading) {
                            Timber.w("${this.id}: Ad Loader is still loading...")
                        } else {
                            renderLayout(nativeAd, parent)
                        }
                    }
                    .withAdListener(adListener)
                    .withNativeAdOptions(adOptions)
                    .build()

            // Issues the first request right after building, subject to the enabled check inside
            // loadAd.
            loadAd()
        }
    }

    private val videoOptions: VideoOptions by lazy {
        VideoOptionsProvider.invoke()
    }

    /**
     * Native Video Ad Options
     */
    private val adOptions: NativeAdOptions by lazy {
        NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
    }

    /**
     * Paid Event Listener to track ad revenue
     */
    private val paidEventListener: OnPaidEventListener by lazy {
        // Reports revenue for the currently stored ad. It is created on first use, when an ad is
        // delivered.
        OnPaidEventListener { adValue ->
            Timber.d(
                String.format(
                    "Paid event of value %d microcents in currency %s of precision %s%n occurred for ad unit %s from ad network %s.",
                    adValue.valueMicros,
                    adValue.currencyCode,
                    adValue.precisionType,
                    ad.adUnitId,
                    nativeAd?.responseInfo?.mediationAdapterClassName
                )
            )

            // Nothing reaches the repository when no ad is stored or the ad has no response info,
            // for example after destroy.
            nativeAd?.run {
                responseInfo?.let { adsRepository.onAdPaidEvent(ad.adUnitId, it, adValue, this@AdMobNativeController.settings) }
            }
        }
    }

    /**
     * Ad listener of the ad loader
     */
    private val adListener: AdListenerImpl by lazy {
        // Created lazily so that the listener holds a reference to this fully constructed
        // controller.
        AdListenerImpl(this)
    }

    /**
     * Initialize Admob
     */
    private fun initAdmob(context: Context, parent: ViewGroup) {

        Timber.d("${id}: initializing admob...")

        // The loader is built only inside the initialization callback, so no request starts before
        // the SDK reports adapter status.
        MobileAds.initialize(context) { initializationStatus: InitializationStatus? ->
            val statusMap = initializationStatus!!.adapterStatusMap

            for (adapterClass in statusMap.keys) {
                // A missing status logs "undefined" and a latency of -1.
                val status = statusMap[adapterClass]
                Timber.d(
                    String.format(
                        "Adapter name: %s, Description: %s, Latency: %d",
                        adapterClass, status?.description ?: "undefined", status?.latency ?: -1
                    )
                )
            }

            buildAdLoader(context, ad.adUnitId, parent)
        }
    }

    /**
     * Every child view is optional: each block runs only if the inflated layout contains that id,
     * and each found view is both filled and registered with the NativeAdView.
     */
    private fun renderLayout(nativeAd: NativeAd, parent: ViewGroup) {

        Timber.d("${id}: rendering native ad layout...")

        with(parent) {

            val inflater =
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // Inflated without a parent, so layout params from the layout root are not applied
            // until the view is added below.
            val adView =
                inflater.inflate(ad.layoutRes, null, false) as NativeAdView

            this@AdMobNativeController.adView = adView

            adView.findViewById<TextView?>(R.id.native_title)?.run {
                Timber.i("${this@AdMobNativeController.id}: setting headline: ${nativeAd.headline}")
                text = nativeAd.headline
                adView.headlineView = this
            }

            adView.findViewById<TextView?>(R.id.native_text)?.run {
                Timber.i("${this@AdMobNativeController.id}: setting body: ${nativeAd.body}")
                text = nativeAd.body
                adView.bodyView = this
            }

            adView.findViewById<Button?>(R.id.native_cta)?.run {
                Timber.i("${this@AdMobNativeController.id}: setting cta: ${nativeAd.callToAction}")
                text = nativeAd.callToAction
                adView.callToActionView = this
            }

            adView.findViewById<TextView?>(R.id.native_advertiser)?.run {
                Timber.i("${this@AdMobNativeController.id}: setting advertiser: ${nativeAd.advertiser}")
                // A blank advertiser keeps the layout's own text, but the view is still
                // registered.
                if (!nativeAd.advertiser.isNullOrBlank()) {
                    text = nativeAd.advertiser
                }
                adView.advertiserView = this
            }

            adView.findViewById<MediaView?>(R.id.mediaView)?.run {
                Timber.i("${this@AdMobNativeController.id}: setting mediaView...")
                // FIT_XY applies only when media exists, has no video, and the placement is INBOX.
                // If the media content is null, the comparison with false fails and the scale type
                // stays unchanged.
                if (nativeAd.mediaContent?.hasVideoContent() == false && this@AdMobNativeController.ad.placement == TextMeAd.Placement.INBOX) {
                    Timber.i("${this@AdMobNativeController.id}: setting mediaView scale type: FIT_XY")
                    setImageScaleType(ImageView.ScaleType.FIT_XY)
                }
                adView.mediaView = this
                nativeAd.mediaContent?.run {
                    Timber.i("${this@AdMobNativeController.id}: setting media content...")
                    setMediaContent(this)
                }
            }

            // Attaching the ad after all asset views are registered lets the SDK track them. The
            // container's old children are removed first, so it shows only this ad.
            adView.setNativeAd(nativeAd)
            this.removeAllViews()
            this.addView(adView)
        }
    }

    /**
     * Releases the view before the ad. Nulling both makes isBound false and stops later paid
     * events from reaching the repository.
     */
    override fun destroy() {

        this.adView?.destroy()
        this.adView = null

        this.nativeAd?.destroy()
        this.nativeAd = null
    }

    /**
     * Synchronized on this controller, so concurrent calls cannot both see the loader idle and
     * start two requests.
     */
    @Synchronized
    override fun loadAd() {

        Timber.d("${id}: loadAd(), adLoader: ${this::adLoader.isInitialized}")

        if (this::adLoader.isInitialized) {
            Timber.d("${id}: adLoader loading? ${adLoader.isLoading}")
        }

        // Requires both the enabled flag and a built loader. A load already in progress is left
        // alone rather than restarted.
        if (isAdEnabled() && this::adLoader.isInitialized) {
            if (adLoader.isLoading) {
                // The AdLoader is already loading ads.
            } else {
                Timber.d("${id}: Native ad loading...")
                adLoader.loadAd(AdRequest.Builder().build())
            }
        }
    }

    override fun onBindAd(context: Context?, ad: NativeAd2, parent: ViewGroup) {

        Timber.d("binding native ad to controller...")

        // Must be set before the id lookup and initAdmob, since both read ad.
        this.ad = ad

        // Falls back to a label of placement, position and type joined by underscores when the
        // settings give no unit type.
        id = settings?.getAdUnitId()?.getAdUnitType(
            ad.placement,
            ad.position,
            ad.type,
            ad.alias,
            adsRepository.isAllTestEnabled(ad) || adsRepository.isTestAdEnabled(ad)
        )?.name ?: "${ad.placement}_${ad.position}_${ad.type}"

        if (isAdEnabled()) {
            Timber.i("${id}: Ad is enabled.")

            // Releases any previously stored ad before starting a new initialization for this
            // binding.
            if (ad.isEnabled && context != null) {
                nativeAd?.destroy()
                initAdmob(context, parent)
            }
        } else {
            Timber.i("${id}: Ad is disabled.")
        }
    }

    override fun pause() {
    }

    /**
     * On resume, an enabled ad triggers a fresh request. A disabled ad drops its view and reports
     * not loaded.
     */
    override fun resume() {

        if (isAdEnabled()) {
            loadAd()
        } else {
            this.adView?.destroy()
            this.adView = null
            // postValue is used here, so the update is delivered later on the main thread and
            // resume may run on any thread.
            isNativeAdLoaded().postValue(false)
        }
    }

    override fun stop() {
        destroy()
    }

    /**
     * Reports true only after renderLayout has run and before destroy or a disabled resume clears
     * the view.
     */
    override fun isBound(): Boolean {
            return this.adView != null
        }

    override fun showAd() {
        adView?.visibility = View.VISIBLE
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Timber.d("${id}: destroying...")
        destroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        Timber.d("${id}: pausing...")
        pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        Timber.d("${id}: resuming...")
        resume()
    }

    override fun onStop(owner: LifecycleOwner) {
        Timber.d("${id}: stopping...")
        stop()
    }

    override fun isNativeAdLoaded(): MutableLiveData<Boolean> {
        return nativeAdLoaded
    }

    /**
     * Inner class, so each instance is tied to this controller; it only logs video events.
     */
    inner class VideoLifecycleListener : VideoController.VideoLifecycleCallbacks() {
        override fun onVideoEnd() {
            Timber.d("Video Ended")
        }

        override fun onVideoMute(isMuted: Boolean) {
            Timber.d("Video Muted")
        }

        override fun onVideoPause() {
            Timber.d("Video Paused")
        }

        override fun onVideoPlay() {
            Timber.d("Video Played")
        }

        override fun onVideoStart() {
            Timber.d("Video Started")
        }
    }
}
