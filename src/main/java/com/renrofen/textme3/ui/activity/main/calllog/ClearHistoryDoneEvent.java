/*
 * Bus event that clearCallHistoryDone posts once local history is cleared. It carries the adapter
 * that was refreshed, which can be null.
 */
package com.renrofen.textme3.ui.activity.main.calllog;

import com.renrofen.textme3.ui.activity.main.calllog.adapter.CallLogRecyclerViewAdapter;

public final class ClearHistoryDoneEvent {

    private CallLogRecyclerViewAdapter adapter;

    public ClearHistoryDoneEvent(CallLogRecyclerViewAdapter callLogRecyclerViewAdapter) {
        this.adapter = callLogRecyclerViewAdapter;
    }

    public final CallLogRecyclerViewAdapter getAdapter() {
        return this.adapter;
    }
}
