package com.renrofen.textme3.data.local.event;

/**
 * Bus event posted after a message was sent, naming the conversation the server updated.
 */
public final class OnConversationUpdatedEvent {

    private final String conversationId;

    public OnConversationUpdatedEvent(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }
}
