/*
 * Wraps the app's default SharedPreferences in get and put helpers that accept a null Context,
 * through the single INSTANCE. Reads with a null context return fixed fallbacks: -99, "" or false,
 * not the caller's default. Writes with a null context do nothing. Writes use apply(), which
 * commits in the background and reports no result. One timestamp is stored in an activity's own
 * preferences file instead of the default one.
 */
package com.renrofen.textme3.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallSurveyPrefs {
    public static final CallSurveyPrefs INSTANCE = new CallSurveyPrefs();

    private CallSurveyPrefs() {
    }

    /**
     * A null context returns -99 whatever defValue is. Callers such as
     * ThemeUtils.getSavedThemeMode therefore receive a value that matches none of their own
     * defaults.
     */
    public final int getInt(@Nullable Context context, @NotNull String key, int defValue) {
        int result;
        if (context != null) {
            result = PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
        } else {
            result = -99;
        }

        return result;
    }

    /**
     * A null context drops the write silently. apply() queues the change, so a read straight
     * afterwards in the same process already sees it.
     */
    public final void putString(@Nullable Context context, @NotNull String key, @NotNull String value) {
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
        }
    }

    public final void putInt(@Nullable Context context, @NotNull String key, int value) {
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
        }
    }

    /**
     * Returns "" instead of defValue when the context is null or the preference lookup yields
     * null, so the result is never null.
     */
    @NotNull
    public final String getString(@Nullable Context context, @NotNull String key, @NotNull String defValue) {
        String result;
        if (context != null) {
            result = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
            if (result != null) {
                return result;
            }
        }

        result = "";
        return result;
    }

    /**
     * A null context, or a null preferences object, gives false rather than defValue.
     */
    public final boolean getBoolean(@Nullable Context context, @NotNull String key, boolean defValue) {
        boolean fallback = false;
        boolean result;
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            result = fallback;
            if (preferences != null) {
                result = preferences.getBoolean(key, defValue);
            }
        } else {
            result = fallback;
        }

        return result;
    }

    public final void putBoolean(@Nullable Context context, @NotNull String key, boolean value) {
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
        }
    }

    /**
     * activity.getPreferences(0) opens a private file owned by that activity, not the default
     * preferences. The getters in this class do not read it. A null activity is ignored.
     */
    public final void setProfilePicLastUpdated(@Nullable Activity activity, long timestamp) {
        SharedPreferences preferences;
        if (activity != null) {
            preferences = activity.getPreferences(0);
        } else {
            preferences = null;
        }

        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                SharedPreferences.Editor updatedEditor = editor.putLong("PROFILE_PIC_LAST_UPDATED", timestamp);
                if (updatedEditor != null) {
                    updatedEditor.apply();
                }
            }
        }

    }
}
