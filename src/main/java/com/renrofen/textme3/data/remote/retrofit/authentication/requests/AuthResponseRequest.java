/*
 * Social-login request that adds an ApiCallback<LoginState> to the token and provider held by
 * SocialRequest. The inherited progress-dialog methods are overridden to route through typed
 * setters. Those setters call the superclass implementation and return this, so chained calls keep
 * the subclass type.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.requests;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.data.remote.retrofit.request.social.SocialRequest;

public class AuthResponseRequest extends SocialRequest {

    ApiCallback<LoginState> callback;

    /**
     * Delegates to the typed setter, which calls super directly. That means there is no recursion
     * back into this override.
     */
    @Override
    public AbstractApiRequest progressDialogMessage(String message) {
        return setProgressMessage(message);
    }

    @Override
    public AbstractApiRequest progressDialogMessageId(int messageId) {
        return setProgressMessageId(messageId);
    }

    public AuthResponseRequest(Activity activity, Bus bus, String token, String provider, ApiCallback<LoginState> callback) {
        super(activity, bus, token, provider);
        this.callback = callback;
    }

    /**
     * Returns this rather than the base type so builder-style calls can continue on
     * AuthResponseRequest.
     */
    public AuthResponseRequest setProgressMessageId(int value) {
        super.progressDialogMessageId(value);
        return this;
    }

    public AuthResponseRequest setProgressMessage(String value) {
        super.progressDialogMessage(value);
        return this;
    }

    public ApiCallback<LoginState> getCallback() {
        return callback;
    }
}
