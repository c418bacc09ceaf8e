/*
 * Turns geofence transition intents from Google Play location services into tracked events and
 * dispatched actions, with each lifecycle entry point and each Play Services call wrapped in
 * SafeDK gating and timing. onHandleIntent checks that the Batch SDK is enabled, then
 * onHandleIntentBody parses the intent through fromIntentIfEnabled and hands the result to
 * handleGeofencingEvent. That method reads the event only through the static *IfEnabled wrappers,
 * and each wrapper returns a fallback value without calling Play Services when the location SDK is
 * disabled. For each triggering zone it tracks an enter or exit event, then dispatches one Sticker
 * for the distinct zone ids. A crossing of the GLOBAL_REFRESH_GEOFENCE instead tracks a meta event
 * and refreshes the monitored geofences.
 */
package com.batch.android;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.batch.android.annotation.Keep;
import com.batch.android.location.event.DaoSession;
import com.batch.android.location.event.GeofenceEnterEvent;
import com.batch.android.location.event.Sticker;
import com.batch.android.location.geofence.manager.ConversationParticipant;
import com.batch.android.location.geofence.manager.GeofenceManager;
import com.batch.android.logging.InternalLogger;
import com.batch.android.module.ActionDispatcher;
import com.batch.android.module.EventManager;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Listener for geofence transition changes.
 * <p>
 * Receives geofence transition events from Location Services in the form of an Intent containing
 * the transition type and geofence id(s) that triggered the transition.
 */
@Keep
public class GeofenceTransitionsIntentService extends IntentService
{
    /**
     * Service name
     */
    private static final String SERVICE_NAME = "GeofenceTransitionsIS";

    /**
     * The helper passed to the private constructor is evaluated before the IntentService
     * constructor runs, so its logging and measure start come first; the measure is stopped here
     * once construction has finished.
     */
    public GeofenceTransitionsIntentService()
    {
        this( startConstructorMeasure() );
        StartTimeStats.getInstance()
                .stopMeasure( "Lcom/batch/android/GeofenceTransitionsIntentService;-><init>()V" );
    }

    /**
     * The name given to IntentService is used for its worker thread.
     */
    private GeofenceTransitionsIntentService( StartTimeStats stats )
    {
        super( SERVICE_NAME );
    }

    // Runs the SafeDK logging and measure start before the super constructor is invoked
    private static StartTimeStats startConstructorMeasure()
    {
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/GeofenceTransitionsIntentService;-><init>()V" );
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/GeofenceTransitionsIntentService;-><init>()V" );
        // This starts the measure only when the Batch SDK is enabled, but the public constructor
        // calls stopMeasure in every case.
        DexBridge.startMeasureIfSDKEnabled( "com.batch|Lcom/batch/android/GeofenceTransitionsIntentService;-><init>()V" );
        return instance;
    }

    /**
     * Runs only when onCreate found the Batch SDK enabled. The parent is set up first, so Batch is
     * notified about a service that is already created.
     */
    public void onCreateBody()
    {
        super.onCreate();
        Batch.onServiceCreate( this, false );
    }

    /**
     * This is onCreateBody in reverse order: Batch is notified before the parent tears the service
     * down.
     */
    public void onDestroyBody()
    {
        Batch.onServiceDestroy( this );
        super.onDestroy();
    }

    /**
     * Runs on the IntentService worker thread. Any exception thrown while parsing or handling the
     * event is logged here and the intent is dropped, so it does not propagate out of the worker.
     */
    protected void onHandleIntentBody( Intent intent )
    {
        try
        {
            // When the location SDK is disabled this returns null, and handleGeofencingEvent
            // treats that like a missing event.
            GeofencingEvent geofencingEvent = fromIntentIfEnabled( intent );
            handleGeofencingEvent( geofencingEvent );
        }
        catch ( Exception e )
        {
            InternalLogger.error( "Could not handle geofence transition", e );
        }
    }

    /**
     * Public so tests can pass a GeofencingEvent directly, without building an intent. On a null
     * event or an event reporting an error, it only logs and returns, with nothing tracked or
     * dispatched.
     */
    @VisibleForTesting
    public void handleGeofencingEvent( GeofencingEvent geofencingEvent )
    {
        if ( geofencingEvent == null )
        {
            InternalLogger.error( "GeofenceTransitionIntentService triggered but did not received a geofencing event" );
            return;
        }
        if ( hasErrorIfEnabled( geofencingEvent ) )
        {
            // ConversationParticipant.getErrorMessage turns the numeric error code into the logged
            // text.
            InternalLogger.error( ConversationParticipant.getErrorMessage( getErrorCodeIfEnabled( geofencingEvent ) ) );
            return;
        }

        // Get the transition type
        int geofenceTransition = getGeofenceTransitionIfEnabled( geofencingEvent );
        getGeofenceTransitionIfEnabled( geofencingEvent );

        // A null or empty list skips everything below, so no event, dispatch or refresh happens.
        List<Geofence> triggeringGeofences = getTriggeringGeofencesIfEnabled( geofencingEvent );
        // The location payload is built once per intent and shared by every zone handled below.
        Map<String, Object> locationDatas = getLocationData( geofencingEvent );
        // One JSON object is reused for every zone. Each iteration overwrites "id" and replaces
        // the "type" value "geofence" with "zone", and the object is serialized right away, so
        // each tracked event carries its own zone id.
        JSONObject jsonEventDatas = new JSONObject( locationDatas );

        if ( triggeringGeofences != null && !triggeringGeofences.isEmpty() )
        {
            // Because this is a set, a zone id listed twice is dispatched once, while the loop
            // still tracks an event for each occurrence.
            HashSet<String> geofenceIDSet = new HashSet<>( triggeringGeofences.size() );
            boolean isGlobalGeofenceExit = false;

            for ( Geofence geofence : triggeringGeofences )
            {
                // Ignore the global geofence
                if ( getRequestIdIfEnabled( geofence ).equals( "GLOBAL_REFRESH_GEOFENCE" ) )
                {
                    // The global geofence is only flagged here. It is handled once, after the
                    // loop, whatever the transition type was.
                    isGlobalGeofenceExit = true;
                    continue;
                }

                geofenceIDSet.add( getRequestIdIfEnabled( geofence ) );

                // Any transition other than EXIT yields _GEOFENCE_ENTER. That includes DWELL and
                // the 0 returned when the location SDK is disabled. Only EXIT yields
                // _GEOFENCE_EXIT.
                String geofenceEventName = "_GEOFENCE_";
                if ( geofenceTransition != Geofence.GEOFENCE_TRANSITION_EXIT )
                {
                    geofenceEventName += "ENTER";
                }
                else
                {
                    geofenceEventName += "EXIT";
                }

                try
                {
                    jsonEventDatas.put( "id", getRequestIdIfEnabled( geofence ) );
                    jsonEventDatas.put( "type", "zone" );
                }
                catch ( JSONException e )
                {
                    // If the put fails, the event is still tracked, with whatever id and type the
                    // shared object held before.
                    InternalLogger.error( "Cannot put geofence id in jsonEventDatas", e );
                }

                // Track an event for the zone
                Map<String, Object> context = new HashMap<>();
                context.put( "data", jsonEventDatas.toString() );
                // Upper-casing with Locale.US keeps the event name the same whatever the device
                // locale is.
                EventManager.getInstance().trackEvent( geofenceEventName.toUpperCase( Locale.US ), context );
            }

            // The set is empty when the only triggering geofence was the global one, and then no
            // Sticker is dispatched.
            if ( !geofenceIDSet.isEmpty() )
            {
                Sticker geofencingSticker;
                // ENTER and DWELL map to GeofenceEnterEvent, and every other value, EXIT included,
                // maps to DaoSession. For example, a DWELL transition tracks _GEOFENCE_ENTER
                // events above and dispatches a GeofenceEnterEvent here.
                if ( geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                        geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL )
                {
                    geofencingSticker = new GeofenceEnterEvent( geofenceIDSet, getTriggeringLocationIfEnabled( geofencingEvent ) );
                }
                else
                {
                    geofencingSticker = new DaoSession( geofenceIDSet, getTriggeringLocationIfEnabled( geofencingEvent ) );
                }

                // There is one dispatch per intent, covering all distinct zone ids at once.
                ActionDispatcher.getInstance().dispatch( geofencingSticker );
            }

            // The global geofence was exited: track it and refresh the monitored geofences
            if ( isGlobalGeofenceExit )
            {
                Map<String, Object> context = new HashMap<>();
                // Built from the location data alone, since jsonEventDatas may still hold the "id"
                // and "type" of the last zone handled in the loop.
                context.put( "data", new JSONObject( locationDatas ).toString() );
                EventManager.getInstance().trackEvent( "_GEOFENCE_EXIT_META".toUpperCase( Locale.US ), context );
                // The refresh runs after the zone events and the Sticker dispatch. It is centered
                // on the same triggering location used for the payload.
                GeofenceManager.getInstance().refreshGeofences( this, getTriggeringLocationIfEnabled( geofencingEvent ) );
            }
        }
    }

    /**
     * Builds the shared payload keys lat, lng, type "geofence" and acc, plus date when the fix
     * time is known. The accuracy is clamped at 0, so a reading of -1 is sent as 0.0. A time of 0
     * adds no "date" key, and a positive time is stored as milliseconds converted to double.
     */
    private Map<String, Object> getLocationData( GeofencingEvent geofencingEvent )
    {
        Location location = getTriggeringLocationIfEnabled( geofencingEvent );
        double accuracy = Math.max( 0, location.getAccuracy() );
        Map<String, Object> geofenceData = new HashMap<>();
        geofenceData.put( "lat", location.getLatitude() );
        geofenceData.put( "lng", location.getLongitude() );
        geofenceData.put( "type", "geofence" );
        geofenceData.put( "acc", accuracy );
        long time = location.getTime();
        if ( time > 0 )
        {
            double date = (double) time;
            geofenceData.put( "date", date );
        }
        return geofenceData;
    }

    /**
     * Every *IfEnabled wrapper follows the same steps. It logs the call; if the location SDK is
     * disabled, it returns a fallback without touching Play Services; otherwise it brackets the
     * real call with startMeasure and stopMeasure using the same key. Here the fallback is
     * DexBridge's empty String object.
     */
    public static String getRequestIdIfEnabled( Geofence geofence )
    {
        Logger.d( "GoogleLocation|SafeDK: Call> Lcom/google/android/gms/location/Geofence;->getRequestId()Ljava/lang/String;" );
        if ( !DexBridge.isSDKEnabled( "com.google.android.gms.location" ) )
        {
            return (String) DexBridge.generateEmptyObject( "Ljava/lang/String;" );
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure( "com.google.android.gms.location",
                "Lcom/google/android/gms/location/Geofence;->getRequestId()Ljava/lang/String;" );
        String requestId = geofence.getRequestId();
        instance.stopMeasure( "Lcom/google/android/gms/location/Geofence;->getRequestId()Ljava/lang/String;" );
        return requestId;
    }

    /**
     * The fallback is null, which handleGeofencingEvent treats as a missing event.
     */
    public static GeofencingEvent fromIntentIfEnabled( Intent intent )
    {
        Logger.d( "GoogleLocation|SafeDK: Call> Lcom/google/android/gms/location/GeofencingEvent;->fromIntent(Landroid/content/Intent;)Lcom/google/android/gms/location/GeofencingEvent;" );
        if ( !DexBridge.isSDKEnabled( "com.google.android.gms.location" ) )
        {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure( "com.google.android.gms.location",
                "Lcom/google/android/gms/location/GeofencingEvent;->fromIntent(Landroid/content/Intent;)Lcom/google/android/gms/location/GeofencingEvent;" );
        GeofencingEvent event = GeofencingEvent.fromIntent( intent );
        instance.stopMeasure( "Lcom/google/android/gms/location/GeofencingEvent;->fromIntent(Landroid/content/Intent;)Lcom/google/android/gms/location/GeofencingEvent;" );
        return event;
    }

    /**
     * The fallback error code is 0.
     */
    public static int getErrorCodeIfEnabled( GeofencingEvent geofencingEvent )
    {
        Logger.d( "GoogleLocation|SafeDK: Call> Lcom/google/android/gms/location/GeofencingEvent;->getErrorCode()I" );
        if ( !DexBridge.isSDKEnabled( "com.google.android.gms.location" ) )
        {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure( "com.google.android.gms.location",
                "Lcom/google/android/gms/location/GeofencingEvent;->getErrorCode()I" );
        int errorCode = geofencingEvent.getErrorCode();
        instance.stopMeasure( "Lcom/google/android/gms/location/GeofencingEvent;->getErrorCode()I" );
        return errorCode;
    }

    /**
     * The fallback is 0, which equals none of the ENTER, EXIT or DWELL constants, so it follows
     * the non-exit name and the DaoSession branch.
     */
    public static int getGeofenceTransitionIfEnabled( GeofencingEvent geofencingEvent )
    {
        Logger.d( "GoogleLocation|SafeDK: Call> Lcom/google/android/gms/location/GeofencingEvent;->getGeofenceTransition()I" );
        if ( !DexBridge.isSDKEnabled( "com.google.android.gms.location" ) )
        {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure( "com.google.android.gms.location",
                "Lcom/google/android/gms/location/GeofencingEvent;->getGeofenceTransition()I" );
        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        instance.stopMeasure( "Lcom/google/android/gms/location/GeofencingEvent;->getGeofenceTransition()I" );
        return geofenceTransition;
    }

    /**
     * The fallback is DexBridge's empty List object, cast without a check; hence the suppressed
     * warning.
     */
    @SuppressWarnings( "unchecked" )
    public static List<Geofence> getTriggeringGeofencesIfEnabled( GeofencingEvent geofencingEvent )
    {
        Logger.d( "GoogleLocation|SafeDK: Call> Lcom/google/android/gms/location/GeofencingEvent;->getTriggeringGeofences()Ljava/util/List;" );
        if ( !DexBridge.isSDKEnabled( "com.google.android.gms.location" ) )
        {
            return (List<Geofence>) DexBridge.generateEmptyObject( "Ljava/util/List;" );
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure( "com.google.android.gms.location",
                "Lcom/google/android/gms/location/GeofencingEvent;->getTriggeringGeofences()Ljava/util/List;" );
        List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
        instance.stopMeasure( "Lcom/google/android/gms/location/GeofencingEvent;->getTriggeringGeofences()Ljava/util/List;" );
        return triggeringGeofences;
    }

    /**
     * The fallback is DexBridge's empty Location object, which getLocationData and
     * refreshGeofences then read.
     */
    public static Location getTriggeringLocationIfEnabled( GeofencingEvent geofencingEvent )
    {
        Logger.d( "GoogleLocation|SafeDK: Call> Lcom/google/android/gms/location/GeofencingEvent;->getTriggeringLocation()Landroid/location/Location;" );
        if ( !DexBridge.isSDKEnabled( "com.google.android.gms.location" ) )
        {
            return (Location) DexBridge.generateEmptyObject( "Landroid/location/Location;" );
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure( "com.google.android.gms.location",
                "Lcom/google/android/gms/location/GeofencingEvent;->getTriggeringLocation()Landroid/location/Location;" );
        Location triggeringLocation = geofencingEvent.getTriggeringLocation();
        instance.stopMeasure( "Lcom/google/android/gms/location/GeofencingEvent;->getTriggeringLocation()Landroid/location/Location;" );
        return triggeringLocation;
    }

    /**
     * The fallback is false, so with the location SDK disabled an event never counts as an error.
     */
    public static boolean hasErrorIfEnabled( GeofencingEvent geofencingEvent )
    {
        Logger.d( "GoogleLocation|SafeDK: Call> Lcom/google/android/gms/location/GeofencingEvent;->hasError()Z" );
        if ( !DexBridge.isSDKEnabled( "com.google.android.gms.location" ) )
        {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure( "com.google.android.gms.location",
                "Lcom/google/android/gms/location/GeofencingEvent;->hasError()Z" );
        boolean hasError = geofencingEvent.hasError();
        instance.stopMeasure( "Lcom/google/android/gms/location/GeofencingEvent;->hasError()Z" );
        return hasError;
    }

    /**
     * When Batch is disabled, the parent onCreate still runs so IntentService sets up its worker
     * before the service stops itself; onCreateBody and the measure are skipped.
     */
    @Override
    public void onCreate()
    {
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/GeofenceTransitionsIntentService;->onCreate()V" );
        if ( !DexBridge.isSDKEnabled( "com.batch" ) )
        {
            super.onCreate();
            stopSelf();
            return;
        }

        /* SafeDK: Call Start Measure> */
        StartTimeStats.getInstance()
                .startMeasure( "com.batch", "Lcom/batch/android/GeofenceTransitionsIntentService;->onCreate()V" );
        onCreateBody();
        /* <SafeDK: Call End Measure */        StartTimeStats.getInstance()
                .stopMeasure( "Lcom/batch/android/GeofenceTransitionsIntentService;->onCreate()V" );
    }

    /**
     * There is no stopSelf here because the service is already being destroyed; only the Batch
     * hook and the measure are skipped.
     */
    @Override
    public void onDestroy()
    {
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/GeofenceTransitionsIntentService;->onDestroy()V" );
        if ( !DexBridge.isSDKEnabled( "com.batch" ) )
        {
            super.onDestroy();
            return;
        }

        /* SafeDK: Call Start Measure> */
        StartTimeStats.getInstance()
                .startMeasure( "com.batch", "Lcom/batch/android/GeofenceTransitionsIntentService;->onDestroy()V" );
        onDestroyBody();
        /* <SafeDK: Call End Measure */        StartTimeStats.getInstance()
                .stopMeasure( "Lcom/batch/android/GeofenceTransitionsIntentService;->onDestroy()V" );
    }

    /**
     * When Batch is disabled, the intent is ignored and the service stops itself instead of
     * handling it.
     */
    @Override
    protected void onHandleIntent( @Nullable Intent intent )
    {
        Logger.d( "Batch|SafeDK: Execution> Lcom/batch/android/GeofenceTransitionsIntentService;->onHandleIntent(Landroid/content/Intent;)V" );
        if ( !DexBridge.isSDKEnabled( "com.batch" ) )
        {
            stopSelf();
            return;
        }

        // The location access check runs before the measure starts, so it is not part of the timed
        // span.
        LocationBridge.monitorLocationAccess( "com.batch", intent, "onHandleIntent" );
        /* SafeDK: Call Start Measure> */
        StartTimeStats.getInstance()
                .startMeasure( "com.batch",
                        "Lcom/batch/android/GeofenceTransitionsIntentService;->onHandleIntent(Landroid/content/Intent;)V" );
        onHandleIntentBody(intent);
        /* <SafeDK: Call End Measure */        StartTimeStats.getInstance()
                .stopMeasure(
                        "Lcom/batch/android/GeofenceTransitionsIntentService;->onHandleIntent(Landroid/content/Intent;)V" );
    }
}
