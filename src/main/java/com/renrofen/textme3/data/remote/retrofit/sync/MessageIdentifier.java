/*
 * Pairs a server conversation id with a server message id; MessageStatusBatchResponse reads both
 * fields directly to replace local ids after a successful send.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageIdentifier {

    @SerializedName("conversation_id")
    @Expose
    String conversationId;

    @SerializedName("message_id")
    @Expose
    String messageId;

    public MessageIdentifier() {
    }

}
