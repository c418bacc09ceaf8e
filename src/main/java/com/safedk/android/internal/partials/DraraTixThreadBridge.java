/*
 * Wraps three ways the library starts background work: Thread.start, AsyncTask.executeOnExecutor
 * and Executor.execute. Each wrapper logs a trace line, calls ThreadBridge.sendThreadReport with
 * the library id, and then hands off to the real call.
 */
package com.safedk.android.internal.partials;

import android.os.AsyncTask;

import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

/**
 * Thread starts are never blocked here; each one is reported for "com.draratix" first and then run.
 */
public class DraraTixThreadBridge {

    public static void threadStart(Thread target) {
        Logger.d("DraraTixThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/DraraTixThreadBridge;->threadStart(Ljava/lang/Thread;)V");
        // The report goes out before start, so it is sent even when start throws, for example
        // IllegalThreadStateException for a thread that was already started.
        ThreadBridge.sendThreadReport("com.draratix");
        target.start();
    }

    public static AsyncTask<Object,Object,Object> asyncTaskExecuteOnExecutor(AsyncTask target, Executor exec, Object... params) {
        Logger.d("DraraTixThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/DraraTixThreadBridge;->asyncTaskExecuteOnExecutor(Landroid/os/AsyncTask;Ljava/util/concurrent/Executor;[Ljava/lang/Object;)Landroid/os/AsyncTask;");
        ThreadBridge.sendThreadReport("com.draratix");
        // The task from executeOnExecutor is passed back to the caller.
        return target.executeOnExecutor(exec, params);
    }

    public static void executorExecute(Executor target, Runnable runnable) {
        Logger.d("DraraTixThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/DraraTixThreadBridge;->executorExecute(Ljava/util/concurrent/Executor;Ljava/lang/Runnable;)V");
        ThreadBridge.sendThreadReport("com.draratix");
        target.execute(runnable);
    }
}
