/*
 * Returns a provider's last known location only when
 * LocationBridge.isLocationEnabled("com.nativex") passes, reporting the access first. Otherwise it
 * returns null without querying the LocationManager.
 */
package com.safedk.android.internal.partials;

import android.location.Location;
import android.location.LocationManager;

import com.safedk.android.utils.Logger;

public class NativeXLocationBridge {

    public static Location locationManagerGetLastKnownLocation(LocationManager lm, String provider) {
        Logger.d("NativeXLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/NativeXLocationBridge;->locationManagerGetLastKnownLocation(Landroid/location/LocationManager;Ljava/lang/String;)Landroid/location/Location;");
        // Null is also what getLastKnownLocation gives with no fix, so a denied read looks like no
        // fix.
        Location location = null;
        if (LocationBridge.isLocationEnabled("com.nativex")) {
            LocationBridge.monitorLocationAccess("com.nativex", provider, "getLastKnownLocation");
            location = lm.getLastKnownLocation(provider);
        }

        return location;
    }

}
