/*
 * Forwards location provider change broadcasts to GeofenceManager, with each step logged and
 * timed. onReceive returns at once when the Batch SDK is disabled. Otherwise it passes the intent
 * to the location access check, starts a measure, and calls onReceiveBody.
 */
package com.batch.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.batch.android.annotation.Keep;
import com.batch.android.location.geofence.manager.GeofenceManager;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

/**
 * Broadcast receiver that forwards location provider changes to the geofence manager.
 */
@Keep
public class ProvidersChangedBroadcastReceiver extends BroadcastReceiver
{
    /**
     * The helper argument is evaluated before the BroadcastReceiver constructor, so logging and
     * the measure start precede it; the measure is stopped once construction is done.
     */
    public ProvidersChangedBroadcastReceiver()
    {
        this( startConstructorMeasure() );
        StartTimeStats.getInstance()
                .stopMeasure( "Lcom/batch/android/ProvidersChangedBroadcastReceiver;-><init>()V" );
    }

    private ProvidersChangedBroadcastReceiver( StartTimeStats stats )
    {
        super();
    }

    // Runs the SafeDK logging and measure start before the super constructor is invoked
    private static StartTimeStats startConstructorMeasure()
    {
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/ProvidersChangedBroadcastReceiver;-><init>()V" );
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/ProvidersChangedBroadcastReceiver;-><init>()V" );
        // The measure starts only when Batch is enabled, but the public constructor stops it
        // unconditionally.
        DexBridge.startMeasureIfSDKEnabled( "com.batch|Lcom/batch/android/ProvidersChangedBroadcastReceiver;-><init>()V" );
        return instance;
    }

    /**
     * Only the context is passed on; the contents of the intent have no effect on what
     * GeofenceManager receives.
     */
    public void onReceiveBody( Context context, Intent intent )
    {
        GeofenceManager.getInstance().onProvidersChanged( context );
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/ProvidersChangedBroadcastReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V" );
        // A disabled SDK makes the broadcast a no-op. Unlike the service, there is nothing to
        // stop.
        if ( !DexBridge.isSDKEnabled( "com.batch" ) )
        {
            return;
        }

        // The access check runs before the measure starts, so only onReceiveBody is timed.
        LocationBridge.monitorLocationAccess( "com.batch", intent, "onReceive" );
        /* SafeDK: Call Start Measure> */
        StartTimeStats.getInstance()
                .startMeasure( "com.batch", "Lcom/batch/android/ProvidersChangedBroadcastReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V" );
        onReceiveBody( context, intent );
        /* <SafeDK: Call End Measure */        StartTimeStats.getInstance()
                .stopMeasure( "Lcom/batch/android/ProvidersChangedBroadcastReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V" );
    }
}
