package com.renrofen.textme3.data.local.conversation;

import com.renrofen.textme3.data.local.entity.Conversation;

/**
 * Bus event from the inbox: the options sheet asks to pin or unpin this conversation.
 */
public class ConversationBox {
    private final Conversation conversation;

    public ConversationBox(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
