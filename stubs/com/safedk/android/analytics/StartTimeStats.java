// Stand-in for the SafeDK SDK monitor's start-time statistics (com.safedk.android.analytics.StartTimeStats),
// which no registry serves. Written from the instrumented callers: startMeasure/stopMeasure pairs
// time a method of an SDK; the elapsed time goes to the debug log.
package com.safedk.android.analytics;

import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public final class StartTimeStats {
    private static final StartTimeStats INSTANCE = new StartTimeStats();

    private final Map<String, Long> starts = new HashMap<>();

    private StartTimeStats() {
    }

    public static StartTimeStats getInstance() {
        return INSTANCE;
    }

    public synchronized void startMeasure(String sdkPackage, String method) {
        starts.put(method, System.nanoTime());
    }

    public synchronized void stopMeasure(String method) {
        Long start = starts.remove(method);
        if (start != null) {
            Logger.d("StartTimeStats", method + " took " + (System.nanoTime() - start) / 1000 + " us");
        }
    }
}
