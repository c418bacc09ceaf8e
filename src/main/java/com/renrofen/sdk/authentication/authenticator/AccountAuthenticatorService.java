package com.renrofen.sdk.authentication.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service to the Authenticator class or instance. A bound
 * Service that instantiates the authenticator
 * when created.
 *
 */
public class AccountAuthenticatorService extends Service {

    /**
     * Created in onCreate, so it exists before any bind request reaches onBind.
     */
    AccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new AccountAuthenticator(this);
    }

    /*
     * When the system binds to this Service to make the RPC call
     * return the authenticator's IBinder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Returns the binder of the authenticator; relies on onCreate having run first.
        return authenticator.getIBinder();
    }
}
