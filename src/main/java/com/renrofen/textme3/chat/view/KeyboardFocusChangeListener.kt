/*
 * Reacts to focus changes on the view it is attached to. When focus is gained while the keyboard
 * ad is showing, it asks the fragment to hide that ad. It then always passes the focus state to
 * applyAdVisibility. The ad's visibility is read through a wrapper that checks DexBridge and times
 * the getter with StartTimeStats.
 */
package com.renrofen.textme3.chat.view

import android.view.View
import com.safedk.android.analytics.StartTimeStats
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.renrofen.textme.ads.TMMoPubView
import com.renrofen.textme3.databinding.ChatFragmentBinding

class KeyboardFocusChangeListener(private val binding: ChatFragmentBinding, private val fragment: ChatFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // When MoPub is disabled the wrapper returns 0, which equals View.VISIBLE, so the hide
        // path runs whenever focus is gained.
        if (hasFocus && getAdViewVisibility(binding.keyboardAdview) == View.VISIBLE) {
            fragment.onHideKeyboardAdEvent(null)
        }
        // This runs on both gaining and losing focus, after any hide request.
        fragment.applyAdVisibility(hasFocus, null)
    }

    companion object {
        // Visibility lookup routed through SafeDK; reports 0 when the MoPub SDK is disabled
        @JvmStatic
        fun getAdViewVisibility(adView: TMMoPubView): Int {
            Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->getVisibility()I")
            if (!DexBridge.isSDKEnabled("com.mopub")) {
                return 0
            }
            val instance = StartTimeStats.getInstance()
            instance.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->getVisibility()I")
            // Only the getter sits between startMeasure and stopMeasure, so the timing covers just
            // that read.
            val visibility = adView.visibility
            instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->getVisibility()I")
            return visibility
        }
    }
}
