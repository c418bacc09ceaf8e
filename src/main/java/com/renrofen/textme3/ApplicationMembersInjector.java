/*
 * Static setters, one per injected field of AbstractBaseApplication: each writes its argument
 * straight into the matching field, with no checks and no copying. The methods are independent, so
 * they may be called in any order, but a field stays unset until its setter has run. Because the
 * fields are written directly, they must stay visible to this package.
 */
package com.renrofen.textme3;

import com.renrofen.textme3.ads.interstitial.InterstitialManager;
import com.renrofen.textme3.ads.refactor.NativeAdPreloader;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver;
import com.renrofen.textme3.data.local.manager.lifecycle.LifecycleTracker;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;

/**
 * Sets AbstractBaseApplication's injected fields (what Dagger generates for its @Inject fields).
 */
public final class ApplicationMembersInjector {

    /**
     * Only static methods, so the class is never instantiated.
     */
    private ApplicationMembersInjector() {
    }

    public static void injectAppLockManager(AbstractBaseApplication instance, AppLockManager2 appLockManager) {
        instance.appLockManager = appLockManager;
    }

    public static void injectInterstitialManager(AbstractBaseApplication instance, InterstitialManager interstitialManager) {
        instance.interstitialManager = interstitialManager;
    }

    public static void injectAppLifecycleObserver(AbstractBaseApplication instance, AppLifecycleObserver lifecycleObserver) {
        instance.lifecycleObserver = lifecycleObserver;
    }

    public static void injectCoreApiService(AbstractBaseApplication instance, CoreApiService apiService) {
        instance.apiService = apiService;
    }

    /**
     * The field is named sessionTracker, not after its LifecycleTracker type; renaming either side
     * means changing this line.
     */
    public static void injectLifecycleTracker(AbstractBaseApplication instance, LifecycleTracker sessionTracker) {
        instance.sessionTracker = sessionTracker;
    }

    public static void injectNativeAdPreloader(AbstractBaseApplication instance, NativeAdPreloader nativeAdPreloader) {
        instance.nativeAdPreloader = nativeAdPreloader;
    }
}
