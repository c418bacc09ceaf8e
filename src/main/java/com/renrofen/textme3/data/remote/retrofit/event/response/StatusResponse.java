/*
 * Gson holder for the status changes within one conversation: the server conversation id and a
 * list of per-message statuses. SyncEventResponse walks each list and applies every status to the
 * stored message.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import com.renrofen.textme3.data.remote.retrofit.sync.MessageStatusResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Conversation result to sync
 */
public class StatusResponse {

    @Expose
    @SerializedName("conversation_id")
    String mConversationId;
    @Expose
    @SerializedName("messages")
    List<MessageStatusResponse> mMessages;

    public StatusResponse() {
    }

    public List<MessageStatusResponse> getMessages() {
        return mMessages;
    }

    public void setMessages(List<MessageStatusResponse> mMessages) {
        this.mMessages = mMessages;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String mConversationId) {
        this.mConversationId = mConversationId;
    }
}
