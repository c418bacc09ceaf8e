/*
 * Starts a MediaPlayer after first handing it to CreativeInfoManager.a.
 */
package com.safedk.android.internal.partials;

import android.media.MediaPlayer;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

public class NativeXVideoBridge {

    public static void MediaPlayerStart(MediaPlayer mp) throws IllegalStateException {
        Logger.d("NativeXVideo|SafeDK: Partial-Video> Lcom/safedk/android/internal/partials/NativeXVideoBridge;->MediaPlayerStart(Landroid/media/MediaPlayer;)V");
        try {
            Logger.d("VideoBridge", "MediaPlayerStart: " + mp);
            CreativeInfoManager.a("com.nativex", mp);
        } catch (Exception e) {
            Logger.d("VideoBridge", "exception in MediaPlayerStart: " + e.getMessage());
        }
        mp.start();
    }

}
