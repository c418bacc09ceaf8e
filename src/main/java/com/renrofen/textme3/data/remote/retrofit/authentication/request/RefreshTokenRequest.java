/*
 * Carries a token renewal: the token to renew, its type, the account type and a callback for the
 * RefreshTokenResponse. Two constructors exist, and the shorter one leaves the account type and
 * the callback null.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.RefreshTokenResponse;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;

/**
 * Renewal of an auth token; the renewed token is stored under the account type and token type.
 */
public class RefreshTokenRequest extends AbstractApiRequest {

    /**
     * Null when the request was built with the four-argument constructor.
     */
    private final String accountType;
    private final String authToken;
    private final String authTokenType;
    private final ApiCallback<RefreshTokenResponse> callback;

    public RefreshTokenRequest(Context context, Bus bus, String accountType, String authToken, String authTokenType, ApiCallback<RefreshTokenResponse> callback) {
        super(context, bus);
        this.accountType = accountType;
        this.authToken = authToken;
        this.authTokenType = authTokenType;
        this.callback = callback;
    }

    /**
     * Delegates with null for the account type and the callback, so code reading getAccountType or
     * getCallback has to allow for null.
     */
    public RefreshTokenRequest(Context context, Bus bus, String authToken, String authTokenType) {
        this(context, bus, null, authToken, authTokenType, null);
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getAuthTokenType() {
        return authTokenType;
    }

    public ApiCallback<RefreshTokenResponse> getCallback() {
        return callback;
    }
}
