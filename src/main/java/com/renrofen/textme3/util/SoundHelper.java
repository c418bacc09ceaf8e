/*
 * Answers ringer-mode questions through one AudioManager, fetched from the first Context passed in
 * and cached statically for all later calls. canVibrate is true in normal or vibrate mode and
 * false in silent mode.
 */
package com.renrofen.textme3.util;

import android.content.Context;
import android.media.AudioManager;

public class SoundHelper {

    /**
     * Set lazily by getAudioManager; stays null until the first query.
     */
    static AudioManager sAudioManager = null;

    public static int getRingerMode(Context context) {
        return getAudioManager(context).getRingerMode();
    }

    private static AudioManager getAudioManager(Context context) {
        // Cache
        if (sAudioManager == null) {
            sAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return sAudioManager;
    }

    public static boolean ringerModeIsVibrate(Context context) {
        return getRingerMode(context) == AudioManager.RINGER_MODE_VIBRATE;
    }

    public static boolean ringerModeIsNormal(Context context) {
        return getRingerMode(context) == AudioManager.RINGER_MODE_NORMAL;
    }

    public static boolean ringerModeIsSilent(Context context) {
        return getRingerMode(context) == AudioManager.RINGER_MODE_SILENT;
    }

    public static boolean canVibrate(Context context) {
        // Can read the ringer mode twice, once for each check.
        return ringerModeIsNormal(context) || ringerModeIsVibrate(context);
    }

}
