/*
 * Lookup tables that map enum ordinals to case numbers 1 to 3, for switches over app bar states
 * and call log filters. Each array has one slot per constant of its enum, and a constant not
 * listed here keeps 0.
 */
package com.renrofen.textme3.ui.activity.main.calllog;

import com.renrofen.textme3.data.remote.retrofit.core.response.CallLogFilter;
import com.renrofen.textme3.ui.custom.view.AppBarStateListener;

public final class CallLogSwitchMaps {

    public static final int[] APP_BAR_STATE_CASES = new int[AppBarStateListener.AppBarState.values().length];
    public static final int[] CALL_LOG_FILTER_CASES;

    static {
        APP_BAR_STATE_CASES[AppBarStateListener.AppBarState.EXPANDED.ordinal()] = 1;
        APP_BAR_STATE_CASES[AppBarStateListener.AppBarState.COLLAPSED.ordinal()] = 2;
        APP_BAR_STATE_CASES[AppBarStateListener.AppBarState.IDLE.ordinal()] = 3;
        // The filter table is sized when the class initializes, so a filter constant added later
        // gets a slot that holds 0.
        CALL_LOG_FILTER_CASES = new int[CallLogFilter.values().length];
        CALL_LOG_FILTER_CASES[CallLogFilter.CALL_LOG_FILTER_ALL.ordinal()] = 1;
        CALL_LOG_FILTER_CASES[CallLogFilter.CALL_LOG_FILTER_MISSED.ordinal()] = 2;
        CALL_LOG_FILTER_CASES[CallLogFilter.CALL_LOG_FILTER_VOICEMAIL.ordinal()] = 3;
    }
}
