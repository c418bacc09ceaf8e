/*
 * Acts as the process-wide base Application. onCreate stores the singleton, installs a debug
 * logger, and attaches an AppLifecycleManager whose listener keeps the state field in step with
 * foreground and background changes. It then registers request handlers, plus the application
 * itself, on the core and auth buses, which the static getters create lazily. Finally it starts a
 * background advertising-id fetch and asks the subclass for the version code. onTerminate undoes
 * the same registrations in reverse. getInstance and getVersionCode only return real values once
 * onCreate has run.
 */
package com.renrofen.android.sdk.base.application;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info;
import com.renrofen.android.sdk.R;

import unnamed.AdvertisingIdFetcher;
import unnamed.ApplicationState;
import unnamed.ApplicationStateListener;
import unnamed.AppLifecycleManager;
import unnamed.AuthRequests;
import unnamed.BusFactory;
import unnamed.CoreApiRequests;
import unnamed.DebugLogger;
import unnamed.EventBus;
import unnamed.Logging;
import unnamed.PlayerManager;

/**
 * Base application class.
 * Sets up the event buses, the AppLifecycleManager
 * and starts fetching the advertising id.
 *
 * @see AppLifecycleManager
 */
public abstract class RenroFenApplication extends MultiDexApplication {

    private static final String logTag = RenroFenApplication.class.getName();

    // Current application state
    ApplicationState state = ApplicationState.BACKGROUND;

    /**
     * Set in onCreate, so it is null until Application.onCreate has run.
     */
    private static RenroFenApplication instance;

    // Tracker
    private static PlayerManager tracker;

    // AppLifecycleManager to know if we're in background or foreground
    private static AppLifecycleManager connectivityMonitor;

    // Core API event bus
    private static EventBus coreBus;

    // Authentication event bus
    private static EventBus authBus;

    // Monetization event bus
    private static EventBus monetizationBus;

    /**
     * Copies each state reported by the lifecycle manager into state. The same listener object is
     * added in onCreate and removed in onTerminate, so it must not be replaced in between.
     */
    private ApplicationStateListener stateListener = new ApplicationStateListener() {
        @Override
        public void onApplicationStateChanged(ApplicationState state) {
            RenroFenApplication.this.state = state;
        }
    };

    private CoreApiRequests coreApiListener;
    private AuthRequests authListener;

    // Navigation bus to support navigation
    protected static EventBus navigationBus;

    // Version code in use
    static int versionCode;

    // Thread to fetch the ad id info
    private AdvertisingIdFetcher adIdThread;

    /**
     * Static setter that stores the fetch thread on the given application and returns it, so a
     * caller can assign and use it in one expression. A non-null thread stops loadAdInfo from
     * starting another fetch.
     */
    public static AdvertisingIdFetcher setAdIdThread(RenroFenApplication application, AdvertisingIdFetcher adIdThread) {
        application.adIdThread = adIdThread;
        return adIdThread;
    }

    // Info about the ad id
    private Info adInfo = null;

    /**
     * Stores the fetched info on the given application. Once it is non-null, loadAdInfo returns it
     * without starting a thread, and getAdId can read it.
     */
    public static Info setAdInfo(RenroFenApplication application, Info adInfo) {
        application.adInfo = adInfo;
        return adInfo;
    }

    public static RenroFenApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup so getInstance already returns this application for the
        // rest of onCreate.
        instance = this;

        Logging.install(new DebugLogger());

        // Add Bus support
        connectivityMonitor = new AppLifecycleManager(this);
        connectivityMonitor.registerCallbacks();
        connectivityMonitor.addApplicationStateListener(stateListener);
        coreApiListener = new CoreApiRequests();
        // getCoreBus creates the bus on first use, so registering here never meets a null bus.
        getCoreBus().register(coreApiListener);
        // The application subscribes alongside its handler; onTerminate unregisters both in the
        // same pairs.
        getCoreBus().register(this);

        authListener = new AuthRequests();
        getAuthBus().register(authListener);
        getAuthBus().register(this);

        // Start fetching the ad id
        loadAdInfo();

        // Fetch the version code
        versionCode = loadVersionCode();
    }

    @Override
    public void onTerminate() {
        // Tears down in the reverse order of onCreate. Android only calls onTerminate in emulated
        // processes, so this is not a cleanup path that runs on devices.
        connectivityMonitor.removeApplicationStateListener(stateListener);
        connectivityMonitor.unregisterCallbacks();
        getCoreBus().unregister(coreApiListener);
        getCoreBus().unregister(this);
        getAuthBus().unregister(authListener);
        getAuthBus().unregister(this);
        super.onTerminate();
    }

    /**
     * Create or retrieve the core event bus
     *
     * @return Bus
     */
    public static EventBus getCoreBus() {
        // Created on the first call and reused afterwards, whether or not onCreate has run yet.
        if (coreBus == null) {
            coreBus = BusFactory.create("CoreApi_Bus");
        }
        return coreBus;
    }

    /**
     * Create or retrieve the auth event bus
     *
     * @return Bus
     */
    public static EventBus getAuthBus() {
        if (authBus == null) {
            authBus = BusFactory.create("AuthenticationApi_Bus");
        }
        return authBus;
    }

    /**
     * Create or retrieve the navigation event bus
     *
     * @return Bus
     */
    public static EventBus getNavigationBus() {
        if (navigationBus == null) {
            navigationBus = BusFactory.create("Navigation_Bus");
        }
        return navigationBus;
    }

    /**
     * Create or retrieve the monetization event bus
     *
     * @return Bus
     */
    public static EventBus getMonetizationBus() {
        if (monetizationBus == null) {
            monetizationBus = BusFactory.create("monetization_bus");
        }
        return monetizationBus;
    }

    /**
     * Create or retrieve the tracker
     *
     * @return tracker
     */
    public static PlayerManager getTracker() {
        // Caches PlayerManager's own instance on the first request.
        if (tracker == null) {
            tracker = PlayerManager.getInstance();
        }
        return tracker;
    }

    public static String getBundleId(Context context) {
        // Resolved against the given context's resources, not the application's.
        return context.getResources().getString(R.string.bundle_id);
    }

    public void addStateListener(ApplicationStateListener listener) {
        // Uses the lifecycle manager created in onCreate, so it must not be called before
        // onCreate.
        connectivityMonitor.addApplicationStateListener(listener);
    }

    public static int getVersionCode() {
        // Returns 0 until onCreate has stored the result of the subclass's loadVersionCode.
        return versionCode;
    }

    /**
     * Will start the adId fetch.
     *
     * @return the ad info, or null if it is not fetched yet
     */
    public Info loadAdInfo() {
        // Starts a fetch only when nothing is cached and no thread exists, so repeated calls start
        // at most one thread. The call that starts the thread returns adInfo as it is at that
        // moment, which is null.
        if (adInfo == null && adIdThread == null) {
            adIdThread = new AdvertisingIdFetcher(this, null);
            adIdThread.start();
        }
        return adInfo;
    }

    /**
     * Return the adId
     */
    public String getAdId() {
        // Returns the id only when the user has not limited ad tracking. It returns null before
        // the fetch result is stored, or when tracking is limited.
        if (adInfo != null && adInfo.isLimitAdTrackingEnabled() == false) {
            return adInfo.getId();
        }
        return null;
    }

    /**
     * Load the version code in use
     *
     * @return the version code
     */
    public abstract int loadVersionCode();
}
