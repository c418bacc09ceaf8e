/*
 * Stores Linphone call settings in one private SharedPreferences file: audio port range, jitter
 * compensation, debug mode, adaptive rate and jitter toggles, and mic and volume gains. Each
 * accessor takes a Context, opens the file through openPrefs and hands it to the shared
 * PrefsHelper, except the debug-mode pair, which use SharedPreferences directly. A null Context
 * makes writes no-ops and makes helper reads return -1 for ints and floats and false for booleans,
 * not the defaults given here. The gain adjusters read the current value, add a bounded step and
 * write back only if the sum stays within [-3, 3].
 */
package com.renrofen.textme3.data.local.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Typed accessors for Linphone preferences.
 */
public final class LinphonePrefs {

    public static final Companion Companion = new Companion(null);

    /**
     * File name used by every accessor below; clearPrefs wipes all keys in this file.
     */
    private static final String SHARED_PREFS_LINPHONE = "SHARED_PREFS_LINPHONE";

    private static final String SHARED_PREFS_KEY_LINPHONE_MIC_GAIN = "SHARED_PREFS_KEY_LINPHONE_MIC_GAIN";
    private static final String SHARED_PREFS_KEY_LINPHONE_VOL_GAIN = "SHARED_PREFS_KEY_LINPHONE_VOL_GAIN";

    private static final String SHARED_PREFS_KEY_LINPHONE_DEBUG_MODE = "SHARED_PREFS_KEY_LINPHONE_DEBUG_MODE";

    private static final String SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_RATE = "SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_RATE";
    private static final String SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_JITT = "SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_JITT";
    private static final String SHARED_PREFS_KEY_LINPHONE_AUDIO_JITT_COMP = "SHARED_PREFS_KEY_LINPHONE_AUDIO_JITT_COMP";
    private static final String SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MAX = "SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MAX";
    private static final String SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MIN = "SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MIN";

    /**
     * LinphonePrefs keeps no other state, so the Context passed to each call picks the store.
     */
    private final PrefsHelper helper;

    public LinphonePrefs(PrefsHelper helper) {
        this.helper = helper;
    }

    /**
     * A null Context gives null; callers turn that into a no-op or a fallback value, either
     * through PrefsHelper or through their own check.
     */
    private SharedPreferences openPrefs(Context ctx) {
        return ctx == null ? null : ctx.getSharedPreferences(SHARED_PREFS_LINPHONE, Context.MODE_PRIVATE);
    }

    /** Remove all locally saved preferences with a single call. */
    public void clearPrefs(Context ctx) {
        SharedPreferences p = openPrefs(ctx);
        if (p == null) return;
        SharedPreferences.Editor e = p.edit();
        if (e == null) return;
        // clear() drops every key in this file, so ports, gains, toggles and the debug flag all
        // read back their getter defaults afterwards; apply() updates memory at once and writes to
        // disk in the background.
        e.clear().apply();
    }

    // ---------------------------------------------------------------------
    // Audio ports
    // ---------------------------------------------------------------------
    public void setAudioPortMax (Context ctx, int port) { helper.writeInt(openPrefs(ctx), SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MAX, port);}
    /**
     * Defaults are 11026 for max and 10026 for min when unset; the setters store any int as given,
     * with no range check.
     */
    public int getAudioPortMax (Context ctx) { return helper.readInt(openPrefs(ctx), SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MAX, 11026); }

    public void setAudioPortMin(Context ctx, int port) { helper.writeInt(openPrefs(ctx), SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MIN, port);}
    public int getAudioPortMin(Context ctx) { return helper.readInt(openPrefs(ctx), SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MIN, 10026); }

    // ---------------------------------------------------------------------
    // Jitter
    // ---------------------------------------------------------------------

    /** Writes the jitter compensation for audio packets. (Default: 120) */
    public void setAudioJitterComp(Context ctx, int jitter) { helper.writeInt(openPrefs(ctx), SHARED_PREFS_KEY_LINPHONE_AUDIO_JITT_COMP, jitter); }

    /** Reads the jitter compensation for audio packets. (Default: 120) */
    public int getAudioJitterComp(Context ctx) { return helper.readInt(openPrefs(ctx), SHARED_PREFS_KEY_LINPHONE_AUDIO_JITT_COMP, 120); }

    /** Enable/disable Linphone debug mode. */
    public void setDebugMode(Context ctx, boolean enabled) {
        // Writes straight through SharedPreferences rather than PrefsHelper, with its own
        // null-Context and null-editor early returns.
        SharedPreferences p = openPrefs(ctx);
        if (p == null) return;
        SharedPreferences.Editor ed = p.edit();
        if (ed == null) return;
        ed.putBoolean(SHARED_PREFS_KEY_LINPHONE_DEBUG_MODE, enabled).apply();
    }

    public boolean isDebugMode(Context ctx) {
        SharedPreferences p = openPrefs(ctx);
        // A null Context yields false, the same as an unset key.
        return p != null && p.getBoolean(SHARED_PREFS_KEY_LINPHONE_DEBUG_MODE, false);
    }

    // ---------------------------------------------------------------------
    // Adaptive toggles
    // ---------------------------------------------------------------------
    public boolean isAdaptiveRate(Context ctx) {
        // An unset key reads true, but with a null Context PrefsHelper returns false instead of
        // this default.
        return helper.readBoolean(openPrefs(ctx), SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_RATE, true);
    }

    public void toggleAdaptiveRate(Context ctx) {
        // Flips the stored value: an unset key reads true, so the first toggle stores false; with
        // a null Context the read gives false and the write does nothing.
        boolean current = isAdaptiveRate(ctx);
        helper.writeBoolean(openPrefs(ctx), SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_RATE, !current);
    }

    public boolean isAdaptiveJitter(Context ctx) {
        return helper.readBoolean(openPrefs(ctx), SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_JITT, true);
    }

    public void toggleAdaptiveJitter(Context ctx) {
        boolean current = isAdaptiveJitter(ctx);
        helper.writeBoolean(openPrefs(ctx), SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_JITT, !current);
    }

    // ---------------------------------------------------------------------
    // Gains
    // ---------------------------------------------------------------------

    /** Returns the stored volume gain (default 0). */
    public float getVolGain(Context ctx) {
        // Default 0 when unset; a null Context gives -1 from PrefsHelper.
        return helper.readFloat(openPrefs(ctx), SHARED_PREFS_KEY_LINPHONE_VOL_GAIN, 0f);
    }

    /** Returns the stored mic gain (default 0). */
    public float getMicGain(Context ctx) {
        return helper.readFloat(openPrefs(ctx), SHARED_PREFS_KEY_LINPHONE_MIC_GAIN, 0f);
    }

    /**
     * Adds adj (within [-1, 1]) to the mic gain.
     * Ignored if the result would leave [-3, 3].
     */
    public void adjustMicGain(Context ctx, float adj) {
        // Rejects a step larger than one unit either way before reading anything; for example, adj
        // 1.5 returns without touching the store.
        if (adj > 1 || adj < -1) return;
        // Example: a stored 2.5 plus adj 0.8 gives 3.3, which fails the range check and is
        // dropped; adj 0.5 gives 3.0, which is kept because the bounds are inclusive.
        float next = getMicGain(ctx) + adj;

    // Out of range
        if (next > 3 || next < -3) return;

        helper.writeFloat(openPrefs(ctx), SHARED_PREFS_KEY_LINPHONE_MIC_GAIN, next);
    }

    /** Adds adj (within [-1, 1]) to the volume gain; ignored if the result would leave [-3, 3]. */
    public void adjustVolGain(Context ctx, float adj) {
        // Same step limit, range and write rules as adjustMicGain, applied to the volume key; a
        // stored -2.6 with adj -0.5 gives -3.1 and is ignored.
        if (adj > 1 || adj < -1) return;
        float next = getVolGain(ctx) + adj;

        // Out of range
        if (next > 3 || next < -3) return;

        helper.writeFloat(openPrefs(ctx), SHARED_PREFS_KEY_LINPHONE_VOL_GAIN, next);
    }

    /**
     * Holds no state; its only constructors are a private one and a public one taking a marker
     * that delegates to it.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
