package com.renrofen.textme3.data.local.conversation;

import com.renrofen.textme3.data.local.entity.Conversation;

/**
 * Bus event from the inbox: a row asks for the options sheet of this conversation.
 */
public class ConversationRef {
    private final Conversation conversation;

    public ConversationRef(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
