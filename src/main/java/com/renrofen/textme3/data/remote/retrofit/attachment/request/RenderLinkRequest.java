/*
 * Request object that pairs a context and response bus with one Message whose link is to be
 * rendered. setMessage returns the request so it can be chained after construction.
 */
package com.renrofen.textme3.data.remote.retrofit.attachment.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.local.entity.Message;

public class RenderLinkRequest extends AbstractApiRequest {

    /**
     * Null until setMessage is called.
     */
    Message mMessage;

    public RenderLinkRequest(Context context, Bus responseBus) {
        super(context, responseBus);
    }

    public RenderLinkRequest setMessage(Message message) {
        mMessage = message;
        return this;
    }

    public Message getMessage() {
        return mMessage;
    }

}
