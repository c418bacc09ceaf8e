/*
 * Holds a process-wide connection type setting and turns it into the label sent with requests. The
 * singleton starts at ACTUAL, which makes getConnectionTypeForRequest inspect the live network.
 * Any other value is reported as its fixed label. The setting can only change when a particular
 * example settings activity class is present in the app.
 */
package com.draratix.android.sdk.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class DraraTixConnection {

    public enum ConnectionType {
        WIFI("WIFI"),
        THREE_G("3g"),
        ACTUAL("actual");
        /**
         * Returned by toString and used as the request value for types other than ACTUAL.
         */
        private final String label;

        ConnectionType(String label) {
            this.label = label;
        }

        @Override
        public final String toString() {
            return label;
        }
    }

    private static DraraTixConnection instance = null;
    private volatile ConnectionType connectionType = ConnectionType.ACTUAL;

    private DraraTixConnection() {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DraraTixConnection getInstance() {
        if (instance == null) {
            instance = new DraraTixConnection();
        }
        return instance;
    }

    public synchronized ConnectionType getConnectionType() {
        return connectionType;
    }

    /**
     * Reports the connection type used for requests
     */
    public String getConnectionTypeForRequest(Context context) {
        String connectionTypeParameter;
        // ACTUAL means the real network is reported, and every other type overrides it.
        if (connectionType.equals(ConnectionType.ACTUAL)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // No active network is reported as WIFI, and so is a WiFi connection. Example: a
            // non-roaming mobile link with subtype LTE reports LTE, and the same link while
            // roaming reports roaming.
            if (activeNetwork == null || activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                connectionTypeParameter = "WIFI";
            } else if (tm != null && tm.isNetworkRoaming()) {
                connectionTypeParameter = "roaming";
            } else {
                if(activeNetwork.getSubtypeName() != null) {
                    connectionTypeParameter = activeNetwork.getSubtypeName();
                } else {
                    // A mobile network without a subtype name falls back to WIFI.
                    connectionTypeParameter = "WIFI";
                }
            }
        }
        else {
            connectionTypeParameter = connectionType.toString();
        }
        return connectionTypeParameter;
    }


    /**
     * Class.forName works as a presence check here. When the settings activity class cannot be
     * loaded, the method returns and the type stays unchanged.
     */
    public synchronized void setConnectionType(ConnectionType connectionType) {
        Utils.assertRunningOnMainThread();
        try {
            Class.forName("com.draratix.android.example.SettingsActivity");
        } catch (ClassNotFoundException e) {
            return;
        }
        this.connectionType = connectionType;
    }
}
