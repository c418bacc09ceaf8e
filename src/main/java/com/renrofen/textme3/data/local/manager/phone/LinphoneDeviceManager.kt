/*
 * Bridges Linphone SIP calls with the Android device. It holds a Wi-Fi lock, and a screen wake
 * lock while the screen is off, when a call connects or rings in. It watches the cellular phone
 * state to pause, stop or resume the SIP call, and turns UI commands such as dial, DTMF keys, hang
 * up, accept and reject into calls on the Linphone core. The core and the current call come
 * through CorePrimaryFunctions, and stopping Linphone goes through LinphoneStateHandler; both
 * arrive through init after construction, so commands run before it only log or do nothing.
 * Outgoing calls are posted on the app bus as StartCallEvent, and integer results from the core
 * pass through handleCallResult.
 */
package com.renrofen.textme3.data.local.manager.phone

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager
import android.os.VibrationEffect
import android.util.Log
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.core.net.data.NetworkManager2
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.constant.PhoneCommand
import com.renrofen.textme3.data.local.event.OutgoingCallEvent
import com.renrofen.textme3.data.local.event.phone.DialpadEvent
import com.renrofen.textme3.data.local.manager.device.Device
import com.renrofen.textme3.data.local.manager.device.ProximitySensorManager
import com.renrofen.textme3.data.local.manager.linphone.LinphoneStateHandler
import logging.Logger
import timber.log.Timber
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import javax.inject.Inject
import org.linphone.core.Address
import org.linphone.core.Call
import org.linphone.core.CallParams
import org.linphone.core.Core
import org.linphone.core.CoreException
import org.linphone.core.CoreListenerStub
import org.linphone.core.Reason

class LinphoneDeviceManager @Inject constructor(
        val context: Context,
        val user: User?,
        val proximitySensorManager: ProximitySensorManager,
        val powerManager: PowerManager,
        val wifiManager: WifiManager,
        val networkManager: NetworkManager2): LinphoneCallControls {

    /**
     * Created only when a call starts while the screen is off, then reused; nullable so destroy
     * and onCallReleased can skip it.
     */
    private var devicePowerWakeLock: PowerManager.WakeLock? = null
    /**
     * These lateinit fields are assigned by the init block at construction, so they are set before
     * any method can run.
     */
    private lateinit var wifiLock: WifiManager.WifiLock
    private lateinit var devicePhoneManager: DevicePhoneManager
    private lateinit var devicePhoneListener: DevicePhoneManager.DevicePhoneListener

    /**
     * Both stay null until init(...) runs; commands use safe calls, so a missing core becomes an
     * NPE result or a log line.
     */
    private var stateHandler: LinphoneStateHandler? = null
    private var corePrimary: CorePrimaryFunctions? = null

    /**
     * Supplies the live Linphone core and current call, which this manager never stores itself.
     */
    interface CorePrimaryFunctions {
        fun setGsmIdle(isIdle: Boolean)
        fun getCurrentCall(): Call?
        fun getCore(): Core?
        fun isCoreReady(): Boolean
    }

    companion object {
        const val TAG = "LinphoneDeviceMgr"
        /**
         * SUCCESS and FAILURE are compared with the Int a Linphone call operation returns; NPE is
         * substituted through the elvis operator when the core or call is null, so a missing
         * object is told apart from a failed operation.
         */
        const val SUCCESS = 0
        const val FAILURE = -1
        const val NPE = -2
    }

    /**
     * Turns on the proximity sensor when an outgoing call is initialised and takes the locks once
     * the call connects; other states are ignored.
     */
    val coreListenerStub: CoreListenerStub = object : CoreListenerStub() {
        override fun onCallStateChanged(lc: Core?, call: Call?, cstate: Call.State?, message: String?) {
            Timber.d("[Linphone] call state : " + cstate)
            when (cstate) {
                Call.State.OutgoingInit -> proximitySensorManager.enable()
                Call.State.Connected -> onCallConnected()
                else -> {
                }
            }
        }
    }

    /**
     * Bus registration, locks and the cellular-state listener are all created here, and destroy is
     * what undoes them.
     */
    init {
        Logger.LOGGER.info("Initializing LinphoneDeviceMgr")
        TextMe.getBus().register(this)
        initWifiManagement(context)
        initDeviceManagement(context)
    }

    /**
     * Must be called before call commands can reach the core.
     */
    fun init(corePrimary: CorePrimaryFunctions, stateHandler: LinphoneStateHandler) {
        this.corePrimary = corePrimary
        this.stateHandler = stateHandler
    }

    private fun initWifiManagement(context: Context?) {
        // High-performance mode keeps the Wi-Fi radio fully awake for voice; the lock tag is the
        // package name plus a suffix.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, context?.packageName + "-wifi-call-lock")
        // Not reference counted, so one release frees the lock even after both onCallIncoming and
        // onCallConnected acquired it.
        wifiLock.setReferenceCounted(false)
    }

    private fun initDeviceManagement(context: Context) {
        devicePhoneManager = DevicePhoneManager.newInstance()
        // Cellular state drives the SIP call: a ringing cellular line pauses it, going off-hook
        // stops Linphone, and returning to idle resumes it.
        devicePhoneListener = DevicePhoneManager.DevicePhoneListener {
            when (it) {
                DevicePhoneManager.CallState.RINGING -> pauseCall()
                DevicePhoneManager.CallState.OFFHOOK -> stopCall()
                DevicePhoneManager.CallState.IDLE -> resumeCall()
                else -> com.orhanobut.logger.Logger.e("Unknown State: $it")
            }
        }
        devicePhoneManager.register(context, devicePhoneListener)
    }

    /**
     * Everything runs in one try block, so an exception from any step is logged and the steps
     * after it are skipped.
     */
    fun destroy() {
        try {
            TextMe.getBus().unregister(this)
            proximitySensorManager.release()
            wifiLock.release()
            devicePhoneManager.unregister(context)
            if (devicePowerWakeLock != null && devicePowerWakeLock!!.isHeld) {
                devicePowerWakeLock!!.release()
            }
        } catch (e: Exception) {
            Logger.LOGGER.logException(e)
        }
    }

    fun onCallConnected() {
        initWakelockAndWifi()
    }

    fun onCallIncoming() {
        initWakelockAndWifi()
    }

    /**
     * The Wi-Fi lock is acquired on every call. The wake lock is taken only while the screen is
     * not interactive; ACQUIRE_CAUSES_WAKEUP turns the screen on, and the 10000 ms timeout lets it
     * lapse after ten seconds even if onCallReleased never runs.
     */
    private fun initWakelockAndWifi() {
        wifiLock.acquire()
        if (!powerManager.isInteractive) {
            if (devicePowerWakeLock == null)
                devicePowerWakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "newPhoneManager:")
            if (devicePowerWakeLock != null && !devicePowerWakeLock!!.isHeld) {
                devicePowerWakeLock?.acquire(10000L)
            }
        }
    }

    /**
     * The isHeld guard matters because releasing a wake lock that is not held throws.
     */
    fun onCallReleased() {
        if (devicePowerWakeLock != null && devicePowerWakeLock!!.isHeld) {
            devicePowerWakeLock!!.release()
            Logger.LOGGER.info("Releasing Wake Lock on Device")
        }
        wifiLock.release()
    }

    /**
     * Returns early when the event is null, when a present core reports not ready, on a self-call,
     * or when interpretUrl throws. displayName is the string that gets dialled; address is only
     * checked for null.
     */
    override fun startCall(context: Context, outgoingCallEvent: OutgoingCallEvent?, displayName: String?, address: CharSequence?) {
        Logger.LOGGER.info("Starting Outgoing LinphoneCall")
        var lAddress: Address? = null
        var strAddress = ""
        if(outgoingCallEvent == null) {
            Logger.LOGGER.info("event was null")
            return
        }
        if (displayName != null && address != null) {
            if(corePrimary != null && (corePrimary?.isCoreReady() == false)) {
                Logger.LOGGER.info("linphone care was not ready")
                return
            }
            strAddress = displayName.trim()
            try {
                lAddress = corePrimary?.getCore()?.interpretUrl(strAddress)
                val hashTest = "#"

                // A '#' would break the SIP username, so the string is URL-encoded; for example
                // "#42" becomes "%2342".
                if (strAddress.contains(hashTest)) {
                    try {
                        strAddress = URLEncoder.encode(strAddress, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }

                }
                lAddress?.username = strAddress
                // Self-call check: dialling "#" plus the user's idText, or the user's smsNumber,
                // aborts. With a null user the left side is the literal "#null" and the smsNumber
                // side compares against null.
                if (!(hashTest + user?.idText == displayName ||
                                user?.smsNumber == displayName)) {
                    lAddress?.displayName = displayName
                } else {
                    // Cannot call self
                    Logger.LOGGER.info("User cannot call their own number")
                    return
                }
            } catch (e: CoreException) {
                Logger.LOGGER.info("Unable to interpret Url : CoreException -> $e")
                Logger.LOGGER.logException(e)
                return
            }
            try {
                if (lAddress != null) {
                    // originNumber travels in the event as the number to display.
                    invite(lAddress, outgoingCallEvent.originNumber, corePrimary?.getCore())
                } else {
                    Logger.LOGGER.warning("lAddress was null - failed to inviteAddress")
                }
            } catch (e: CoreException) {
                Log.e(TAG, "Unable to invite Address : CoreException -> $e")
                e.printStackTrace()
            }

        } else {
            Logger.LOGGER.info("address was null in newOutgoingCall")
        }
    }

    /**
     * When vibration is on, gives a 20 ms buzz. It then plays the key locally as a 700 ms DTMF
     * tone and sends it in-band on the current call, if there is one, opening and closing the DTMF
     * stream around each key.
     */
    fun onDialpadEvent(event: DialpadEvent) {
        if (event.isVibratorOn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val vibratorService = Device.getVibrator(context)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibratorService.vibrate(VibrationEffect.createOneShot(20, -1))
                } else {
                    vibratorService.vibrate(20)
                }
            } else {
                val vibratorService = Device.getVibrator(context)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibratorService.vibrate(VibrationEffect.createOneShot(20, -1))
                } else {
                    vibratorService.vibrate(20)
                }
            }
        }
        val currentDialPadKey: Char = event.dialpadKey
        val lCore: Core? = corePrimary?.getCore()
        if (lCore != null) {
            lCore.startDtmfStream()
            lCore.playDtmf(event.dialpadKey, 700)
            val lCall = lCore.getCurrentCall()
            lCall?.sendDtmf(currentDialPadKey)
            lCore.stopDtmfStream()
        }
    }

    override fun hangUp() {
        // With no core or call the result is NPE. For example, pressing hang up with no call logs
        // NULL OBJECT and then stops Linphone.
        val result = corePrimary?.getCurrentCall()?.terminate() ?: NPE
        handleCallResult(result, PhoneCommand.HANG_UP.name)
    }

    override fun rejectIncomingCall() {
        // A pending incoming invite is declined. When nothing is pending, or the core is null,
        // every call is terminated instead, logged under REJECT_CALL.
        when(corePrimary?.getCore()?.isIncomingInvitePending) {
            true -> {
                val declineResult = corePrimary?.getCurrentCall()?.decline(Reason.Declined) ?: NPE
                handleCallResult(declineResult, PhoneCommand.REJECT_CALL.name)
            }
            else -> {
                Logger.LOGGER.log(Log.ERROR, TAG, "Error declining call - will now terminate all active calls")
                val terminateAllCalls = corePrimary?.getCore()?.terminateAllCalls() ?: NPE
                handleCallResult(terminateAllCalls, PhoneCommand.REJECT_CALL.name)
            }
        }
    }

    /**
     * Handles the call accept function
     */
    override fun acceptIncomingCall() {
        Logger.LOGGER.log(Log.INFO, TAG, "Core? " + (corePrimary?.getCore() != null) + ", Call? " + (corePrimary?.getCurrentCall()!= null))
        Logger.LOGGER.log(Log.INFO, TAG, "isIncomingInvitePending? " + (corePrimary?.getCore()?.isIncomingInvitePending ?: false) +
                ", isIncomingInvitePending? " + (corePrimary?.getCurrentCall()?.core?.isIncomingInvitePending ?: false) +
                ", callsNb : " + corePrimary?.getCore()?.callsNb)
        // Accepts with the call's own current params. On a CoreException, or when no invite is
        // pending, it terminates all calls under the label "Terminate All Calls", which never
        // triggers stopCall.
        if (corePrimary?.getCore()?.isIncomingInvitePending == true) {
            val currentCall = corePrimary?.getCurrentCall()
            try {
                val currentParams: CallParams? = currentCall?.currentParams
                val acceptResult = corePrimary?.getCurrentCall()?.acceptWithParams(currentParams) ?: NPE
                handleCallResult(acceptResult, PhoneCommand.ACCEPT_CALL.name)
            } catch (e: CoreException) {
                Logger.LOGGER.info(e.toString())
                val terminateResult = corePrimary?.getCore()?.terminateAllCalls() ?: NPE
                handleCallResult(terminateResult, "Terminate All Calls")
            }
        } else {
            Logger.LOGGER.warning("Could not accept incoming call")
            val terminateResult = corePrimary?.getCore()?.terminateAllCalls() ?: NPE
            handleCallResult(terminateResult, "Terminate All Calls")
        }
    }

    /**
     * Only the HANG_UP and REJECT_CALL names stop Linphone on an NPE or FAILURE result.
     * ACCEPT_CALL and "Terminate All Calls" only log; for example, a failed accept returning -1
     * just logs FAILED. Any other value, such as a positive code, is logged as unknown.
     */
    private fun handleCallResult(result: Int, actionName:String) {
        when(result) {
            SUCCESS -> { Logger.LOGGER.log(Log.INFO, TAG, "$actionName : SUCCESSFUL") }
            NPE -> {
                Logger.LOGGER.log(Log.ERROR, TAG, "$actionName : NULL OBJECT")
                when(actionName) {
                    PhoneCommand.HANG_UP.name, PhoneCommand.REJECT_CALL  .name -> {
                        stopCall()
                    }
                }
            }
            FAILURE -> {
                Logger.LOGGER.log(Log.ERROR, TAG, "$actionName : FAILED")
                when(actionName) {
                    PhoneCommand.HANG_UP.name, PhoneCommand.REJECT_CALL  .name -> {
                        stopCall()
                    }
                }
            }
            else -> { Logger.LOGGER.log(Log.WARN, TAG, "Unknown call result: $result")}
        }
    }

    /**
     * Pauses only when the core is ready, a current call and its core exist, and that core is in a
     * call. It marks GSM as busy before pausing.
     */
    override fun pauseCall() {
        if(corePrimary?.isCoreReady() == true) {
            val lCall: Call? = corePrimary?.getCurrentCall()
            val lCore: Core? = lCall?.core
            if (lCall != null && lCore != null && lCore.inCall()) {
                corePrimary?.setGsmIdle(false)
                corePrimary?.getCurrentCall()?.pause()
            }
        } else {
            Logger.LOGGER.info("LinphoneCore is not initialized yet")
        }
    }

    /**
     * Resumes the first entry in the core's call list and then marks GSM idle again; an empty list
     * or unready core only logs.
     */
    override fun resumeCall() {
        if(corePrimary?.isCoreReady() == true) {
            val lCurrentCalls = corePrimary?.getCore()?.calls
            if (lCurrentCalls?.isNotEmpty() == true) {
                val lCurrentCall = lCurrentCalls.get(0)
                if(lCurrentCall != null) {
                    lCurrentCall.resume()
                    corePrimary?.setGsmIdle(true)
                } else {
                    Logger.LOGGER.info("currentCall is null")
                }
            } else {
                Logger.LOGGER.info("pendingCalls is null or empty")
            }
        } else {
            Logger.LOGGER.info("linphoneCore is not initialized")
        }
    }

    /**
     * Does nothing until init has supplied a state handler.
     */
    override fun stopCall() {
        Logger.LOGGER.log(Log.INFO, TAG, "Stopping call on error/failure.")
        stateHandler?.stopLinphone()
    }

    /**
     * The actual dialling is left to whichever bus subscriber handles StartCallEvent.
     */
    fun invite(lAddress: Address, displayNumber: String?, core: Core?) {
        TextMe.getBus().post(StartCallEvent(lAddress, displayNumber, core))
    }
}
