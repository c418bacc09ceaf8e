package com.renrofen.textme3.data.local.event;

import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest;

/**
 * Asks the open chat to check whether the conversation the request would start can be a group MMS.
 */
public class CheckMMSEligibilityEvent {

    private final StartConversationRequest startConversationRequest;

    public CheckMMSEligibilityEvent(StartConversationRequest startConversationRequest) {
        this.startConversationRequest = startConversationRequest;
    }

    public StartConversationRequest getStartConversationRequest() {
        return startConversationRequest;
    }
}
