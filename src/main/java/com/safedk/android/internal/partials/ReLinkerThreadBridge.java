/*
 * Reports each thread started by ReLinker to ThreadBridge before starting it, so the report is
 * sent even if start() then throws.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public class ReLinkerThreadBridge {

    public static void threadStart(Thread thread) {
        Logger.d("ReLinkerThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/ReLinkerThreadBridge;->threadStart(Ljava/lang/Thread;)V");
        ThreadBridge.sendThreadReport("com.getkeepsafe.relinker");
        thread.start();
    }
}
