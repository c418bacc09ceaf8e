/*
 * Carries a conversation, a string naming where the event came from, and an optional call log
 * item. The two-argument constructor delegates to the three-argument one with a null call log
 * item, so that path always leaves getCallLogItem returning null.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.call_log.CallLogItem;

/**
 * Immutable; conversation and eventOrigin are passed to Intrinsics.checkNotNullParameter before being stored, while
 * callLogItem may be null.
 */
public final class ConversationEvent {
    private final Conversation conversation;
    private final String eventOrigin;
    private final CallLogItem callLogItem;

    public ConversationEvent(Conversation conversation, String eventOrigin) {
        this(conversation, eventOrigin, null);
    }

    public ConversationEvent(Conversation conversation, String eventOrigin, CallLogItem callLogItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(conversation, "conversation");
        // Both null checks run before any field is assigned, so a null argument throws without
        // building a partly filled event.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventOrigin, "eventOrigin");
        this.conversation = conversation;
        this.eventOrigin = eventOrigin;
        this.callLogItem = callLogItem;
    }

    public final Conversation getConversation() {
        return this.conversation;
    }

    public final String getEventOrigin() {
        return this.eventOrigin;
    }

    public final CallLogItem getCallLogItem() {
        return callLogItem;
    }
}
