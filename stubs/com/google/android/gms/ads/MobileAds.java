// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by the registry), written from
// the app's callers. Ads are a service that is not rebuilt here: nothing is requested from a network,
// every load ends in the callers' own "no fill" path.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

/** Initializes the SDK: no mediation adapter is present, so the status lists none. */
public final class MobileAds {
    private MobileAds() {
    }

    /** As MoPub's AdMob adapter configuration calls it while MoPub initializes: nothing to set up. */
    public static void initialize(Context context) {
    }

    /** The adapter's form with the app id its network configuration names: nothing to set up. */
    public static void initialize(Context context, String applicationId) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus(Collections.emptyMap());
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }
}
