/*
 * Carries a single conversation id alongside the context and response bus passed to
 * AbstractApiRequest; setConversationId returns the request itself so it can be chained straight
 * after construction.
 */
package com.renrofen.textme3.data.remote.retrofit.messaging.model;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class ConversationIdRequest extends AbstractApiRequest {

    private String conversationId;

    public ConversationIdRequest(Context context, Bus responseBus) {
        super(context, responseBus);
    }

    public ConversationIdRequest setConversationId(String conversationId) {
        this.conversationId = conversationId;
        return this;
    }


    public String getConversationId() {
        return conversationId;
    }
}
