/*
 * Request that carries the identifier of the user whose contact is to be fetched; getUserId reads
 * it back.
 */
package com.renrofen.android.sdk.api.contact.request;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;

public class GetContactRequest extends AbstractApiRequest {
    /**
     * Same effect as the Context overload; an Activity argument binds here.
     */
    public GetContactRequest(Activity context, Bus bus, String userId) {
        super(context, bus);
        this.mUserId = userId;
    }

    String mUserId;

    public GetContactRequest(Context context, Bus bus, String userId) {
        super(context, bus);
        this.mUserId = userId;
    }

    public String getUserId() {
        return this.mUserId;
    }
}
