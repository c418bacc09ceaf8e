/*
 * Gates LocationManager.getLastKnownLocation for "com.mopub" behind
 * LocationBridge.isLocationEnabled. If allowed, the provider and method name go to
 * monitorLocationAccess before the lookup. If refused, null is returned, the same value
 * getLastKnownLocation gives when no location is known.
 */
package com.safedk.android.internal.partials;

import android.location.Location;
import android.location.LocationManager;

import com.safedk.android.utils.Logger;

public class MoPubLocationBridge {

    public static Location locationManagerGetLastKnownLocation(LocationManager targetInstance, String provider) {
        Logger.d("MoPubLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/MoPubLocationBridge;->locationManagerGetLastKnownLocation(Landroid/location/LocationManager;Ljava/lang/String;)Landroid/location/Location;");
        Location result = null;
        if (LocationBridge.isLocationEnabled("com.mopub")) {
            LocationBridge.monitorLocationAccess("com.mopub", provider, "getLastKnownLocation");
            result = targetInstance.getLastKnownLocation(provider);
        }
        return result;
    }
}
