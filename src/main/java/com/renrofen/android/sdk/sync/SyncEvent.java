/*
 * Wraps one ACTION value, PAUSE or RESUME, fixed at construction and read back through getAction.
 */
package com.renrofen.android.sdk.sync;

/**
 * Sync states (events)
 */
public class SyncEvent {

    private ACTION mAction;

    public SyncEvent(ACTION action) {
        mAction = action;
    }

    public ACTION getAction() {
        return mAction;
    }

    /**
     * SyncEvent Actions
     */
    public enum ACTION {
        PAUSE, RESUME;
    }

}
