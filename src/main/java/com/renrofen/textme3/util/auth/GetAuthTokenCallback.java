/*
 * ApiCallback whose two handlers only write debug log lines. onSuccess casts the model and passes
 * it to logTokenReceived, which does not read it. The package-private constructor means only code
 * in this package creates one.
 */
package com.renrofen.textme3.util.auth;

import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.util.AppLogger;

/**
 * Callback given to AuthRequests.getAuthTokenSync2; it only logs the outcome.
 */
public final class GetAuthTokenCallback implements ApiCallback {

    GetAuthTokenCallback() {
    }

    @Override
    public void onSuccess(Object model) {
        // The model must be a LoginState; any other type throws ClassCastException here.
        LoginState loginState = (LoginState) model;
        this.logTokenReceived(loginState);
    }

    public void logTokenReceived(LoginState model) {
        AppLogger.INSTANCE.debug("GetAuthTokenResponse successful.");
    }

    @Override
    public void onFailure(ApiError error) {
        String message;
        // A null error logs the text "null" after the prefix.
        if (error != null) {message = error.getMessage(); } else {message = null;}
        AppLogger.INSTANCE.debug("GetAuthTokenResponse failed. " + message);
    }

}
