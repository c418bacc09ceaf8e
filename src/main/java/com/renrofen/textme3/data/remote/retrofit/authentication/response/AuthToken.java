/*
 * Gson maps the JSON fields token and authTokenType onto this reply, which extends
 * EmptyErrorHolder. Only the type has a setter, so the token comes only from JSON.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

public class AuthToken extends EmptyErrorHolder {

    @Expose
    @SerializedName("authTokenType")
    private String authTokenType;

    @Expose
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    public void setAuthTokenType(String authTokenType) {
        this.authTokenType = authTokenType;
    }

    public String getAuthTokenType() {
        return authTokenType;
    }
}
