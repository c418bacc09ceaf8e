package tv.melsadex.remotelog;

import android.util.Log;

/**
 * Static logger gated by a global level; messages are prefixed with "melsadex#".
 */
public class MelsadexLog {

    /**
     * With the default level, warn and error output is shown while debug, info and verbose are
     * not.
     */
    private static LogLevel level = LogLevel.error;

    public enum LogLevel {
        none(0),
        error(1),
        debug(2);

        private int value;

        LogLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static void setLevel(LogLevel level) {
        MelsadexLog.level = level;
    }
    /**
     * Debug
     * @param tag Tag of the message
     * @param message Message to log
     */
    public static void debug2(String tag, String message) {
        if (MelsadexLog.level.getValue() >= LogLevel.debug.getValue()) {
            Log.d(tag(tag), message);
        }
    }

    /**
     * Info
     * @param tag Tag of the message
     * @param message Message to log
     */
    public static void info(String tag, String message) {
        if (MelsadexLog.level.getValue() >= LogLevel.debug.getValue()) {
            Log.i(tag(tag), message);
        }
    }

    /**
     * Warning
     * @param tag Tag of the message
     * @param message Message to log
     */
    public static void warn(String tag, String message) {
        // Warnings share the error threshold; there is no separate warn level.
        if (MelsadexLog.level.getValue() >= LogLevel.error.getValue()) {
            Log.w(tag(tag), message);
        }
    }

    /**
     * Verbose
     * @param tag Tag of the message
     * @param message Message to log
     */
    public static void verbose(String tag, String message) {
        if (MelsadexLog.level.getValue() >= LogLevel.debug.getValue()) {
            Log.v(tag(tag), message);
        }
    }

    /**
     * Error
     * @param tag Tag of the message
     * @param message Message to log
     * @throws NullPointerException
     */
    public static void errorMessage(String tag, String message) throws NullPointerException {
        error2(tag, message, null);
    }

    /**
     * Error
     * @param tag Tag of the message
     * @param message Message to log
     * @param throwable Throwable or null
     */
    public static void error2(String tag, String message, Throwable throwable) {
        if (MelsadexLog.level.getValue() >= LogLevel.error.getValue()) {
            if (throwable == null) {
                Log.e(tag(tag), message);
            } else {
                Log.e(tag(tag), message, throwable);
            }
        }

        // Exceptions are also reported remotely whatever the level; failures, including no
        // instance being set, are ignored.
        try {
            RemoteLog.getInstance().sendException(throwable);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Adds "melsadex#" to the tag
     * @param tag Tag of the message
     */
    private static String tag(String tag) {
        if (tag != null) {
            return "melsadex#" + tag;
        } else {
            return "melsadex#";
        }
    }

    /**
     * Cut your logs
     * @param tag Tag of the message
     * @param message Message to log
     */
    public static void logLong(String tag, String message) {
        // Splits into 2000-character chunks; e.g. 4500 characters gives chunks of 2000, 2000 and
        // 500. An exact multiple ends with one empty chunk.
        for (int i = 0; i <= message.length() / 2000; i++) {
            int start = i * 2000;
            int end = (i + 1) * 2000;
            end = end > message.length() ? message.length() : end;
            debug2(tag, message.substring(start, end));
        }
    }

}
