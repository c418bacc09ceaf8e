/*
 * Request for an auth token that carries a username, password and ApiCallback<LoginState>, built
 * from a Context and bus. The progress-message overrides route through typed setters, which call
 * the superclass versions and return this for chaining. toString prints only the username, so the
 * password stays out of any text built from it.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.requests;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;

public class GetTextMeAuthTokenRequest extends AbstractApiRequest {

    String username;
    String password;
    ApiCallback<LoginState> callback;

    /**
     * Delegates to setProgressMessage, whose super call reaches the base method without recursing
     * into this override.
     */
    @Override
    public AbstractApiRequest progressDialogMessage(String message) {
        return setProgressMessage(message);
    }

    @Override
    public AbstractApiRequest progressDialogMessageId(int messageId) {
        return setProgressMessageId(messageId);
    }

    public GetTextMeAuthTokenRequest(Context context, Bus bus, String username, String password, ApiCallback<LoginState> callback) {
        super(context, bus);
        this.username = username;
        this.password = password;
        this.callback = callback;
    }

    /**
     * Returns this as GetTextMeAuthTokenRequest so the callback and credential getters remain
     * reachable after chaining.
     */
    public GetTextMeAuthTokenRequest setProgressMessageId(int value) {
        super.progressDialogMessageId(value);
        return this;
    }

    public GetTextMeAuthTokenRequest setProgressMessage(String value) {
        super.progressDialogMessage(value);
        return this;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public ApiCallback<LoginState> getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        return "GetTextMeAuthTokenRequest{" +
                "Username='" + username + '\'' +
                '}';
    }
}
