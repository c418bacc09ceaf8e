package com.renrofen.textme3.data.remote.retrofit.authentication.request;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.GetAuthTokenResponse;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;

/**
 * Login with a third-party token and the name of its provider.
 */
public class GetTMSocialAuthTokenRequest extends AbstractApiRequest {

    private final String socialAuthToken;
    private final String socialAuthProvider;
    private final ApiCallback<GetAuthTokenResponse> authenticationCallback;

    public GetTMSocialAuthTokenRequest(Activity activity, Bus bus, String socialAuthToken, String socialAuthProvider, ApiCallback<GetAuthTokenResponse> callback) {
        super(activity, bus);
        this.socialAuthToken = socialAuthToken;
        this.socialAuthProvider = socialAuthProvider;
        this.authenticationCallback = callback;
    }

    public String getSocialAuthToken() {
        return socialAuthToken;
    }

    public String getSocialAuthProvider() {
        return socialAuthProvider;
    }

    public ApiCallback<GetAuthTokenResponse> getAuthenticationCallback() {
        return authenticationCallback;
    }
}
