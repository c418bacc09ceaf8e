/*
 * Holds one MoPub interstitial object so it can be passed around as a single value. The reference
 * is fixed at construction and cannot be replaced afterwards.
 */
package com.renrofen.textme3.data.local.events;

import com.mopub.mobileads.MoPubInterstitial;

public final class MoPubInterstitialHolder {

    private final MoPubInterstitial interstitial;

    public MoPubInterstitialHolder(MoPubInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    public final MoPubInterstitial getInterstitial() {
        return interstitial;
    }
}
