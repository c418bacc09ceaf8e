/*
 * Manages the device side of VoIP calls run through a Linphone Core: the Wi-Fi and wake locks, the
 * proximity sensor, DTMF tones, and reactions to the phone's own cellular call state. The
 * constructor builds a core listener, registers on the app bus, creates the Wi-Fi lock and starts
 * watching native phone state. The Core and current Call are reached only through a CorePrimary
 * supplied later by setCorePrimary. Until then, most call operations only log or do nothing.
 * Outgoing calls are not placed here: newOutgoingCall builds an Address and posts a StartCallEvent
 * on the bus. Accept, hang-up and reject pass their integer result to handleCallResult, and
 * destroy undoes the registrations and locks.
 */
package com.renrofen.textme3.data.local.manager.phone;

import timber.log.Timber;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.constant.PhoneCommand;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.OutgoingCallEvent;
import com.renrofen.textme3.data.local.dialpad.DialpadEvent;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.device.ProximityWakeLock;
import com.renrofen.textme3.data.local.manager.linphone.CallQualityListener;
import com.renrofen.textme3.data.local.manager.network.NetworkManager2;
import com.renrofen.textme3.util.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;
import org.linphone.core.CoreException;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.Reason;

public final class LinphoneDeviceManager {

    /**
     * Abstraction over whatever owns the Linphone Core and its current Call; every call operation
     * in this class goes through it, and pauseCall and resumeCall report their outcome through
     * setPausedState.
     */
    public interface CorePrimary {

        boolean isReady();

        Core getCore();

        void setPausedState(boolean paused);

        Call getCall();
    }

    private final Context context;
    private final User user;
    private final ProximityWakeLock proximitySensorManager;
    private final PowerManager powerManager;
    private final WifiManager wifiManager;
    private final NetworkManager2 networkManager;

    /**
     * Created once in the constructor and set to non-reference-counted, so a single release drops
     * it no matter how many times acquireLocks ran.
     */
    private WifiManager.WifiLock wifiLock;
    private final CoreListenerStub coreListener;

    /**
     * Null until setCorePrimary runs; each use re-checks it for null instead of failing.
     */
    private CorePrimary corePrimary;
    private CallQualityListener stateHandler;

    private PhoneStateMonitor devicePhoneManager;
    private PhoneStateMonitor.CallStateListener devicePhoneListener;

    /**
     * Created lazily in acquireLocks, and only when the screen is not interactive, so it may stay
     * null for the whole lifetime.
     */
    private PowerManager.WakeLock wakeLock;


    /**
     * Holds the single empty Companion instance created in the static initializer.
     */
    public static final Companion companion;

    @Inject
    public LinphoneDeviceManager(@NotNull Context context, @Nullable User user,
                                 @NotNull ProximityWakeLock proximitySensorManager, @NotNull PowerManager powerManager,
                                 @NotNull WifiManager wifiManager, @NotNull NetworkManager2 networkManager) {
        this.context = context;
        this.user = user;
        this.proximitySensorManager = proximitySensorManager;
        this.powerManager = powerManager;
        this.wifiManager = wifiManager;
        this.networkManager = networkManager;
        // Reacts to only two states, Connected (take locks) and OutgoingInit (start proximity
        // sensor); every other state is just logged. The listener is handed out by
        // getCoreListener; this class never adds it to a Core itself.
        CoreListenerStub coreListener = new CoreListenerStub() {


            @Override
            public void onCallStateChanged(@Nullable Core core, @Nullable Call call, @Nullable Call.State cstate, @Nullable String message) {

                Timber.w("[Linphone] call state : " + cstate);
                if(cstate != null){

                    switch (cstate) {
                        case Connected: {
                            onCallConnected();
                            break;
                        }
                        case OutgoingInit: {
                            // Only the proximity sensor starts here; the Wi-Fi and wake locks wait
                            // until the call reaches Connected.
                            proximitySensorManager.start();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        };
        this.coreListener = (coreListener);
        AppLogger.logWriter.log("Initializing LinphoneDeviceMgr");

        // Registered on the app bus for the object's lifetime; destroy is the only place that
        // unregisters it.
        TextMe.getBus().register(this);

        // Must run in the constructor because releaseLocks, acquireLocks and destroy use wifiLock
        // without a null check.
        createWifiLock(context);

        // Starts listening to native telephony right away; destroy stops it.
        initDevicePhoneManager(context);


    }

    @NotNull
    public final ProximityWakeLock getProximitySensorManager() {
        return this.proximitySensorManager;
    }

    @NotNull
    public final CoreListenerStub getCoreListener() {
        return this.coreListener;
    }

    /**
     * Both references are replaced together. Before this call, pause, resume, accept, reject,
     * hang-up and DTMF find no Core and only log or do nothing.
     */
    public final void setCorePrimary(@NotNull CorePrimary corePrimary, @NotNull CallQualityListener stateHandler) {
        this.corePrimary = corePrimary;
        this.stateHandler = stateHandler;
    }


    /**
     * Maps native call states onto the VoIP call. RINGING pauses it, OFFHOOK hands off to
     * stopCallOnError, and IDLE resumes it. A null or any other state breaks out of the switch and
     * reaches the "Unknown State" log.
     */
    private void initDevicePhoneManager(Context context) {
        devicePhoneManager = (PhoneStateMonitor.create());
        devicePhoneListener = (new PhoneStateMonitor.CallStateListener() {
            @Override
            public final void onCallStateChanged(PhoneStateMonitor.CallState callState) {
                if (callState != null) {
                    switch (callState) {
                        default:
                            break;
                        case RINGING:
                            Log.d("LinphoneDeviceMgr", "Call Paused");
                            LinphoneDeviceManager.this.pauseCall();
                            return;
                        case OFFHOOK:
                            LinphoneDeviceManager.this.stopCallOnError();
                            return;
                        case IDLE:
                            LinphoneDeviceManager.this.resumeCall();
                            return;
                    }
                }
                com.orhanobut.logger.Logger.e("Unknown State: " + callState);
            }
        });
        PhoneStateMonitor devicePhoneManager = this.devicePhoneManager;

        PhoneStateMonitor.CallStateListener devicePhoneListener = this.devicePhoneListener;

        devicePhoneManager.startListening(context, devicePhoneListener);
    }

    /**
     * Places no call directly; it posts a StartCallEvent carrying the address, number and core,
     * and the call starts only if a bus subscriber handles that event.
     */
    public final void inviteAddress(org.linphone.core.Address lAddress, String to, org.linphone.core.Core core) {
        TextMe.getBus().post(new StartCallEvent(lAddress, to, core));

    }

    /**
     * Validates input, turns the dialled text into a Linphone Address, blocks calls to the user's
     * own id or number, then posts the invite. message is only null-checked. A null corePrimary
     * does not stop the method early; lAddress then stays null, and it ends at the "lAddress was
     * null" error.
     */
    public void newOutgoingCall(Context context, OutgoingCallEvent event, String to,
                                CharSequence message) {
        AppLogger.logWriter.log("Starting Outgoing LinphoneCall");

        if (event == null) {
            AppLogger.logWriter.log("event was null");
            return;
        }

        if (to == null || message == null) {

            AppLogger.logWriter.log("address was null in newOutgoingCall");
            return;
        }

        CorePrimary corePrimary = this.corePrimary;

        if (corePrimary != null) {


            if (!corePrimary.isReady()) {
                AppLogger.logWriter.log("linphone care was not ready");
                return;
            }
        }

        // Whitespace is trimmed only for parsing: " 5551234 " becomes "5551234", while the
        // self-call check below still compares the raw to.
        String tempTo = StringsKt.trim(to).toString();
        Address lAddress = null;
        try {
            // The Core calls declare no checked exception; this keeps the CoreException handler legal
            if (false) {
                throw (CoreException) null;
            }

            corePrimary = this.corePrimary;

            if (corePrimary != null) {
                Core core = corePrimary.getCore();
                if (core != null) {
                    // Interpreting happens before any encoding, so the Core parses the plain
                    // trimmed text; only the username is replaced afterwards.
                    Address interpreted = core.interpretUrl(tempTo);
                    if (interpreted != null) {
                        lAddress = interpreted;
                    }
                }
            }

            // Numbers containing '#' are URL-encoded before becoming the username, e.g. "#42"
            // becomes "%2342", since URLEncoder encodes '#' as %23.
            if (StringsKt.contains(tempTo, "#", false)) {
                try {
                    tempTo = URLEncoder.encode(tempTo, "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            if (lAddress != null) {
                lAddress.setUsername(tempTo);
            }
            // The user id is compared in "#<id>" form, so with id 42 dialling "#42" is refused, as
            // is dialling the user's own TextMe number.
            String ownUserId = "#" + (this.user != null ? this.user.getUserIdAsString() : null);

            String ownNumber = this.user != null ? this.user.getTextmeNumber() : null;
            if (Intrinsics.areEqual(ownUserId, to) || Intrinsics.areEqual(ownNumber, to)) {
                AppLogger.logWriter.log("User cannot call their own number");
                return;
            }
            if (lAddress != null) {
                lAddress.setDisplayName(to);
            }
        } catch (CoreException e) {
            AppLogger.logWriter.log("Unable to interpret Url : CoreException -> " + e);
            AppLogger.logWriter.logException((Throwable) e);
            return;
        }
        try {
            if (false) {
                throw (CoreException) null;
            }
            if (lAddress != null) {
                // The event carries event.getOriginNumber() as its number, not the to value used
                // to build the address.
                inviteAddress(lAddress, event.getOriginNumber(), (this.corePrimary != null ? this.corePrimary.getCore() : null));
            } else {
                AppLogger.logWriter.logError("lAddress was null - failed to inviteAddress");
            }
        } catch (CoreException e2) {
            Log.e("LinphoneDeviceMgr", "Unable to invite Address : CoreException -> " + e2);
            e2.printStackTrace();
        }
    }

    /**
     * Pauses only when the Core is ready and the current Call's own Core reports an active call;
     * otherwise it returns silently. It logs only when the Core is not ready.
     */
    public void pauseCall() {
        if (this.corePrimary != null && this.corePrimary.isReady()) {
            Call pausedCall = this.corePrimary != null ? this.corePrimary.getCall() : null;
            Core callCore = pausedCall != null ? pausedCall.getCore() : null;
            if (callCore == null || !callCore.isInCall()) {
                return;
            }
            if (this.corePrimary != null) {
                this.corePrimary.setPausedState(false);
            }
            if (this.corePrimary != null) {
                Call activeCall = this.corePrimary.getCall();
                if (activeCall != null) {
                    activeCall.pause();
                    return;
                }
                return;
            }

            return;
        }
        AppLogger.logWriter.log("LinphoneCore is not initialized yet");
    }

    /**
     * Resumes the first call in the Core's call list, not corePrimary.getCall(), and reports
     * through setPausedState only after resume() is invoked.
     */
    public void resumeCall() {
        if (this.corePrimary != null && this.corePrimary.isReady()) {
            Call[] calls = (this.corePrimary == null || this.corePrimary.getCore() == null) ? null : this.corePrimary.getCore().getCalls();
            if (calls != null && calls.length != 0) {
                Call currentCall = calls[0];
                if (currentCall != null) {
                    currentCall.resume();
                    if (this.corePrimary != null) {
                        this.corePrimary.setPausedState(true);
                        return;
                    }
                    return;
                }
                AppLogger.logWriter.log("currentCall is null");
                return;
            }
            AppLogger.logWriter.log("pendingCalls is null or empty");
            return;
        }
        AppLogger.logWriter.log("linphoneCore is not initialized");
    }

    /**
     * Only logs and, when a stateHandler has been set, calls its onReportReady; this method itself
     * terminates no call.
     */
    public void stopCallOnError() {
        AppLogger logWriter = AppLogger.logWriter;
        Integer priority = Integer.valueOf(Log.INFO);

        logWriter.log(priority, "LinphoneDeviceMgr", "Stopping call on error/failure.");

        if (this.stateHandler != null) {

            stateHandler.onReportReady();
        }

    }

    public void hangUp() {
        // -2 is the sentinel for no call object; handleCallResult reads it as NULL OBJECT.
        int callResult = -2;

        if (this.corePrimary != null) {
            Call currentCall = this.corePrimary.getCall();
            if (currentCall != null) {

                callResult = currentCall.terminate();
            }
        }

        handleCallResult(callResult, PhoneCommand.HANG_UP.name());
    }

    /**
     * Declines the current call with Reason.Declined only when an incoming invite is pending.
     * Otherwise it logs an error and terminates every call on the Core instead, and the result is
     * still reported as REJECT_CALL.
     */
    public void rejectCall() {
        int callResult = -2;

        if (this.corePrimary == null || this.corePrimary.getCore() == null || !this.corePrimary.getCore().isIncomingInvitePending()) {
            AppLogger.logWriter.log(Integer.valueOf(Log.ERROR), "LinphoneDeviceMgr", "Error declining call - will now terminate all active calls");

            if (this.corePrimary != null) {
                Core core = this.corePrimary.getCore();
                if (core != null) {

                    callResult = core.terminateAllCalls();
                }
            }

            handleCallResult(callResult, PhoneCommand.REJECT_CALL.name());
            return;
        }

        if (this.corePrimary != null) {
            Call incomingCall = this.corePrimary.getCall();
            if (incomingCall != null) {

                callResult = incomingCall.decline(Reason.Declined);
            }
        }

        handleCallResult(callResult, PhoneCommand.REJECT_CALL.name());
    }

    /**
     * Logs diagnostics first, then accepts the current call only if the Core has a pending
     * incoming invite. Any other case terminates all calls.
     */
    public void acceptCall() {
        int callResult = -2;

        AppLogger logWriter = AppLogger.logWriter;
        Integer priority = Integer.valueOf(Log.INFO);
        StringBuilder sb = new StringBuilder();
        sb.append("Core? ");
        sb.append((this.corePrimary != null ? this.corePrimary.getCore() : null) != null);
        sb.append(", Call? ");
        sb.append((this.corePrimary != null ? this.corePrimary.getCall() : null) != null);
        logWriter.log(priority, "LinphoneDeviceMgr", sb.toString());

        AppLogger logWriter2 = AppLogger.logWriter;


        // Both flags carry the same label. The first reads the Core from corePrimary and the
        // second the Core of the current Call, so they can differ if the two are not the same
        // Core.
        StringBuilder sb2 = new StringBuilder();
        sb2.append("isIncomingInvitePending? ");

        sb2.append((this.corePrimary != null && this.corePrimary.getCore() != null && this.corePrimary.getCore().isIncomingInvitePending()));

        sb2.append(", ");

        sb2.append("isIncomingInvitePending? ");
        boolean callCorePending = false;
        if (this.corePrimary != null) {
            Call pendingCall = this.corePrimary.getCall();
            if (pendingCall != null) {
                Core callCore = pendingCall.getCore();
                if (callCore != null && callCore.isIncomingInvitePending()) {
                    callCorePending = true;
                }
            }
        }
        sb2.append(callCorePending);
        sb2.append(", callsNb : ");
        Integer callsNb = null;
        if (this.corePrimary != null) {
            Core core = this.corePrimary.getCore();
            if (core != null) {
                callsNb = Integer.valueOf(core.getCallsNb());
            }
        }

        sb2.append(callsNb);
        logWriter2.log(priority, "LinphoneDeviceMgr", sb2.toString());

        if (this.corePrimary != null) {
            Core core = this.corePrimary.getCore();
            if ((core != null) && core.isIncomingInvitePending()) {
                Call incomingCall = this.corePrimary != null ? this.corePrimary.getCall() : null;
                try {
                    if (false) {
                        throw (CoreException) null;
                    }
                    // The call is accepted with the parameters it already carries, so nothing is
                    // overridden on answer.
                    CallParams currentParams = incomingCall != null ? incomingCall.getCurrentParams() : null;
                    int acceptResult = -2;
                    if (this.corePrimary != null) {
                        Call callToAccept = this.corePrimary.getCall();
                        if (callToAccept != null) {

                            acceptResult = callToAccept.acceptWithParams(currentParams);
                        }
                    }

                    handleCallResult(acceptResult, PhoneCommand.ACCEPT_CALL.name());
                    return;
                } catch (CoreException callException) {
                    AppLogger.logWriter.log(callException.toString());
                    if (this.corePrimary != null) {
                        Core currentCore = this.corePrimary.getCore();
                        if (currentCore != null) {
                            callResult = currentCore.terminateAllCalls();
                        }
                    }

                    handleCallResult(callResult, "Terminate All Calls");
                    return;
                }

            }
        }

        // Reached when there is no corePrimary, no Core, or no pending invite; the cleanup result
        // is also reported as "Terminate All Calls".
        AppLogger.logWriter.logError("Could not accept incoming call");

        if (this.corePrimary != null) {
            Core currentCore = this.corePrimary.getCore();
            if (currentCore != null) {
                callResult = currentCore.terminateAllCalls();
            }
        }

        handleCallResult(callResult, "Terminate All Calls");
    }

    /**
     * Reads call results as 0 success, -1 failure, -2 missing Core or Call, and anything else
     * unknown. Only failure or a missing object for HANG_UP or REJECT_CALL triggers
     * stopCallOnError. For example, hangUp with no current call passes -2, which logs "HANG_UP :
     * NULL OBJECT" and then calls stopCallOnError. A -1 from ACCEPT_CALL only logs FAILED.
     */
    private final void handleCallResult(int result, String action) {
        if (result != -2) {
            if (result != -1) {
                if (result != 0) {
                    AppLogger.logWriter.log(Integer.valueOf(Log.WARN), "LinphoneDeviceMgr", "Unknown call result: " + result);
                    return;
                }
                AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "LinphoneDeviceMgr", action + " : SUCCESSFUL");
                return;
            }
            AppLogger.logWriter.log(Integer.valueOf(Log.ERROR), "LinphoneDeviceMgr", action + " : FAILED");
            if (Intrinsics.areEqual(action, PhoneCommand.HANG_UP.name()) || Intrinsics.areEqual(action, PhoneCommand.REJECT_CALL.name())) {
                stopCallOnError();
                return;
            }
            return;
        }
        AppLogger.logWriter.log(Integer.valueOf(Log.ERROR), "LinphoneDeviceMgr", action + " : NULL OBJECT");
        if (Intrinsics.areEqual(action, PhoneCommand.HANG_UP.name()) || Intrinsics.areEqual(action, PhoneCommand.REJECT_CALL.name())) {
            stopCallOnError();
        }
    }

    private final void createWifiLock(Context context) {
        // The lock tag is the package name plus "-wifi-call-lock". A null context would give the
        // literal prefix "null" through string concatenation.
        wifiLock = wifiManager.createWifiLock(3, (context != null ? context.getPackageName() : null) + "-wifi-call-lock");
        wifiLock.setReferenceCounted(false);

    }

    /**
     * Gives 20 ms of haptic feedback if the event asks for it, using VibrationEffect on Android O
     * and later and the older duration overload below that. It then plays the key tone locally for
     * 700 ms and sends it to the remote side when a current call exists. The DTMF stream is opened
     * and closed around each key press.
     */
    public final void onDialpadEvent(@NotNull DialpadEvent event) {
        Log.d("LinphoneDeviceMgr", "Dialpad event received : " + event);

        if (event.isVibratorOn()) {
            Vibrator vibrator = DeviceHelper.getVibrator(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(20);
            }
        }

        if (corePrimary != null) {
            Core core = corePrimary.getCore();
            if (core != null) {
                Log.d("LinphoneDeviceMgr", "sending dtmf");
                core.startDtmfStream();
                core.playDtmf(event.getDialpadKey(), 700);
                Call call = core.getCurrentCall();
                if (call != null) {
                    call.sendDtmf(event.getDialpadKey());
                }
                core.stopDtmfStream();
            }
        }

    }


    /**
     * Triggered by the core listener when a call reaches Connected.
     */
    public final void onCallConnected() {
        acquireLocks();
    }

    /**
     * The wake lock is released only if held, because releasing an unheld lock throws. The Wi-Fi
     * lock is released unconditionally, which suits a non-reference-counted lock.
     */
    public final void releaseLocks() {

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            AppLogger.logWriter.log("Releasing Wake Lock on Device");
        }

        wifiLock.release();
    }

    /**
     * Takes the same locks as onCallConnected; the core listener here does not call it.
     */
    public final void onCallOutgoingInit() {
        acquireLocks();
    }

    /**
     * The Wi-Fi lock is always taken. The wake lock is used only when the screen is off: it is
     * created once and reused, wakes the screen, and is acquired with a 10000 ms timeout so it
     * ends on its own after ten seconds. The isHeld check avoids stacking a second acquire while
     * one is active.
     */
    private final void acquireLocks() {
        wifiLock.acquire();
        if (!powerManager.isInteractive()) {
            if (wakeLock == null) {
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "newPhoneManager:");
            }

            if (wakeLock != null && !(wakeLock.isHeld())) {

                wakeLock.acquire(10000);
            }
        }
    }

    /**
     * Undoes the constructor's setup and any held locks inside one try block. If an earlier step
     * throws, the later steps are skipped, and the exception is only logged.
     */
    public final void destroy() {

        try {
            TextMe.getBus().unregister(this);
            proximitySensorManager.stop();

            wifiLock.release();
            devicePhoneManager.stopListening(context);
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }

        } catch (Exception ex) {
            AppLogger.logWriter.logException((Throwable) ex);
        }
    }


    static {
        companion = (new Companion());
    }


    /**
     * Has no members; it exists only as the instance held in companion.
     */
    public static final class Companion {


    }


}
