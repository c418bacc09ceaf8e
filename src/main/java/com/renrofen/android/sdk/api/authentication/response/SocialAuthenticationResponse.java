/*
 * Plain holder for a social authentication result: the token, and a sign-up flag that stays false
 * unless setIsASignUp(true) is called.
 */
package com.renrofen.android.sdk.api.authentication.response;

public class SocialAuthenticationResponse {

    private String mToken;
    private boolean mIsASignUp = false;

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public boolean isASignUp() {
        return mIsASignUp;
    }

    public void setIsASignUp(boolean isASignUp) {
        mIsASignUp = isASignUp;
    }
}
