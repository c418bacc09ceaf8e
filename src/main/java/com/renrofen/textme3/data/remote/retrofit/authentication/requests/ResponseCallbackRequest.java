/*
 * Social sign-up request that adds a Callback<SocialSignUpResponse> to the token and provider held
 * by SocialRequest. The progress-message overrides forward to typed setters, which call the
 * superclass versions and return this so chaining keeps the subclass type.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.requests;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SocialSignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.request.social.SocialRequest;

import retrofit.Callback;

public class ResponseCallbackRequest extends SocialRequest {

    Callback<SocialSignUpResponse> callback;

    /**
     * Goes through setProgressMessage, whose super call bypasses this override and so avoids an
     * infinite loop.
     */
    @Override
    public AbstractApiRequest progressDialogMessage(String message) {
        return setProgressMessage(message);
    }

    @Override
    public AbstractApiRequest progressDialogMessageId(int messageId) {
        return setProgressMessageId(messageId);
    }

    public ResponseCallbackRequest(Activity activity, Bus bus, String token, String provider, Callback<SocialSignUpResponse> callback) {
        super(activity, bus, token, provider);
        this.callback = callback;
    }

    /**
     * Returns ResponseCallbackRequest so getCallback stays available in a chained call.
     */
    public ResponseCallbackRequest setProgressMessageId(int value) {
        super.progressDialogMessageId(value);
        return this;
    }

    public ResponseCallbackRequest setProgressMessage(String value) {
        super.progressDialogMessage(value);
        return this;
    }

    public Callback<SocialSignUpResponse> getCallback() {
        return callback;
    }
}
