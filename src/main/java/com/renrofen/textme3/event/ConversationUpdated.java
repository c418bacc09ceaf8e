/*
 * Pairs a conversation with a message for subscribers. Both are set once by the constructor, and
 * neither is checked for null.
 */
package com.renrofen.textme3.event;

import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;

public class ConversationUpdated {

    Message mMessage;
    Conversation mConversation;

    public ConversationUpdated(Conversation conversation, Message message) {
        mConversation = conversation;
        mMessage = message;
    }

    public Message getMessage(){
        return mMessage;
    }

    public Conversation getConversation(){
        return mConversation;
    }

}
