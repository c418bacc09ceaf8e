/*
 * An exception that reports a missing dependency, with its construction logged and timed. When the
 * Batch SDK is disabled, the caller's message is replaced by a fixed notice.
 */
package com.batch.android;

import com.batch.android.annotation.Keep;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Indicates that an important dependency is missing for Batch to function properly.
 */
@Keep
public class MissingDependencyException extends Exception
{
    /**
     * The helper argument is evaluated before the private constructor and Exception run, so
     * logging comes first; the measure is stopped after the message is set.
     */
    public MissingDependencyException( String message )
    {
        this( message, startConstructorMeasure() );
        StartTimeStats.getInstance()
                .stopMeasure( "Lcom/batch/android/MissingDependencyException;-><init>(Ljava/lang/String;)V" );
    }

    private MissingDependencyException( String message, StartTimeStats stats )
    {
        // startMeasureIfSDKEnabled both starts the measure and reports whether Batch is enabled.
        // On false, the given message is discarded in favour of the fixed text.
        super( DexBridge.startMeasureIfSDKEnabled( "com.batch|Lcom/batch/android/MissingDependencyException;-><init>(Ljava/lang/String;)V" )
                ? message : "SafeDK: SDK com.batch has been disabled" );
    }

    // Runs the SafeDK logging before the super constructor is invoked
    private static StartTimeStats startConstructorMeasure()
    {
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/MissingDependencyException;-><init>(Ljava/lang/String;)V" );
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/MissingDependencyException;-><init>(Ljava/lang/String;)V" );
        return instance;
    }
}
