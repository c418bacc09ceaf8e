/*
 * When run, adds an ad view to the bottom ad container of the observer's fragment; AdStateObserver
 * posts it for keyboard ads.
 */
package com.renrofen.textme3.ui.activity.main.chat

import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView

internal class AddAdViewRunnable(
    private val adView: BaseNonNativeAdView,
    private val observer: AdStateObserver
) : Runnable {

    override fun run() {
        observer.fragment.binding.bottomAdAlt.addView(adView)
    }
}
