package com.renrofen.textme3.ui.activity.main.chat

import android.view.View
import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView

/**
 * ShowBannerAdRunnable binds the ad view to the fragment lifecycle and adds it to the bottom ad container.
 */
internal class ShowBannerAdRunnable(
    private val adView: BaseNonNativeAdView,
    private val observer: AdStateObserver
) : Runnable {

    /**
     * Runs posted, after the container has been cleared. Lifecycle binding happens here rather
     * than in the observer, and the container is made visible before the view is added.
     */
    override fun run() {
        observer.fragment.lifecycle.addObserver(adView)
        observer.fragment.binding.bottomAdAlt.visibility = View.VISIBLE
        observer.fragment.binding.bottomAdAlt.addView(adView)
    }
}
