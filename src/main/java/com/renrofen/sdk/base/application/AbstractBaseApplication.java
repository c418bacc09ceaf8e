/*
 * Base Android application that sets up app-wide services when the process starts and exposes them
 * through static and instance accessors. onCreate stores the instance and the subclass-built
 * AppConfig in static fields. It then starts an activity lifecycle monitor, prepares external
 * storage, launches a background fetch of the advertising id, enables analytics ad tracking, sizes
 * a cache from the memory class and runs the app initializer. The lifecycle listener keeps the
 * foreground/background state that isInForeground, isInBackground and deeplink handling read. Most
 * static config getters use config without a null check, so onCreate must have run first.
 */
package com.renrofen.sdk.base.application;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.renrofen.sdk.applock.AppLockManager;
import com.renrofen.sdk.base.application.config.AppConfig;
import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.sdk.base.feature.storage.AppStorage;
import com.renrofen.sdk.event.AppEvent;
import com.renrofen.sdk.settings.SdkSettings;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.lifecycle.ActivityLifecycleMonitor;
import com.renrofen.sdk.util.lifecycle.ActivityLifecycleMonitor.AppState;
import com.renrofen.sdk.util.lifecycle.listener.ActivityCallback;
import com.renrofen.sdk.util.lifecycle.listener.LifecycleListener;
import com.renrofen.textme3.DeepLinkHandler;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.di.AppComponentBuilder;
import com.renrofen.textme3.di.AppInitializer;
import com.renrofen.textme3.fragment.reversesignup.AppSettingsResponse;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import io.fabric.sdk.android.Fabric;

import java.io.File;

/**
 * Abstract base class for all application objects
 * <p>
 * Handle lifecycle of the application
 */
public abstract class AbstractBaseApplication extends DaggerApplication {

    private final static String TAG = "AbstractBaseApplication";
    /**
     * Shared by every static getter; onCreate assigns it from createConfig, replacing any value
     * that setAppConfig stored earlier.
     */
    private static AppConfig config;
    private static AbstractBaseApplication instance;
    /**
     * Starts as BACKGROUND, so isInForeground returns false until the lifecycle listener reports a
     * change.
     */
    private AppState state = AppState.BACKGROUND;
    private ActivityLifecycleMonitor lifecycleMonitor;
    private static AppLockManager appLock;
    /**
     * Size in bytes, computed once in computeMemoryClass; it stays zero until onCreate reaches
     * that step.
     */
    private static int cacheSize;
    private AppSettingsResponse appSettings;
    private Tracker tracker;
    /**
     * Non-null only while a fetch is running; volatile because the worker thread clears it itself
     * when it finishes.
     */
    private volatile AdvertisingIdThread advertisingIdThread;
    private LifecycleListener lifecycleListener = new LifecycleListener() {
        @Override
        public void onStateChanged(AppState state) {
            // Written through the static instance and then read back through the outer object;
            // both refer to the same object because onCreate assigns instance before it starts the
            // monitor.
            AbstractBaseApplication.instance.state = state;
            if( Fabric.isInitialized() ) {
                Crashlytics.log(Log.DEBUG, TAG, "Application is in " + (state == AppState.BACKGROUND ? "background" : "foreground"));
            }

            // Cancel tagged notifications once the app comes to the foreground
            if (AbstractBaseApplication.this.state == AppState.FOREGROUND && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NotificationManager mNotificationManager = ((NotificationManager) getBaseContext().getSystemService(NotificationManager.class));
                StatusBarNotification[] sbnArray = mNotificationManager.getActiveNotifications();
                for (StatusBarNotification sbn : sbnArray) {
                    String tag = sbn.getTag();
                    if (tag != null) {
                        // A notification is cancelled only if its id equals the hash of its tag,
                        // so tagged notifications posted with any other id stay visible.
                        mNotificationManager.cancel(tag, tag.hashCode());
                    }
                }
            }
        }
    };
    /**
     * Written by the worker thread and read by callers on other threads, hence volatile; it stays
     * null until the first fetch succeeds.
     */
    private volatile AdvertisingIdClient.Info adInfo = null;
    /**
     * Holds at most one handler; a later deferred link overwrites an earlier one.
     */
    DeepLinkHandler pendingDeeplink = null;

    public abstract String getName();

    public abstract AppConfig createConfig();

    public void setAppState(final AppState state) {
        this.state = state;
    }

    public static AbstractBaseApplication getInstance() {
        return instance;
    }

    public static int getCacheSize() {
        return cacheSize;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Construct the config
        config = createConfig();

        // The null check covers only this step; getTracker, reached through enableAdTracking
        // below, reads config.isDebug() without one.
        if( config != null && config.isDebug() ) {
            // Plant a debug logging tree in debug configs
            a.a.a_2.a(new a.a.a_2.a_3());
        }

        // Order matters: the listener needs instance set and enableAdTracking needs config set, so
        // both assignments come before these calls. Here fetchAdvertisingIdInfo only starts the
        // worker, so its result is still null.
        initLifecycleMonitor();
        prepareExternalStorage();
        fetchAdvertisingIdInfo();
        enableAdTracking();
        computeMemoryClass();
        AppInitializer.INSTANCE.initialize(this);

    }

    @Override
    public void onTerminate() {
        // This reverses initLifecycleMonitor: the listener is removed first, then the monitor is
        // stopped.
        releaseLifecycleMonitor();
        super.onTerminate();
    }

    //Initialize Lifecycle Monitor
    private void initLifecycleMonitor() {
        lifecycleMonitor = new ActivityLifecycleMonitor(this);
        lifecycleMonitor.start();
        lifecycleMonitor.addLifecycleListener(this.lifecycleListener);
    }

    //Release Lifecycle Monitor
    private void releaseLifecycleMonitor() {
        lifecycleMonitor.removeLifecycleListener(this.lifecycleListener);
        lifecycleMonitor.stop();
    }

    /**
     * Directories are created only when the write permission is already granted and the external
     * app directory exists. Otherwise the method only logs, and nothing here retries.
     */
    private void prepareExternalStorage() {

        if (getApplicationContext() != null) {

            if (PermissionManager.hasPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                File externalDirectory = AppStorage.getExternalAppDirectory(getApplicationContext());

                if (externalDirectory != null && externalDirectory.exists()) {
                    AppStorage.createStorageDirectories(getApplicationContext());
                    AppStorage.createMediaDirectories(getApplicationContext());
                    AppStorage.createCacheDirectories(getApplicationContext());
                } else {
                    Log.e(TAG, "External Application directory does not exist");
                }
            } else {
                Log.i(TAG, "Permission WRITE_EXTERNAL_STORAGE not yet granted");
            }
        } else {
            Log.e(TAG, "unable to check WRITE_EXTERNAL_STORAGE permission -> Application Context is null");
        }
    }

    public static SdkSettings getSdkSettings() {
        // Throws NullPointerException if called before config is set.
        return AbstractBaseApplication.config.getSdkSettings();
    }

    /**
     * Get the App Lock Manager
     *
     * @return The App Lock
     */
    public static AppLockManager getAppLock() {
        // Caches the manager lazily on the first call; the check is not synchronized, so
        // concurrent first calls may both call AppLockManager.getInstance.
        if (AbstractBaseApplication.appLock == null) {
            appLock = AppLockManager.getInstance();
        }
        return AbstractBaseApplication.appLock;
    }

    /**
     * Get the currently installed version name
     *
     * @return the version name or null
     */
    public String getVersionName() {
        String versionName = null;
        PackageInfo pInfo = null;
        try {
            // A missing package is swallowed, which leaves pInfo null, so the method returns null.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (pInfo != null) {
            versionName = pInfo.versionName;
        }

        return versionName;
    }

    public int getVersionCode() {
        PackageInfo pInfo;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Unlike getVersionName, this method rethrows a lookup failure as an unchecked
            // exception.
            throw new RuntimeException("Could not get package name: " + e);
        }

        if (pInfo != null) {
            return pInfo.versionCode;
        }

        return 0;
    }

    public String getVersionNameOrEmpty() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // String concatenation means the result is never null, even when versionName is.
        return pInfo != null ? pInfo.versionName + "" : "";
    }

    public String getBundleId() {
        return getResources().getString(R.string.bundle_id);
    }

    /**
     * Register a listener for foreground/background changes of the application.
     */
    public void addLifecycleListener(LifecycleListener listener) {
        // lifecycleMonitor is created in onCreate, so these delegating methods need onCreate to
        // have run.
        lifecycleMonitor.addLifecycleListener(listener);
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        lifecycleMonitor.removeLifecycleListener(listener);
    }

    public void addActivityCallback(ActivityCallback callback) {
        lifecycleMonitor.addActivityCallback(callback);
    }

    public void removeActivityCallback(ActivityCallback callback) {
        lifecycleMonitor.removeActivityCallback(callback);
    }

    /**
     * Check if the application is considered to be in the background (i.e. all activities are paused/stopped)
     */
    public boolean isInBackground() {
        return this.state == AppState.BACKGROUND;
    }

    public boolean isInForeground() {
        return this.state == AppState.FOREGROUND;
    }

    /**
     * Get the primary color set.
     *
     * @return primary color set
     */
    public static ColorSet getColorSet() {
        // This is the only config getter that tolerates a missing config; it returns null in that
        // case.
        if (AbstractBaseApplication.config == null) {
            return null;
        }
        return AbstractBaseApplication.config.getColorSet();
    }

    public String getConfigValue() {
        // The remaining getters use config directly and throw if it is still null.
        return AbstractBaseApplication.config.getValue();
    }

    public static String getConfigVersionTag() {
        return AbstractBaseApplication.config.getVersionTag();
    }

    public static String[] getConfigStrings() {
        return AbstractBaseApplication.config.getStrings();
    }

    public static String getConfigName() {
        return AbstractBaseApplication.config.getName();
    }

    public static void setAppConfig(AppConfig config) {
        // Takes effect only while config is null; onCreate later assigns config regardless.
        if (AbstractBaseApplication.config == null) {
            AbstractBaseApplication.config = config;
        }
    }

    public AdvertisingIdClient.Info fetchAdvertisingIdInfo() {
        // Checking and starting under one lock means at most one worker exists at a time. Once a
        // worker ends with adInfo still null, a later call starts a new attempt.
        synchronized (this) {
            if (this.adInfo == null && this.advertisingIdThread == null) {
                this.advertisingIdThread = new AdvertisingIdThread();
                this.advertisingIdThread.start();
            }
        }

        // Returns whatever is cached at the moment, which is null while the first fetch is still
        // running.
        return this.adInfo;
    }

    public boolean hasPendingDeeplink() {
        return this.pendingDeeplink != null;
    }

    public DeepLinkHandler takePendingDeeplink() {
        // Reading and then clearing the field hands the link to a single caller; this is not
        // synchronized.
        DeepLinkHandler deeplink = pendingDeeplink;
        pendingDeeplink = null;
        return deeplink;
    }

    public void setPendingDeeplink(DeepLinkHandler deeplink) {
        pendingDeeplink = deeplink;
    }

    public void handleDeeplink(final Context context, final String link) {

        if (TextUtils.isEmpty(link)) {
            Log.d(TAG, "deeplink is empty");
            return;
        }

        final DeepLinkHandler handler = new DeepLinkHandler(context, link);
        // A link is deferred only when the app is not in the foreground and the handler cannot run
        // in the background. Otherwise it runs at once, and any exception is printed and dropped.
        if (!isInForeground() && !handler.canRunInBackground()) {
            this.pendingDeeplink = handler;
        } else {
            try {
                handler.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getApplicationName() {
        return getName();
    }

    public void setAppSettings(AppSettingsResponse settings) {
        this.appSettings = settings;
    }

    public AppSettingsResponse getAppSettings() {
        return this.appSettings;
    }

    public String getAdvertisingId() {
        String adId = null;
        // Returns null if the info is not yet fetched or the user has limited ad tracking, in
        // which case the id is withheld.
        if (this.adInfo != null && !adInfo.isLimitAdTrackingEnabled()) {
            adId = this.adInfo.getId();
        }

        return adId;
    }

    private void enableAdTracking() {
        this.getTracker().enableAdvertisingIdCollection(true);
    }

    /**
     * Lazy creation is synchronized, so concurrent callers share one tracker; the debug check
     * requires config to be non-null.
     */
    synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.ga_tracker);
            if(config.isDebug()) {
                GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            }
        }
        return tracker;
    }

    public void trackScreen(String screenName) {
        // The screen name is set on the tracker before sending, so the app-view hit carries it.
        getTracker().setScreenName(screenName);
        getTracker().send(new HitBuilders.AppViewBuilder().build());
    }

    private void computeMemoryClass() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();

        // Gives one eighth of the per-app heap in bytes: a memory class of 128 yields 1048576 *
        // 128 / 8 = 16777216. The multiplication happens first in int, so it stays in range only
        // for memory classes below 2048.
        cacheSize = 1024 * 1024 * memClass / 8;
    }

    public void restartApp(Context context) {
        try {
            // Retries once on failure; if the second attempt throws, the exception propagates to
            // the caller.
            ProcessPhoenix.triggerRebirth(context);
        } catch (RuntimeException e) {
            Crashlytics.log("Got an exception while restarting the app " + e.toString());
            Crashlytics.logException(e);
            e.printStackTrace();
            Crashlytics.log("Let's try again");
            ProcessPhoenix.triggerRebirth(context);
        }

    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // Dagger calls this to build the component that injects this application.
        return AppComponentBuilder.builder().application(this).build();
    }

    private class AdvertisingIdThread extends Thread {
        @Override
        public void run() {
            try {
                // The call blocks, which is why it runs on this worker thread rather than the main
                // thread.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AbstractBaseApplication.this);

                // Reached only after a successful fetch; any exception skips it and leaves adInfo
                // null.
                TextMeUp.M().c(new AppEvent());
            } catch (Exception e) {
                adInfo = null;
            }

            // Clearing the field lets fetchAdvertisingIdInfo start another attempt later.
            advertisingIdThread = null;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes from secondary dex files can load during
        // startup.
        MultiDex.install(this);
    }
}
