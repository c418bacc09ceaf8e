/*
 * Result of a token refresh that cannot change once built: the account type, the token type and
 * the token are fixed in the constructor and exposed through getters only, with no setters.
 */
package com.renrofen.android.sdk.api.authentication.response;

import com.renrofen.android.sdk.api.authentication.response.base.AbstractAuthenticationApiResponse;

public class RefreshTokenResponse extends AbstractAuthenticationApiResponse {

    private String mAccountType;
    private String mAuthenticationTokenType;
    private String mAuthenticationToken;

    /**
     * Arguments are stored without checks, so nulls pass straight through to the getters.
     */
    public RefreshTokenResponse(String accountType, String authenticationTokenType, String authenticationToken) {
        mAccountType = accountType;
        mAuthenticationTokenType = authenticationTokenType;
        mAuthenticationToken = authenticationToken;
    }

    public String getAuthenticationTokenType() {
        return mAuthenticationTokenType;
    }

    public String getAuthenticationToken() {
        return mAuthenticationToken;
    }

    public String getAccountType() {
        return mAccountType;
    }
}
