/*
 * Top-level body of a sync reply: a pagination marker read from "time_uuids", the conversations
 * with their messages, and per-conversation message statuses. Each list is null when its key is
 * absent, so callers must check it before iterating.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncResponse {

    @SerializedName("time_uuids")
    @Expose
    private Pagination timeUuids;
    @SerializedName("conversations")
    @Expose
    private List<ConversationResponse> conversations = null;
    @SerializedName("statuses")
    @Expose
    private List<ConversationStatusResponse> statuses = null;

    public Pagination getTimeUuids() {
        return timeUuids;
    }

    public List<ConversationResponse> getConversations() {
        return conversations;
    }

    public List<ConversationStatusResponse> getStatuses() {
        return statuses;
    }
}
