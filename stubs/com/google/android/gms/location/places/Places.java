// Stand-in for the entry point of the old Google Play services Places API
// (com.google.android.gms.location.places.Places), which was withdrawn and no registry serves;
// written from the app's callers (GoogleAuthManager, ProfileManager), which only add GEO_DATA_API
// and PLACE_DETECTION_API to the Google API client they build for the Credentials API and make no
// Places call through it. With the Places service gone, each API's client is a local one that has
// no service to bind: it reports itself connected at once, so the Credentials API in the same
// client keeps working, and it serves nothing.
package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public final class Places {

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = newApi("Places.GEO_DATA_API");

    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = newApi("Places.PLACE_DETECTION_API");

    private Places() {
    }

    private static Api<Api.ApiOptions.NoOptions> newApi(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions>() {
            @Override
            public LocalClient buildClient(Context context, Looper looper, ClientSettings settings,
                                           Api.ApiOptions.NoOptions options, ConnectionCallbacks connectionCallbacks,
                                           OnConnectionFailedListener failedListener) {
                return new LocalClient(connectionCallbacks);
            }
        }, new Api.ClientKey<LocalClient>());
    }

    /** A client with no service behind it: connecting succeeds at once, disconnecting just clears the flag. */
    static final class LocalClient implements Api.Client {
        private final ConnectionCallbacks connectionCallbacks;
        private boolean connected;

        LocalClient(ConnectionCallbacks connectionCallbacks) {
            this.connectionCallbacks = connectionCallbacks;
        }

        @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            connected = true;
            callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS));
            if (connectionCallbacks != null) connectionCallbacks.onConnected(null);
        }
        @Override public void disconnect() { connected = false; }
        @Override public void disconnect(String reason) { connected = false; }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public String getEndpointPackageName() { return null; }
        @Override public String getLastDisconnectMessage() { return null; }
        @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
        @Override public boolean providesSignIn() { return false; }
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean requiresSignIn() { return false; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
    }
}
