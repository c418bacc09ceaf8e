/*
 * Bundles one conversation with one message so both travel as a single object. The fields are
 * package-visible and not final, so only code in this package can change them after construction.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;

public class ConversationMessagePair {

    Conversation conversation;
    Message message;

    public ConversationMessagePair(Conversation conversation, Message message) {
        this.conversation = conversation;
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
