package com.renrofen.textme3.data.local.entity.error.manager;

import android.util.Log;

import com.renrofen.textme3.data.local.entity.error.GetUserProfileError;
import com.renrofen.textme3.data.local.manager.network.NetworkErrorSnackbar;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.callback.ErrorHandler;

/**
 * Sorts a failed core API request's error by its kind, as the services expect before they hand
 * the error to the caller: a NETWORK error shows the no-connection snackbar for that request and
 * counts as handled; an HTTP error is logged (user profile errors) and left to the caller; every
 * other kind is reported unhandled.
 */
public class CoreApiErrorManager extends ErrorHandler {

    private static final String TAG = CoreApiErrorManager.class.getSimpleName();

    @Override
    public boolean handleError(ApiError error, AbstractApiRequest request) {
        if (error == null || error.getKind() == null) {
            return false;
        }
        switch (error.getKind()) {
            case NETWORK:
                NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
                return true;
            case HTTP:
                if (error instanceof GetUserProfileError) {
                    Log.e(TAG, "GetUserProfileError -> " + error.getMessage());
                }
                return false;
            default:
                return false;
        }
    }
}
