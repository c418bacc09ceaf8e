/*
 * Enforces an optional daily ad view limit per device by storing the current date and a view count
 * in the helper's SharedPreferences. todaysViewCount returns the stored count only while the
 * stored date matches today, so the count drops to zero when the date changes.
 * incrementTodaysViewCount builds on that value and rewrites both keys, and atViewLimit compares
 * the count with helper.dailyViewLimit(), where null means no limit.
 */
package com.draratix.mediate;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class HyprUserCapping
{
    static final String VIEW_DAY = "VIEW_DAY";
    static final String VIEW_COUNT = "VIEW_COUNT";

    HyprMediateHelper helper;

    HyprUserCapping(HyprMediateHelper helper) {
        this.helper = helper;
    }

    private static String getFormattedDate()
    {
        // Formatted in the device's default time zone, so the day changes at local midnight.
        return new SimpleDateFormat("MMddyy", Locale.US).format(new Date());
    }

    boolean atViewLimit()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        Number dailyViewLimit = helper.dailyViewLimit();
        HyprMediateLog.d("dailyViewLimit is " +
                         (dailyViewLimit == null ? "unlimited" : dailyViewLimit.toString()) +
                         ", todaysViewCount is " + todaysViewCount());

        if (dailyViewLimit != null)
        {
            // For example, a limit of 3 with 3 views today gives 3 <= 3, so the device is at the
            // limit; a limit of 0 blocks every view.
            boolean atLimit = dailyViewLimit.intValue() <= todaysViewCount();
            HyprMediateLog.d(atLimit ? "This device is at the daily limit." : "This device has not reached the daily limit.");
            return atLimit;
        }
        else
        {
            HyprMediateLog.d("There is no daily view limit.");
            return false;
        }

    }

    void incrementTodaysViewCount()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        // On a new day todaysViewCount returns 0, so the stored count restarts at 1 under the new
        // date.
        int newCount = todaysViewCount() + 1;
        String viewDay = getFormattedDate();
        SharedPreferences.Editor editor = helper.getSharedPreferences().edit();
        editor.putString(VIEW_DAY, viewDay);
        editor.putInt(VIEW_COUNT, newCount);
        editor.apply();
    }

    int todaysViewCount()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        SharedPreferences prefs = helper.getSharedPreferences();
        String viewDay = getFormattedDate();
        String prefsViewDay = prefs.getString(VIEW_DAY, null);

        if (viewDay.equals(prefsViewDay))
        {
            return prefs.getInt(VIEW_COUNT, 0);
        }
        else
        {
            return 0;
        }
    }
}
