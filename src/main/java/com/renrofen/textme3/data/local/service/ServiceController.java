/*
 * Tracks the lifecycle of one service class so that start and stop requests arriving at any moment
 * stay consistent. started means a start was issued, and bound means the service has reported
 * creation through onServiceCreated. stopRequested marks a stop that must wait for creation, and
 * stopping blocks further requests until reset. A typical run: requestStart sets started; a
 * requestStop before creation sets stopRequested; onServiceCreated then clears it and stops the
 * service; the service's onDestroy calls reset. The request methods are synchronized so that
 * concurrent callers act on one shared state.
 */
package com.renrofen.textme3.data.local.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.renrofen.textme3.util.AppLogger;

public abstract class ServiceController implements CallServiceEvents {

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isStarted() {
        return this.started;
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    public boolean isStopRequested() {
        return this.stopRequested;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public boolean isBound() {
        return this.bound;
    }

    public synchronized void startBoundService(Context context, Intent bindIntent) {
        // A pending or in-progress stop refuses the start, which is only logged.
        if (!this.isStopRequested() && !this.stopping) {
            if (!this.isBound() && !this.isStarted()) {
                // On API 26+ a service that is not yet running is started with
                // startForegroundService, and the service must then call startForeground itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(bindIntent);
                    AppLogger.Companion.logWithTag(Log.INFO, this.serviceClass.getName(), "************ API: " + Build.VERSION.SDK_INT + " startForegroundService() ************");
                } else {
                    context.startService(bindIntent);
                    AppLogger.Companion.logWithTag(Log.INFO, this.serviceClass.getName(), "************ API: " + Build.VERSION.SDK_INT + "  startService() ************");
                }

                this.setStarted(true);
                this.setStopRequested(false);
                AppLogger.Companion.logWithTag(Log.INFO, this.serviceClass.getName(), "************  [ " + this.serviceClass + " ] Start Bounded Service ************");
            } else {
                // The service is already started or bound, so a plain startService only delivers
                // the intent to the existing instance.
                context.startService(bindIntent);
                AppLogger.Companion.logWithTag(Log.INFO, this.serviceClass.getName(), "************ [ " + this.serviceClass + " ] Bounded Service Already Created  ************");
            }

        } else {
            AppLogger.Companion.logWithTag(Log.WARN, this.serviceClass.getName(), "************ [ " + this.serviceClass + " ] can't continue ************");
        }
    }

    public synchronized void requestStart(Context context, String intentAction) {
        if (!this.isStopRequested() && !this.stopping) {
            AppLogger.Companion.logWithTag(Log.INFO, this.serviceClass.getName(), "************ [ " + this.serviceClass + " ] starting ************");
            // The action is set so the service's onStartCommand can act on it.
            Intent newIntent = new Intent(context, this.serviceClass);
            newIntent.setAction(intentAction);
            if (!this.isBound() && !this.isStarted()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(newIntent);
                } else {
                    context.startService(newIntent);
                }

                AppLogger.Companion.logWithTag(Log.INFO, this.serviceClass.getName(), "************ [ " + this.serviceClass + " ] creating  ************");
                this.setStarted(true);
                this.setStopRequested(false);
            } else {
                context.startService(newIntent);
                AppLogger.Companion.logWithTag(Log.INFO, this.serviceClass.getName(), "************ [ " + this.serviceClass + " ] Already Created  ************");
            }

        } else {
            AppLogger.Companion.logWithTag(Log.WARN, this.serviceClass.getName(), "************ [ " + this.serviceClass + " ] can't continue ************");
        }
    }

    public synchronized void requestStop(Context context) {
        AppLogger.Companion.logWithTag(Log.INFO, "ServiceController", "************ [ " + this.serviceClass + " ] requesting to stop ************");
        if (!this.isStopRequested() && !this.stopping) {
            Intent stopServiceIntent;
            // Bound means the service exists, so it is told to stop directly with
            // ACTION_STOP_SERVICE. stopping then stays true until reset, refusing other requests
            // in the meantime.
            if (this.isBound()) {
                this.setStarted(false);
                this.setBound(false);
                stopServiceIntent = new Intent(context, this.serviceClass);
                stopServiceIntent.setAction("ACTION_STOP_SERVICE");
                context.startService(stopServiceIntent);
                this.stopping = true;
                AppLogger.Companion.logWithTag(Log.INFO, "ServiceController", "************ [ " + this.serviceClass + " ] is stopping ************");
            } else if (this.isStarted() && !this.isBound()) {
                // Started but not yet created, so the service cannot be told to stop yet. The stop
                // is recorded and carried out in onServiceCreated.
                this.setStopRequested(true);
                AppLogger.Companion.logWithTag(Log.INFO, "ServiceController", "************ [ " + this.serviceClass + " ] waiting to stop  ************");
            } else {
                AppLogger.Companion.logWithTag(Log.INFO, "ServiceController", "************ [ " + this.serviceClass + " ] nothing to stop  ************");
            }

        } else {
            AppLogger.Companion.logWithTag(Log.WARN, this.serviceClass.getName(), "************ [ " + this.serviceClass + " ] can't continue ************");
        }
    }

    public synchronized void onServiceCreated(CallServiceEvents.Listener service) {
        // A stop was requested while the service was starting, so it is stopped right away and
        // never marked bound.
        if (this.isStopRequested()) {
            this.setStopRequested(false);
            service.stop();
            AppLogger.Companion.logWithTag(Log.INFO, "ServiceController", "************ [ " + this.serviceClass + " ] wait to stop is over ************");
        } else {
            this.setBound(true);
            AppLogger.Companion.logWithTag(Log.INFO, "ServiceController", "************ [ " + this.serviceClass + " ] is created ************");
        }

    }

    /**
     * LocationService calls this from onDestroy. It is the only place that clears stopping, so
     * without it every later request would be refused.
     */
    public synchronized void reset() {
        this.setStarted(false);
        this.setStopRequested(false);
        this.setBound(false);
        this.stopping = false;
    }

    private boolean started;
    private boolean stopRequested;
    private boolean bound;
    private boolean stopping;
    /**
     * The Service subclass that every start and stop intent targets; its name also tags the logs.
     */
    private final Class<? extends Service> serviceClass;

    public static final Companion Companion1 = new Companion();

    public ServiceController(Class<? extends Service> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
