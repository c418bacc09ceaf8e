package com.renrofen.textme3.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The private preference file that keeps the push registration id (the same "GCM" file the
 * older push manager used).
 */
public final class GcmPrefs {

    private static final String SHARED_PREFERENCE_GCM = "GCM";

    private GcmPrefs() {
    }

    public static SharedPreferences getGcmPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCE_GCM, Context.MODE_PRIVATE);
    }
}
