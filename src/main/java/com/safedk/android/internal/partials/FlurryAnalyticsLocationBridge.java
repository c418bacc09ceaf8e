/*
 * Wraps three location calls made for one SDK key, gating or recording each through
 * LocationBridge. Reading the last known location and requesting updates happen only when
 * LocationBridge.isLocationEnabled allows the key. The read is also reported through
 * monitorLocationAccess just before it is made. The listener-callback wrapper is not gated; it
 * only reports which provider delivered a fix.
 */
package com.safedk.android.internal.partials;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.safedk.android.utils.Logger;

public class FlurryAnalyticsLocationBridge {

    private static final String BRIDGE = "FlurryAnalyticsLocation";
    private static final String TAG = BRIDGE + "|SafeDK: Partial-Location> ";

    private static final String BRIDGE_CLASS = "Lcom/safedk/android/internal/partials/FlurryAnalyticsLocationBridge;";

    /**
     * Returns null on refusal, the same value the platform gives when no fix is cached, so callers
     * need no separate refusal path; the access is recorded only when it is actually allowed.
     */
    public static Location locationManagerGetLastKnownLocation(LocationManager locationManager, String provider) {

        String tag = TAG + BRIDGE_CLASS + "->locationManagerGetLastKnownLocation(Landroid/location/LocationManager;Ljava/lang/String;)Landroid/location/Location;";
        Logger.d(tag);

        Location l = null;

        if (LocationBridge.isLocationEnabled("com.flurry")) {

            LocationBridge.monitorLocationAccess("com.flurry", provider, "getLastKnownLocation");
            l =  locationManager.getLastKnownLocation(provider);
        }
        return l;
    }

    /**
     * Meant to run inside a listener's onLocationChanged. location must be non-null, because its
     * provider is read for both the log line and the report.
     */
    public static void locationListenerOnLocationChanged (Location location) {

        String tag = TAG + BRIDGE_CLASS + "->locationListenerOnLocationChanged(Landroid/location/Location;)V";
        Logger.d(tag);

        Logger.d("SafeDKLocation", "onLocationChanged (regular): " + location.getProvider());
        LocationBridge.monitorLocationAccess("com.flurry", location.getProvider(), "onLocationChanged");
    }

    /**
     * On refusal the request is dropped without error, so the listener is never registered and
     * receives no updates.
     */
    public static void locationManagerRequestLocationUpdates (LocationManager locationManager,
                                                              String provider, long minTime,
                                                              float minDistance, LocationListener listener,
                                                              Looper looper)
    {
        String tag = TAG + BRIDGE_CLASS + "->locationManagerRequestLocationUpdates(Landroid/location/LocationManager;Ljava/lang/String;JFLandroid/location/LocationListener;Landroid/os/Looper;)V";
        Logger.d(tag);

        if (LocationBridge.isLocationEnabled("com.flurry")) {
            locationManager.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
        }
    }
}
