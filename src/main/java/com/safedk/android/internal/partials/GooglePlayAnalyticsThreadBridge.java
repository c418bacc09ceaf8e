/*
 * Reports executor use for one SDK key through ThreadBridge.sendThreadReport before handing the
 * task to the executor. Nothing is gated, so the task is always submitted, and the report is sent
 * even if execute then rejects it.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

public class GooglePlayAnalyticsThreadBridge {

    private static final String BRIDGE = "GooglePlayAnalyticsThread";
    private static final String TAG = BRIDGE + "|SafeDK: Partial-Thread> ";

    private static final String BRIDGE_CLASS = "Lcom/safedk/android/internal/partials/GooglePlayAnalyticsThreadBridge;";

    public static void executorExecute (Executor exe, Runnable command) {

        String tag =  TAG + BRIDGE_CLASS + "->executorExecute(Ljava/util/concurrent/Executor;Ljava/lang/Runnable;)V";
        Logger.d(tag);

        ThreadBridge.sendThreadReport("com.google.android.gms.analytics");

        exe.execute(command);
    }
}
