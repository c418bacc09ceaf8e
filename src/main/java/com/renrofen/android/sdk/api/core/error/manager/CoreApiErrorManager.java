/*
 * Sorts a failed request's error by its kind. NETWORK errors show the no-connection snackbar for
 * that request and count as handled. HTTP errors go to handleCoreApiError, and every other kind is
 * reported unhandled.
 */
package com.renrofen.android.sdk.api.core.error.manager;

import android.util.Log;

import com.renrofen.android.sdk.api.core.error.GetUserProfileError;
import com.renrofen.android.sdk.api.util.AbstractApiError;
import com.renrofen.android.sdk.api.util.AbstractApiErrorManager;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;
import com.renrofen.android.sdk.util.network.NetworkManager;

public class CoreApiErrorManager extends AbstractApiErrorManager {
    public final static String TAG = CoreApiErrorManager.class.getSimpleName();

    /**
     * Logs GetUserProfileError messages. It returns false in every case, so the caller always sees
     * HTTP errors as unhandled, even after logging.
     */
    private static boolean handleCoreApiError(AbstractApiError error, AbstractApiRequest action) {
        boolean handled = false;
        // GetUserProfile Error
        if (error instanceof GetUserProfileError) {
            Log.e(TAG, "GetUserProfileError ->" + error.getMessage());
        }
        return handled;
    }

    @Override
    public boolean handleError(AbstractApiError error, AbstractApiRequest action) {
        boolean handled = false;
        // Read once up front; only NETWORK and HTTP change the result, and any other kind leaves
        // it false.
        AbstractApiError.ERROR_KIND kind = error.getKind();

        switch (kind) {
            case NETWORK:
                handled = true;
                // The failed request is handed to NetworkManager along with the snackbar call.
                NetworkManager.get().showNoConnectionSnackBar(action);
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
