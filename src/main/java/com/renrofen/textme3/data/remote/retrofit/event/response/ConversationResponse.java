/*
 * Gson fills this holder with one conversation from a sync reply: its server id, the recipients,
 * the messages, and its hidden, blocked and muted state. EventResponse holds a list of these, and
 * SyncEventResponse passes each one to the conversation save step inside its database transaction.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import com.renrofen.textme3.data.remote.retrofit.sync.RemoteUserResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Conversation result to sync
 */
public class ConversationResponse {

    @Expose
    @SerializedName("conversation_id")
    String mConversationId;

    @Expose
    @SerializedName("recipients")
    List<RemoteUserResponse> mRecipients;

    @Expose
    @SerializedName("messages")
    List<MessageResponse> mMessages;

    @Expose
    @SerializedName("hidden")
    boolean mHidden;

    @Expose
    @SerializedName("blocked")
    boolean mBlocked;

    @Expose
    @SerializedName("muted_until")
    private String mMutedUntil;

    public String getConversationId(){
        return mConversationId;
    }

    public List<RemoteUserResponse> getRecipients() {
        return mRecipients;
    }

    public List<MessageResponse> getMessages() {
        return mMessages;
    }

    public void setMessages(List<MessageResponse> mMessages) {
        this.mMessages = mMessages;
    }

    public boolean isHidden() {
        return mHidden;
    }

    public boolean isBlocked() {
        return mBlocked;
    }

    /**
     * Returns the muted_until string exactly as received; no parsing to a date or time zone
     * happens here.
     */
    public String getMutedUntilUTCFormat() {
        return mMutedUntil;
    }
}
