/*
 * Gson holder for the server conversation id and message id assigned to one posted event.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventIdResponse {
    @Expose
    @SerializedName("conversation_id")
    String conversationId;
    @Expose
    @SerializedName("message_id")
    String messageId;

}
