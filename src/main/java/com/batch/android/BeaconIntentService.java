/*
 * Turns Nearby Messages intents into geofence-entry events: handleBeaconIntent passes each intent
 * to Nearby with a MessageReceptionListener, which sends found messages back to
 * handleMessageReception. That method matches each iBeacon or Eddystone message against the
 * regions held by BeaconRegionManager, then tracks a _GEOFENCE_ENTER event and dispatches a
 * GeofenceEvent for each matching region id. The GoogleApiClient is a static field shared by every
 * instance: getGoogleApiClient(Activity) builds and connects it, handleCreate reconnects it and
 * handleDestroy disconnects it, and neither does anything until it exists. The overridden
 * lifecycle methods first check that the Batch SDK is enabled, then wrap the matching handle
 * method in a start/stop StartTimeStats measurement.
 */
package com.batch.android;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.batch.android.core.InternalLogger;
import com.batch.android.location.beacon.region.BeaconRegion;
import com.batch.android.location.beacon.region.BeaconRegionManager;
import com.batch.android.location.beacon.region.EddystoneRegion;
import com.batch.android.location.beacon.region.IBeaconRegion;
import com.batch.android.location.beacon.BeaconSetup;
import com.batch.android.location.event.GeofenceEvent;
import com.batch.android.module.ActionDispatcher;
import com.batch.android.module.EventManager;
import com.batch.android.annotation.Keep;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.EddystoneUid;
import com.google.android.gms.nearby.messages.IBeaconId;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessagesOptions;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.internal.special.SpecialsBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * As an IntentService, intents reach onHandleIntent one at a time on a worker thread, so message
 * matching and event tracking run off the main thread.
 */
@Keep
public class BeaconIntentService
    extends IntentService
{
    /**
     * Logging tag
     */
    private static final String TAG = "BeaconIS";

    /**
     * Google API client
     */
    private static GoogleApiClient googleApiClient;

    /**
     * Constructor starting the SafeDK measurement of the service creation
     */
    private BeaconIntentService( StartTimeStats startTimeStats )
    {
        // IntentService uses this name for its worker thread.
        super( TAG );
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/BeaconIntentService;-><init>()V" );
        DexBridge.startMeasureIfSDKEnabled( "com.batch|Lcom/batch/android/BeaconIntentService;-><init>()V" );
    }

    /**
     * Connects the client to the Nearby API if the beacon service status allows it.
     */
    private void connectGoogleApi( Context context, GoogleApiClient client ) {
        // Init Proximity API if needed.
        BeaconRegionManager.ServiceStatus serviceStatus = BeaconRegionManager.getInstance().getServiceStatus( context );
        // connect() on a GoogleApiClient is asynchronous, so service creation does not wait for
        // the connection.
        if ( serviceStatus == BeaconRegionManager.ServiceStatus.ENABLED && client != null ) {
            clientConnect( client );
        }
    }

    /**
     * Disconnects from the Nearby API service.
     */
    private void disconnectGoogleApi( Context context, GoogleApiClient client )
    {
        BeaconRegionManager.ServiceStatus serviceStatus = BeaconRegionManager.getInstance().getServiceStatus( context );
        // Does not require the ENABLED status, so a connected client is disconnected even if the
        // status changed while the service ran.
        if ( client != null )
        {
            // Only a connected client is disconnected; a null or unconnected client is left as it
            // is.
            if ( clientIsConnected( client ) )
            {
                clientDisconnect( client );
            }
        }
    }

    /* Service lifecycle */

    public void handleCreate() {
        // The base service is initialised before Batch is told about it, and handleDestroy undoes
        // these steps in reverse order.
        super.onCreate();
        Batch.onServiceCreate( this, false );

        // Enable Nearby messages listening if possible
        if (googleApiClient != null) {
            connectGoogleApi(this, googleApiClient);
        }
    }

    /**
     * Reverse of handleCreate: the client disconnects first, then Batch is notified, and
     * super.onDestroy runs last.
     */
    public void handleDestroy() {
        // Disable Nearby messages listening if possible
        if (googleApiClient != null) {
            disconnectGoogleApi(this, googleApiClient);
        }

        Batch.onServiceDestroy(this);
        super.onDestroy();
    }

    /**
     * Get a GoogleApiClient that can be used to handle Proximity API scans.
     * It might be a synchronous operation and can take a few seconds, so its best to call it asynchronously.
     */
    public static GoogleApiClient getGoogleApiClient( Activity activity )
    {
        // Init if needed.
        if ( googleApiClient == null )
        {
            // The builder gets the application context, not the activity, so the static client
            // that outlives this call does not depend on the activity's lifetime.
            GoogleApiClient.Builder googleApiClientBuilder = SpecialsBridge.googleApiClientBuilder_addApi( new GoogleApiClient.Builder( activity.getApplicationContext() ), Nearby.MESSAGES_API, new MessagesOptions.Builder().setPermissions( 2 ).build() );
            GoogleApiClient.Builder googleApiClientBuilder2 = builderAddConnectionCallbacks( googleApiClientBuilder,
                    new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(@Nullable Bundle bundle) {
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                        }
                    }
            );
            googleApiClient = builderBuild( googleApiClientBuilder2 );
        }

        // The ConnectionResult from the blocking connect is discarded, so the returned client may
        // still be unconnected if the attempt fails or takes longer than 5 seconds.
        if ( !clientIsConnected(googleApiClient) )
        {
            clientBlockingConnect( googleApiClient, 5, TimeUnit.SECONDS );
        }

        return googleApiClient;
    }

    /**
     * Handle Proximity API Intent
     */
    protected void handleBeaconIntent( Intent intent )
    {
        try
        {
            // handleIntent reads the messages carried by the intent and calls the listener's
            // onFound or onLost for them; any exception is logged and swallowed so that one bad
            // intent does not stop the worker.
            Nearby.Messages.handleIntent( intent, new MessageReceptionListener( this ) );
        }
        catch ( Exception e )
        {
            InternalLogger.error("Could not handle beacon", e);
        }
    }

    /**
     * Handle a beacon/eddystone Message
     */
    @VisibleForTesting
    public void handleMessageReception( Message message )
    {
        // A null list means the regions are not in memory. An empty list skips the reload and
        // simply matches nothing.
        List<BeaconRegion> regions = BeaconRegionManager.getInstance().getRegions();
        if ( regions == null )
        {
            // Regions are reloaded only when BeaconSetup allows it; if the reload still gives
            // null, the message is dropped.
            if ( !BeaconSetup.canLoadRegions( getApplicationContext() ) )
            {
                return;
            }

            // Reload the regions
            BeaconSetup.loadRegions( getApplicationContext() );
            regions = BeaconRegionManager.getInstance().getRegions();
            if ( regions == null )
            {
                return;
            }
        }

        List<String> matchingBatchRegionIds = new ArrayList<>();

        // Beacon
        if ( "__i_beacon_id".equals( message.getType() ) )
        {
            IBeaconId beacon = IBeaconId.from( message );

            // UUID.toString gives lowercase hex, and this string is compared exactly with the
            // region's UUID string.
            final String uuid = beacon.getProximityUuid().toString();
            final short major = beacon.getMajor();
            final short minor = beacon.getMinor();

            for ( BeaconRegion region : regions )
            {
                if ( region instanceof IBeaconRegion )
                {
                    final IBeaconRegion iRegion = (IBeaconRegion) region;

                    if ( uuid.equals( iRegion.getUuid() ) )
                    {
                        // Matching narrows step by step. The UUID must match. The major is checked
                        // only when the region sets one. The minor is checked only when the region
                        // also sets a major. Example: region (U, 1, null) matches beacon (U, 1, 7)
                        // but not (U, 2, 7), and a region with a minor but no major matches any
                        // major and minor.
                        if ( iRegion.getMajor() != null )
                        {
                            if ( !iRegion.getMajor().equals( major ) )
                            {
                                continue;
                            }

                            if ( iRegion.getMinor() != null )
                            {
                                if ( !iRegion.getMinor().equals( minor ) )
                                {
                                    continue;
                                }
                            }
                        }

                        // A message can match several regions, and each of their ids is collected.
                        matchingBatchRegionIds.add( region.getId() );
                    }
                }
            }
        }
        // Eddystone
        else if ( "__eddystone_uid".equals( message.getType() ) )
        {
            EddystoneUid uid = EddystoneUid.from( message );

            final String namespaceId = uid.getNamespace();
            final String instanceId = uid.getInstance();

            for ( BeaconRegion region : regions )
            {
                if ( region instanceof EddystoneRegion )
                {
                    final EddystoneRegion eRegion = (EddystoneRegion)region;
                    // The namespace must match exactly. A null instance id in the region acts as a
                    // wildcard, so region (N, null) matches any beacon in namespace N.
                    if ( namespaceId.equals( eRegion.getNamespace() ) )
                    {
                        if ( eRegion.getInstanceId() != null )
                        {
                            if ( !eRegion.getInstanceId().equals( instanceId ) )
                            {
                                continue;
                            }
                        }

                        matchingBatchRegionIds.add( region.getId() );
                    }

                }
            }
        }

        // Dispatch a GEOFENCE ENTER event for each matching region
        for (String regionIdentifier : matchingBatchRegionIds)
        {
            // Null region ids are skipped, so they produce neither a tracked event nor an action.
            if ( regionIdentifier != null )
            {
                Map<String, Object> nonPersEventData = new HashMap<>();
                Map<String, Object> eventData = new HashMap<>();

                nonPersEventData.put("id", regionIdentifier);
                nonPersEventData.put("type", "beacon");
                // The data is stored as a single string in HashMap.toString form, for example
                // {id=r1, type=beacon}, and the key order is not fixed.
                eventData.put("data", nonPersEventData.toString());

                // Each matching region is first tracked as an event, then dispatched as an action.
                EventManager.getInstance().track("_GEOFENCE_ENTER", eventData);
                ActionDispatcher.getInstance().dispatch(new GeofenceEvent(regionIdentifier));
            }
        }
    }

    /**
     * Construct an IntentService for handling Proximity events
     */
    public BeaconIntentService()
    {
        // Android creates services through this public no-argument constructor. The private
        // constructor starts the SafeDK measurement and this constructor stops it once
        // construction is done.
        this( StartTimeStats.getInstance() );
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/BeaconIntentService;-><init>()V" );
        StartTimeStats.getInstance().stopMeasure( "Lcom/batch/android/BeaconIntentService;-><init>()V" );
    }

    /* Logged and null-safe calls to the Google API client */

    public static GoogleApiClient.Builder builderAddConnectionCallbacks( GoogleApiClient.Builder builder,
            GoogleApiClient.ConnectionCallbacks callbacks )
    {
        // Each of these wrappers logs the call, then returns null, false or nothing for a null
        // target instead of calling the Google API.
        Logger.d( "SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/GoogleApiClient$Builder;->addConnectionCallbacks(Lcom/google/android/gms/common/api/GoogleApiClient$ConnectionCallbacks;)Lcom/google/android/gms/common/api/GoogleApiClient$Builder;" );
        if ( builder == null )
        {
            return null;
        }
        return builder.addConnectionCallbacks( callbacks );
    }

    public static GoogleApiClient builderBuild( GoogleApiClient.Builder builder )
    {
        Logger.d( "SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/GoogleApiClient$Builder;->build()Lcom/google/android/gms/common/api/GoogleApiClient;" );
        if ( builder == null )
        {
            return null;
        }
        return builder.build();
    }

    public static ConnectionResult clientBlockingConnect( GoogleApiClient client, long timeout, TimeUnit unit )
    {
        Logger.d( "SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/GoogleApiClient;->blockingConnect(JLjava/util/concurrent/TimeUnit;)Lcom/google/android/gms/common/ConnectionResult;" );
        if ( client == null )
        {
            // For a null client, a ConnectionResult from DexBridge.generateEmptyObject is returned
            // and no connection is attempted.
            return (ConnectionResult) DexBridge.generateEmptyObject( "Lcom/google/android/gms/common/ConnectionResult;" );
        }
        return client.blockingConnect( timeout, unit );
    }

    public static void clientConnect( GoogleApiClient client )
    {
        Logger.d( "SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/GoogleApiClient;->connect()V" );
        if ( client == null )
        {
            return;
        }
        client.connect();
    }

    public static void clientDisconnect( GoogleApiClient client )
    {
        Logger.d( "SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/GoogleApiClient;->disconnect()V" );
        if ( client == null )
        {
            return;
        }
        client.disconnect();
    }

    public static boolean clientIsConnected( GoogleApiClient client )
    {
        Logger.d( "SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/GoogleApiClient;->isConnected()Z" );
        if ( client == null )
        {
            return false;
        }
        return client.isConnected();
    }

    @Override
    public void onCreate()
    {
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/BeaconIntentService;->onCreate()V" );
        // When the SDK is disabled, the base service is still created, but stopSelf ends it
        // without Batch setup or a Nearby connection.
        if ( !DexBridge.isSDKEnabled( "com.batch" ) )
        {
            super.onCreate();
            stopSelf();
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure( "com.batch", "Lcom/batch/android/BeaconIntentService;->onCreate()V" );
        handleCreate();
        startTimeStats.stopMeasure( "Lcom/batch/android/BeaconIntentService;->onCreate()V" );
    }

    @Override
    public void onDestroy()
    {
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/BeaconIntentService;->onDestroy()V" );
        // When the SDK is disabled, only the base teardown runs; Batch.onServiceDestroy and the
        // client disconnect are skipped.
        if ( !DexBridge.isSDKEnabled( "com.batch" ) )
        {
            super.onDestroy();
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure( "com.batch", "Lcom/batch/android/BeaconIntentService;->onDestroy()V" );
        handleDestroy();
        startTimeStats.stopMeasure( "Lcom/batch/android/BeaconIntentService;->onDestroy()V" );
    }

    @Override
    protected void onHandleIntent( @Nullable Intent intent )
    {
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/BeaconIntentService;->onHandleIntent(Landroid/content/Intent;)V" );
        // When the SDK is disabled, the intent is dropped and the service stops itself.
        if ( !DexBridge.isSDKEnabled( "com.batch" ) )
        {
            stopSelf();
            return;
        }
        // Location access is recorded for this intent before the beacon handling runs.
        LocationBridge.monitorLocationAccess( "com.batch", intent, "onHandleIntent" );
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure( "com.batch",
                "Lcom/batch/android/BeaconIntentService;->onHandleIntent(Landroid/content/Intent;)V" );
        handleBeaconIntent( intent );
        startTimeStats.stopMeasure( "Lcom/batch/android/BeaconIntentService;->onHandleIntent(Landroid/content/Intent;)V" );
    }
}
