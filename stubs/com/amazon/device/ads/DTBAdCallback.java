// Stand-in for the Amazon Publisher Services (DTB) ads SDK (com.amazon.android:aps-sdk, not served by the
// registry), written from the app's callers. Ads are a service that is not rebuilt here: nothing is requested
// from a network, every bid request ends in the callers' own failure ("no fill") path.
package com.amazon.device.ads;

/** The answer to a bid request. */
public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse dtbAdResponse);
}
