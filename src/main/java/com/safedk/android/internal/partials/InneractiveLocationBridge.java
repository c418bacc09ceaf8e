/*
 * Wraps location calls made for "com.inneractive". A last-known read or an update request goes
 * through only while LocationBridge.isLocationEnabled is true. Reads that do go through are
 * reported with monitorLocationAccess, tagged with the provider and the name of the access. The
 * onLocationChanged hook only reports and has no switch check.
 */
package com.safedk.android.internal.partials;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.safedk.android.utils.Logger;

/**
 * Location library bridging class for com.inneractive
 *
 */
public class InneractiveLocationBridge {

    public static Location locationManagerGetLastKnownLocation(LocationManager manager, String provider) {
        Logger.d("InneractiveLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/InneractiveLocationBridge;->locationManagerGetLastKnownLocation(Landroid/location/LocationManager;Ljava/lang/String;)Landroid/location/Location;");

        // Null is returned when blocked, which callers cannot tell apart from a provider that has
        // no last fix.
        Location location = null;

        if(LocationBridge.isLocationEnabled("com.inneractive")) {
            // The access is reported before the read, and only when allowed, so a blocked call
            // leaves no report.
            LocationBridge.monitorLocationAccess("com.inneractive", provider, "getLastKnownLocation");
            location = manager.getLastKnownLocation(provider);
        }

        return location;
    }

    public static boolean locationManagerIsProviderEnabled(LocationManager manager, String provider) {
        Logger.d("InneractiveLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/InneractiveLocationBridge;->locationManagerIsProviderEnabled(Landroid/location/LocationManager;Ljava/lang/String;)Z");
        // Blocked callers are told that every provider is disabled.
        return LocationBridge.isLocationEnabled("com.inneractive") ? manager.isProviderEnabled(provider) : false;
    }

    public static void locationListenerOnLocationChanged(Location location) {
        Logger.d("InneractiveLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/InneractiveLocationBridge;->locationListenerOnLocationChanged(Landroid/location/Location;)V");
        // location must not be null: getProvider is called on it here and again below, so a null
        // location throws NullPointerException.
        Logger.d("SafeDKLocation", "onLocationChanged (regular): " + location.getProvider());
        LocationBridge.monitorLocationAccess("com.inneractive", location.getProvider(), "onLocationChanged");
    }


    public static void locationManagerRequestLocationUpdates(LocationManager _this, String provider, long minTime, float minDistance, LocationListener listener, Looper looper){
        Logger.d("InneractiveLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/InneractiveLocationBridge;->locationManagerRequestLocationUpdates(Landroid/location/LocationManager;Ljava/lang/String;JFLandroid/location/LocationListener;Landroid/os/Looper;)V");

        // When blocked, the listener is never registered, so it gets no callbacks and the caller
        // sees no error.
        if(LocationBridge.isLocationEnabled("com.inneractive")) {
            _this.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
        }
    }
}
