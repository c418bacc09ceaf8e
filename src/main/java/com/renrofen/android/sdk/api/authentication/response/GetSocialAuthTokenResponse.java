/*
 * Holds the token returned by a vendor-based authentication; it adds only this token to the shared
 * authentication response base, and the token stays null until setToken is called.
 */
package com.renrofen.android.sdk.api.authentication.response;

import com.renrofen.android.sdk.api.authentication.response.base.AbstractAuthenticationApiResponse;

/**
 * API Response for an authentication based on venders (e.g. Facebook or Twitter)
 */
public class GetSocialAuthTokenResponse extends AbstractAuthenticationApiResponse {

    private String mToken;

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }


}
