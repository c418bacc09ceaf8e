package com.renrofen.textme3.data.local.event;

/**
 * Asks the open chat to send its invite message to the conversation's contacts.
 */
public class InviteFromConversationEvent {

    private final String inviteMessage;

    public InviteFromConversationEvent(String inviteMessage) {
        this.inviteMessage = inviteMessage;
    }

    public String getInviteMessage() {
        return inviteMessage;
    }
}
