/*
 * Carries an auth token to be refreshed, along with its token type and, in one constructor, an
 * account type and callback. The token matches the single token field of
 * IAuthenticationApi.refreshToken. Which fields are filled depends on the constructor used.
 */
package com.renrofen.android.sdk.api.authentication.request;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;
import com.renrofen.android.sdk.api.util.ApiCallback;

/*
 * Request used for the refresh token
 */
public class RefreshTokenRequest extends AbstractApiRequest {

    String mAuthToken;
    /**
     * Raw ApiCallback with no type argument, so the result type is not checked at compile time.
     */
    ApiCallback mCallback;
    String mAuthTokenType;
    String mAccountType;

    /**
     * The only constructor that sets mAccountType and mCallback.
     */
    public RefreshTokenRequest(Activity activity, Bus bus, String accountType, String authToken, String authTokenType, ApiCallback callback) {
        super(activity, bus);
        this.mAccountType = accountType;
        this.mAuthTokenType = authTokenType;
        this.mAuthToken = authToken;
        this.mCallback = callback;
    }
    /**
     * Leaves mCallback and mAccountType null, so getCallback and getAccountType return null for
     * requests built this way.
     */
    public RefreshTokenRequest(Activity activity, Bus bus, String authToken, String authTokenType) {
        super(activity, bus);
        this.mAuthTokenType = authTokenType;
        this.mAuthToken = authToken;
    }

    /**
     * Same as the Activity form but takes any Context; callback and account type stay null.
     */
    public RefreshTokenRequest(Context context, Bus bus, String authToken, String authTokenType) {
        super(context, bus);
        this.mAuthTokenType = authTokenType;
        this.mAuthToken = authToken;
    }


    public String getAuthToken() {
        return mAuthToken;
    }

    public ApiCallback getCallback() {
        return mCallback;
    }

    public String getAuthTokenType() {
        return mAuthTokenType;
    }

    public String getAccountType() {
        return mAccountType;
    }
}
