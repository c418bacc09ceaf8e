/*
 * Holds the server status of one message in a sync as a message id and a status string, both null
 * when absent.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageStatusResponse {

    @SerializedName("message_id")
    @Expose
    private String messageId;

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public String getMessageId() {
        return messageId;
    }
}
