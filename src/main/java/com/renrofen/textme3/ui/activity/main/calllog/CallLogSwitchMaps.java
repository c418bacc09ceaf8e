package com.renrofen.textme3.ui.activity.main.calllog;

import com.renrofen.textme3.data.remote.retrofit.core.response.CallLogFilter;
import com.renrofen.textme3.ui.custom.view.AppBarStateListener;

/**
 * Maps enum ordinals to compact case numbers starting at 1 for switch statements. Any unmapped
 * constant stays 0, which falls through to the default branch. The arrays are sized from values(),
 * so adding constants to either enum does not overflow them.
 */
public final class CallLogSwitchMaps {

    public static final int[] $SwitchMap$com$renrofen$textme3$ui$custom$view$AppBarStateChangeListener$State = new int[AppBarStateListener.AppBarState.values().length];
    public static final int[] $SwitchMap$com$renrofen$textme3$data$remote$retrofit$core$response$CallLogFilter;

    static {
        $SwitchMap$com$renrofen$textme3$ui$custom$view$AppBarStateChangeListener$State[AppBarStateListener.AppBarState.EXPANDED.ordinal()] = 1;
        $SwitchMap$com$renrofen$textme3$ui$custom$view$AppBarStateChangeListener$State[AppBarStateListener.AppBarState.COLLAPSED.ordinal()] = 2;
        $SwitchMap$com$renrofen$textme3$ui$custom$view$AppBarStateChangeListener$State[AppBarStateListener.AppBarState.IDLE.ordinal()] = 3;
        $SwitchMap$com$renrofen$textme3$data$remote$retrofit$core$response$CallLogFilter = new int[CallLogFilter.values().length];
        $SwitchMap$com$renrofen$textme3$data$remote$retrofit$core$response$CallLogFilter[CallLogFilter.CALL_LOG_FILTER_ALL.ordinal()] = 1;
        $SwitchMap$com$renrofen$textme3$data$remote$retrofit$core$response$CallLogFilter[CallLogFilter.CALL_LOG_FILTER_MISSED.ordinal()] = 2;
        $SwitchMap$com$renrofen$textme3$data$remote$retrofit$core$response$CallLogFilter[CallLogFilter.CALL_LOG_FILTER_VOICEMAIL.ordinal()] = 3;
    }
}
