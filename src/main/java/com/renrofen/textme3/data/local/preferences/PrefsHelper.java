package com.renrofen.textme3.data.local.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * SharedPreferences helper with null-safe defaults.
 * Pass the specific SharedPreferences instance you want to operate on.
 */
public final class PrefsHelper {

    /** Read an integer; returns {@code -1} if prefs is null. */
    public int readInt(@Nullable SharedPreferences prefs, @NonNull String key, int defaultValue) {
        // Null prefs ignores the caller's default and returns -1, which can also be a legitimate
        // stored value.
        return prefs != null ? prefs.getInt(key, defaultValue) : -1;
    }

    /** Write an integer (no-op if prefs is null). */
    public void writeInt(@Nullable SharedPreferences prefs, @NonNull String key, int value) {
        // A null editor is treated the same as null prefs, so the write is silently skipped.
        SharedPreferences.Editor e = prefs != null ? prefs.edit() : null;
        if (e != null) e.putInt(key, value).apply();
    }

    /** Read a boolean; returns {@code false} if prefs is null. */
    public boolean readBoolean(@Nullable SharedPreferences prefs, @NonNull String key, boolean defaultValue) {
        // Null prefs yields false even when the caller's default is true.
        return prefs != null ? prefs.getBoolean(key, defaultValue) : false;
    }

    /** Write a boolean (no-op if prefs is null). */
    public void writeBoolean(@Nullable SharedPreferences prefs, @NonNull String key, boolean value) {
        SharedPreferences.Editor e = prefs != null ? prefs.edit() : null;
        // apply() queues the write; a read right after sees the new value in memory.
        if (e != null) e.putBoolean(key, value).apply();
    }

    /** Write a String (no-op if prefs is null). */
    public void writeString(@Nullable SharedPreferences prefs, @NonNull String key, @NonNull String value) {
        SharedPreferences.Editor e = prefs != null ? prefs.edit() : null;
        if (e != null) e.putString(key, value).apply();
    }

    /** Read a String; returns an empty string if prefs or the stored value is null. */
    public String readString(@Nullable SharedPreferences prefs, @NonNull String key, @NonNull String defVal) {
        // Caller's default applies only when prefs exists; otherwise the result is always empty.
        if (prefs != null) {
            String value = prefs.getString(key, defVal);
            // Guards against a null default or a stored null, so callers never receive null.
            if (value != null) return value;
        }
        return "";
    }

    /** Write a float (no-op if prefs is null). */
    public void writeFloat(@Nullable SharedPreferences prefs, @NonNull String key, float value) {
        SharedPreferences.Editor e = prefs != null ? prefs.edit() : null;
        if (e != null) e.putFloat(key, value).apply();
    }

    /** Read a float; returns {@code -1} if prefs is null. */
    public float readFloat(@Nullable SharedPreferences prefs, @NonNull String key, float defaultValue) {
        // Null prefs returns -1 regardless of the caller's default.
        return prefs != null ? prefs.getFloat(key, defaultValue) : -1;
    }

    // The same reads and writes under the names the preference stores (DevTools, Linphone, Draft) call.
    public int getInt(@Nullable SharedPreferences prefs, @NonNull String key, int defaultValue) { return readInt(prefs, key, defaultValue); }
    public void putInt(@Nullable SharedPreferences prefs, @NonNull String key, int value) { writeInt(prefs, key, value); }
    public boolean getBoolean(@Nullable SharedPreferences prefs, @NonNull String key, boolean defaultValue) { return readBoolean(prefs, key, defaultValue); }
    public void putBoolean(@Nullable SharedPreferences prefs, @NonNull String key, boolean value) { writeBoolean(prefs, key, value); }
    public String getString(@Nullable SharedPreferences prefs, @NonNull String key, @NonNull String defVal) { return readString(prefs, key, defVal); }
    public void putString(@Nullable SharedPreferences prefs, @NonNull String key, @Nullable String value) { writeString(prefs, key, value); }
    public float getFloat(@Nullable SharedPreferences prefs, @NonNull String key, float defaultValue) { return readFloat(prefs, key, defaultValue); }
    public void putFloat(@Nullable SharedPreferences prefs, @NonNull String key, float value) { writeFloat(prefs, key, value); }
}
