/*
 * Calls ThreadBridge.sendThreadReport for "com.loopme", then passes the Runnable to the given
 * Executor. Nothing is gated, so submission is never blocked and the report always comes before
 * execute.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

public class LoopMeThreadBridge {

    public static void executorExecute(Executor targetInstance, Runnable command) {
        Logger.d("LoopMeThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/LoopMeThreadBridge;->executorExecute(Ljava/util/concurrent/Executor;Ljava/lang/Runnable;)V");

        ThreadBridge.sendThreadReport("com.loopme");
        targetInstance.execute(command);
    }

}
