/*
 * Hooks MediaPlayer.start for "com.millennialmedia". CreativeInfoManager.onMediaPlayerStart is
 * notified first, and any Exception it throws is logged and dropped. mp.start() then runs, so a
 * failure in reporting cannot stop playback.
 */
package com.safedk.android.internal.partials;

import android.media.MediaPlayer;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

/**
 * Video partial bridge for Millennial Media
 */
public class MillennialMediaVideoBridge {

    public static void MediaPlayerStart(MediaPlayer mp) throws IllegalStateException {
        Logger.d("MillennialMediaVideo|SafeDK: Partial-Video> Lcom/safedk/android/internal/partials/MillennialMediaVideoBridge;->MediaPlayerStart(Landroid/media/MediaPlayer;)V");
        try {
            Logger.d("VideoBridge", "MediaPlayerStart: " + mp);
            CreativeInfoManager.onMediaPlayerStart("com.millennialmedia", mp);
        } catch (Exception e) {
            Logger.d("VideoBridge", "exception in MediaPlayerStart: " + e.getMessage());
        }

        mp.start();
    }
}
