/*
 * Adapts the backend's register-device reply for an optional outer callback. When a callback
 * exists, the response or error is passed through as received, and failures are also logged under
 * the FCMService tag. With a null callback, as used for token refreshes, both outcomes do nothing
 * beyond that log line.
 */
package com.renrofen.textme3.data.local.service;

import android.util.Log;

import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.core.response.RegisterDeviceResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.util.AppLogger;

public final class RegisterDeviceCallback implements CoreApiCallback<RegisterDeviceResponse> {
    final CoreApiCallback callback;

    @Override
    public void onSuccess(RegisterDeviceResponse response) {

        if (this.callback != null) {
            this.callback.onSuccess(response);
        }

    }

    @Override
    public void onFailure(ApiError error) {
        AppLogger.Companion.logWithTag(Log.DEBUG, FCMService.getTAG(), "Error on register device");
        if (this.callback != null) {
            this.callback.onFailure(error);
        }

    }

    RegisterDeviceCallback(CoreApiCallback callback) {
        this.callback = callback;
    }

}
