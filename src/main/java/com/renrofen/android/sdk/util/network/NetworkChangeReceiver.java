/*
 * Reacts to connectivity broadcasts: when a network is available, it dismisses the
 * SnackbarManager's snackbar and retries the request that manager currently holds. Broadcasts that
 * find no network are ignored.
 */
package com.renrofen.android.sdk.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.NetworkChecker;
import unnamed.SnackbarManager;

/**
 * A broadcast receiver to respond to network changes
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkChecker.isNetworkAvailable(context) == true) {
            // Network is now available. Check in snackbar manager
            // to see if a request was waiting for the network.
            SnackbarManager manager = SnackbarManager.getInstance();
            // This runs on every broadcast that finds a network, not only when the device moves
            // from offline to online.
            manager.dismissSnackbar();
            // Retry the api call
            manager.retryRequest(manager.getCurrentRequest());
        }
    }
}
