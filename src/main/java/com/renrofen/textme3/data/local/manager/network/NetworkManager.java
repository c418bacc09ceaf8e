/*
 * Remembers the last request that failed for lack of network and shows a no-connection snackbar on
 * that request's activity. It also closes the keyboard and dismisses the progress dialog. A caller
 * can later read or clear the stored request and pass a request to retryRequest. retryRequest
 * reposts the request to its own response bus or, when it has none, resends only user-profile
 * fetches and user updates through CoreApiService.
 */
package com.renrofen.textme3.data.local.manager.network;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.push.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetUserProfileRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.UpdateUserRequest;

/**
 * Shows a no-connection snackbar and keeps the last failed request so it can be retried.
 */
@Deprecated
public class NetworkManager {

    private static final String TAG = NetworkManager.class.getCanonicalName();

    private static NetworkManager sInstance;

    /**
     * Created on the first call and shared afterwards.
     */
    public static NetworkManager get() {
        if (sInstance == null) {
            sInstance = new NetworkManager();
        }
        return sInstance;
    }

    private Snackbar mSnackBar;
    /**
     * Replaced by each showNoConnectionSnackBar call; only deletePendingRequest clears it, and a
     * retry leaves it in place.
     */
    private AbstractApiRequest mPendingRequest;

    private NetworkManager() {

    }

    public void deletePendingRequest() {
        mPendingRequest = null;
    }

    public AbstractApiRequest getPendingRequest() {
        return mPendingRequest;
    }


    public boolean hasPendingRequest() {
        return mPendingRequest != null;
    }

    /**
     * Retry sending back last failed request
     */
    public void retryRequest(AbstractApiRequest request) {

        // Acts on the given argument, not necessarily the stored request. A request with no
        // response bus that is of neither known type is dropped without notice.
        if (request == null) {
            return;
        }

        if (request.getResponseBus() != null) {
            request.getResponseBus().post(request);
        } else {
            if (request instanceof GetUserProfileRequest) {
                CoreApiService.getUserProfile((GetUserProfileRequest) request);
            } else if (request instanceof UpdateUserRequest) {
                CoreApiService.updateUser((UpdateUserRequest) request);
            }
        }

    }

    public void showNoConnectionSnackBar(AbstractApiRequest requestToRetry) {

        // requestToRetry must not be null, since its activity is read right after.
        mPendingRequest = requestToRetry;

        // Display no connection snackbar

        Activity requestActivity = mPendingRequest.getActivity();
        // Without an activity no snackbar is shown, but the keyboard and dialog requests below are
        // still posted; the keyboard request casts the activity to FragmentActivity.
        if (requestActivity != null) {

            TextMe.appState.getNetworkMonitor().updateConnectionState();

            // Dismissed first so only one no-connection snackbar shows at a time.
            if (mSnackBar != null && mSnackBar.isShown()) {
                mSnackBar.dismiss();
            }

            // Display snackbar

            mSnackBar = Snackbar.make(requestActivity.getWindow().getDecorView().getRootView(), requestActivity.getString(R.string.error_no_network), Snackbar.LENGTH_LONG);
            mSnackBar.show();
        }

        // Close keyboard
        TextMe.getBus().post(new KeyboardConfiguration((FragmentActivity) mPendingRequest.getActivity()).withKeyboardClosed());
        // Dismiss progress dialog
        TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());
    }

}
