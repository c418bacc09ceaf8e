package com.renrofen.textme3.data.remote.retrofit.authentication.response;

import com.renrofen.textme3.data.remote.retrofit.authentication.response.base.BaseAuthResponse;

/**
 * A renewed auth token with the account type and token type it is stored under.
 */
public class RefreshTokenResponse extends BaseAuthResponse {

    private final String accountType;
    private final String tokenType;
    private final String token;

    public RefreshTokenResponse(String accountType, String tokenType, String token) {
        this.accountType = accountType;
        this.tokenType = tokenType;
        this.token = token;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getToken() {
        return token;
    }
}
