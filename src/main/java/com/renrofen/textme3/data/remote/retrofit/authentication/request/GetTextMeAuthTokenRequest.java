/*
 * Carries a password login for IAuthenticationApi.getAuthToken or getAuthTokenSync. Those calls
 * also send a bundle id, which is not kept here. The attestation token is optional and is set
 * after construction with a setter that can be chained.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.GetAuthTokenResponse;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;

/**
 * Password login: username, password, an optional device attestation token, and the callback
 * that receives the GetAuthTokenResponse.
 */
public class GetTextMeAuthTokenRequest extends AbstractApiRequest {

    private final String username;
    private final String password;
    private final ApiCallback<GetAuthTokenResponse> authenticationCallback;
    /**
     * Not final and null until setDeviceAttestationToken is called, so a request built without
     * that call carries no token.
     */
    private String deviceAttestationToken;

    public GetTextMeAuthTokenRequest(Context context, Bus bus, String username, String password, ApiCallback<GetAuthTokenResponse> callback) {
        super(context, bus);
        this.username = username;
        this.password = password;
        this.authenticationCallback = callback;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public ApiCallback<GetAuthTokenResponse> getAuthenticationCallback() {
        return authenticationCallback;
    }

    public String getDeviceAttestationToken() {
        return deviceAttestationToken;
    }

    /**
     * Returns this so it can be chained onto construction, as in new
     * GetTextMeAuthTokenRequest(...).setDeviceAttestationToken(token).
     */
    public GetTextMeAuthTokenRequest setDeviceAttestationToken(String deviceAttestationToken) {
        this.deviceAttestationToken = deviceAttestationToken;
        return this;
    }

    /**
     * Prints only the username; the password, the callback and the attestation token are left out
     * of the string.
     */
    @Override
    public String toString() {
        return "GetTextMeAuthTokenRequest{Username='" + username + "'}";
    }
}
