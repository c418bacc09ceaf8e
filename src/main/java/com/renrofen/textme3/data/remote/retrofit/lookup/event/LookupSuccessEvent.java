/*
 * Posted when a lookup returns at least one layout, carrying the list and the conversation it
 * belongs to.
 */
package com.renrofen.textme3.data.remote.retrofit.lookup.event;

import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

import java.util.ArrayList;

public class LookupSuccessEvent {

    /**
     * Holds the list received from Retrofit; the constructor stores it and the getter returns that
     * same reference.
     */
    private final ArrayList<StoreLayoutResponse> results;
    private final String conversationId;

    public ArrayList<StoreLayoutResponse> getResults() {
        return results;
    }

    public String getConversationId() {
        return conversationId;
    }

    public LookupSuccessEvent(String conversationId, ArrayList<StoreLayoutResponse> results) {
        this.conversationId = conversationId;
        this.results = results;
    }
}
