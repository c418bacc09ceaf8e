// Stand-in for part of the SafeDK SDK monitor, which no registry serves; written from the callers in
// com.safedk.android.internal.partials. The stand-in has no remote configuration: every SDK keeps its
// access, and what the bridges report goes to the debug log.
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public final class ThreadBridge {
    private ThreadBridge() {
    }

    public static void sendThreadReport(String sdkPackage) {
        Logger.d("SafeDKThread", sdkPackage + " starts work on " + Thread.currentThread().getName());
    }
}
