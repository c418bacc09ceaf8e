// Stand-in for the Batch push and engagement SDK (not served by the registry), written from the app's
// callers. The push service is not rebuilt here: user data and events stay in this process.
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The SDK's entry point: configuration, activity lifecycle, the user's data and events. */
public final class Batch {
    private static final String TAG = "Batch";

    private static Config config;
    private static Activity currentActivity;

    private Batch() {
    }

    public static void setConfig(Config newConfig) {
        config = newConfig;
    }

    public static void onStart(Activity activity) {
        currentActivity = activity;
    }

    public static void onStop(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public static void onDestroy(Activity activity) {
        onStop(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "new intent for " + activity + ": " + intent);
    }

    /** The user's data as saved through {@link BatchUserDataEditor}, and events. */
    public static final class User {
        private static String identifier;
        private static final Map<String, Object> attributes = new HashMap<>();
        private static final Map<String, Set<String>> tags = new HashMap<>();

        private User() {
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        public static void trackEvent(String event, Object data) {
            Log.d(TAG, "event " + event + (data == null ? "" : " " + data) + " of " + identifier);
        }

        static synchronized void apply(boolean identifierSet, String newIdentifier,
                                       Map<String, Object> newAttributes, Map<String, Set<String>> newTags) {
            if (identifierSet) {
                identifier = newIdentifier;
            }
            attributes.putAll(newAttributes);
            for (Map.Entry<String, Set<String>> entry : newTags.entrySet()) {
                Set<String> set = tags.get(entry.getKey());
                if (set == null) {
                    set = new HashSet<>();
                    tags.put(entry.getKey(), set);
                }
                set.addAll(entry.getValue());
            }
        }
    }

    /** Push notifications. */
    public static final class Push {
        private static int smallIconResourceId;

        private Push() {
        }

        public static void setSmallIconResourceId(int resourceId) {
            smallIconResourceId = resourceId;
        }
    }
}
