// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by the registry), written from
// the app's callers. Ads are a service that is not rebuilt here: nothing is requested from a network;
// a load is recorded (MobileAds.requestedAdUnits) and ends in the callers' own "no fill" path.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Initializes the SDK: no mediation adapter is present, so the status lists none. */
public final class MobileAds {
    /** The ad units asked for, in order: the requests this stand-in has answered (each with no fill). */
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private MobileAds() {
    }

    /** Records a load of the ad unit, as the SDK's request to its ad server would carry it. */
    public static void request(String adUnitId) {
        requests.add(adUnitId);
    }

    /** The ad units loads have asked for since the process started, oldest first. */
    public static List<String> requestedAdUnits() {
        return new ArrayList<>(requests);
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
