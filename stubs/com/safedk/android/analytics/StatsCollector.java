// Stand-in for part of the SafeDK SDK monitor, which no registry serves; written from the callers in
// com.safedk.android.internal.partials. The stand-in has no remote configuration: every SDK keeps its
// access, and what the bridges report goes to the debug log.
package com.safedk.android.analytics;

import com.safedk.android.analytics.events.UserDataEvent;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public final class StatsCollector {
    private static final StatsCollector INSTANCE = new StatsCollector();

    private final List<Object> events = new ArrayList<>();

    private StatsCollector() {
    }

    public static StatsCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void addEvent(UserDataEvent event) {
        events.add(event);
        Logger.d("StatsCollector", "event " + event);
    }
}
