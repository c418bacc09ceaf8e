// Stand-in for the Amazon Publisher Services (DTB) ads SDK (com.amazon.android:aps-sdk, not served by the
// registry), written from the app's callers. Ads are a service that is not rebuilt here: nothing is requested
// from a network, every bid request ends in the callers' own failure ("no fill") path.
package com.amazon.device.ads;

/** A bid: the keywords the mediation request carries. The stand-in never produces one. */
public class DTBAdResponse {
    private final String moPubKeywords;

    public DTBAdResponse(String moPubKeywords) {
        this.moPubKeywords = moPubKeywords;
    }

    public String getMoPubKeywords() {
        return moPubKeywords;
    }
}
