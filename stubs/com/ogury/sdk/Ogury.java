// Stand-in for the Ogury ads SDK (not served by the registry), written from the app's callers. Ads are a
// service that is not rebuilt here: start only keeps the asset key and the consent-manager choice, so
// no ad is ever requested from a network.
package com.ogury.sdk;

import android.content.Context;

public class Ogury {

    private static String assetKey;
    private static boolean consentManager;

    /** Keeps the asset key; false (not started) when there is no context or key. */
    public static boolean start(Context context, String assetKey, boolean useConsentManager) {
        if (context == null || assetKey == null || assetKey.isEmpty()) {
            return false;
        }
        Ogury.assetKey = assetKey;
        Ogury.consentManager = useConsentManager;
        return true;
    }
}
