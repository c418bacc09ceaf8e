/*
 * Gson holder for the events part of a sync reply: time uuids marking the paging point, changed
 * conversations, and status updates grouped by conversation. SyncEventResponse reads the uuids
 * before its transaction and then iterates both lists inside it, so when events are present
 * neither list may be null.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse;

import java.util.List;

/**
 * Events response
 */
public class EventResponse {

    @Expose
    @SerializedName("time_uuids")
    private TimeUUIDResponse mTimeUUIDs;

    @Expose
    @SerializedName("conversations")
    private List<ConversationResponse> mConversations;

    @Expose
    @SerializedName("statuses")
    private List<StatusResponse> mStatuses;

    public TimeUUIDResponse getTimeUUIDs() {
        return mTimeUUIDs;
    }

    public void setTimeUUIDs(TimeUUIDResponse mTimeUUIDs) {
        this.mTimeUUIDs = mTimeUUIDs;
    }

    public List<ConversationResponse> getConversations() {
        return mConversations;
    }

    public void setConversations(List<ConversationResponse> mConversations) {
        this.mConversations = mConversations;
    }

    public List<StatusResponse> getStatuses() {
        return mStatuses;
    }

    public void setStatuses(List<StatusResponse> mStatuses) {
        this.mStatuses = mStatuses;
    }
}
