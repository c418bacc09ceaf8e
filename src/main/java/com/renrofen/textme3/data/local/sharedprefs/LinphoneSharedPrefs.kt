/*
 * Stores call and audio tuning values in one private SharedPreferences file, exposed as getter and
 * setter pairs that mostly route through the injected helper. Every method takes a nullable
 * Context and opens the file again on each call, so no preference state is cached in this object.
 * Toggles and gain changes are read-modify-write: they first read the stored value, or its
 * default, then write the result. Debug mode and reset skip the helper and edit the file directly,
 * so a null context makes them do nothing.
 */
package com.renrofen.textme3.data.local.sharedprefs

import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject

import com.renrofen.textme3.data.local.preferences.PrefsHelper as SharedPrefsHelper

/**
 * The injected helper performs the typed reads and writes for most keys; this class supplies the
 * file, the key and the default value.
 */
class LinphoneSharedPrefs @Inject constructor(
        val helper: SharedPrefsHelper
) {

    /**
     * Returns null when the context is null; the helper methods then receive that null file.
     */
    private fun getLinphoneSharedPrefs(context: Context?): SharedPreferences? {
        return context?.getSharedPreferences(SHARED_PREFS_LINPHONE, Context.MODE_PRIVATE)
    }

    /**
     * Reads the current flag, which defaults to true, and stores its negation, so the first toggle
     * on an empty file stores false.
     */
    fun toggleAdaptiveRate(context: Context?) {
        helper.putBoolean(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_RATE,
                !isAdaptiveRateEnabled(context)
        )
    }

    fun isAdaptiveRateEnabled(context: Context?): Boolean {
        return helper.getBoolean(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_RATE,
                true
        )
    }

    /**
     * Same read-then-negate pattern as the rate toggle, on the jitter key with the same true
     * default.
     */
    fun toggleAdaptiveJitter(context: Context?) {
        helper.putBoolean(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_JITT,
                !isAdaptiveJitterEnabled(context)
        )
    }

    fun isAdaptiveJitterEnabled(context: Context?): Boolean {
        return helper.getBoolean(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_JITT,
                true
        )
    }

    /**
     * Stores the value as given, with no range check.
     */
    fun setAudioJittComp(context: Context?, audioJittCompValue: Int) {
        helper.putInt(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_AUDIO_JITT_COMP,
                audioJittCompValue
        )
    }

    fun getAudioJittComp(context: Context?): Int {
        return helper.getInt(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_AUDIO_JITT_COMP,
                120
        )
    }

    /**
     * Stores the value without comparing it to the stored maximum, so a minimum above the maximum
     * is accepted.
     */
    fun setAudioPortMin(context: Context?, audioPortMinValue: Int) {
        helper.putInt(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MIN,
                audioPortMinValue
        )
    }

    fun getAudioPortMin(context: Context?): Int {
        return helper.getInt(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MIN,
                10026
        )
    }

    fun setAudioPortMax(context: Context?, audioPortMaxValue: Int) {
        helper.putInt(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MAX,
                audioPortMaxValue
        )
    }

    fun getAudioPortMax(context: Context?): Int {
        return helper.getInt(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MAX,
                11026
        )
    }

    fun setEchoDelay(context: Context?, echoDelayValue: Int) {
        helper.putInt(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_ECHO_DELAY,
                echoDelayValue
        )
    }

    fun getEchoDelay(context: Context?): Int {
        return helper.getInt(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_ECHO_DELAY,
                100
        )
    }

    /**
     * Adjusts the stored gain by a relative step and writes nothing when either check below fails.
     */
    fun changeMicGain(context: Context?, gainModifierValue: Float) {
        // Steps outside -1..1 are dropped; 1.0 and -1.0 themselves pass.
        if (gainModifierValue > 1f || gainModifierValue < -1f) {
            return
        }
        // Starts from the stored gain, or 0 if none, so repeated calls accumulate.
        val modifiedValue = getMicGain(context) + gainModifierValue
        // Keeps the total within -3..3 inclusive; stored 2.5 plus 0.8 gives 3.3 and is dropped,
        // leaving 2.5, while 2.5 plus 0.5 gives exactly 3 and is stored.
        if (modifiedValue > 3 || modifiedValue < -3) {
            return
        }
        helper.putFloat(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_MIC_GAIN,
                modifiedValue
        )
    }

    fun getMicGain(context: Context?): Float {
        return helper.getFloat(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_MIC_GAIN,
                0f
        )
    }

    /**
     * Same step and total limits as the microphone gain, applied to the volume key.
     */
    fun changeVolumeGain(context: Context?, gainModifierValue: Float) {
        if (gainModifierValue > 1f || gainModifierValue < -1f) {
            return
        }
        val modifiedValue = getVolumeGain(context) + gainModifierValue
        if (modifiedValue > 3 || modifiedValue < -3) {
            return
        }
        helper.putFloat(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_VOL_GAIN,
                modifiedValue
        )
    }

    fun getVolumeGain(context: Context?): Float {
        return helper.getFloat(
                getLinphoneSharedPrefs(context),
                SHARED_PREFS_KEY_LINPHONE_VOL_GAIN,
                0f
        )
    }

    /**
     * Writes the file directly with apply(), which commits asynchronously; a null context skips
     * the write.
     */
    fun setPhonePreferenceDebugMode(context: Context?, enabled: Boolean) {
        getLinphoneSharedPrefs(context)
                ?.edit()
                ?.putBoolean(SHARED_PREFS_KEY_LINPHONE_DEBUG_MODE, enabled)
                ?.apply()
    }

    /**
     * Gives false both when the key is absent and when the context is null.
     */
    fun isPhonePreferenceDebugModeEnabled(context: Context?): Boolean {
        return getLinphoneSharedPrefs(context)?.getBoolean(SHARED_PREFS_KEY_LINPHONE_DEBUG_MODE, false) ?: false
    }

    /**
     * Removes every key in the file, including debug mode, so later reads find no stored value for
     * any setting.
     */
    fun resetLinphonePreferences(context: Context?) {
        getLinphoneSharedPrefs(context)
                ?.edit()
                ?.clear()
                ?.apply()
    }

    /**
     * One file name plus one key per stored setting.
     */
    companion object {
        private const val SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_RATE = "SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_RATE"
        private const val SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_JITT = "SHARED_PREFS_KEY_LINPHONE_ADAPTIVE_JITT"

        private const val SHARED_PREFS_LINPHONE = "SHARED_PREFS_LINPHONE"
        private const val SHARED_PREFS_KEY_LINPHONE_DEBUG_MODE = "SHARED_PREFS_KEY_LINPHONE_DEBUG_MODE"

        private const val SHARED_PREFS_KEY_LINPHONE_ECHO_DELAY = "SHARED_PREFS_KEY_LINPHONE_ECHO_DELAY"

        private const val SHARED_PREFS_KEY_LINPHONE_VOL_GAIN = "SHARED_PREFS_KEY_LINPHONE_VOL_GAIN"
        private const val SHARED_PREFS_KEY_LINPHONE_MIC_GAIN = "SHARED_PREFS_KEY_LINPHONE_MIC_GAIN"

        private const val SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MIN = "SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MIN"
        private const val SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MAX = "SHARED_PREFS_KEY_LINPHONE_AUDIO_PORT_MAX"
        private const val SHARED_PREFS_KEY_LINPHONE_AUDIO_JITT_COMP = "SHARED_PREFS_KEY_LINPHONE_AUDIO_JITT_COMP"
    }
}
