package com.android.a.a;

/**
 * Callbacks for the connection started by a_2.a(c); either may follow a single start call.
 */
public interface c {

    /**
     * Called when the setup is finished.
     *
     * @param responseCode A response code for the setup finished status.
     */
    void onInstallReferrerSetupFinished(int responseCode);

    /**
     * Called when the connection was lost.
     */
    void onInstallReferrerServiceDisconnected();
}
