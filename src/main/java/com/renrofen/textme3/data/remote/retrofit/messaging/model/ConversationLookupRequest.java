/*
 * Bundles recipients and a sender PhoneNumber for a conversation lookup whose results are meant
 * for an ApiCallback over a list of GetConversationResponse. The bus given to AbstractApiRequest
 * is always null here, so the callback is the only delivery route the request holds.
 */
package com.renrofen.textme3.data.remote.retrofit.messaging.model;

import android.content.Context;

import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.sync.GetConversationResponse;

import java.util.ArrayList;
import java.util.List;

public class ConversationLookupRequest extends AbstractApiRequest {

    private PhoneNumber phoneNumber;
    private ApiCallback<List<GetConversationResponse>> callback;

    /**
     * Package-private and stored as given, so the caller's list is shared rather than copied; it
     * stays null until setRecipients is called.
     */
    ArrayList<String> recipients;

    public ConversationLookupRequest(Context context, ApiCallback<List<GetConversationResponse>> callback) {
        super(context, null);
        this.callback = callback;
    }

    public ArrayList<String> getRecipients() {
        return recipients;
    }

    public void setRecipients(ArrayList<String> recipients) {
        this.recipients = recipients;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public ApiCallback<List<GetConversationResponse>> getCallback() {
        return callback;
    }
}
