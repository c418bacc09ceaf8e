// Stand-in for the listener type of Xiaomi's GetApps install-referrer library (not served by the
// registry), written from the served AppsFlyer SDK, which implements it. Android loads that
// implementation lazily; the host JVM's verifier loads it with the SDK's init. The library's client
// is left out, so the SDK finds no GetApps referrer, as on a device without the library.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
