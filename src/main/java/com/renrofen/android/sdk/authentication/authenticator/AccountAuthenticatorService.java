/*
 * Builds one Authenticator when the service is created and returns that object's binder to every
 * client that binds; Android calls onCreate before onBind, so the field is always set by then.
 */
package com.renrofen.android.sdk.authentication.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.Authenticator;

/**
 * A bound Service that instantiates the authenticator
 * when started.
 */
public class AccountAuthenticatorService extends Service {

    Authenticator authenticator;

    @Override
    public void onCreate() {
        // Create a new authenticator object
        authenticator = new Authenticator(this);
    }

    /*
     * When the system binds to this Service to make the RPC call
     * return the authenticator's IBinder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
