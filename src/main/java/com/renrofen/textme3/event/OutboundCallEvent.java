/*
 * A request to place a call, built from the conversation it starts in. The callee and a video flag
 * are added through chained setters. The conversation is final, the callee stays null until
 * setCallee, and video stays off unless setVideoEnabled(true) is called.
 * ConversationItemClickedEvent builds one from a message's conversation and sender.
 */
package com.renrofen.textme3.event;

import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;

public class OutboundCallEvent {

    /**
     * Conversation from where the call is initiated
     */
    private final Conversation mConversation;

    /**
     * Contact to call
     */
    private Contact mCallee;

    private boolean mVideoEnabled = false;

    public OutboundCallEvent(Conversation conversation) {
        this.mConversation = conversation;
    }

    public OutboundCallEvent setCallee(Contact contact) {
        this.mCallee = contact;
        return this;
    }

    public Conversation getConversation() {
        return mConversation;
    }

    public Contact getCallee() {
        return mCallee;
    }

    public boolean isVideoEnabled() {
        return mVideoEnabled;
    }

    /**
     * On / Off Video transmission
     */
    public OutboundCallEvent setVideoEnabled(boolean videoEnabled) {
        this.mVideoEnabled = videoEnabled;
        return this;
    }

    @Override
    public String toString() {
        // Builds multi-line log text; a null conversation or callee prints as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("OutboundCallEvent { ");
        builder.append("VideoEnabled = ").append(mVideoEnabled);
        builder.append("\nConversation = ").append(mConversation);
        builder.append("\nCallee = ").append(mCallee);
        builder.append("}");
        return builder.toString();
    }
}
