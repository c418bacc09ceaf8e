package com.logging.debug;

import android.util.Log;

/**
 * The app's debug log: lines go to the logger that the application installs at start
 * (TextMeUp.initLogger installs a LogcatLogger); before one is installed they are dropped.
 */
public final class DebugLog {

    private static final String TAG = "TextMe";

    private static volatile LogcatLogger logger;

    private DebugLog() {
    }

    public static void setLogger(LogcatLogger newLogger) {
        logger = newLogger;
    }

    public static void d(String message) {
        write(Log.DEBUG, message);
    }

    public static void debug(String message) {
        write(Log.DEBUG, message);
    }

    public static void log(String message) {
        write(Log.INFO, message);
    }

    public static void error(String message) {
        write(Log.ERROR, message);
    }

    private static void write(int priority, String message) {
        LogcatLogger current = logger;
        if (current != null) {
            current.log(priority, TAG, message);
        }
    }
}
