/*
 * Lazily created singleton that holds a switch deciding whether failed assertions throw, plus
 * static helpers. Assert throws a RuntimeException only after setCanThrowException(true); by
 * default a false condition is ignored.
 */
package com.draratix.mediate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.annotation.NonNull;

class HyprUtilities
{
    private static HyprUtilities _instance;

    private boolean _canThrowException = false;

    synchronized static HyprUtilities getInstance()
    {
        if (_instance == null)
        {
            _instance = new HyprUtilities();
        }

        return _instance;
    }

    static boolean isAppDebuggable(@NonNull Context context)
    {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    void Assert(boolean condition, String message)
    {
        if (!condition && _canThrowException)
        {
            throw new RuntimeException(message);
        }
    }

    void assertMyLooperIsMainLooper()
    {
        // Passes when the calling thread runs the main looper; on a thread without a looper,
        // myLooper returns null, which never equals the main looper.
        Assert(Looper.getMainLooper().equals(Looper.myLooper()), "expected myLooper to be mainLooper");
    }

    boolean getCanThrowException()
    {
        return _canThrowException;
    }

    void setCanThrowException(boolean can)
    {
        _canThrowException = can;
    }
}
