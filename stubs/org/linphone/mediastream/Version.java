/*
 * Stand-in for Linphone's mediastreamer2 Android helpers (native, not served by any registry):
 * only the members the app calls.
 */
package org.linphone.mediastream;

import android.os.Build;

public class Version {
    public static final int API11_HONEYCOMB_30 = 11;

    public static boolean sdkAboveOrEqual(int value) {
        return Build.VERSION.SDK_INT >= value;
    }
}
