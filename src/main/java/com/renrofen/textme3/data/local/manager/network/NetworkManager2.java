/*
 * Tracks whether the device has an active connection and of what kind, and records when that kind
 * changes between checks. updateConnectionState reads the ConnectivityManager, using capabilities
 * on API 23 and later and NetworkInfo before that. It stores connected and networkType and ORs any
 * type change into a sticky flag. isNetworkChanged refreshes that state, then returns the flag and
 * clears it. After register, every connectivity broadcast also refreshes the state, until
 * unregister is called.
 */
package com.renrofen.textme3.data.local.manager.network;

import timber.log.Timber;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkManager2 extends BroadcastReceiver {

    public static final Companion Companion = new Companion(null);
    private final Context context;
    private final ConnectivityManager connectivityManager;
    private boolean connected;
    /**
     * Type seen by the previous update, or -2 before the first one.
     */
    private int lastNetworkType;
    private int networkType;
    /**
     * Stays true after a type change until isNetworkChanged reads it and resets it.
     */
    private boolean changed;

    @Inject
    public NetworkManager2(Context context, ConnectivityManager cm) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cm, "cm");
        this.context = context;
        connectivityManager = cm;
        // -2 means no network type has been seen yet
        lastNetworkType = -2;
        networkType = -2;
    }

    public final ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    public NetworkInfo getActiveNetworkInfo() {
        return connectivityManager.getActiveNetworkInfo();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.w("onReceive()");
        // The last type is kept so that a pending change is still reported to isNetworkChanged.
        int lastType = lastNetworkType;
        boolean isConnected = updateConnectionState();
        lastNetworkType = lastType;
        if (isConnected) {
            Timber.w("isConnected: True");
        }
    }


    public boolean updateConnectionState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            boolean hasTransport = false;
            // When no capabilities are returned, hasTransport stays false and networkType keeps
            // its previous value, so going offline alone is not counted as a type change.
            if (networkCapabilities != null) {
                // Wi-Fi is checked first, so a network that reports both Wi-Fi and cellular
                // transports counts as Wi-Fi.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    networkType = ConnectivityManager.TYPE_WIFI;
                    hasTransport = true;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    networkType = ConnectivityManager.TYPE_MOBILE;
                    hasTransport = true;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    // For ethernet and VPN the transport constant is stored rather than a
                    // ConnectivityManager type; in this class networkType is only compared for
                    // equality.
                    networkType = NetworkCapabilities.TRANSPORT_ETHERNET;
                    hasTransport = true;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    networkType = NetworkCapabilities.TRANSPORT_VPN;
                    hasTransport = true;
                } else {
                    // Unrecognised transports count as disconnected and leave networkType
                    // unchanged.
                    hasTransport = false;
                }
            }
            connected = hasTransport;
        } else {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo gives connected false and type -1, which is kept distinct from
            // the unset marker -2.
            connected = (netInfo != null) ? netInfo.isConnected() : false;
            networkType = (netInfo != null) ? netInfo.getType() : -1;
            connectivityManager.isActiveNetworkMetered();
        }
        // On the first update the last type is seeded with the current one, so the first reading
        // never reports a change.
        if (lastNetworkType == -2) {
            lastNetworkType = networkType;
        }
        // Compares against the value from the previous call; a change stays set until
        // isNetworkChanged reads it.
        changed = changed || (lastNetworkType != networkType);
        lastNetworkType = networkType;
        return connected;
    }

    /**
     * Refreshes state first, then reports and clears the change flag.
     */
    public boolean isNetworkChanged() {
        updateConnectionState();
        // Example: Wi-Fi on one update and mobile on the next sets changed; the next
        // isNetworkChanged returns true, and a second call returns false unless the type moves
        // again.
        boolean result = changed;
        changed = false;
        return result;
    }

    public void register() {
        try {
            // Registration failures are logged with Timber, not thrown to the caller.
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(this, filter);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void unregister() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException;
            // that exception is caught and logged here.
            context.unregisterReceiver(this);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Holds no members; the marker constructor only lets the static field build it.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
