/*
 * Declares the lifecycle, bus-registration and ad-loading hooks a native ad view implements, plus
 * its ad-enabled and MoPub-registration queries.
 */
package com.renrofen.textme3.ads.refactor;

public interface NativeAdViewAdapter {
    void loadAd();

    void onMopubReady();

    void onCreate();

    void onDestroy();

    void onRelease();

    void onResume();

    void onPause();

    void onStop();

    boolean isAdsEnabled();

    void registerBus();

    void unregisterBus();

    String getProviderName(String str);

    boolean isMoPubRegistered();
}
