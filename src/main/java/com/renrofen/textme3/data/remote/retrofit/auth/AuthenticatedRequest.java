/*
 * Carries an authorization value and a user id along with the base request's context, and always
 * passes null as the second base constructor argument.
 */
package com.renrofen.textme3.data.remote.retrofit.auth;

import android.content.Context;

import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class AuthenticatedRequest extends AbstractApiRequest {

    private String authorization;
    private String userId;

    public AuthenticatedRequest(Context context, String authorization, String userId) {
        super(context, null);
        this.authorization = authorization;
        this.userId = userId;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getUserId() {
        return userId;
    }
}
