// Stand-in for the Amazon Publisher Services (DTB) ads SDK (com.amazon.android:aps-sdk, not served by the
// registry), written from the app's callers. Ads are a service that is not rebuilt here: nothing is requested
// from a network, every bid request ends in the callers' own failure ("no fill") path.
package com.amazon.device.ads;

import android.content.Context;

/** The SDK's one-time set-up: the app key, the MRAID policy and a few switches. */
public final class AdRegistration {
    private static String appKey;
    private static MRAIDPolicy mraidPolicy = MRAIDPolicy.AUTO_DETECT;
    private static boolean testing;
    private static boolean logging;
    private static boolean geoLocation;

    private AdRegistration() {
    }

    public static void getInstance(String key, Context context) {
        appKey = key;
    }

    /** True once an app key has been registered. */
    public static boolean isInitialized() {
        return appKey != null;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static MRAIDPolicy getMRAIDPolicy() {
        return mraidPolicy;
    }

    public static void enableTesting(boolean enabled) {
        testing = enabled;
    }

    public static boolean isTestMode() {
        return testing;
    }

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }

    public static void useGeoLocation(boolean enabled) {
        geoLocation = enabled;
    }
}
