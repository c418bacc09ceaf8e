/*
 * Interstitial that keeps the server extras before the parent extracts them; pre-rendering,
 * showing and invalidation defer to MraidInterstitial.
 */
package com.mopub.mraid;

import com.mopub.mobileads.CustomEventInterstitial;

import java.util.Map;

public class MraidInterstitialHelper extends MraidInterstitial {

    Map<String, String> mServerExtras;

    public MraidInterstitialHelper() {
    }

    @Override
    protected void extractExtras(Map<String, String> serverExtras) {
        // Holds the caller's map itself rather than a copy, and stays null until extraction runs.
        mServerExtras = serverExtras;
        super.extractExtras(serverExtras);
    }

    @Override
    protected void preRenderHtml(CustomEventInterstitial.CustomEventInterstitialListener customEventInterstitialListener) {
        super.preRenderHtml(customEventInterstitialListener);
    }


    // 显示
    @Override
    public void showInterstitial() {


        super.showInterstitial();
    }

    @Override
    public void onInvalidate() {
        super.onInvalidate();
    }
}
