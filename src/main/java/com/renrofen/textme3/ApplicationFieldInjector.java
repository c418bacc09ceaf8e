/*
 * Static setters that write dependencies straight into fields of an AbstractBaseApplication, one
 * field per method, with no checks. The fields must therefore be reachable from this package. A
 * null argument is stored as null, and each call overwrites whatever the field held, in any order.
 */
package com.renrofen.textme3;

import com.renrofen.textme3.ads.interstitial.InterstitialManager;
import com.renrofen.textme3.ads.refactor.NativeAdPreloader;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver;
import com.renrofen.textme3.data.local.manager.lifecycle.LifecycleTracker;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;

public final class ApplicationFieldInjector {

    // Assigns dependencies to the fields of the base application.
    public static void setAppLockManager(AbstractBaseApplication app, AppLockManager2 appLockManager) {
        app.appLockManager = appLockManager;
    }

    public static void setInterstitialManager(AbstractBaseApplication app, InterstitialManager interstitialManager) {
        app.interstitialManager = interstitialManager;
    }

    public static void setLifecycleObserver(AbstractBaseApplication app, AppLifecycleObserver lifecycleObserver) {
        app.lifecycleObserver = lifecycleObserver;
    }

    /**
     * TextMeUp.onCreate registers apiService on the event bus through a task on the main-thread
     * executor, so this setter has to have run before that queued registration executes.
     */
    public static void setCoreApiService(AbstractBaseApplication app, CoreApiService apiService) {
        app.apiService = apiService;
    }

    public static void setProcessLifecycleObserver(AbstractBaseApplication app, LifecycleTracker sessionTracker) {
        app.sessionTracker = sessionTracker;
    }

    public static void setNativeAdPreloader(AbstractBaseApplication app, NativeAdPreloader nativeAdPreloader) {
        app.nativeAdPreloader = nativeAdPreloader;
    }
}
