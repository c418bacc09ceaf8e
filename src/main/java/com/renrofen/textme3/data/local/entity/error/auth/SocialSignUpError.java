package com.renrofen.textme3.data.local.entity.error.auth;

import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;

/**
 * Failure of a sign-up with a third-party token.
 */
public class SocialSignUpError extends ApiError {

    private String mWrongSocialToken;

    /**
     * Records the social token that the server rejected; returns this for chaining.
     */
    public SocialSignUpError wrongSocialToken(String wrongSocialToken) {
        this.mWrongSocialToken = wrongSocialToken;
        return this;
    }

    public String getWrongSocialToken() {
        return mWrongSocialToken;
    }
}
