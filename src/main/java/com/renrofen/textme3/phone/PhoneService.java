/*
 * Runs the app's calling core as a sticky foreground service. onCreate shows the service
 * notification, watches the device's own call state for PhoneManager, initialises PhoneManager,
 * and prepares a high-performance Wi-Fi lock. It then publishes itself in a static instance and
 * attaches a core listener that turns call and registration events into notification updates and
 * call statistics. It also sets a ten-minute keep-alive alarm aimed at KeepAliveHandler. onDestroy
 * clears the instance first and then undoes these steps, so callbacks that arrive during teardown
 * see a null instance and are ignored.
 */
package com.renrofen.textme3.phone;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.api.core.response.PhoneServiceMode;
import com.renrofen.sdk.base.service.AbstractBaseService;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.R;
import com.renrofen.textme3.ConversationNotifier;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.util.BackNavigationHelper;
import com.renrofen.textme3.util.CallStatsCollector;
import com.renrofen.textme3.phone.events.PhoneServiceStartedEvent;
import com.renrofen.textme3.phone.events.PhoneServiceStoppedEvent;
import com.renrofen.textme3.phone.device.DevicePhoneManager;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallStats;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.LinphoneProxyConfig;

public class PhoneService extends AbstractBaseService {

    private static final String TAG = "PhoneService";

    /**
     * Set near the end of onCreate and cleared in onDestroy; isRunning, getInstance and the
     * listener callbacks all use it to tell whether the service is live.
     */
    private static PhoneService instance;

    /**
     * Returns null, so clients cannot bind; the service is only started, through start().
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private SessionManager account;
    private Notification notification;
    private PendingIntent keepAliveIntent;
    private WifiManager.WifiLock wifiLock;
    private LinphoneCoreListenerBase coreListener;
    private LinphoneCore.RegistrationState registrationState;
    private WifiManager wifiManager;
    private DevicePhoneManager callManager;
    /**
     * Tracks the device's own telephony calls: RINGING marks GSM as busy and IDLE marks it idle.
     * Any other state leaves PhoneManager's flag as it was.
     */
    private DevicePhoneManager.DevicePhoneListener callListener = new DevicePhoneManager.DevicePhoneListener() {
        @Override
        public void onCallStateChanged(DevicePhoneManager.CallState newState) {
            switch (newState) {
                case RINGING:
                    PhoneManager.setGsmIdle(false);
                    break;
                case IDLE:
                    PhoneManager.setGsmIdle(true);
                    break;
                default:
                    break;
            }
        }
    };

    private boolean videoEnabled = false;
    /**
     * Starts as IDLE, so a first setCallState(IDLE) returns early without touching the
     * notification.
     */
    private CallState callState = CallState.IDLE;
    boolean overlayShown = false;
    // Wrap-content system alert window parameters
    final WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams(-2, -2, 0, 0, 2003, 6815912, 1);

    /**
     * Posts PhoneServiceStoppedEvent before stopSelf, so subscribers hear of the stop before
     * onDestroy runs. It locks the same monitor as onDestroy and setCallState.
     */
    public synchronized void shutdown() {
        safedk_Bus_send(TextMeUp.getEventBus(), new PhoneServiceStoppedEvent());
        stopSelf();
    }

    /**
     * Throws rather than returning null; callers such as the registration listener check isRunning
     * first.
     */
    public static PhoneService getInstance() {
        if (!isRunning()) {
            throw new RuntimeException("TextMe's PhoneService not instantiated yet");
        }

        return instance;
    }

    /**
     * From Android O on, startForegroundService requires the service to call startForeground
     * promptly, which onCreate does as its first step. Older versions use a plain startService.
     */
    public static synchronized void start(Context context) {
        Log.d(TAG, "************  Started by " + context + "   ************");

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(PhoneService.createIntent(context));
        } else {
            safedk_Context_startService(context, PhoneService.createIntent(context));
        }
    }

    private static Intent createIntent(Context context) {
        return new Intent(context, PhoneService.class);
    }

    /**
     * Teardown order: stop device call tracking, clear instance, destroy PhoneManager, then drop
     * the notification, the Wi-Fi lock, the keep-alive alarm and the foreground state.
     */
    @Override
    public synchronized void onDestroy() {
        Log.d(TAG, "*********************** Destroy Phone Service ***************************");

        safedk_Crashlytics_log("*** PHONE SERVICE IS ATTEMPTING TO DESTROY - onDestroy() ***");

        callManager.unregister(this);

        // Cleared before PhoneManager.destroy, so call and registration callbacks fired during
        // destruction hit the instance == null checks and are discarded.
        instance = null;

        // Failures in PhoneManager.destroy are logged and reported, so the remaining cleanup below
        // still runs.
        try {
            PhoneManager.destroy();
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            e.printStackTrace();

            safedk_Crashlytics_logException(e);
        }

        ConversationNotifier.cancel(SERVICE_NOTIFICATION_ID);

        // The lock is not reference counted, so one release frees it however many times
        // onCallStreamsRunning acquired it.
        wifiLock.release();

        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(keepAliveIntent);

        // true also removes the foreground notification.
        stopForeground(true);

        Log.d(TAG, "*********************** Phone Service Destroyed ***************************");

        safedk_Crashlytics_log("*** PHONE SERVICE IS SUCCESSFULLY DESTROYED - onDestroy() ***");

        super.onDestroy();
    }

    /**
     * The phone number extra is only logged. START_STICKY is returned whatever super returns, so
     * Android recreates the service after killing it and may pass a null intent, which
     * safedk_Intent_getExtras handles.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle mBundle = safedk_Intent_getExtras(intent);
        String mPhoneNumber = null;
        if (mBundle != null && mBundle.containsKey(Intent.EXTRA_PHONE_NUMBER)) {
            mPhoneNumber = mBundle.getString(Intent.EXTRA_PHONE_NUMBER);
        }
        Log.d(TAG, "PhoneNumber to call : " + mPhoneNumber);
        int serviceResult = super.onStartCommand(intent, flags, startId);

        Log.d(TAG, "onStartCommand result " + serviceResult);

        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "*********************** Create Phone Service ***************************");

        // Runs first in onCreate so the foreground promise made by startForegroundService is kept
        // before slower setup.
        startForeground(SERVICE_NOTIFICATION_ID, ConversationNotifier.createServiceNotification(TextMeUp.getInstance().getApplicationContext(), TextMeUp.getInstance().getApplicationContext().getResources().getString(R.string.service_started)));

        safedk_Crashlytics_log("*** PHONE SERVICE IS STARTING - onCreate() ***");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        callManager = DevicePhoneManager.newInstance();
        callManager.register(this, callListener);


        ConversationNotifier.cancel(SERVICE_NOTIFICATION_ID);
        // Must come before getLcIfManagerNotDestroyedOrNull below, which returns null until the
        // manager holds a core.
        PhoneManager.init(this);

        wifiManager = (WifiManager) TextMeUp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, getPackageName() + "-wifi-call-lock");
        // Created here but not acquired; onCallStreamsRunning acquires it and the end-of-call path
        // in onCallStateChanged releases it.
        wifiLock.setReferenceCounted(false);

        // Get SessionManager
        account = SessionManager.getInstance(this);
        // Set before the core listener is attached, so the listener's instance == null checks pass
        // from the first callback.
        instance = this;

        LinphoneCore linphoneCore = PhoneManager.getLcIfManagerNotDestroyedOrNull();
        // With no core, no listener is attached and this service run gets no call or registration
        // callbacks.
        if (linphoneCore != null) {
            linphoneCore.addListener(coreListener = new LinphoneCoreListenerBase() {
                @Override
                public void callState(LinphoneCore lc, final LinphoneCall call, LinphoneCall.State state, String message) {
                    PhoneService.this.onCallStateChanged(lc, call, state, message);
                    // Checks the call's current state, not the state argument, and marks the stats
                    // collector connected once the call reports Connected.
                    if (call != null && call.getState().value() == LinphoneCall.State.Connected.value() ) {
                        CallStatsCollector.getInstance(loadVideoEnabled()).setCallConnected(true);
                    }
                }

                @Override
                public void callStatsUpdated(LinphoneCore lc, LinphoneCall call, LinphoneCallStats stats) {
                    super.callStatsUpdated(lc, call, stats);
                    CallStatsCollector.getInstance(loadVideoEnabled()).onCallStatsUpdated(lc, call, stats);
                }

                @Override
                public void globalState(LinphoneCore lc, LinphoneCore.GlobalState state, String message) {
                    // Only GlobalOn is handled; every other global state is ignored.
                    if (state == LinphoneCore.GlobalState.GlobalOn) {
                        logStatus(getString(R.string.service_started));
                    }
                }

                @Override
                public void registrationState(LinphoneCore lc, LinphoneProxyConfig proxy, LinphoneCore.RegistrationState state, String smessage) {
                    registrationState = state;

                    // The state is stored before this check, so registrationState stays current
                    // even while instance is null.
                    if (instance == null) {
                        Log.i(TAG, "Service not ready, discarding registration state change to " + state.toString());
                        logStatus(getString(R.string.service_started_not_connected));
                        return;
                    }

                    // RegistrationOk counts as connected only when the proxy exists and reports
                    // itself registered. Otherwise none of the branches below matches, since proxy
                    // == null is tested last.
                    if (state == LinphoneCore.RegistrationState.RegistrationOk && proxy != null && proxy.isRegistered()) {
                        logStatus(getString(R.string.service_started_connected));
                    } else if (state == LinphoneCore.RegistrationState.RegistrationFailed || state == LinphoneCore.RegistrationState.RegistrationCleared) {
                        logStatus(getString(R.string.service_started_not_connected));
                    } else if (state == LinphoneCore.RegistrationState.RegistrationProgress) {
                        // While registration is in progress, the service stops itself if
                        // DeviceUtils says it should. For example, with Progress,
                        // shouldStopPhoneService true and the service running, shutdown posts the
                        // stopped event and calls stopSelf.
                        if (DeviceUtils.shouldStopPhoneService(TextMeUp.getInstance().getApplicationContext()) && PhoneService.isRunning()) {
                            PhoneService.getInstance().shutdown();
                        } else {
                            logStatus(getString(R.string.service_started_connecting));
                        }
                    } else if (state == LinphoneCore.RegistrationState.RegistrationNone) {
                        logStatus(getString(R.string.service_started_not_connected));
                    } else if (proxy == null) {
                        logStatus(getString(R.string.service_unknown_state));
                    }
                }

                @Override
                public void uploadProgressIndication(LinphoneCore lc, int offset, int total) {
                    super.uploadProgressIndication(lc, offset, total);
                }

                @Override
                public void uploadStateChanged(LinphoneCore lc,LinphoneCore.LogCollectionUploadState state, String info) {
                    super.uploadStateChanged(lc, state, info);
                }
            });
        }


        Log.d(TAG, "createServiceNotification");

        // Keep-alive broadcast every 10 minutes
        keepAliveIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, KeepAliveHandler.class), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 600000L, 600000L, keepAliveIntent);

        // BackNavigationHelper is initialised after the core listener and the keep-alive alarm are
        // set up.
        BackNavigationHelper.getInstance(this).init();

        Log.d(TAG, "*********************** Phone Service Created ***************************");

        // A failure while posting the started event is sent to Crashlytics but does not stop
        // onCreate.
        try {
            safedk_Bus_send(TextMeUp.getServiceBus(), new PhoneServiceStartedEvent());
        } catch (RuntimeException ex) {
            safedk_Crashlytics_log("Unable to post PhoneServiceStartedEvent");

            safedk_Crashlytics_logException(ex);
        }

        // The Handler is created on the thread running onCreate, and CallManager.onServiceStarted
        // runs 30000 ms (30 s) later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CallManager.onServiceStarted(PhoneService.this);
            }
        }, 30000L);
    }

    /**
     * Reads the flag again from the current user on every call and caches it in videoEnabled. It
     * is false when there is no session or no user.
     */
    private boolean loadVideoEnabled() {
        videoEnabled = false;
        if (this.account != null && this.account.getUser(this) != null) {
            videoEnabled = this.account.getUser(this).isVideoEnabled();
        }
        return videoEnabled;
    }

    /**
     * IncomingReceived and most other states refresh the notification, CallUpdatedByRemote leaves
     * it as it is, and StreamsRunning also acquires the Wi-Fi lock. Events that arrive after
     * instance is cleared are dropped.
     */
    private void onCallStateChanged(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
        Log.i(TAG, "onLinphoneCallStateChanged : " + state.toString());
        Log.i(TAG, "onLinphoneCallStateChanged : " + message);

        if (instance == null) {
            Log.i(TAG, "Service not ready, discarding call state change to " + state.toString());
            return;
        }

        if (state == LinphoneCall.State.IncomingReceived) {
            updateInCallNotification(call);
        } else if (state == LinphoneCall.State.CallUpdatedByRemote) {
            // Remote call updates leave the notification unchanged
        } else if (state == LinphoneCall.State.StreamsRunning) {
            onCallStreamsRunning(call);
            ConversationNotifier.cancel(SERVICE_NOTIFICATION_ID);
        } else {
            updateInCallNotification(call);
        }

        // Cleanup runs only when the event is CallEnd or Error and no calls remain. For example,
        // ending one of two calls gives getCallsNb() == 1, so the lock and the stats stay as they
        // are.
        if ((state == LinphoneCall.State.CallEnd || state == LinphoneCall.State.Error)
                && PhoneManager.getLcIfManagerNotDestroyedOrNull().getCallsNb() < 1) {
            Log.i(TAG, "Release WifiLock");
            wifiLock.release();
            CallStatsCollector.getInstance(loadVideoEnabled()).onCallEnded(call);
            CallStatsCollector.getInstance(loadVideoEnabled()).finish();
            ConversationNotifier.cancel(SERVICE_NOTIFICATION_ID);
        }
    }

    /**
     * Refreshes the notification before taking the lock; repeated acquires are harmless because
     * the lock is not reference counted.
     */
    private void onCallStreamsRunning(LinphoneCall call) {
        updateInCallNotification(call);
        wifiLock.acquire();
    }

    /**
     * Defaults to LEGACY when there is no session or no logged-in user.
     */
    public static PhoneServiceMode getUserType(Context context) {
        PhoneServiceMode type = PhoneServiceMode.LEGACY;
        SessionManager account = SessionManager.getInstance(context);
        if (account != null && account.getUser(context) != null) {
            type = account.getUser(context).getPhoneServiceMode();
        }
        return type;
    }

    public static boolean isRunning() {
        return instance != null;
    }

    /**
     * For a non-null call, video wins first: video in the current params with the camera on gives
     * VIDEO whatever the call state is. Next come CallReleased to IDLE, IncomingReceived to
     * INCOMING, and everything else to IN_CALL. For a null call it asks the core: no calls gives
     * IDLE, a conference gives IN_CALL, and held calls give PAUSE.
     */
    public void updateInCallNotification(LinphoneCall call) {

        Log.i(TAG, "updateInCallNotification : " + (call != null ? call.getState().toString() : "null"));
        LinphoneCore lc = PhoneManager.getLcIfManagerNotDestroyedOrNull();
        if (call != null) {
            try {
                call.getRemoteAddress().getUserName();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (call.getCurrentParamsCopy().getVideoEnabled() && call.cameraEnabled()) {
                setCallState(PhoneService.CallState.VIDEO);
            } else if (call.getState().equals(LinphoneCall.State.CallReleased)) {
                Log.d(TAG, "Setting to idle " + call.getState());
                setCallState(PhoneService.CallState.IDLE);
            } else if (call.getState().equals(LinphoneCall.State.IncomingReceived)) {
                Log.d(TAG, "Setting to in incoming call");
                setCallState(PhoneService.CallState.INCOMING);
            } else {
                Log.d(TAG, "Setting to in  call");
                setCallState(PhoneService.CallState.IN_CALL);
            }
        } else if (lc.getCallsNb() == 0) {
            setCallState(PhoneService.CallState.IDLE);
        } else if (lc.isInConference()) {
            setCallState(PhoneService.CallState.IN_CALL);
        } else {
            setCallState(PhoneService.CallState.PAUSE);
        }
    }

    /**
     * The only route into the two-argument form in this class, and it passes a null contact, so
     * IN_CALL text stays the app name.
     */
    private synchronized void setCallState(CallState state) {
        this.setCallState(state, null);
    }

    /**
     * Does nothing when the state is unchanged. Leaving INCOMING cancels the notification first.
     * IDLE only cancels, INCOMING shows the incoming-call notification, and IN_CALL, VIDEO and
     * PAUSE show a call notification with their text. For example, INCOMING to PAUSE cancels it
     * and then shows the paused text.
     */
    private synchronized void setCallState(CallState state, @Nullable Contact contact) {
        Log.i(TAG, "setInCallNotification : " + state);
        if (state == this.callState) {
            return;
        }

        if (this.callState == CallState.INCOMING) {
            ConversationNotifier.cancel(SERVICE_NOTIFICATION_ID);
        }

        this.callState = state;
        if (notification == null) {
            notification = new Notification();
        }

        String text = getString(R.string.app_name);
        switch (state) {
            case IN_CALL:
                if (contact != null) {
                    Context applicationContext = this.getApplicationContext();
                    if (applicationContext != null) {
                        String contactName = contact.getDisplayName(applicationContext);
                        if (contactName != null) {
                            text = this.getString(R.string.ongoing_call_with, contactName);
                        }
                    } else {
                        Log.e(TAG, "Context is null");
                    }
                } else {
                    Log.e(TAG, "Contact is null");
                }
                break;
            case VIDEO:
                text = getString(R.string.incall_notif_video);
                break;
            case PAUSE:
                text = getString(R.string.incall_notif_paused);
                break;
            case IDLE:
                Log.d(TAG, "Cancel call notification");
                ConversationNotifier.cancel(SERVICE_NOTIFICATION_ID);
                return;
            case INCOMING:
                ConversationNotifier.showIncomingCallNotification(this, getString(R.string.incoming_call));
                return;
            default:
                // Unreachable while each CallState value has a case above; a new enum value
                // without a case would throw here.
                throw new IllegalArgumentException("Unknown state " + state);
        }
        ConversationNotifier.showCallNotification(this, text, true);
    }

    private void logStatus(String s) {
    }

    /**
     * Notification states for this service; these differ from DevicePhoneManager.CallState, which
     * tracks the device's own telephony calls.
     */
    private enum CallState {
        IN_CALL,
        PAUSE,
        VIDEO,
        IDLE, INCOMING
    }

    public static ComponentName safedk_Context_startService(Context context, Intent service) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startService(Landroid/content/Intent;)Landroid/content/ComponentName;");
        if (service == null) {
            return (ComponentName) DexBridge.generateEmptyObject("Landroid/content/ComponentName;");
        }
        return context.startService(service);
    }

    /**
     * Does nothing unless DexBridge reports the com.crashlytics SDK enabled. Otherwise it times
     * the Crashlytics call with StartTimeStats around it.
     */
    public static void safedk_Crashlytics_logException(Throwable throwable) {
        Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
        if (!DexBridge.isSDKEnabled("com.crashlytics")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.crashlytics",
                "Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
        Crashlytics.logException(throwable);
        stats.stopMeasure("Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
    }

    /**
     * Same gating and timing as safedk_Crashlytics_logException, for plain log messages.
     */
    public static void safedk_Crashlytics_log(String str) {
        Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->log(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.crashlytics")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.crashlytics", "Lcom/crashlytics/android/Crashlytics;->log(Ljava/lang/String;)V");
        Crashlytics.log(str);
        stats.stopMeasure("Lcom/crashlytics/android/Crashlytics;->log(Ljava/lang/String;)V");
    }

    /**
     * One ID is shared by the foreground notification and every cancel call in this class, so each
     * cancel targets that one notification slot.
     */
    final static int SERVICE_NOTIFICATION_ID = 2000;

    /**
     * A null intent, as on a sticky restart, returns the Bundle that DexBridge.generateEmptyObject
     * builds instead of calling getExtras.
     */
    public static Bundle safedk_Intent_getExtras(Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getExtras()Landroid/os/Bundle;");
        if (intent == null) {
            return (Bundle) DexBridge.generateEmptyObject("Landroid/os/Bundle;");
        }
        return intent.getExtras();
    }

    /**
     * Passes the event to bus.c only when DexBridge reports the com.squareup.otto SDK enabled;
     * otherwise the event is not posted and no error is raised.
     */
    public static void safedk_Bus_send(com.squareup.b.b bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        stats.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }
}
