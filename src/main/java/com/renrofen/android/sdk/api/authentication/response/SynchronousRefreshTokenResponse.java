/*
 * Result of a synchronous refresh: the token is fixed at construction, while the token type stays
 * null until setAuthTokenType is called. It extends the general API response base, not the
 * authentication one.
 */
package com.renrofen.android.sdk.api.authentication.response;

import com.renrofen.android.sdk.api.util.AbstractApiResponse;

public class SynchronousRefreshTokenResponse extends AbstractApiResponse {
    private String token;
    private String authTokenType;


    public SynchronousRefreshTokenResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setAuthTokenType(String authTokenType){
        this.authTokenType = authTokenType;
    }

    public String getAuthenticationTokenType(){
        return authTokenType;
    }
}
