/*
 * Foreground service that keeps a location notification shown while running, with its lifecycle
 * coordinated by one static LocationServiceController. On creation it enters the foreground and
 * reports to the controller, which may stop it at once if a stop was requested before it came up.
 * Start intents carry ACTION_START_SERVICE or ACTION_STOP_SERVICE, and unbinding also stops it. On
 * destruction it resets the controller so the service can be started again. Bound clients reach
 * the service instance through LocationServiceBinder.
 */
package com.renrofen.textme3.data.local.service;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.LifecycleService;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper3;
import com.renrofen.textme3.util.AppLogger;

public final class LocationService extends LifecycleService implements CallServiceEvents.Listener {

    private final com.renrofen.textme3.data.local.service.LocationService.LocationServiceBinder binder = new com.renrofen.textme3.data.local.service.LocationService.LocationServiceBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first. On API 26+ the controller starts this service with
        // startForegroundService, which requires the service to call startForeground promptly.
        this.startForegroundNotification();
        controller.onServiceCreated((CallServiceEvents.Listener) this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String actionToPerform = intent != null ? intent.getAction() : null;
        if (actionToPerform != null) {
            // The equals check confirms the exact action, since distinct strings can share a hash
            // code; unknown or missing actions fall through to the superclass.
            switch (actionToPerform.hashCode()) {
                case -1365667505:
                    if (actionToPerform.equals("ACTION_START_SERVICE")) {
                        // 1 is Service.START_STICKY, asking the system to recreate the service if
                        // its process is killed.
                        return 1;
                    }
                    break;
                case -1023568191:
                    if (actionToPerform.equals("ACTION_STOP_SERVICE")) {
                        // Same stop path as unbinding: leave the foreground, remove the
                        // notification, then stop itself.
                        this.stop();
                        return 1;
                    }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        return (IBinder) this.binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Losing the last bound client ends the service rather than leaving it running unbound.
        this.stop();
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        // Clears every controller flag, including stopping. Without this, the controller would
        // refuse all later start and stop requests.
        this.resetController();
        super.onDestroy();
    }

    private final void startForegroundNotification() {
        Context applicationContext = getApplicationContext();
        // Id 5000 identifies this notification, and stopForeground(true) in stop removes it again.
        this.startForeground(5000, NotificationHelper3.buildLocationNotification(this, applicationContext.getResources().getString(R.string.location_service_on)));
        AppLogger.Companion.logWithTag(Log.INFO, "LocationService", "startForeground()");
    }

    @Override
    public void stop() {
        this.stopForeground(true);
        this.stopSelf();
    }

    /**
     * Asks the running (or starting) location service to stop; see Companion.stopService.
     */
    public static void stop(Context context) {
        Companion.stopService(context);
    }

    private final void resetController() {
        controller.reset();
    }

    public static final com.renrofen.textme3.data.local.service.LocationService.Companion Companion = new com.renrofen.textme3.data.local.service.LocationService.Companion();
    /**
     * Static, so the state outlives each service instance and is shared with callers that use
     * Companion.getController.
     */
    private static final LocationServiceController controller = new LocationServiceController();

    public static final class Companion {
        private Companion() {
        }

        public final LocationServiceController getController() {
            return controller;
        }

        public final void stopService(Context context) {
            // Goes through the controller instead of stopping directly. A stop asked for before
            // the service exists is therefore deferred until onServiceCreated.
            this.getController().requestStop(context);
        }
    }

    public final class LocationServiceBinder extends Binder {
        public final com.renrofen.textme3.data.local.service.LocationService getService() {
            return LocationService.this;
        }
    }
}
