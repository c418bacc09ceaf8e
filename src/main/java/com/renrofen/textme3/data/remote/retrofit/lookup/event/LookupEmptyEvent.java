/*
 * Posted when a lookup succeeds but finds no layouts, naming the conversation that was looked up.
 */
package com.renrofen.textme3.data.remote.retrofit.lookup.event;

public class LookupEmptyEvent {

    private final String conversationId;

    public String getConversationId() {
        return conversationId;
    }

    public LookupEmptyEvent(String conversationId) {
        this.conversationId = conversationId;
    }
}
