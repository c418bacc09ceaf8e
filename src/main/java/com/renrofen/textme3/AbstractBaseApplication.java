/*
 * Base Application built on Dagger's DaggerApplication. onCreate registers the injector and lets
 * Dagger inject the fields, then builds the configuration, starts session tracking, attaches the
 * injected observers to the process lifecycle and starts background work for storage cleanup and
 * the advertising id. Static helpers delegate to TextMe, the running application, or read the
 * static configuration. It also holds a deep link while the app is in the background, caches
 * advertising info fetched off the main thread behind an AtomicBoolean guard, and forwards
 * interstitial requests to the injected manager.
 */
package com.renrofen.textme3;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.interstitial.InterstitialManager;
import com.renrofen.textme3.ads.refactor.NativeAdPreloader;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.base.application.config.ApplicationConfiguration;
import com.renrofen.textme3.data.local.entity.threading.DefaultExecutorSupplier;
import com.renrofen.textme3.data.local.entity.threading.PriorityRunnable;
import com.renrofen.textme3.data.local.entity.threading.ThreadPriority;
import com.renrofen.textme3.data.local.events.AdOrigin;
import com.renrofen.textme3.data.local.events.AdRequestContext;
import com.renrofen.textme3.data.local.events.AdvertisingIdEvent;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper;
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper3;
import com.renrofen.textme3.data.local.manager.permission.PermissionManager;
import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver;
import com.renrofen.textme3.data.local.manager.lifecycle.LifecycleTracker;
import com.renrofen.textme3.data.local.manager.storage.StorageUtils;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse;
import com.renrofen.textme3.di.AppComponentImpl;
import com.renrofen.textme3.injection.AppInjector;
import com.renrofen.textme3.util.AppLogger;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public abstract class AbstractBaseApplication extends DaggerApplication {
    private static final String TAG = "AbstractBaseApplication";
    /**
     * Static so that the static getDefaultColorSet can read it; onCreate assigns it directly,
     * while setConfiguration only fills it when it is empty.
     */
    private static ApplicationConfiguration configuration = null;
    private static AbstractBaseApplication instance;
    /**
     * volatile because the background fetch writes it while other threads read it.
     */
    private volatile AdvertisingIdClient.Info advertisingInfo = null;
    /**
     * True while a fetch is queued or running; compareAndSet in fetchAdvertisingId lets only one
     * caller start a fetch.
     */
    private final AtomicBoolean advertisingFetchInFlight = new AtomicBoolean(false);
    /**
     * One eighth of the app's memory class, in bytes, set by initMemoryClass.
     */
    private static int memoryClassBytes;
    private AppSettingsResponse appSettings;

    /**
     * A deep link held back while the app is in the background; consumeDeepLink hands it out once.
     */
    DeepLink pendingDeepLink = null;
    @Inject
    public AppLockManager2 appLockManager;

    @Inject
    public InterstitialManager interstitialManager;

    @Inject
    public AppLifecycleObserver lifecycleObserver;

    @Inject
    public CoreApiService apiService;

    @Inject
    LifecycleTracker sessionTracker;

    @Inject
    public NativeAdPreloader nativeAdPreloader;

    /**
     * The running application: TextMe, the manifest's Application.
     */
    public static TextMe getInstance() {
        return TextMe.getShared();
    }

    public static int getMemoryClass() {
        return TextMe.getMemoryClass();
    }

    /**
     * AppInjector registration has to come before super.onCreate, which performs the Dagger
     * injection; the session-tracking and observer steps below read injected fields, so moving
     * them above super.onCreate would find them null.
     */
    @Override
    public void onCreate() {
        // init injector
        AppInjector.Companion.register(this);
        super.onCreate();
        instance = this;

        // Runs after injection, so buildConfiguration can rely on injected fields.
        configuration = buildConfiguration();

        startSessionTracking();

        // These observers follow the process-wide lifecycle rather than any single activity.
        addLifecycleObserver(lifecycleObserver);
        addLifecycleObserver(interstitialManager);
        addLifecycleObserver(nativeAdPreloader);

        // Check external directories if permission granted
        checkExternalStorage();

        // Called here only to start the background fetch; the value stays null until that fetch
        // finishes.
        getAdvertisingInfo();

        // Check memory class to compute a buffer size
        initMemoryClass();

    }

    public void addLifecycleObserver(LifecycleObserver lifecycleObserver) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    public Lifecycle.State getLifecycleState() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState();
    }

    /**
     * True if the app observer reports BACKGROUND or the process lifecycle is below STARTED, e.g.
     * CREATED after every activity has stopped; it returns false only when both sources indicate
     * the foreground.
     */
    public boolean isInBackground() {
        return AppLifecycleObserver.Companion.getState().getValue() == AppLifecycleObserver.AppLifecycleState.BACKGROUND || (getLifecycleState() != Lifecycle.State.STARTED && getLifecycleState() != Lifecycle.State.RESUMED);
    }

    /**
     * STARTED or RESUMED counts as foreground.
     */
    public boolean isAppForeground() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }



    /**
     * Undoes the session tracking and removes apiService from the API bus; the null check covers
     * an apiService that injection did not set.
     */
    @Override
    public void onTerminate() {
        stopSessionTracking();
        if (apiService != null)
            TextMeUp.getApiBus().unregister(apiService);
        super.onTerminate();
    }

    private void checkExternalStorage() {
        // Runs on the lightweight executor so the permission and file checks stay off the main
        // thread.
        DefaultExecutorSupplier.INSTANCE.getLightweightExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (getApplicationContext() != null) {
                    // delete the external directories if they exist
                    if (PermissionManager.hasPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        File path = StorageUtils.getAppExternalDir(getApplicationContext());
                        // The contacts, avatars and covers directories are deleted only when write
                        // permission is granted and the app's external directory exists; every
                        // other branch only logs.
                        if (path != null && path.exists()) {
                            StorageUtils.deleteExternalContactsDir(getApplicationContext());
                            StorageUtils.deleteExternalAvatarsDir(getApplicationContext());
                            StorageUtils.deleteExternalCoversDir(getApplicationContext());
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
        });
    }

    // <editor-fold desc="Application Helpers">
    public static NotificationHelper getNotificationManager() {
        // The running application's notification helper.
        return NotificationHelper3.getInstance(getInstance());
    }

    public abstract String buildUserAgent();

    public AppLockManager2 getAppLockManager() {
        return appLockManager;
    }

    /**
     * Returns the versionCode for the application.
     */
    public int getVersionCode() {
        // A missing package becomes a RuntimeException rather than a default value, while a null
        // PackageInfo yields 0.
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }

        if (packageInfo != null) {
            return packageInfo.versionCode;
        } else {
            return 0;
        }
    }

    /**
     * Returns the versionName for the application.
     */
    public String getVersionName() {
        // Unlike getVersionCode, a lookup failure is swallowed here and yields an empty string; a
        // null versionName becomes the text "null" through string concatenation.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return pInfo != null ? "" + pInfo.versionName : "";
    }

    public String getBundleId() {
        return getResources().getString(R.string.bundle_id);
    }

    /**
     * Returns null until a configuration exists, whether set by onCreate or by setConfiguration.
     */
    public static ColorSet getDefaultColorSet() {
        if (configuration == null) {
            return null;
        }
        return configuration.getDefaultColorSet();
    }

    /**
     * Needs the configuration to be set, as onCreate does.
     */
    public String getAppAgent() {
        return configuration.getAppAgent();
    }

    public static String getAccountType() {
        return TextMe.getAccountType();
    }

    public static String[] getAccountAuthTokenTypes() {
        return TextMe.getAccountTokenTypes();
    }

    public static String getAppAuthTokenType() {
        return TextMe.getAuthTokenType();
    }

    public static void setConfiguration(ApplicationConfiguration conf) {
        // Do not over-ride existing configuration
        if (configuration == null) {
            configuration = conf;
        }
    }

    public abstract ApplicationConfiguration buildConfiguration();

    /**
     * Returns the cached info, or null while none has arrived; each null result tries to start a
     * fetch, so callers can read again after the AdvertisingIdEvent is posted.
     */
    public AdvertisingIdClient.Info getAdvertisingInfo() {
        // Check if we already have the advertising Information
        if (advertisingInfo == null) {
            // Calls made while a fetch is in flight do not start another one.
            fetchAdvertisingId();
        }
        return this.advertisingInfo;
    }

    // </editor-fold>

    public boolean hasPendingDeepLink() {
        return pendingDeepLink != null;
    }

    /**
     * Hands out the pending link at most once; a second call returns null until setDeepLink or
     * handleDeepLink stores another one.
     */
    public DeepLink consumeDeepLink() {
        DeepLink deepLink = pendingDeepLink;
        pendingDeepLink = null;
        return deepLink;
    }

    public void setDeepLink(DeepLink deepLink) {
        pendingDeepLink = deepLink;
    }

    /**
     * Empty or null links are ignored. In the background, a link whose backgroundOk is false is
     * stored as pending and replaces any earlier one; otherwise the link is opened at once, and
     * any exception from opening it is only printed.
     */
    public void handleDeepLink(final Context context, final String link) {
        if (TextUtils.isEmpty(link)) {
            Log.d(TAG, "deeplink is empty");
            return;
        }
        DeepLink deepLink = new DeepLink(context, link);
        if (!isAppForeground() && !deepLink.backgroundOk()) {
            pendingDeepLink = deepLink;
        } else {
            try {
                deepLink.openDeepLink();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getVersionString() {
        // A fixed string, independent of getVersionName, which reads the package manager.
        return "3.28.3";
    }

    public String getUserAgent() {
        return buildUserAgent();
    }

    public void setAppSettings(AppSettingsResponse appSettings) {
        this.appSettings = appSettings;
    }

    public AppSettingsResponse getAppSettings() {
        return appSettings;
    }

    private void fetchAdvertisingId() {
        // compareAndSet(false, true) admits one caller; later callers return at once until the
        // finally block resets the flag, whether the lookup succeeded or threw.
        if (!advertisingFetchInFlight.compareAndSet(false, true)) {
            return;
        }
        DefaultExecutorSupplier.INSTANCE.getBackgroundExecutor().submit(new PriorityRunnable(ThreadPriority.LOW) {
            @Override
            public void run() {
                try {
                    // This is a blocking call, which is why it runs on the background executor;
                    // the event is posted only after the info is stored, so listeners can read it.
                    advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(AbstractBaseApplication.this);
                    TextMeUp.getEventBus().post(new AdvertisingIdEvent());
                } catch (Exception e) {
                    // On failure the info stays null, so the next getAdvertisingInfo call starts
                    // another fetch.
                    advertisingInfo = null;
                } finally {
                    advertisingFetchInFlight.set(false);
                }
            }
        });
    }

    public String getAdvertisingId() {
        AdvertisingIdClient.Info info = advertisingInfo;
        // Returns null when no info is cached or the user has limited ad tracking, so the id is
        // exposed only when tracking is allowed.
        if (info != null && !info.isLimitAdTrackingEnabled()) {
            return info.getId();
        } else {
            return null;
        }
    }

    private void initMemoryClass() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in megabytes; e.g. 256 gives 256 * 1024 * 1024 / 8 = 33554432 bytes.
        // The int product stays in range for memory classes up to 2047.
        memoryClassBytes = activityManager.getMemoryClass() * 1024 * 1024 / 8; // 1/8 of the available memory
    }


    /**
     * If the first rebirth throws a RuntimeException, the exception is logged and the rebirth is
     * tried once more; an exception from the second attempt propagates to the caller.
     */
    public void restartApp(Context context) {
        try {
            ProcessPhoenix.triggerRebirth(context);
        } catch (RuntimeException e) {
            AppLogger.Companion.logMessage("Got an exception while restarting the app " + e.toString());
            AppLogger.Companion.logException(e);
            e.printStackTrace();
            AppLogger.Companion.logMessage("Let's try again");
            // try again
            ProcessPhoenix.triggerRebirth(context);
        }
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // Builds the Dagger component that DaggerApplication uses to inject this application.
        return AppComponentImpl.builder().application(this).build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private void startSessionTracking() {
        sessionTracker.register();
    }

    private void stopSessionTracking() {
        sessionTracker.unregister();
    }

    public void showInterstitial(AdRequestContext adRequestContext) {
        // The request is forwarded only when injection set interstitialManager; otherwise it is
        // dropped without a log, unlike loadInterstitial.
        AppLogger.Companion.log(3, TAG, "showInterstitial " + adRequestContext);
        if (interstitialManager != null)
            interstitialManager.onInterstitialShowEvent(adRequestContext);
    }

    public void loadInterstitial(AdOrigin adOrigin) {
        // The request is forwarded only when injection set interstitialManager; otherwise the
        // missing manager is logged.
        AppLogger.Companion.log(3, TAG, "loadInterstitial " + adOrigin);
        if (interstitialManager != null)
            interstitialManager.onInterstitialLoadEvent(adOrigin);
        else {
            AppLogger.Companion.log(3, TAG, "interstitialManager is null");
        }
    }

}
