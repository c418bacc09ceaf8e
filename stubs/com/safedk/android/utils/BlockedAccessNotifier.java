// Stand-in for part of the SafeDK SDK monitor, which no registry serves; written from the callers in
// com.safedk.android.internal.partials. The stand-in has no remote configuration: every SDK keeps its
// access, and what the bridges report goes to the debug log.
package com.safedk.android.utils;

public final class BlockedAccessNotifier implements Runnable {
    private final String sdkPackage;
    private final String category;

    public BlockedAccessNotifier(String sdkPackage, String category) {
        this.sdkPackage = sdkPackage;
        this.category = category;
    }

    @Override
    public void run() {
        Logger.d("SafeDK", "blocked " + category + " access of " + sdkPackage);
    }
}
