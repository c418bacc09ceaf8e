/*
 * Holds the values the About footer shows and a group of audio settings that can be loaded from
 * and saved to the app's default SharedPreferences. The constructor fixes the version name and
 * code, takes the endpoint's condensed name from the shared user's settings and sets the audio
 * fields to the same defaults initLinphoneDebugValues falls back to. initLinphoneDebugValues
 * overwrites the audio fields from preferences, the setters change them in memory, and
 * saveLinphoneDebugValues writes them back.
 */
package com.renrofen.textme3.ui.activity.main.about;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.preference.PreferenceManager;

import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse;

public final class AboutViewModel extends ViewModel {

    public static final Companion Companion = new Companion();
    /**
     * Init and save use these same keys, so a saved value is read back under the same name.
     */
    private static final String ADAPTIVE_BITRATE_PREFS_KEY = "ADAPTIVE_BITRATE_PREFS_KEY";
    private static final String AUDIO_ADAPTIVE_JITT_PREFS_KEY = "AUDIO_ADAPTIVE_JITT_PREFS_KEY";
    private static final String AUDIO_JITT_COMP_PREFS_KEY = "AUDIO_JITT_COMP_PREFS_KEY";
    private static final String AUDIO_PORT_MIN_PREFS_KEY = "AUDIO_PORT_MIN_PREFS_KEY";
    private static final String AUDIO_PORT_MAX_PREFS_KEY = "AUDIO_PORT_MAX_PREFS_KEY";
    private final String version;
    private final String versionCode;
    private String endpoint;
    private boolean isAdaptiveBitrateEnabled;
    private boolean isAudioAdaptiveJittCompEnabled;
    private int audioJittComp;
    private int audioPortRangeMin;
    private int audioPortRangeMax;
    private boolean isForTablet;

    public final boolean isForTablet() {
        return this.isForTablet;
    }

    public final void setForTablet(boolean isForTablet) {
        this.isForTablet = isForTablet;
    }

    public final String getVersion() {
        return this.version;
    }

    public final String getVersionCode() {
        return this.versionCode;
    }

    public final String getEndpoint() {
        return this.endpoint;
    }

    public final void setEndpoint(String string) {
        this.endpoint = string;
    }

    public final boolean isAdaptiveBitrateEnabled() {
        return this.isAdaptiveBitrateEnabled;
    }

    public final void setAdaptiveBitrateEnabled(boolean isAdaptiveBitrateEnabled) {
        this.isAdaptiveBitrateEnabled = isAdaptiveBitrateEnabled;
    }

    public final boolean isAudioAdaptiveJittCompEnabled() {
        return this.isAudioAdaptiveJittCompEnabled;
    }

    public final void setAudioAdaptiveJittCompEnabled(boolean isAudioAdaptiveJittCompEnabled) {
        this.isAudioAdaptiveJittCompEnabled = isAudioAdaptiveJittCompEnabled;
    }

    public final int getAudioJittComp() {
        return this.audioJittComp;
    }

    public final void setAudioJittComp(int audioJittComp) {
        this.audioJittComp = audioJittComp;
    }

    public final int getAudioPortRangeMin() {
        return this.audioPortRangeMin;
    }

    public final void setAudioPortRangeMin(int audioPortRangeMin) {
        this.audioPortRangeMin = audioPortRangeMin;
    }

    public final int getAudioPortRangeMax() {
        return this.audioPortRangeMax;
    }

    public final void setAudioPortRangeMax(int audioPortRangeMax) {
        this.audioPortRangeMax = audioPortRangeMax;
    }

    /**
     * A missing key falls back to the constructor's value: adaptive bitrate on, the other adaptive
     * flag off, 120, and ports 10026 to 11026, a span of 1000.
     */
    public final void initLinphoneDebugValues(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.isAdaptiveBitrateEnabled = sharedPreferences.getBoolean(ADAPTIVE_BITRATE_PREFS_KEY, true);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.isAudioAdaptiveJittCompEnabled = sharedPreferences.getBoolean(AUDIO_ADAPTIVE_JITT_PREFS_KEY, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.audioJittComp = sharedPreferences.getInt(AUDIO_JITT_COMP_PREFS_KEY, 120);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.audioPortRangeMin = sharedPreferences.getInt(AUDIO_PORT_MIN_PREFS_KEY, 10026);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.audioPortRangeMax = sharedPreferences.getInt(AUDIO_PORT_MAX_PREFS_KEY, 11026);
    }

    /**
     * The two flags are written from the fields, but the three numbers come from the arguments and
     * are not copied into the fields, so the getters keep the old numbers until
     * initLinphoneDebugValues runs again. apply() updates the in-memory preferences at once and
     * writes to disk in the background.
     */
    public final void saveLinphoneDebugValues(
            Context context, int audio_jitt_comp, int audio_port_min, int audio_port_max) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit().putBoolean(ADAPTIVE_BITRATE_PREFS_KEY, this.isAdaptiveBitrateEnabled).putBoolean(AUDIO_ADAPTIVE_JITT_PREFS_KEY, this.isAudioAdaptiveJittCompEnabled).putInt(AUDIO_JITT_COMP_PREFS_KEY, audio_jitt_comp).putInt(AUDIO_PORT_MIN_PREFS_KEY, audio_port_min).putInt(AUDIO_PORT_MAX_PREFS_KEY, audio_port_max);
        editor.apply();
    }

    public static final class Companion {

        private Companion() {
            super();
        }
    }

    public AboutViewModel() {
        this.version = "3.28.3";
        String string = "328030040";
        this.versionCode = string + "";
        // Stays an empty string unless the shared user, its settings, the endpoint type and its
        // condensed name are all non-null.
        String endpointName = "";
        User user = User.getShared();
        if (user != null) {
            SettingsResponse settings = user.getSettings();
            if (settings != null) {
                AppSettingsResponse.Environment endPointType = settings.getEndPointType();
                if (endPointType != null) {
                    String condensedName = endPointType.getCondensedName();
                    if (condensedName != null) {
                        endpointName = condensedName;
                    }
                }
            }
        }
        this.endpoint = endpointName;
        // These match the defaults in initLinphoneDebugValues; the other adaptive flag keeps
        // Java's default of false.
        this.isAdaptiveBitrateEnabled = true;
        this.audioJittComp = 120;
        this.audioPortRangeMin = 10026;
        this.audioPortRangeMax = 11026;
    }
}
