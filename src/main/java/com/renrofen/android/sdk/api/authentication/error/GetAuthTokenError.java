/*
 * Error for a failed auth token request. It can also carry the social token and provider that were
 * used, set through chained setters that return this.
 */
package com.renrofen.android.sdk.api.authentication.error;

import com.renrofen.android.sdk.api.authentication.error.base.AbstractAuthenticationApiError;

/**
 * Object representing the error thrown getting an auth token
 */
public class GetAuthTokenError extends AbstractAuthenticationApiError {

    private String mSocialAuthToken;
    private String mSocialAuthTokenProvider;

    public GetAuthTokenError() {

    }

    /**
     * Returns this so it can chain with socialAuthProvider. Either field stays null if its setter
     * is never called.
     */
    public GetAuthTokenError socialAuthToken(String token) {
        this.mSocialAuthToken = token;
        return this;
    }

    public GetAuthTokenError socialAuthProvider(String provider) {
        this.mSocialAuthTokenProvider = provider;
        return this;
    }

    public String getSocialAuthTokenProvider() {
        return mSocialAuthTokenProvider;
    }

    public String getSocialAuthToken() {
        return mSocialAuthToken;
    }
}
