/*
 * Obtains one device location reading and broadcasts it on the app's event bus rather than
 * returning it. askForLocation first checks that a network or GPS provider is on, then gets fine
 * location permission if needed. requestLocation then shows an optional progress dialog, and
 * requestSingleUpdate registers the shared listener for one update. The listener hands the reading
 * to whichever callback is stored in locationCallback, and a 3-second timer posts
 * GPSCoordinates(-1, -1) instead if that callback is still current. All state is static, so a new
 * request replaces the callback of an older one.
 */
package com.renrofen.textme3.data.local.manager.location;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;

import com.renrofen.push.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;

import java.util.List;

public class SingleShotLocationProvider {

    /**
     * Also serves as the identifier of the progress dialog, so the dismiss requests posted later
     * close the dialog opened in requestLocation.
     */
    public static String TAG = SingleShotLocationProvider.class.getSimpleName();
    /**
     * Created once by initialize and reused across requests; destroy unregisters and clears it, so
     * the next initialize builds a fresh one.
     */
    static LocationListener locationListener;

    static LocationManager locationManager;

    /**
     * Callback of the request in progress. The timeout compares it by identity with its own
     * callback. After a reading, destroy sets it to null, and a newer request overwrites it; in
     * either case the stale timeout does not post the fallback.
     */
    static LocationCallback locationCallback;

    /**
     * Last fix received; it is never reset.
     */
    static GPSCoordinates location;

    /**
     * Location value posted on the bus; both fields set to -1 is what subscribers receive when
     * permission is denied or no reading arrives in time. Both constructors take latitude first,
     * the reverse of the field order.
     */
    public static class GPSCoordinates {
        public float longitude;
        public float latitude;

        public GPSCoordinates(float theLatitude, float theLongitude) {
            longitude = theLongitude;
            latitude = theLatitude;
        }

        /**
         * Narrows to float, which keeps about seven significant digits, so a latitude of
         * 48.8566139 is stored as roughly 48.85661.
         */
        public GPSCoordinates(double theLatitude, double theLongitude) {
            longitude = (float) theLongitude;
            latitude = (float) theLatitude;
        }

        @NonNull
        @Override
        public String toString() {
            return "latitude: " + latitude + ", longitude: " + longitude;
        }

    }

    /**
     * Results arrive asynchronously on the bus. If location is off, the alert is shown and nothing
     * is posted, so the caller must invoke this again after the user changes settings. Permission
     * is requested with request code 0.
     */
    public static void askForLocation(final Activity activity, final boolean showProgress) {
        // Check if the location is enable

        if (!checkLocation(activity)) {
            return;
        }

        if (PermissionManager.isPermissionAlreadyGranted(TextMe.appState.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {

            requestLocation(showProgress);

        } else {
            PermissionManager.getInstance().requestPermissionsWithContext(
                    activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    0,
                    new PermissionManager.PermissionListener() {
                        @Override
                        public String onExplanationRequested(List<String> permissionsRequested) {
                            return TextMe.appState.getContext().getString(R.string.permission_explanation_location);
                        }

                        @Override
                        public void onPermissionsGranted(List<String> permissionsList) {

                            SingleShotLocationProvider.requestLocation(showProgress);
                            // Analytics are posted right after the request starts; the reading
                            // itself arrives later through the listener.
                            TextMe.getBus().post(new AnalyticsEvent("location_permission").addAttribute("granted", true));

                        }

                        @Override
                        public void onPermissionsDenied(List<String> deniedPermissionsList) {
                            // The (-1, -1) value answers subscribers waiting for a location, since
                            // no update will be requested.
                            TextMe.getBus().post(new GPSCoordinates(-1f, -1f));
                            TextMe.getBus().post(new AnalyticsEvent("location_permission").addAttribute("granted", false));
                        }
                    });
        }
    }

    static boolean checkLocation(Activity activity) {

        if (!isLocationEnabled()) {
            showAlert(activity);
            return false;
        }

        return true;
    }

    /**
     * Removing updates cancels a pending single update, and clearing the callback makes the
     * timeout treat the request as finished. The manager itself is kept for reuse.
     */
    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public static void destroy() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }

        locationCallback = null;

        locationListener = null;
    }

    /**
     * Lazily builds the shared manager and listener. The listener reads locationCallback only when
     * a reading arrives instead of capturing it, so it reports to the most recent request; with no
     * callback stored the reading is dropped.
     */
    static void initialize() {

        if (locationManager == null) {
            locationManager = (LocationManager) TextMe.appState.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        if (locationListener == null) {
            locationListener = new LocationListener() {

                @Override
                public void onLocationChanged(Location location) {
                    if (locationCallback != null) {
                        locationCallback.onNewLocationAvailable(new GPSCoordinates(location.getLatitude(), location.getLongitude()));
                    }
                }

                @Override
                public void onProviderDisabled(String provider) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }
            };
        }

    }

    /**
     * True when either the network or the GPS provider is on. It also creates the manager on first
     * use, so it can run before initialize.
     */
    public static boolean isLocationEnabled() {
        if (locationManager == null) {
            locationManager = (LocationManager) TextMe.appState.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        // getting network status
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // getting GPS status
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isNetworkEnabled || isGPSEnabled;
    }

    static void requestLocation(boolean showProgress) {

        // The dialog is keyed by TAG; both the reading callback and the timeout post a dismiss for
        // it, so whichever comes first closes it.
        if (showProgress) {
            TextMe.getBus().post(new ProgressDialogConfiguration(TAG).withMessage( TextMe.appState.getContext().getString(R.string.getting_location)));
        }

        SingleShotLocationProvider.requestSingleUpdate(TextMe.appState.getContext(), new LocationCallback() {
            @Override
            public void onNewLocationAvailable(GPSCoordinates loc) {
                // Stored before posting so getLocation already returns this reading when
                // subscribers react.
                location = loc;
                TextMe.getBus().post(loc);

                // Dismiss the dialog
                TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());

                // Remove update
                TextMe.AppState appState = TextMe.appState;
                // destroy needs a location permission; with neither granted it returns early and
                // the listener and callback stay set.
                if (ContextCompat.checkSelfPermission(appState.getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(appState.getContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                SingleShotLocationProvider.destroy();
            }
        });
    }

    /**
     * Must run on a thread with a Looper, because the timeout Handler uses the calling thread's
     * Looper, and so does the location update when the looper argument is null. The network
     * provider is checked first and the GPS provider only when network is off. Both branches ask
     * for coarse accuracy through Criteria, which lets the system pick the provider.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void requestSingleUpdate(final Context context, final LocationCallback callback) {

        initialize();

        boolean isNetworkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Set before registering so a reading delivered by the listener reaches this request's
        // callback.
        SingleShotLocationProvider.locationCallback = callback;
        final Looper looper = Looper.myLooper();
        final Handler handler = new Handler(looper);
        if (isNetworkEnabled) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);


            TextMe.AppState appState = TextMe.appState;
            if (ContextCompat.checkSelfPermission(appState.getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(appState.getContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Returning here also skips scheduling the timeout, so no fallback or dismiss is
                // posted for this request.
                return;
            }
            locationManager.requestSingleUpdate(criteria, locationListener,
                    null);
        } else if (locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Only this branch catches failures; they are logged and the timeout below still posts
            // the fallback.
            try {
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);

                locationManager.requestSingleUpdate(criteria, locationListener,
                        null);
            } catch (Exception e) {
                Log.e(TAG, "Error getting location " + e.getMessage());
            }
        }

        // Dismiss the dialog and return default value
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after 3 * 1000 = 3000 ms. If a reading already arrived, destroy nulled the
                // field and the check fails; if a newer request replaced it, that request has its
                // own timeout. Only while this request is still waiting is (-1, -1) posted and the
                // listener removed.
                if (locationCallback == callback) {
                    TextMe.getBus().post(new GPSCoordinates(-1f, -1f));
                    SingleShotLocationProvider.destroy();
                }

                // Posted in every case, so the dialog closes even when no reading came.
                TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());
            }
        }, 3 * 1000);
    }

    /**
     * The positive button opens the system location settings; the negative button does nothing
     * beyond the dialog closing. Neither button posts anything to the bus.
     */
    static void showAlert(final Activity activity) {
        final AlertDialog dialog = new AlertDialog.Builder(activity, com.renrofen.freetone.R.style.AlertDialogStyle).create();
        dialog.setTitle(activity.getString(R.string.enable_location));
        dialog.setMessage(activity.getString(R.string.location_off));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.location_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(i);
            }

        });

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(com.tapjoy.sdk.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        dialog.show();
    }

    public interface LocationCallback {
        public void onNewLocationAvailable(GPSCoordinates location);
    }

    /**
     * The activity argument is not used. Returns null until the first reading, and only readings
     * from requestLocation are stored; the (-1, -1) fallbacks and readings from direct
     * requestSingleUpdate calls are not.
     */
    public static GPSCoordinates getLocation(Activity activity) {
        return location;
    }
}
