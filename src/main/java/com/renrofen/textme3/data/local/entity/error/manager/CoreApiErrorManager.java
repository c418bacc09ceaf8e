/*
 * Sorts a failed request's error by its kind. NETWORK errors show the no-connection snackbar for
 * that request and count as handled. HTTP errors go to handleCoreApiError, and every other kind is
 * reported unhandled.
 */
package com.renrofen.textme3.data.local.entity.error.manager;

import android.util.Log;

import com.renrofen.textme3.data.local.entity.error.GetUserProfileError;
import com.renrofen.textme3.data.local.manager.network.NetworkErrorSnackbar;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.callback.ErrorHandler;

public class CoreApiErrorManager extends ErrorHandler {
    public final static String TAG = CoreApiErrorManager.class.getSimpleName();

    /**
     * Logs GetUserProfileError messages. It returns false in every case, so the caller always sees
     * HTTP errors as unhandled, even after logging.
     */
    private static boolean handleCoreApiError(ApiError error, AbstractApiRequest action) {
        boolean handled = false;
        // GetUserProfile Error
        if (error instanceof GetUserProfileError) {
            Log.e(TAG, "GetUserProfileError ->" + error.getMessage());
        }
        return handled;
    }

    @Override
    public boolean handleError(ApiError error, AbstractApiRequest action) {
        boolean handled = false;
        // Read once up front; only NETWORK and HTTP change the result, and any other kind leaves
        // it false.
        ApiError.ErrorKind kind = error.getKind();

        switch (kind) {
            case NETWORK:
                handled = true;
                NetworkErrorSnackbar.getInstance().showNoNetworkError(action);
                break;
            case HTTP:
                handled = CoreApiErrorManager.handleCoreApiError(error, action);
                break;
            default:
                break;
        }

        return handled;
    }
}
