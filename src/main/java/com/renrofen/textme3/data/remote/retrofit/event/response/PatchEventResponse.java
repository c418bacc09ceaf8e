/*
 * Holds the result of a patch on messages. No field carries a SerializedName key, so every field
 * is filled through its setter. It pairs a message status and a conversation with a
 * string-to-string map of messages and an int update type.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import com.renrofen.android.sdk.api.util.AbstractApiResponse;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;

import java.util.HashMap;

public class PatchEventResponse extends AbstractApiResponse {

    private Message.MessageStatus mStatus;

    private Conversation mConversation;

    private HashMap<String, String> mMessages;

    /**
     * A plain int with no named constants in this class; it stays 0 until setUpdateType is called.
     */
    private int mUpdateType;

    public void setConversation(Conversation mConversation) {
        this.mConversation = mConversation;
    }

    public void setStatus(Message.MessageStatus mStatus) {
        this.mStatus = mStatus;
    }

    public void setMessages(HashMap<String, String> mMessages) {
        this.mMessages = mMessages;
    }

    /**
     * @return the reported status
     */
    public Message.MessageStatus getStatus() {
        return mStatus;
    }

    /**
     * @return the conversation
     */
    public Conversation getConversation() {
        return mConversation;
    }

    public HashMap<String, String> getMessages() {
        return mMessages;
    }

    public int getUpdateType() {
        return mUpdateType;
    }

    public void setUpdateType(int mUpdateType) {
        this.mUpdateType = mUpdateType;
    }
}
