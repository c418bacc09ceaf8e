/*
 * Asks the event API whether a conversation with several recipients may be a group, from the
 * sender's number. It carries the StartConversationRequest that waits on the answer; the context
 * and the bus that receives the answer are that request's.
 */
package com.renrofen.textme3.data.remote.retrofit.event.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import java.util.ArrayList;

public class GroupMessageEligibilityRequest extends AbstractApiRequest {

    private ArrayList<String> mRecipients;
    private String mFromPhone;
    private StartConversationRequest mStartConversationRequest;

    public GroupMessageEligibilityRequest() {
        super((Context) null, null);
    }

    public GroupMessageEligibilityRequest setRecipients(ArrayList<String> recipients) {
        this.mRecipients = recipients;
        return this;
    }

    public ArrayList<String> getRecipients() {
        return mRecipients;
    }

    public GroupMessageEligibilityRequest setFromPhone(String fromPhone) {
        this.mFromPhone = fromPhone;
        return this;
    }

    public String getFromPhone() {
        return mFromPhone;
    }

    public GroupMessageEligibilityRequest setStartConversationRequest(StartConversationRequest request) {
        this.mStartConversationRequest = request;
        return this;
    }

    public StartConversationRequest getStartConversationRequest() {
        return mStartConversationRequest;
    }

    @Override
    public Context getContext() {
        return mStartConversationRequest != null ? mStartConversationRequest.getContext() : super.getContext();
    }

    @Override
    public Bus getResponseBus() {
        return mStartConversationRequest != null ? mStartConversationRequest.getResponseBus() : super.getResponseBus();
    }
}
