/*
 * Request with no fields of its own; it only passes the Context and event bus on to
 * AbstractApiRequest.
 */
package com.renrofen.android.sdk.api.contact.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;

public class GetInviteMessageRequest extends AbstractApiRequest {
    public GetInviteMessageRequest(Context context, Bus bus) {
        super(context, bus);
    }
}
