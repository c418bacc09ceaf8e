/*
 * Carries a password reset for IAuthenticationApi.resetPassword, which also sends a bundle id that
 * is not kept here.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.request;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import retrofit.Callback;
import retrofit.client.Response;

/**
 * Forgotten password: the username or email address to send the reset link for.
 */
public class ResetPasswordRequest extends AbstractApiRequest {

    /**
     * resetPassword has only an email field, so this one value stands for a username or an email
     * address.
     */
    private final String usernameOrEmailAddress;
    /**
     * Same raw Response type as the callback of resetPassword.
     */
    private final Callback<Response> callback;

    public ResetPasswordRequest(Activity activity, Bus bus, String usernameOrEmailAddress, Callback<Response> callback) {
        super(activity, bus);
        this.usernameOrEmailAddress = usernameOrEmailAddress;
        this.callback = callback;
    }

    public String getUsernameOrEmailAddress() {
        return usernameOrEmailAddress;
    }

    public Callback<Response> getCallback() {
        return callback;
    }
}
