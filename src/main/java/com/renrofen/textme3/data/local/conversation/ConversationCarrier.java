package com.renrofen.textme3.data.local.conversation;

import com.renrofen.textme3.data.local.entity.Conversation;

/**
 * Bus event from the inbox: the options sheet asks to mark this conversation as read.
 */
public class ConversationCarrier {
    private final Conversation conversation;

    public ConversationCarrier(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
