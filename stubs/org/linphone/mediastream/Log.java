/*
 * Stand-in for Linphone's mediastreamer2 logger (native library, not served by any registry):
 * the debug call the app makes, written to logcat under "Linphone". Each argument is appended in turn.
 */
package org.linphone.mediastream;

public final class Log {

    private static final String TAG = "Linphone";

    private Log() {
    }

    public static void d(Object... objects) {
        android.util.Log.d(TAG, join(objects));
    }

    private static String join(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            sb.append(o);
        }
        return sb.toString();
    }
}
