package com.logging.debug;

import android.util.Log;

/**
 * Writes the debug log's lines to logcat.
 */
public class LogcatLogger {

    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message == null ? "null" : message);
    }
}
