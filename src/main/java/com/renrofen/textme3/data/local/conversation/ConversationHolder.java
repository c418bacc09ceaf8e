package com.renrofen.textme3.data.local.conversation;

import com.renrofen.textme3.data.local.entity.Conversation;

/**
 * Bus event from the inbox: the options sheet asks to delete this conversation (the inbox confirms first).
 */
public class ConversationHolder {
    private final Conversation conversation;

    public ConversationHolder(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
