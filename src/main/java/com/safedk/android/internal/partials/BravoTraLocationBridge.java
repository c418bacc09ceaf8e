/*
 * Wraps LocationManager calls and the listener callback for "com.bravotra", asking
 * LocationBridge.isLocationEnabled before each manager call. Only getLastKnownLocation and
 * onLocationChanged report through monitorLocationAccess, tagging each report with the provider
 * and the method name; isProviderEnabled and the two requestLocationUpdates overloads only gate. A
 * denied update request registers no listener, so no onLocationChanged callback follows from it.
 */
package com.safedk.android.internal.partials;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.safedk.android.utils.Logger;

/**
 * Location wrappers for "com.bravotra", gated like the other location bridges.
 */
public class BravoTraLocationBridge {

	public static Location locationManagerGetLastKnownLocation(final LocationManager targetInstance, final String provider) {
		Logger.d("BravoTraLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/BravoTraLocationBridge;->locationManagerGetLastKnownLocation(Landroid/location/LocationManager;Ljava/lang/String;)Landroid/location/Location;");
		
		if (LocationBridge.isLocationEnabled("com.bravotra")) {
	    	// Access is recorded before the real call, so it is reported even when the provider
	    	// has no cached fix and null comes back.
	    	LocationBridge.monitorLocationAccess("com.bravotra", provider, "getLastKnownLocation");

	    	return targetInstance.getLastKnownLocation(provider);
		} else {
			// Null matches what getLastKnownLocation gives when no fix is known.
			return null;
		}
	}    

    public static boolean locationManagerIsProviderEnabled(final LocationManager targetInstance, final String provider) {
        Logger.d("BravoTraLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/BravoTraLocationBridge;->locationManagerIsProviderEnabled(Landroid/location/LocationManager;Ljava/lang/String;)Z");

        if (LocationBridge.isLocationEnabled("com.bravotra")) {
            return targetInstance.isProviderEnabled(provider);
        } else {
            return false;
        }
    }

	/**
	 * Takes no listener and forwards nothing; it only logs and reports the fix's provider, with no
	 * enabled check, and a null location throws NullPointerException at getProvider.
	 */
	public static void locationListenerOnLocationChanged(final Location location) {
        Logger.d("BravoTraLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/BravoTraLocationBridge;->locationListenerOnLocationChanged(Landroid/location/Location;)V");
        
        Logger.d("SafeDKLocation", "onLocationChanged (regular): " + location.getProvider());
        LocationBridge.monitorLocationAccess("com.bravotra", location.getProvider(), "onLocationChanged");
    }

    public static void locationManagerRequestLocationUpdates(final LocationManager targetInstance, final String provider, long minTime, float minDistance, final LocationListener locationListener) {
        Logger.d("BravoTraLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/BravoTraLocationBridge;->locationManagerRequestLocationUpdates(Landroid/location/LocationManager;Ljava/lang/String;JFLandroid/location/LocationListener;)V");
        
        if (LocationBridge.isLocationEnabled("com.bravotra")) {
            targetInstance.requestLocationUpdates(provider, minTime, minDistance, locationListener);
        }
    }

    /**
     * Same gate as the overload above; the Looper chooses the thread on which the listener is
     * called back.
     */
    public static void locationManagerRequestLocationUpdates(final LocationManager targetInstance, final String provider, long minTime, float minDistance, final LocationListener locationListener, Looper looper) {
        Logger.d("BravoTraLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/BravoTraLocationBridge;->locationManagerRequestLocationUpdates(Landroid/location/LocationManager;Ljava/lang/String;JFLandroid/location/LocationListener;Landroid/os/Looper;)V");

        if (LocationBridge.isLocationEnabled("com.bravotra")) {
            targetInstance.requestLocationUpdates(provider, minTime, minDistance, locationListener, looper);
        }
    }
}
