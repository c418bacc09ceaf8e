/*
 * Request object built on AbstractApiRequest holding a Message that is set after construction and
 * stays null until setMessage runs.
 */
package com.renrofen.textme3.data.remote.retrofit.message.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class MessageRequest extends AbstractApiRequest {

    private Message message;

    public MessageRequest(Context context, Bus bus) {
        super(context, bus);
    }

    /**
     * Returns this so construction and setMessage can be chained in one expression.
     */
    public MessageRequest setMessage(Message message) {
        this.message = message;
        return this;
    }

    public Message getMessage() {
        return message;
    }
}
