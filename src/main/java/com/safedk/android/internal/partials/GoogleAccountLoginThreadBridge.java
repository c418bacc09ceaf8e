/*
 * Reports each thread start for one SDK key through ThreadBridge.sendThreadReport and then starts
 * the thread. The report always comes first, and nothing is gated, so the thread is started every
 * time.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public class GoogleAccountLoginThreadBridge {

    private static final String BRIDGE = "GoogleAccountLoginThread";
    private static final String TAG = BRIDGE + "|SafeDK: Partial-Thread> ";

    private static final String BRIDGE_CLASS = "Lcom/safedk/android/internal/partials/GoogleAccountLoginThreadBridge;";

    public static void threadStart (Thread t) {

        String tag =  TAG + BRIDGE_CLASS + "->threadStart(Ljava/lang/Thread;)V";
        Logger.d(tag);

        ThreadBridge.sendThreadReport("com.google.android.gms.auth");

        t.start();
    }
}
