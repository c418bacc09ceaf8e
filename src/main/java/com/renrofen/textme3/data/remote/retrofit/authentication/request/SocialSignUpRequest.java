package com.renrofen.textme3.data.remote.retrofit.authentication.request;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SocialSignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import retrofit.Callback;

/**
 * Sign-up with a third-party token and the name of its provider.
 */
public class SocialSignUpRequest extends AbstractApiRequest {

    private final String socialAuthToken;
    private final String socialAuthProvider;
    private final Callback<SocialSignUpResponse> callback;

    public SocialSignUpRequest(Activity activity, Bus bus, String socialAuthToken, String socialAuthProvider, Callback<SocialSignUpResponse> callback) {
        super(activity, bus);
        this.socialAuthToken = socialAuthToken;
        this.socialAuthProvider = socialAuthProvider;
        this.callback = callback;
    }

    public String getSocialAuthToken() {
        return socialAuthToken;
    }

    public String getSocialAuthProvider() {
        return socialAuthProvider;
    }

    public Callback<SocialSignUpResponse> getCallback() {
        return callback;
    }
}
