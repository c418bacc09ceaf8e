/*
 * Sets up shared services when the Android application process starts. It stores itself as a
 * static instance, asks the subclass for its configuration and starts an application lifecycle
 * manager. It then registers the core and contact API services and itself on their buses, deletes
 * temporary external directories, starts a background advertising-id fetch, enables analytics and
 * sizes an in-memory cache. Static getters hand out lazily created named buses from BusProvider
 * and values read from the stored configuration, so they assume onCreate has already run.
 * Subclasses supply the configuration, the user agent and the local database update.
 */
package com.renrofen.android.sdk.base.application;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.api.contact.ContactApiService;
import com.renrofen.android.sdk.api.core.CoreApiService;
import com.renrofen.android.sdk.applock.AppLockManager;
import com.renrofen.android.sdk.base.application.config.ApplicationConfiguration;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.android.sdk.base.feature.storage.StorageManager;
import com.renrofen.android.sdk.notification.AbstractNotificationManager;
import com.renrofen.android.sdk.util.BusProvider;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.lifecycle.ApplicationLifeCycleManager;
import com.renrofen.android.sdk.util.lifecycle.listener.ActivityLifeCycleListener;
import com.renrofen.android.sdk.util.lifecycle.listener.ActivityStateListener;
import com.renrofen.android.sdk.util.lifecycle.listener.ApplicationLifeCycleListener;

import java.io.File;

import timber.log.Timber;

/**
 * A shared base application registering a {@link com.renrofen.android.sdk.api.core.CoreApiService} and a
 * {@link com.renrofen.android.sdk.api.contact.ContactApiService} on their buses, and providing access to the
 * shared buses, the configuration, the lifecycle manager, the advertising id and analytics.
 */
public abstract class AbstractBaseApplication extends MultiDexApplication
{

    /**
     * A class tag.
     */
    private static final String TAG = AbstractBaseApplication.class.getSimpleName();
    /**
     * A Bus relative to the Authentication API.
     */
    private static final String AUTHENTICATION_API_BUS_IDENTIFIER = "AuthenticationApi_Bus";
    /**
     * The identifier string getMonetizationBus passes to BusProvider.getInstance to obtain its
     * bus.
     */
    private static final String MONETIZATION_BUS_IDENTIFIER = "monetization_bus";
    /**
     * A Bus relative to the Contact API.
     */
    private static final String CONTACT_API_BUS_IDENTIFIER = "Contact_Api_Bus";
    /**
     * A Bus relative to the Core API.
     */
    private static final String CORE_API_BUS_IDENTIFIER = "CoreApi_Bus";
    /**
     * The identifier string getServiceBus passes to BusProvider.getInstance.
     */
    private static final String SERVICE_BUS_IDENTIFIER = "Service_Bus";
    /**
     * A Bus related to an Activity.
     */
    private static final String ACTIVITY_BUS_IDENTIFIER = "Activity_Bus";
    /**
     * The identifier string getFragmentBus passes to BusProvider.getInstance.
     */
    private static final String FRAGMENT_BUS_IDENTIFIER = "Fragment_Bus";

    /**
     * Shared instance of AbstractBaseApplication
     */
    private static AbstractBaseApplication sInstance;

    /**
     * The shared configuration provided by the extending application.
     */
    private static ApplicationConfiguration sConfiguration;

    /**
     * Cache size in bytes, set by computeLruCacheSize at the end of onCreate and 0 before that.
     */
    private static int sLruCacheSize;

    /**
     * The shared buses to communicate through the APIs.
     */
    private static Bus sAuthenticationBus, sMonetizationBus, sCoreApiBus, sActivityBus, sFragmentBus, sServiceBus, sContactApiBus;
    /**
     * Created from AppLockManager.get() on the first call to getAppLockManager and reused
     * afterwards.
     */
    private static AppLockManager sAppLockManager;

    /**
     * Shared instance of ApplicationLifeCycleManager.
     */
    private static ApplicationLifeCycleManager sLifeCycleManager;

    /**
     * Core Api Service and Contact Api Service registered on their buses
     */
    private CoreApiService mCoreApiService;
    private ContactApiService mContactApiService;

    // Analytics
    private Tracker mGATracker;

    /**
     * Stays BACKGROUND until the lifecycle manager reports a change through
     * mApplicationLifeCycleListener. isInBackground and isInForeground compare against it.
     */
    private ApplicationLifeCycleManager.ApplicationState mCurrentAppState = ApplicationLifeCycleManager.ApplicationState.BACKGROUND;

    private ApplicationLifeCycleListener mApplicationLifeCycleListener = new ApplicationLifeCycleListener() {
        @Override
        public void onApplicationStateChanged(ApplicationLifeCycleManager.ApplicationState pApplicationState) {
            // Writes through sInstance rather than the enclosing instance. Both are the same
            // object, because onCreate assigns sInstance before this listener is registered.
            sInstance.mCurrentAppState = pApplicationState;
        }
    };

    /**
     * Returns null until onCreate has run.
     */
    public static AbstractBaseApplication getShared()
    {
        return sInstance;
    }

    public static int getLruCacheSize() {
        return sLruCacheSize;
    }

    @Override
    public void onCreate()
    {
        // Force super
        super.onCreate();

        // Initialize the shared instance
        sInstance = this;


        // onConfigurationRequested must return a non-null configuration. The null check below only
        // guards debug logging, while analytics() later in this method reads
        // sConfiguration.isDebugging() directly.
        sConfiguration = onConfigurationRequested();

        // A Timber debug tree is planted only when the configuration reports debugging; otherwise
        // nothing is planted here.
        if(sConfiguration != null && sConfiguration.isDebugging())  {
            Timber.plant(new Timber.DebugTree());
        }

        // Register the lifecycleHandler
        registerApplicationLifeCycleManager();

        // Register this extending instance to the bus.
        registerApiBuses();

        // Clean up the external storage if possible
        switchStorageIfNecessary();

        // Fetch the advertising id info
        getAdsInfo();

        // Track Analytics
        analytics();

        // Compute the LRU Cache size
        computeLruCacheSize();

    }

    @Override
    public void onTerminate()
    {
        // Unregister lifecycle manager
        unregisterApplicationLifeCycleManager();

        // Unregister the api services and this extending instance from the core and contact buses.
        unregisterApiBuses();

        // The lifecycle manager and bus registrations are released before the platform's own
        // teardown runs.
        super.onTerminate();
    }

    /**
     * Register and start the {@link #sLifeCycleManager}
     */
    private void registerApplicationLifeCycleManager()
    {
        // Built and enabled first in onCreate, so the register and unregister convenience methods
        // below have a manager to delegate to. Calling them before onCreate dereferences a null
        // manager.
        sLifeCycleManager = new ApplicationLifeCycleManager(this);
        sLifeCycleManager.enable();
        sLifeCycleManager.registerApplicationLifeCycleListener(mApplicationLifeCycleListener);
    }

    /**
     * Unregister and stop the {@link #sLifeCycleManager}
     */
    private void unregisterApplicationLifeCycleManager()
    {
        // Reverses registerApplicationLifeCycleManager: the listener is removed first, then the
        // manager is disabled.
        sLifeCycleManager.unregisterApplicationLifeCycleListener(mApplicationLifeCycleListener);
        sLifeCycleManager.disable();
    }

    /**
     * Register the {@link #mCoreApiService} and {@link #mContactApiService} to their buses. Register the {@link #sInstance} to {@link #getCoreApiBus()} and {@link #getContactApiBus()}
     */
    private void registerApiBuses()
    {
        // Create an api service instance to register onto the bus
        mCoreApiService = new CoreApiService();
        // getCoreApiBus creates the bus on first use. sInstance was assigned earlier in onCreate,
        // so the registration two lines down registers this application and not null.
        getCoreApiBus().register(mCoreApiService);

        // Register the application to the bus to be noticed if some responses or errors occurred.
        getCoreApiBus().register(sInstance);

        // Create an api service instance to register onto the bus
        mContactApiService = new ContactApiService();
        // Same order as on the core bus: the service first, then the application.
        getContactApiBus().register(mContactApiService);

        // Register the application to the bus to be noticed if responses or errors occurred.
        getContactApiBus().register(sInstance);
    }

    /**
     * Unregister the {@link #mCoreApiService} and {@link #mContactApiService} from their buses. Unregister the {@link #sInstance} from {@link #getCoreApiBus()} and {@link #getContactApiBus()}
     */
    private void unregisterApiBuses()
    {
        // Unregister the core api service from the core api bus.
        getCoreApiBus().unregister(mCoreApiService);

        // Unregister the application from the core bus.
        getCoreApiBus().unregister(sInstance);


        // Unregister the contact api service from the contact api bus.
        getContactApiBus().unregister(mContactApiService);
        // Unregister the application from the contact bus.
        getContactApiBus().unregister(sInstance);
    }


    /**
     * If the WRITE_EXTERNAL_STORAGE permission is granted and the external application directory exists,
     * deletes the external contact, avatar and account cover directories.
     */
    private void switchStorageIfNecessary() {

        Context appContext = getApplicationContext();
        // When the context is null, the permission is not checked, nothing is deleted and only an
        // error is logged.
        if(appContext != null) {
            // Permission granted, check the external application directory
            if(PermissionManager.isPermissionAlreadyGranted(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                File appDirectory = StorageManager.getExternalAppDataDirectory(getApplicationContext());

                // Deletes only when the external app directory resolves and exists; otherwise an
                // error is logged and nothing else happens.
                if (appDirectory != null && appDirectory.exists()) {

                    // Delete temporary directories if exist
                    StorageManager.deleteExternalContactDirectory(getApplicationContext());
                    StorageManager.deleteExternalAvatarDirectory(getApplicationContext());
                    StorageManager.deleteExternalAccountCoverDirectory(getApplicationContext());

                }
                else
                {
                    // Directory not exist
                    Log.e(TAG, "External Application directory does not exist");
                }
            }
            else
            {
                // Without the permission the directories are left in place, and the check runs
                // again on the next onCreate.
                Log.i(TAG, "Permission WRITE_EXTERNAL_STORAGE not yet granted");
            }
        }
        else
        {
            Log.e(TAG, "unable to check WRITE_EXTERNAL_STORAGE permission -> Application Context is null");
        }
    }

    /********************************************
     ********************************************
     * The following convenience methods return the current buses, use them to send new request to APIs.
     ********************************************
     ********************************************/


    /**
     * @return the Authentication Api Bus
     */
    public static Bus getAuthenticationApiBus()
    {
        // All the bus getters follow the same lazy pattern. The first call asks BusProvider for
        // the bus with this identifier and caches it in the static field, and later calls return
        // the cached bus.
        if (sAuthenticationBus == null)
        {
            sAuthenticationBus = BusProvider.getInstance(AUTHENTICATION_API_BUS_IDENTIFIER);
        }
        return sAuthenticationBus;
    }

    /**
     * @return the Core Api Bus to send new request to {@link com.renrofen.android.sdk.api.core.CoreApiService}
     */
    public static Bus getCoreApiBus()
    {
        if (sCoreApiBus == null)
        {
            sCoreApiBus = BusProvider.getInstance(CORE_API_BUS_IDENTIFIER);
        }
        return sCoreApiBus;
    }

    /**
     * @return the Activity bus to communicate between activities
     */
    public static Bus getActivityBus()
    {
        if (sActivityBus == null)
        {
            sActivityBus = BusProvider.getInstance(ACTIVITY_BUS_IDENTIFIER);
        }
        return sActivityBus;
    }

    public static Bus getFragmentBus() {
        if (sFragmentBus == null) {
            sFragmentBus = BusProvider.getInstance(FRAGMENT_BUS_IDENTIFIER);
        }
        return sFragmentBus;
    }

    /**
     * Reads the configuration directly, so onCreate must already have stored a non-null
     * configuration.
     */
    public static AbstractNotificationManager getNotificationManager() {
        return sConfiguration.getNotificationManager();
    }

    public static Bus getServiceBus() {
        if (sServiceBus == null) {
            sServiceBus = BusProvider.getInstance(SERVICE_BUS_IDENTIFIER);
        }
        return sServiceBus;
    }

    public static AppLockManager getAppLockManager() {
        if (sAppLockManager == null) {
            sAppLockManager = AppLockManager.get();
        }
        return sAppLockManager;
    }

    public static Bus getMonetizationBus() {
        if (sMonetizationBus == null) {
            sMonetizationBus = BusProvider.getInstance(MONETIZATION_BUS_IDENTIFIER);
        }
        return sMonetizationBus;
    }

    public static Bus getContactApiBus() {
        if (sContactApiBus == null) {
            sContactApiBus = BusProvider.getInstance(CONTACT_API_BUS_IDENTIFIER);
        }
        return sContactApiBus;
    }

    /**
     * Utility method to retrieve the actual version name of the app
     * @param pContext
     * @return The application version name
     */
    public static String getVersionName(Context pContext) {

        // Looked up with GET_META_DATA. If the package name is not found, the exception is ignored
        // and null is returned.
        PackageInfo pInfo = null;
        try {
            pInfo = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            // NOOP
        }

        if (pInfo != null) {
            return pInfo.versionName;
        }

        return null;
    }

    /**
     * Utility method to retrieve the actual application version code
     * @param pContext
     * @return The application version code
     */
    public static int getVersionCode(Context pContext) {
        PackageInfo pInfo = null;
        try {
            pInfo = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

            // Unlike getVersionName and getVersion, a missing package becomes an unchecked
            // exception here rather than a null or empty result.
            throw new RuntimeException("Could not get package name: " + e);
        }

        if (pInfo != null) {
            return pInfo.versionCode;
        }

        return 0;
    }

    public static String getVersion(Context pContext) {
        // Starts empty, so a failed lookup returns an empty string where getVersionName returns
        // null.
        String version = "";
        PackageInfo pInfo = null;
        try {
            pInfo = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // NOOP
        }

        if (pInfo != null)
        {
            version += pInfo.versionName;
        }

        return version;
    }
    /**
     * Method to retrieve the actual version code of the app
     * @return The application version code as a string
     */
    public String getVersionCode() {

        // The instance overload of the static getVersionCode. It uses the application context and
        // returns the code as text, so 42 becomes "42". When the package lookup fails it returns
        // an empty string instead of throwing.
        String version = "";
        PackageInfo pInfo = null;
        try {
            pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // NOOP
        }

        if (pInfo != null)
        {
            version += pInfo.versionCode;
        }

        return version;
    }

    /**
     * Reads the bundle_id string resource through the given context's resources.
     */
    public static String getBundleID(Context pContext) {
        return pContext.getResources().getString(R.string.bundle_id);
    }

    /**
     * Called once from onCreate right after sInstance is set. The returned object backs every
     * static configuration getter in this class.
     */
    public abstract ApplicationConfiguration onConfigurationRequested();

    /********************************************
     ********************************************
     * The following convenience methods register and unregister listeners on the {@link #sLifeCycleManager}.
     ********************************************
     ********************************************/

    public void registerApplicationLifeCycleListener(ApplicationLifeCycleListener pApplicationLifeCycleListener)
    {
        // This and the following delegates dereference sLifeCycleManager, so they may be called
        // only after onCreate has created it.
        sLifeCycleManager.registerApplicationLifeCycleListener(pApplicationLifeCycleListener);
    }

    public void unregisterApplicationLifeCycleListener(ApplicationLifeCycleListener pApplicationLifeCycleListener)
    {
        sLifeCycleManager.unregisterApplicationLifeCycleListener(pApplicationLifeCycleListener);
    }

    public void registerActivityLifeCycleListener(ActivityLifeCycleListener pActivityLifeCycleListener)
    {
        sLifeCycleManager.registerActivityLifeCycleListener(pActivityLifeCycleListener);
    }

    public void unregisterActivityLifeCycleListener(ActivityLifeCycleListener pListener)
    {
        sLifeCycleManager.unregisterActivityLifeCycleListener(pListener);
    }

    public void registerActivityStateListener(ActivityStateListener pActivityStateListener)
    {
        sLifeCycleManager.registerActivityStateListener(pActivityStateListener);
    }

    public void unregisterActivityStateListener(ActivityStateListener pActivityStateListener)
    {
        sLifeCycleManager.unregisterActivityStateListener(pActivityStateListener);
    }

    /**
     * The last state reported by the lifecycle manager, or BACKGROUND if none has been reported
     * yet.
     */
    public ApplicationLifeCycleManager.ApplicationState getCurrentState()  {
        return mCurrentAppState;
    }

    public boolean isInBackground() {
        return (mCurrentAppState == ApplicationLifeCycleManager.ApplicationState.BACKGROUND);
    }

    public boolean isInForeground() {
        return (mCurrentAppState == ApplicationLifeCycleManager.ApplicationState.FOREGROUND);
    }

    /**
     * Like the other static configuration getters below, this reads sConfiguration directly and
     * needs onCreate to have stored a non-null configuration.
     */
    public static boolean isDebugging() {
        return sConfiguration.isDebugging();
    }

    public static ColorSet getDefaultColorSet() {
        return sConfiguration.getDefaultColorSet();
    }

    public String getAppAgent() {
        return sConfiguration.getAppAgent();
    }

    public abstract void updateLocalDataBase(Object pDataBaseTable);

    public static String getAccountType() {
        return sConfiguration.getAccountType();
    }

    public static String[] getAccountTokenTypes() {
        return sConfiguration.getAccountAuthTokenTypes();
    }

    public static String getAuthTokenType() {
        return sConfiguration.getAppAuthTokenType();
    }

    /**
     * Get user agent requested
     * @return
     */
    public abstract String onUserAgentRequested();

    /**
     * Return the Advertising ID Info, starting a background fetch if it isn't known yet
     * @return
     */
    public synchronized AdvertisingIdClient.Info getAdsInfo() {

        // Never waits for the fetch. The first call starts AdsInfoThread and returns null, and
        // calls made while that thread runs neither start a second thread nor block; they also
        // return null. Once the thread has stored a result, later calls return it without fetching
        // again.
        if ((adsInfo == null) && (mAdsInfoThread == null)) {
            mAdsInfoThread = new AdsInfoThread();
            mAdsInfoThread.start();
        }

        return adsInfo;
    }

    /**
     * Get user agent requested
     * @return
     */
    public String getUserAgent() {
        // Delegates to the subclass hook on every call; nothing is cached.
        String userAgent = onUserAgentRequested();
        return userAgent;
    }



    /**
     * @return the advertising id, or null if unknown or if ad tracking is limited
     */
    public String getAdvertisingId() {
        // Example: fetched info with limit-ad-tracking enabled yields null even though an id was
        // retrieved; with it disabled, the id is returned.
        return (adsInfo != null) && !adsInfo.isLimitAdTrackingEnabled() ? adsInfo.getId() : null;
    }

    private class AdsInfoThread extends Thread {
        @Override
        public void run() {
            try {

                // getAdvertisingIdInfo is a blocking call that must not run on the main thread,
                // which is why it runs on this separate thread.
                adsInfo = AdvertisingIdClient.getAdvertisingIdInfo(AbstractBaseApplication.this);

            } catch (Exception e) { adsInfo = null; }

            // Clearing the reference after success or failure lets a later getAdsInfo call start a
            // new fetch while adsInfo is still null, for example after an exception.
            mAdsInfoThread = null;
        }
    }

    private volatile AdsInfoThread mAdsInfoThread;
    private volatile AdvertisingIdClient.Info adsInfo = null;

    /**
     * Google Analytics
     */
    private void analytics() {
        // Goes through getAnalyticsTracker, so the tracker is created here during onCreate, after
        // sConfiguration has been set.
        getAnalyticsTracker().enableAdvertisingIdCollection(true);
    }

    /**
     * Synchronized so that concurrent first calls create only one tracker. The tracker is built
     * from the R.xml.ga_tracker resource and kept for later calls.
     */
    synchronized Tracker getAnalyticsTracker (){
        if ( mGATracker == null ) {
            GoogleAnalytics ga = GoogleAnalytics.getInstance ( this );
            mGATracker = ga.newTracker ( R.xml.ga_tracker );

            // Verbose analytics logging is switched on only here, when the tracker is first
            // created under a debugging configuration.
            if(sConfiguration.isDebugging()) {
                GoogleAnalytics.getInstance ( this ).getLogger().setLogLevel( Logger.LogLevel.VERBOSE );
            }

        }
        return mGATracker;
    }

    public void trackScreen(String pScreenName) {
        // Sets the screen name on the shared tracker first, so the app-view hit sent next is
        // reported under that screen.
        getAnalyticsTracker().setScreenName(pScreenName);
        getAnalyticsTracker().send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Example: a memory class of 64 gives 1024 * 1024 * 64 / 8 = 8388608 bytes, an eighth of the
     * per-app heap limit. The multiplication runs before the division, in int arithmetic.
     */
    private void computeLruCacheSize() {
        // Cache Management
        // Get memory class of this device, exceeding this amount will throw an
        // OutOfMemory exception.
        final int memClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

        // Use 1/8th of the available memory for this memory cache.
        sLruCacheSize = 1024 * 1024 * memClass / 8;
    }
}
