/*
 * Holds one message from a sync: its server id, the timestamp as a raw string, the remote user,
 * the content and a "local" string. Each field is null when the JSON leaves it out.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageResponse {

    @SerializedName("message_id")
    @Expose
    private String messageId;

    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    @SerializedName("remote")
    @Expose
    private RemoteUserResponse remote;

    @SerializedName("content")
    @Expose
    private MessageContent content;

    @SerializedName("local")
    @Expose
    private String local;

    public String getMessageId() {
        return messageId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public RemoteUserResponse getRemote() {
        return remote;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getLocal() {
        return local;
    }
}
