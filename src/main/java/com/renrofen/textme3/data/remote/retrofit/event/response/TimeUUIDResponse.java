/*
 * Gson holder for the last and next message uuids of a sync; SyncEventResponse stores each
 * non-null one on the shared User.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Time uuid
 */
public class TimeUUIDResponse {

    @Expose
    @SerializedName("last")
    private String mLastMessageUUID;

    @Expose
    @SerializedName("next")
    private String mNextMessageUUID;

    public String getLastMessageUUID() {
        return mLastMessageUUID;
    }

    public String getNextMessageUUID() {
        return mNextMessageUUID;
    }
}
