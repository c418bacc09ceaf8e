/*
 * Callbacks that report how a session start ended: online, without network, or failed.
 */
package com.renrofen.android.sdk.listener;

public interface UserSessionListener {

    public void onSessionStarted();

    public void onSessionStartedWithoutNetwork();

    public void onErrorStartingSession();
}
