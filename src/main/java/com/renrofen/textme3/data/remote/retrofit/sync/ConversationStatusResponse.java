/*
 * Carries the message statuses of one conversation in a sync: the server conversation id and a
 * list of per-message entries. Only the list has a getter, and it is null when the JSON leaves it
 * out.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConversationStatusResponse {

    @SerializedName("conversation_id")
    @Expose
    String conversationId;

    @SerializedName("messages")
    @Expose
    List<MessageStatusResponse> messages;

    public ConversationStatusResponse() {
    }

    public List<MessageStatusResponse> getMessages() {
        return messages;
    }
}
