package com.renrofen.textme3.ui.activity.main.chat

import android.view.View
import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView

/**
 * ShowMediumRectAdRunnable binds the ad view to the fragment lifecycle and adds it to the bottom ad container.
 */
internal class ShowMediumRectAdRunnable(
    private val adView: BaseNonNativeAdView,
    private val observer: AdStateObserver
) : Runnable {

    /**
     * Runs posted, after the container has been cleared and the composer checks have passed. It
     * binds the view to the fragment lifecycle, makes the container visible, then adds the view.
     */
    override fun run() {
        observer.fragment.lifecycle.addObserver(adView)
        observer.fragment.binding.bottomAdAlt.visibility = View.VISIBLE
        observer.fragment.binding.bottomAdAlt.addView(adView)
    }
}
