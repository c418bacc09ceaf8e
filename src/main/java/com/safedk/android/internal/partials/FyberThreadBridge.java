/*
 * Reports thread use for one SDK key through ThreadBridge.sendThreadReport, then starts the thread
 * or hands the task to the executor. The report always comes first, and nothing is gated, so the
 * work itself is never blocked.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

public class FyberThreadBridge {

    private static final String BRIDGE = "FyberThread";
    private static final String TAG = BRIDGE + "|SafeDK: Partial-Thread> ";

    private static final String BRIDGE_CLASS = "Lcom/safedk/android/internal/partials/FyberThreadBridge;";

    public static void threadStart (Thread t) {

        String tag =  TAG + BRIDGE_CLASS + "->threadStart(Ljava/lang/Thread;)V";
        Logger.d(tag);

        ThreadBridge.sendThreadReport("com.fyber");

        t.start();
    }

    /**
     * The report is sent before execute, so it is recorded even if the executor then rejects the
     * task.
     */
    public static void executorExecute (Executor exe, Runnable command) {

        String tag =  TAG + BRIDGE_CLASS + "->executorExecute(Ljava/util/concurrent/Executor;Ljava/lang/Runnable;)V";
        Logger.d(tag);

        ThreadBridge.sendThreadReport("com.fyber");

        exe.execute(command);
    }

}
