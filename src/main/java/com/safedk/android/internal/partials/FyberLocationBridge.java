/*
 * Gates reads of the last known location for one SDK key. When LocationBridge allows the key, the
 * access is reported through monitorLocationAccess and then the fix is read. Otherwise null is
 * returned, the same value the platform gives when no fix is cached.
 */
package com.safedk.android.internal.partials;

import android.location.Location;
import android.location.LocationManager;

import com.safedk.android.utils.Logger;

public class FyberLocationBridge {

    private static final String BRIDGE = "FyberLocation";
    private static final String TAG = BRIDGE + "|SafeDK: Partial-Location> ";

    private static final String BRIDGE_CLASS = "Lcom/safedk/android/internal/partials/FyberLocationBridge;";

    public static Location locationManagerGetLastKnownLocation(LocationManager locationManager, String provider) {

        String tag = TAG + BRIDGE_CLASS + "->locationManagerGetLastKnownLocation(Landroid/location/LocationManager;Ljava/lang/String;)Landroid/location/Location;";
        Logger.d(tag);

        Location l = null;

        if (LocationBridge.isLocationEnabled("com.fyber")) {

            LocationBridge.monitorLocationAccess("com.fyber", provider, "getLastKnownLocation");
            l =  locationManager.getLastKnownLocation(provider);
        }
        return l;
    }
}
