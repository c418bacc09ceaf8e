/*
 * Stand-in for Linphone's mediastreamer2 Android helpers (native, not served by any registry):
 * only the members the app calls.
 */
package org.linphone.mediastream.video.capture.hwconf;

import android.os.Build;

public class Hacks {
    /** Whether the device is a first Galaxy S (GT-I9000), whose audio needs a workaround. */
    public static boolean needGalaxySAudioHack() {
        return Build.MODEL != null && Build.MODEL.startsWith("GT-I9000");
    }
}
