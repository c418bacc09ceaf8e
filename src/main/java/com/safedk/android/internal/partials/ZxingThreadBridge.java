/*
 * Reports each AsyncTask launch for com.google.zxing to ThreadBridge, then runs the task on the
 * given executor; no check here blocks the call.
 */
package com.safedk.android.internal.partials;

import android.os.AsyncTask;

import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

public class ZxingThreadBridge {


    public static AsyncTask<Object, Object, Object> asyncTaskExecuteOnExecutor(AsyncTask instance, Executor exec, Object... params) {
    	Logger.d("ZxingThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/ZxingThreadBridge;->asyncTaskExecuteOnExecutor(Landroid/os/AsyncTask;Ljava/util/concurrent/Executor;[Ljava/lang/Object;)Landroid/os/AsyncTask;");

        // Sent first, so the report goes out even if executeOnExecutor throws for a task that is
        // already running.
        ThreadBridge.sendThreadReport("com.google.zxing");
        return instance.executeOnExecutor(exec,params);

    }


}
