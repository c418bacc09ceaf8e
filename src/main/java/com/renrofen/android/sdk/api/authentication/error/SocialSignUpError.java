/*
 * Error for a failed social sign-up that can record the social token the server rejected.
 */
package com.renrofen.android.sdk.api.authentication.error;

import com.renrofen.android.sdk.api.authentication.error.base.AbstractAuthenticationApiError;

/**
 * Object representing the error thrown doing social signUp
 */
public class SocialSignUpError extends AbstractAuthenticationApiError {

    String mWrongSocialToken;

    public SocialSignUpError() {

    }

    /**
     * Returns this for chaining. getWrongSocialToken returns null until this is called.
     */
    public SocialSignUpError wrongSocialToken(String wrongSocialToken) {
        this.mWrongSocialToken = wrongSocialToken;
        return this;
    }

    public String getWrongSocialToken() {
        return mWrongSocialToken;
    }
}
