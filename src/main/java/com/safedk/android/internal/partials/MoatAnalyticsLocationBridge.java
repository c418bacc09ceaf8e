/*
 * Gates five LocationManager calls made by "com.ixdenor.analytics" on
 * LocationBridge.isLocationEnabled and reports the listener callback. When allowed, each call is
 * forwarded unchanged, and getLastKnownLocation first records the access through
 * monitorLocationAccess. When denied, the calls return an empty list, null or false, or register
 * nothing. locationListenerOnLocationChanged has no gate and only reports the fix's provider.
 */
package com.safedk.android.internal.partials;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Looper;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Static wrappers for LocationManager calls made by "com.ixdenor.analytics"; each call logs, then
 * runs only when LocationBridge allows location for that package.
 */
public class MoatAnalyticsLocationBridge {

	public static List<String> locationManagerGetAllProviders(final LocationManager targetInstance) {
        Logger.d("MoatAnalyticsLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/MoatAnalyticsLocationBridge;->locationManagerGetAllProviders(Landroid/location/LocationManager;)Ljava/util/List;");

        if (LocationBridge.isLocationEnabled("com.ixdenor.analytics")) {
			return targetInstance.getAllProviders();
		} else {
			// A new empty ArrayList rather than null, so a caller that iterates the provider list
			// sees zero providers; each denied call gets its own list.
			return new ArrayList<String>();
		}
	}
	
	public static Location locationManagerGetLastKnownLocation(final LocationManager targetInstance, final String provider) {
        Logger.d("MoatAnalyticsLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/MoatAnalyticsLocationBridge;->locationManagerGetLastKnownLocation(Landroid/location/LocationManager;Ljava/lang/String;)Landroid/location/Location;");

        if (LocationBridge.isLocationEnabled("com.ixdenor.analytics")) {
            // Recorded with the provider and the "getLastKnownLocation" label before the lookup,
            // so the access counts even when no cached fix exists.
            LocationBridge.monitorLocationAccess("com.ixdenor.analytics", provider, "getLastKnownLocation");

			return targetInstance.getLastKnownLocation(provider);
		} else {
			return null;
		}
	}

	public static LocationProvider locationManagerGetProvider(final LocationManager targetInstance, final java.lang.String name) {
        Logger.d("MoatAnalyticsLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/MoatAnalyticsLocationBridge;->locationManagerGetProvider(Landroid/location/LocationManager;Ljava/lang/String;)Landroid/location/LocationProvider;");

        if (LocationBridge.isLocationEnabled("com.ixdenor.analytics")) {
			return targetInstance.getProvider(name);
		} else {
			// Null matches getProvider's result for an unknown provider name.
			return null;
		}
	}

	public static boolean locationManagerIsProviderEnabled(final LocationManager targetInstance, final String provider) {
        Logger.d("MoatAnalyticsLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/MoatAnalyticsLocationBridge;->locationManagerIsProviderEnabled(Landroid/location/LocationManager;Ljava/lang/String;)Z");

        if (LocationBridge.isLocationEnabled("com.ixdenor.analytics")) {
			return targetInstance.isProviderEnabled(provider);
		} else {
			return false;
		}
	}

	/**
	 * Only reports: there is no gate and no forwarding, so it runs even when location is denied,
	 * and a null location fails at getProvider.
	 */
	public static void locationListenerOnLocationChanged(final Location location) {
        Logger.d("MoatAnalyticsLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/MoatAnalyticsLocationBridge;->locationListenerOnLocationChanged(Landroid/location/Location;)V");

		Logger.d("SafeDKLocation", "onLocationChanged (regular): " + location.getProvider());
        LocationBridge.monitorLocationAccess("com.ixdenor.analytics", location.getProvider(), "onLocationChanged");
	}

	/**
	 * Only the Looper overload is wrapped here; the Looper picks the thread the listener runs on,
	 * and when access is denied the listener is never registered, so no updates arrive.
	 */
	public static void locationManagerRequestLocationUpdates(final LocationManager targetInstance, final String provider, final long minTime, final float minDistance,
			final LocationListener listener, final Looper looper) {
        Logger.d("MoatAnalyticsLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/MoatAnalyticsLocationBridge;->locationManagerRequestLocationUpdates(Landroid/location/LocationManager;Ljava/lang/String;JFLandroid/location/LocationListener;Landroid/os/Looper;)V");

        if (LocationBridge.isLocationEnabled("com.ixdenor.analytics")) {
			targetInstance.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
		}
	}
}
