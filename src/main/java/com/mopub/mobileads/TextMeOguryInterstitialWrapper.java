package com.mopub.mobileads;

/**
 * @see PresageMoPubEventInterstitial
 */
public class TextMeOguryInterstitialWrapper extends PresageMoPubEventInterstitial {
}
