/*
 * Carries one Message for the handler that fetches metadata about that message's attachment. The
 * request is built with a context and response bus, then given its message through the chaining
 * setter.
 */
package com.renrofen.textme3.data.remote.retrofit.attachment.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.local.entity.Message;

/**
 * This requests fetches the attachment metadata given a message object
 *
 */
public class FetchAttachmentMetadataRequest extends AbstractApiRequest {

    private Message mMessage;

    public FetchAttachmentMetadataRequest(Context context, Bus responseBus) {
        super(context, responseBus);
    }

    /**
     * Returns this, so construction and setMessage fit in one expression.
     */
    public FetchAttachmentMetadataRequest setMessage(Message message) {
        mMessage = message;
        return this;
    }

    public Message getMessage() {
        return mMessage;
    }

}
