package com.renrofen.textme3.data.local.entity.error.auth;

import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;

/**
 * Failure of a login, with the third-party provider and token when it was a social login.
 */
public class GetAuthTokenError extends ApiError {

    private String socialAuthToken;
    private String socialAuthProvider;

    public GetAuthTokenError socialAuthToken(String token) {
        this.socialAuthToken = token;
        return this;
    }

    public GetAuthTokenError socialAuthProvider(String provider) {
        this.socialAuthProvider = provider;
        return this;
    }

    public String getSocialAuthToken() {
        return socialAuthToken;
    }

    public String getSocialAuthProvider() {
        return socialAuthProvider;
    }
}
