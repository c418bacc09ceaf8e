/*
 * When a broadcast arrives, a BootTask is handed to BroadcastDispatcher, and its results go to a
 * BootResultCallback tied to this receiver. onReceive does nothing while the Batch SDK is
 * disabled. Otherwise it records location access for the intent and wraps handleReceive in a
 * StartTimeStats measurement. The constructors work as a pair: the private one starts the
 * construction measurement and the public one stops it.
 */
package com.batch.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.batch.android.core.BroadcastDispatcher;
import com.batch.android.core.InternalLogger;
import com.batch.android.annotation.Keep;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

@Keep
public class BootCompletedBroadcastReceiver
    extends BroadcastReceiver
{
    /**
     * Constructor starting the SafeDK measurement of the receiver creation
     */
    private BootCompletedBroadcastReceiver( StartTimeStats startTimeStats )
    {
        super();
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/BootCompletedBroadcastReceiver;-><init>()V" );
        DexBridge.startMeasureIfSDKEnabled( "com.batch|Lcom/batch/android/BootCompletedBroadcastReceiver;-><init>()V" );
    }

    public void handleReceive( Context context, Intent intent )
    {
        try
        {
            // Any exception from getting the dispatcher or submitting the task is logged with its
            // toString and not rethrown, so a failure here does not escape onReceive.
            BroadcastDispatcher.getInstance( context ).submit( new BootTask( context, new BootResultCallback( this ) ) );
        }
        catch ( Exception e )
        {
            InternalLogger.error("Error in BOOT_COMPLETED BroadcastReceiver : " + e.toString());
        }
    }

    public BootCompletedBroadcastReceiver()
    {
        // Android creates receivers through this public no-argument constructor, which closes the
        // measurement opened by the private one.
        this( StartTimeStats.getInstance() );
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/BootCompletedBroadcastReceiver;-><init>()V" );
        StartTimeStats.getInstance().stopMeasure( "Lcom/batch/android/BootCompletedBroadcastReceiver;-><init>()V" );
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/BootCompletedBroadcastReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V" );
        // While the SDK is disabled, the broadcast is ignored and no location access or
        // measurement is recorded.
        if ( !DexBridge.isSDKEnabled( "com.batch" ) )
        {
            return;
        }
        LocationBridge.monitorLocationAccess( "com.batch", intent, "onReceive" );
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure( "com.batch",
                "Lcom/batch/android/BootCompletedBroadcastReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V" );
        handleReceive( context, intent );
        startTimeStats.stopMeasure( "Lcom/batch/android/BootCompletedBroadcastReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V" );
    }
}
