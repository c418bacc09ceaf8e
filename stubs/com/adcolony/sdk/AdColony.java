// Stand-in for the AdColony ads SDK (com.adcolony:sdk, not in the build), written from the app's callers.
// Ads are a service that is not rebuilt here: configure only keeps the app id and zones it was given,
// so no ad is ever requested from a network.
package com.adcolony.sdk;

import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdColony {

    private static String appId;
    private static List<String> zoneIds = Collections.emptyList();

    /** Keeps the app id and zone ids; false (not configured) when the id or the zones are missing. */
    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        if (activity == null || appId == null || zoneIds == null || zoneIds.length == 0) {
            return false;
        }
        AdColony.appId = appId;
        AdColony.zoneIds = Arrays.asList(zoneIds.clone());
        return true;
    }
}
