/*
 * Request carrying a recipient list, a PhoneNumber and a typed callback for a list of
 * GetConversationResponse results. It passes a null Bus to AbstractApiRequest and keeps the
 * callback given at construction, which getCallback exposes, as the object's only route back to
 * the caller. Recipients and phone number are plain settable fields, null until set.
 */
package com.renrofen.textme3.data.remote.retrofit.event.request;

import android.content.Context;

import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;
import com.renrofen.textme3.data.remote.retrofit.event.response.GetConversationResponse;
import com.renrofen.textme3.data.local.entity.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

public class GetConversationsRequest extends AbstractApiRequest {

    private ApiCallback<List<GetConversationResponse>> callback;

    /**
     * Package-private, so code in the same package can read or replace it without the accessors.
     */
    ArrayList<String> recipients;

    public GetConversationsRequest(Context context, ApiCallback<List<GetConversationResponse>> callback) {
        super(context, null);
        this.callback = callback;
    }

    public ArrayList<String> getRecipients() {
        return recipients;
    }

    public void setRecipients(ArrayList<String> recipients) {
        this.recipients = recipients;
    }

    private PhoneNumber phoneNumber;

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
