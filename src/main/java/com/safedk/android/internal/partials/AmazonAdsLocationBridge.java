/*
 * Returns the last known location for a provider only when the location check passes for
 * "com.amazon.device.ads".
 */
package com.safedk.android.internal.partials;

import android.location.Location;
import android.location.LocationManager;

import com.safedk.android.utils.Logger;

public class AmazonAdsLocationBridge {

	public static Location locationManagerGetLastKnownLocation(LocationManager targetInstance, String provider){
		// Stays null when the check fails, the same value getLastKnownLocation gives when no fix
		// is known, so callers need no extra case.
		Location location = null;
		Logger.d("AmazonAdsLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/AmazonAdsLocationBridge;->locationManagerGetLastKnownLocation(Landroid/location/LocationManager;Ljava/lang/String;)Landroid/location/Location;");
		if(LocationBridge.isLocationEnabled("com.amazon.device.ads")){
			// Runs only on the allowed path, before the real lookup, with the provider and the
			// method name.
			LocationBridge.monitorLocationAccess("com.amazon.device.ads",provider,"getLastKnownLocation");
			location = targetInstance.getLastKnownLocation(provider);
		}
		return location;
	}
	
}
