package com.renrofen.textme3.data.local.event;

import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.call_log.CallLogItem;

/**
 * Asks the main screen to open a conversation's details; from names the screen that asked
 * ("convo", "call_log") and callLogItem is the call row it was opened from, if any.
 */
public class OpenConversationEvent {

    private final Conversation conversation;
    private final String from;
    private final CallLogItem callLogItem;

    public OpenConversationEvent(Conversation conversation, String from) {
        this(conversation, from, null);
    }

    public OpenConversationEvent(Conversation conversation, String from, CallLogItem callLogItem) {
        this.conversation = conversation;
        this.from = from;
        this.callLogItem = callLogItem;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getFrom() {
        return from;
    }

    public CallLogItem getCallLogItem() {
        return callLogItem;
    }
}
