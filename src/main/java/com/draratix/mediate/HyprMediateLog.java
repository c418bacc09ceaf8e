/*
 * Static logging helpers that pass each message to android.util.Log under one fixed tag, with one
 * method per priority from verbose to error. The class is final and its constructor is private, so
 * it cannot be instantiated.
 */
package com.draratix.mediate;

import android.util.Log;

/**
 * A standard logger for debug information.
 */

public final class HyprMediateLog
{
    private static final String DEFAULT_LOG_TAG = "HYPRMEDIATE_LOG";

    private HyprMediateLog() {}

    public static void v(String msg)
    {
        Log.v(DEFAULT_LOG_TAG, msg);
    }


    public static void d(String msg)
    {
        Log.d(DEFAULT_LOG_TAG, msg);
    }


    public static void i(String msg)
    {
        Log.i(DEFAULT_LOG_TAG, msg);
    }


    public static void w(String msg)
    {
        Log.w(DEFAULT_LOG_TAG, msg);
    }


    public static void e(String msg)
    {
        Log.e(DEFAULT_LOG_TAG, msg);
    }
    public static void e(String msg, Exception ex)
    {
        Log.e(DEFAULT_LOG_TAG, msg, ex);
    }
}
