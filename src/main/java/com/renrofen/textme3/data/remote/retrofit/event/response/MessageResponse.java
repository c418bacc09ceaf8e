/*
 * Gson holder for one message in a conversation sync: its server id, a timestamp string, the
 * remote party, its content and the local number it went through. ConversationResponse lists
 * these, and SyncEventResponse hands them on to the conversation save step.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import com.renrofen.textme3.data.remote.retrofit.sync.RemoteUserResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Message Representation
 */
public class MessageResponse {

    @Expose
    @SerializedName("message_id")
    private String mMessageId;

    /**
     * Kept as the raw string from the reply; no date parsing happens here.
     */
    @Expose
    @SerializedName("timestamp")
    private String mTimestamp;

    @Expose
    @SerializedName("remote")
    private RemoteUserResponse mRemoteUser;

    @Expose
    @SerializedName("content")
    private MessageContentResponse mContent;

    /**
     * Mapped from the local key and exposed read only, with no setter.
     */
    @Expose
    @SerializedName("local")
    private String userPhoneNumber;

    public String getMessageId() {
        return mMessageId;
    }

    public void setMessageId(String mMessageId) {
        this.mMessageId = mMessageId;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public RemoteUserResponse getRemoteUser() {
        return mRemoteUser;
    }

    public void setRemoteUser(RemoteUserResponse mRemoteUser) {
        this.mRemoteUser = mRemoteUser;
    }

    public MessageContentResponse getContent() {
        return mContent;
    }

    public void setContent(MessageContentResponse mContent) {
        this.mContent = mContent;
    }

    public String getUserPhoneNumber() {
        return this.userPhoneNumber;
    }
}
