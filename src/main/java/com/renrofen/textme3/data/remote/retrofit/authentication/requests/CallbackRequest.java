/*
 * Request carrying a name and a raw Retrofit Callback alongside the activity and bus handled by
 * AbstractApiRequest. The progress-message overrides forward to typed setters, which call the
 * superclass versions and return this for chaining.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.requests;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import retrofit.Callback;

public class CallbackRequest extends AbstractApiRequest {

    String name;
    /**
     * This is a raw Callback type, so the response type is not checked at compile time for this
     * request.
     */
    Callback callback;

    /**
     * Forwards to setProgressMessage, whose super call bypasses this override and so avoids
     * looping.
     */
    @Override
    public AbstractApiRequest progressDialogMessage(String message) {
        return setProgressMessage(message);
    }

    @Override
    public AbstractApiRequest progressDialogMessageId(int messageId) {
        return setProgressMessageId(messageId);
    }

    public CallbackRequest(Activity activity, Bus bus, String name, Callback callback) {
        super(activity, bus);
        this.name = name;
        this.callback = callback;
    }


    /**
     * Returns CallbackRequest so chained configuration keeps access to getName and getCallback.
     */
    public CallbackRequest setProgressMessageId(int value) {
        super.progressDialogMessageId(value);
        return this;
    }

    public CallbackRequest setProgressMessage(String value) {
        super.progressDialogMessage(value);
        return this;
    }

    public String getName() {
        return name;
    }

    public Callback getCallback() {
        return callback;
    }
}
