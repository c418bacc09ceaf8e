// Stand-in for AppsFlyer's licence-verification companion (com.appsflyer:lvl, not served by the
// registry here), written from its one caller in the served AppsFlyer SDK. Android loads the SDK's
// listener lazily and the SDK catches the missing class; the host JVM's verifier loads it with the
// SDK, so the SDK's init fails without this. No Play licensing service exists on the host: every
// check answers failure, so nothing is verified.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    /** Receives the signed licence answer, or the reason there is none. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licensing service on this device"));
    }
}
