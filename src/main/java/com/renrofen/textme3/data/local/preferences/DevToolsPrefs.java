package com.renrofen.textme3.data.local.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Facade over SharedPreferences for dev switches.
 */
public final class DevToolsPrefs {

    /**
     * Holds no state; the marker-taking constructor is the only public way to build it.
     */
    public static final Companion Companion = new Companion(null);

    @javax.inject.Inject
    public DevToolsPrefs(Context context, PrefsHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    private static final String SHARED_PREFS_DEV = "DEV_TOOLS_SHARED_PREFS";

    private static final String KEY_TEST_USER_MODE = "DEV_TEST_USER_MODE";

    private static final String KEY_TEST_ADUNIT_MODE = "DEV_TEST_ADUNIT_MODE";

    private static final String KEY_TEST_NATIVEAD_REFRESH = "DEV_TEST_NATIVEAD_REFRESH";

    private static final String KEY_FAKE_VM_TRANSCRIPTS = "DEV_FAKE_VM_TRANSCRIPTS";

    private static final String KEY_PREMIUM_MODE = "DEV_PREMIUM_MODE";

    private final Context context;
    private final PrefsHelper helper;

    /**
     * Opened lazily on first access and then reused; not guarded for concurrent first calls.
     */
    private SharedPreferences prefs;

    /**
     * Exposes the injected context as given.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Every accessor goes through here, so all dev switches live in one private file.
     */
    private SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(SHARED_PREFS_DEV, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /** Read test mode for a specific AdUnitType. */
    public boolean isAdUnitEnabled(@NonNull BaseAdUnitId.AdUnitType type) {
        // Keyed by enum name.
        return helper.readBoolean(getPrefs(), type.name(), false);
    }

    /** Toggle test mode for a specific AdUnitType. */
    public void setAdUnitEnabled(@NonNull BaseAdUnitId.AdUnitType type, boolean enabled) {
        // Keys share the file with the fixed DEV_ keys; an enum constant named like one of them
        // would overwrite that switch.
        helper.writeBoolean(getPrefs(), type.name(), enabled);
    }

    /** Whether test user mode is enabled. */
    public boolean isTestUserMode() {
        return helper.readBoolean(getPrefs(), KEY_TEST_USER_MODE, false);
    }

    /** Enable/disable test user mode. */
    public void setTestUserMode(boolean enabled) {
        helper.writeBoolean(getPrefs(), KEY_TEST_USER_MODE, enabled);
    }

    /** Whether test adUnit mode is enabled globally. */
    public boolean isTestAdUnitMode() {
        return helper.readBoolean(getPrefs(), KEY_TEST_ADUNIT_MODE, false);
    }

    /** Enable/disable global test adUnit mode. */
    public void setTestAdUnitMode(boolean enabled) {
        helper.writeBoolean(getPrefs(), KEY_TEST_ADUNIT_MODE, enabled);
        // Logs after the write is queued; apply() is asynchronous, so the value may not yet be on
        // disk.
        timber.log.Timber.d("Test AdUnitMode: " + enabled);
    }

    /** Whether Premium mode is enabled. */
    public boolean isPremiumMode() {
        return helper.readBoolean(getPrefs(), KEY_PREMIUM_MODE, false);
    }

    /** Enable/disable local premium dev mode. */
    public void setPremiumMode(boolean enabled) {
        helper.writeBoolean(getPrefs(), KEY_PREMIUM_MODE, enabled);
        timber.log.Timber.d("Premium Mode: " + enabled);
    }

    /** Whether fake voicemail transcripts are enabled. */
    public boolean isFakeVmTranscripts() {
        return helper.readBoolean(getPrefs(), KEY_FAKE_VM_TRANSCRIPTS, false);
    }

    /** Enable/disable fake voicemail transcripts. */
    public void setFakeVmTranscripts(boolean enabled) {
        helper.writeBoolean(getPrefs(), KEY_FAKE_VM_TRANSCRIPTS, enabled);
        timber.log.Timber.d("VM transcripts: " +enabled);
    }

    /** Set the NativeAd refresh rate. */
    public void setNativeAdRefresh(int intervalSeconds) {
        // No range check; zero or negative values are stored as given.
        helper.writeInt(getPrefs(), KEY_TEST_NATIVEAD_REFRESH, intervalSeconds);
    }

    /** Get the NativeAd refresh rate. Default 5. */
    public int getNativeAdRefresh() {
        // Returns 5 only when the key is absent; the stored value is never bounded.
        return helper.readInt(getPrefs(), KEY_TEST_NATIVEAD_REFRESH, 5);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
