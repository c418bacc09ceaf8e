/*
 * Creates, configures, runs and tears down a Linphone Core for VoIP calls, and exposes it to the
 * device, audio and call code through the CorePrimary interface. Control starts in onServiceReady,
 * which builds the core from the bundled config, starts it with a 20 ms iterate loop and arms a 30
 * second watchdog. The network manager later fires inCallListener once the proxy config is ready,
 * and only after that do getCore and isReady report the core. Call-state callbacks end in
 * onReportReady, which releases audio and locks, posts a CallStoppedEvent and stops the service.
 * An integer lifecycleState, ordered by CoreState values, gates most methods until destroy clears
 * everything.
 */
package com.renrofen.textme3.data.local.manager.linphone

import android.content.Context
import android.os.CountDownTimer
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import timber.log.Timber

import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.CallData
import com.renrofen.textme3.data.local.entity.phone.UIThreadDispatcher
import com.renrofen.textme3.data.local.events.CallStoppedEvent
import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver
import com.renrofen.textme3.data.local.manager.phone.InCallManager
import com.renrofen.textme3.data.local.manager.phone.LinphoneDeviceManager
import com.renrofen.textme3.data.local.preferences.LinphonePrefs
import com.renrofen.textme3.data.local.service.phone.LinphoneService
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.CallSurveyPrefs

import com.renrofen.freetone.R

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import org.linphone.core.AudioRoute
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.Factory
import org.linphone.core.GlobalState
import org.linphone.core.MediaEncryption

/**
 * Receives SIP Events and communicates with the LinphoneService.
 */
class LinphoneCoreManager @Inject constructor(
    private val context: Context,
    private val userRepository: SettingsRepository,
    val linphoneAudioManager: CallAudioRouter,
    private val linphoneNetworkManager: LinphoneNetworkManager,
    val linphoneAssetsManager: LinphoneAssets,
    private var linphoneNotificationManager: LinphoneStateManager,
    val phoneManager: LinphoneDeviceManager,
    private val sharedPreferences: LinphonePrefs,
    val logger: LinphoneLogManager

) : CallQualityListener, LinphoneDeviceManager.CorePrimary {

    /**
     * SECOND is in milliseconds and feeds both timer periods; the NAT helper entries are written
     * into the core config's "net" section by configureCore.
     */
    companion object {
        private const val TAG = "LinphoneCoreManager"
        private const val SECOND = 1_000L
        private const val LINPHONE_SECTION_NET = "net"
        private const val LINPHONE_KEY_ENABLE_NAT_HELPER = "enable_nat_helper"
        private const val LINPHONE_ENABLE_FULL_NAT_HELPER = 1
    }

    /**
     * Supplied through onServiceReady and fired from inCallListener once the proxy config is
     * ready, unless inbound calls are blocked for the echo test.
     */
    interface LinphoneReadyListener {
        fun onReady()
    }

    /**
     * Overwritten on every call-state change, including End and Released, so it can still hold a
     * finished call until the next change or resetState.
     */
    private var currentCall: Call? = null
    /**
     * Null until createCore succeeds and again after resetState; other classes reach it only
     * through getCore, which also hides it until isReady holds.
     */
    private var core: Core? = null
    /**
     * Runs core.iterate every 20 ms from startIterating; only destroyManagers cancels it.
     */
    private var iterateTimer: Timer? = null
    /**
     * The 30 second watchdog from startServiceTimeout, kept so destroyManagers can cancel it.
     */
    private var timeoutTimer: CountDownTimer? = null
    /**
     * Zero means SIP calls are not blocked; a nonzero value is the maxCalls to restore. With
     * configureCore's maxCalls of 1, blocking saves 1 and sets 0, and allowing writes 1 back and
     * resets this to 0.
     */
    private var savedMaxCalls = 0
    /**
     * Set only while the echo test runs, so a proxy-ready event then does not fire onReady.
     */
    private var inboundBlocked = false
    /**
     * Assigned in onServiceReady; inCallListener reads it, so that must run before the proxy-ready
     * event arrives.
     */
    private lateinit var onLinphoneReadyListener: LinphoneReadyListener
    /**
     * Set by inCallListener and cleared by resetState; isReady requires it.
     */
    private var proxyConfigReady = false
    /**
     * Holds a CoreState value; every gate compares numbers, so the order UNKNOWN -1 < CREATED 0 <
     * STARTED 1 < STOPPED 2 < DESTROYED 3 is what the checks depend on.
     */
    private var lifecycleState = CoreState.UNKNOWN.value

    /** The call audio router, under the name the call service and InCallManager use. */
    val audioManager: CallAudioRouter
        get() = linphoneAudioManager

    init {
        Log.i(TAG, "init")
    }

    /**
     * Passed to the network manager's start in initializeCore. onReady is called before
     * proxyConfigReady is set, so code running synchronously inside onReady still sees isReady as
     * false.
     */
    private val inCallListener: InCallManager.CallEventListener =
        object : InCallManager.CallEventListener {
            override fun onEvent() {
                logger.log(TAG, Log.DEBUG, "onProxyConfigReady")
                logger.log(TAG, Log.DEBUG, "Linphone started with config...")
                // Writes the contents of the core's config, read through the hidden config path,
                // to the app log.
                AppLogger.log(logger.logConfigFile(core, linphoneAssetsManager.getHiddenConfigPath()))
                if (!inboundBlocked) {
                    onLinphoneReadyListener.onReady()
                }
                proxyConfigReady = true;
            }
        }

    /**
     * Core Listeners for State Management
     */
    private val coreListener: CoreListenerStub = object : CoreListenerStub() {

        // Only logs; global state does not affect lifecycleState.
        override fun onGlobalStateChanged(core: Core?, state: GlobalState?, message: String?) {
            Timber.i("[Linphone] Global state is [ $state ]")
        }

        // The call is recorded before dispatch, so getCall reflects it in every handler. End,
        // Error and Released all lead to onReportReady, so a call that passes through End and then
        // Released runs it twice.
        override fun onCallStateChanged(
            core: Core?,
            call: Call?,
            state: Call.State?,
            message: String?
        ) {
            logger.log(TAG, Log.DEBUG, "[Linphone] call state : $state")
            setCurrentCall(call)

            when (state) {
                Call.State.IncomingReceived -> onIncomingCall(call)
                Call.State.End -> handleCallEnded()
                Call.State.Error -> handleCallError()
                Call.State.Released -> handleCallReleased()
                else -> {}
            }
        }
    }

    /**
     * Because UNKNOWN is -1, a core that was never created is before every named state.
     */
    private fun isStateAtLeast(state: Int): Boolean {
        Timber.i("[Core] Lifecycle State: $lifecycleState")
        return lifecycleState >= state
    }

    private fun isStateBefore(state: Int): Boolean {
        Timber.i("[Core] Lifecycle State: $lifecycleState")
        return lifecycleState < state
    }

    /**
     * Returns the call in STOPPED too; only DESTROYED or later hides it.
     */
    override fun getCall(): Call? {
        if (isStateAtLeast(CoreState.DESTROYED.value))
            return null

        return currentCall;
    }

    /**
     * Synchronized on this manager, like the other state-changing methods, while the gate itself
     * is isReady.
     */
    @Synchronized
    override fun getCore(): Core? {
        if (!isReady()) {
            logger.log(TAG, Log.DEBUG, "isCoreReady ${isReady()}")
            return null
        }
        return core
    }

    /**
     * Needs a core, a default proxy config, the proxy-ready flag and a state before DESTROYED; a
     * STOPPED core therefore still counts as ready.
     */
    override fun isReady(): Boolean {
        logger.log(
            TAG, Log.DEBUG,
            "is core null? ${core == null}, " +
                    "is proxy null? ${core?.defaultProxyConfig == null}, " +
                    "isProxyConfigReady: ${proxyConfigReady}}"
        )
        return core != null &&
                core?.defaultProxyConfig != null &&
                proxyConfigReady &&
                isStateBefore(CoreState.DESTROYED.value)
    }

    /**
     * Get the Linphone Core up and running.
     */
    private fun initializeCore() {
        // Linphone log output follows the call-log-reporting preference, which defaults to off.
        logger.enableLinphoneLogging(
            context,
            CallSurveyPrefs.INSTANCE.getBoolean(
                context, "PREFS_KEY_CALL_LOG_REPORTING", false
            )
        )
        logger.log(TAG, Log.DEBUG, "LinphoneCoreManager is Initializing")
        // Nothing is created unless the assets were copied; otherwise the stop path runs at once.
        when (linphoneAssetsManager.isCopied()) {
            true -> {
                // createCore can return true with a null core when getConfig yields null, which is
                // why the start steps sit inside core?.let.
                if (createCore()) {
                    core?.let {
                        linphoneAudioManager.initFromConfig(it)
                        linphoneNetworkManager.start(it, inCallListener)
                        // Registers this manager twice with the device manager, once for each
                        // parameter of setCorePrimary.
                        phoneManager.setCorePrimary(this, this)
                        startCore()
                    } ?: Timber.e("Core object was null - cannot start")
                }
                // Armed even when creation failed, so the watchdog still runs onReportReady after
                // 30 seconds if no call appears.
                startServiceTimeout()
            }
            false -> {
                logger.log(TAG, Log.ERROR, "can't create linphone due to errors with lib and assets")
                onReportReady()
            }
        }
    }

    /**
     * Starts the Core when the phone service is ready.
     */
    override fun onServiceReady(listener: LinphoneReadyListener) {
        // Stored first, because initializeCore can lead to inCallListener firing onReady.
        onLinphoneReadyListener = listener
        logger.log(TAG, Log.DEBUG, "Phone Service is ready")
        // A core in CREATED or STARTED is reused; UNKNOWN, STOPPED or DESTROYED builds a new core
        // through initializeCore.
        if (lifecycleState != CoreState.CREATED.value && lifecycleState != CoreState.STARTED.value) {
            initializeCore()
            // Blocks SIP calls while the phone reports a non-idle GSM call, and allows them
            // otherwise.
            setPausedState(isCallStateIdle())
        }
    }

    /**
     * Begin to iterate from the core to start monitoring states.
     */
    @Synchronized
    fun startCore() {
        // Runs only in UNKNOWN or CREATED. The order matters: configure before start, start before
        // iterating, and STARTED is set only after every step succeeds.
        if (isStateBefore(CoreState.STARTED.value)) {
            if (core != null) {
                logger.log(TAG, Log.DEBUG, "Starting (Linphone) Core")
                try {
                    // Uses getCore, so while the proxy config is not ready yet the foreground or
                    // background call does nothing.
                    updateForegroundState()
                    configureCore()
                    core?.start()
                    AppLogger.log(Log.DEBUG, TAG, "Core Started")
                    startIterating()
                    lifecycleState = CoreState.STARTED.value
                } catch (ex: Exception) {
                    // Any exception leaves lifecycleState at CREATED and runs the stop path.
                    logger.log(TAG, Log.ERROR, "Error starting/configuring core", ex)
                    onReportReady()
                }
            } else {
                logger.log(TAG, Log.ERROR, "Cannot start Core due to NPE")
                onReportReady()
            }
        } else {
            logger.log(TAG, Log.WARN, "Core already started.")
        }

    }

    /**
     * Creates the linphone core from the assets config.
     */
    private fun createCore(): Boolean {
        try {
            logger.log(TAG, Log.DEBUG, "attempting to create Core...")
            // Produces a null core when getConfig returns null, yet state still becomes CREATED
            // and the method returns true.
            core =
                linphoneAssetsManager.getConfig()?.let { Factory.instance().createCoreWithConfig(it, context) }
            lifecycleState = CoreState.CREATED.value
            AppLogger.log(Log.DEBUG, TAG, "Core created")
            return true
        } catch (ise: Exception) {
            AppLogger.log(Log.ERROR, TAG, "Failed to create and/or start LinphoneCore: " + ise.localizedMessage)
        }
        return false
    }

    /**
     * The task reads core on each tick, so once resetState nulls the field the ticks do nothing
     * until the timer is cancelled.
     */
    private fun startIterating() {
        AppLogger.log(Log.DEBUG, TAG, "Core iterating")
        val iterateRunnable = Runnable { core?.iterate() }
        val iterateTask = IterateTask(iterateRunnable)
        // 1000 ms / 50 gives a 20 ms period, with the first run at once.
        val delay = (SECOND / 50)
        iterateTimer = Timer("Iterable scheduler")
        iterateTimer!!.schedule(iterateTask, 0L, delay)
    }

    /**
     * Adds six listeners; destroyCore removes the same six.
     */
    @Synchronized
    private fun configureCore() {
        logger.log(TAG, Log.DEBUG, "Configuring Core")
        core?.enableDnsSrv(false)

        // Use rfc2833 to send digits
        core?.useRfc2833ForDtmf = true
        core?.useInfoForDtmf = false

        // Writes 1 under enable_nat_helper in the net section of the core config.
        core?.config?.setInt(
            LINPHONE_SECTION_NET,
            LINPHONE_KEY_ENABLE_NAT_HELPER, LINPHONE_ENABLE_FULL_NAT_HELPER
        )

        core?.setUserAgent(
            context.getString(R.string.app_name) + " Android",
            "3.28.3.328030040"
        )

        core?.enableIpv6(true);

        core?.rootCa = linphoneAssetsManager.getRootCaPath()
        // This value is what blockSipCalls saves and allowSipCalls restores.
        core?.maxCalls = 1

        core?.setDownloadBandwidth(380)

        // Adaptive rate control follows the stored preference, read on each configure.
        val isAdaptiveBitrateEnable = sharedPreferences.isAdaptiveRate(context)
        core?.enableAdaptiveRateControl(isAdaptiveBitrateEnable)
        AppLogger.log("isAdaptiveBitrateEnabled : $isAdaptiveBitrateEnable")

        // Encryption is neither required nor offered: mandatory is off and the mode is None.
        core?.isMediaEncryptionMandatory = false
        logger.log(TAG, Log.INFO, "isMediaEncryptionMandatory : ${core?.isMediaEncryptionMandatory}")
        core?.mediaEncryption = MediaEncryption.None
        core?.removeSupportedTag("gruu")

        core?.addListener(coreListener)
        core?.addListener(phoneManager.getCoreListener())
        core?.addListener(logger.coreListenerStub)
        core?.addListener(linphoneNotificationManager.coreListener)
        core?.addListener(linphoneNetworkManager.getCoreListener())
        core?.addListener(linphoneAudioManager.getCoreListener())
        logger.log(TAG, Log.INFO, "Core Listeners added")

        // The processor count is only logged here.
        val nbCores = Runtime.getRuntime().availableProcessors()
        logger.log(TAG, Log.INFO, "MediaStreamer : $nbCores cores detected and configured")
        logger.log(TAG, Log.INFO, "Core configured")
    }

    /**
     * Enables/Prevents inbound calls when a system call is running.
     */
    @Synchronized
    override fun setPausedState(canReceiveCalls: Boolean) {
        // true resets audio routing and restores calls; false blocks them.
        if (canReceiveCalls) {
            linphoneAudioManager.resetRouting(getCore())
            allowSipCalls()
        } else {
            blockSipCalls()
        }
    }

    @Synchronized
    private fun blockSipCalls() {
        // A nonzero saved value means calls are already blocked, so a second block would otherwise
        // save 0 and lose the real limit.
        if (savedMaxCalls != 0) {
            logger.log(TAG, Log.INFO, "SIP calls are already blocked due to GSM call running")
            return
        }
        // This reads the field directly, not getCore(), because getCore() returns null until the
        // proxy config is ready. If there is no core, nothing is saved or blocked.
        val currentCore = core ?: return
        savedMaxCalls = currentCore.maxCalls
        currentCore.maxCalls = 0
    }

    @Synchronized
    private fun allowSipCalls() {
        // Zero means nothing was blocked, so there is no limit to restore.
        if (savedMaxCalls == 0) {
            logger.log(TAG, Log.INFO, "SIP calls are already allowed as no GSM call known to be running")
            return
        }
        core?.maxCalls = savedMaxCalls
        savedMaxCalls = 0
    }

    /**
     * True only when the platform reports no GSM call ringing, active or on hold.
     */
    private fun isCallStateIdle(): Boolean {
        val telephonyManager = context
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.callState == TelephonyManager.CALL_STATE_IDLE
    }

    @Synchronized
    override fun setCurrentCall(call: Call?) {
        currentCall = call;
    }

    /**
     * Skipped from STOPPED on; getCore may pass null to the network manager before the proxy is
     * ready.
     */
    override fun refreshProxyConfig() {
        if (isStateAtLeast(CoreState.STOPPED.value))
            return

        AppLogger.log("Refreshing Token And Proxy")
        linphoneNetworkManager.refreshVoipToken(context, userRepository.currentUser, getCore())
    }

    /**
     * Only Earpiece and Speaker are routed; any other route is just logged. Nothing runs from
     * STOPPED on.
     */
    override fun setAudioRoute(route: AudioRoute) {
        if (isStateAtLeast(CoreState.STOPPED.value))
            return

        when (route) {
            AudioRoute.Earpiece -> {
                AppLogger.log("Routing audio to receiver")
                linphoneAudioManager.routeToReceiver(getCore())
            }
            AudioRoute.Speaker -> {
                AppLogger.log("Routing audio to speaker")
                linphoneAudioManager.routeToSpeaker(getCore())
            }
            else -> {
                AppLogger.log("Unhandled AudioDevice.Type: $route")
            }
        }
    }

    override fun onIncomingCall(call: Call?) {
        // An incoming call that is not the core's current call and replaces another call returns
        // here without routing.
        if (call != core?.currentCall) {
            val callToAccept = call?.replacedCall
            if (callToAccept != null) {
                return
            }
        }
        val preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val key = context.applicationContext.getString(
            com.renrofen.freetone.R.string.preferences_key_phone_inbound_enable_disable
        )
        // Inbound calls are on unless the user preference says otherwise.
        val isInboundCallsEnabled = preferences.getBoolean(key, true)
        if (isInboundCallsEnabled) {
            // Audio setup runs only when this is the only call on the core.
            if (core?.callsNb == 1) {
                linphoneAudioManager.onIncomingCall(getCore())
                phoneManager.onCallOutgoingInit()
            }
        } else {
            logger.log(TAG, Log.WARN, "User preferences has disabled incoming calls - rejecting call")
            // A disabled preference leads straight to the stop path.
            onReportReady()
        }
    }

    @Synchronized
    private fun handleCallError() {
        logger.log(TAG, Log.ERROR, "[Linphone] Call stopped with error")
        onReportReady()
    }

    @Synchronized
    private fun handleCallEnded() {
        logger.log(TAG, Log.INFO, "[Linphone] Call stopped with normally")
        onReportReady()
    }

    @Synchronized
    private fun handleCallReleased() {
        logger.log(TAG, Log.INFO, "[Linphone] Call released successfully.")
        onReportReady()
    }

    @Synchronized
    override fun onReportReady() {
        logger.log(TAG, Log.INFO, "Stopping Call - begin termination of audio + ui + linphone")
        phoneManager.releaseLocks()
        linphoneAudioManager.onCallReleased(getCore(), isCallStateIdle())
        TextMe.bus.post(
            CallStoppedEvent()
        )
        LinphoneService.stop(context)
        lifecycleState = CoreState.STOPPED.value
    }

    /**
     * Picks background or foreground from the app's lifecycle when the core starts.
     */
    private fun updateForegroundState() {
        if (isAppInBackground()) {
            enterBackground()
        } else {
            enterForeground()
        }
    }

    fun enterBackground() {
        logger.log(TAG, Log.DEBUG, "Core entering Background")
        getCore()?.enterBackground()
    }

    fun enterForeground() {
        logger.log(TAG, Log.DEBUG, "Core entering Foreground")
        getCore()?.enterForeground()
    }

    /**
     * Background unless the app observer reports FOREGROUND and the process lifecycle is STARTED
     * or RESUMED. For example, FOREGROUND with the process still CREATED counts as background.
     */
    private fun isAppInBackground(): Boolean {
        return if ((AppLifecycleObserver.getState().value
                    == AppLifecycleObserver.AppLifecycleState.FOREGROUND)
        ) {
            (ProcessLifecycleOwner.get().lifecycle
                .currentState != Lifecycle.State.STARTED
                    && ProcessLifecycleOwner.get().lifecycle
                .currentState != Lifecycle.State.RESUMED)
        } else true
    }

    fun onKeyguardUnlocked() {
        AppLogger.log("Keyguard is unlocked")
        // Asks the state manager to show its notice for the current call again.
        linphoneNotificationManager.notifyCurrentCall();
    }

    /**
     * Blocks inbound calls and starts the echo test.
     */
    fun blockInboundCalls() {
        // Uses the core field directly, so the echo test can start before the proxy config is
        // ready.
        inboundBlocked = true
        linphoneAudioManager.startEchoTest(core)
    }

    fun unblockInboundCalls() {
        inboundBlocked = false
        linphoneAudioManager.stopEchoTest(core)
        // Ending the echo test also runs the stop path, moving lifecycleState to STOPPED.
        onReportReady()
    }

    @Synchronized
    fun destroy() {
        logger.log(TAG, Log.INFO, "destroy()")
        destroyComponents()
        lifecycleState = CoreState.DESTROYED.value
    }

    @Synchronized
    private fun destroyComponents() {
        destroyManagers()
        destroyCore()
        resetState()
    }

    @Synchronized
    private fun destroyManagers() {
        logger.log(TAG, Log.INFO, "Destroying Managers")
        linphoneAssetsManager.cleanup()
        linphoneAudioManager.releaseBluetooth()
        linphoneNetworkManager.destroy()
        linphoneNotificationManager.release()
        phoneManager.destroy()
        logger.onDestroy()
        // Both timers are cancelled after the managers; purge drops the cancelled iterate task
        // from the timer queue.
        timeoutTimer?.cancel()
        iterateTimer?.cancel()
        iterateTimer?.purge()
    }

    @Synchronized
    private fun destroyCore() {
        logger.log(TAG, Log.DEBUG, "Destroying Core")
        // Covers STARTED and STOPPED; a core left in CREATED is not stopped and its listeners stay
        // registered.
        if (isStateAtLeast(CoreState.STARTED.value)) {
            logger.log(TAG, Log.DEBUG, "Stopping (Linphone) Core")
            core?.stop()
            core?.removeListener(coreListener)
            core?.removeListener(phoneManager.getCoreListener())
            core?.removeListener(logger.coreListenerStub)
            core?.removeListener(linphoneNotificationManager.coreListener)
            core?.removeListener(linphoneAudioManager.getCoreListener())
            core?.removeListener(linphoneNetworkManager.getCoreListener())
        } else {
            logger.log(TAG, Log.WARN, "Core already stopped.")
        }
    }

    /**
     * Leaves lifecycleState and inboundBlocked untouched; destroy sets the state afterwards.
     */
    private fun resetState() {
        CallData.cleanUpStates()
        proxyConfigReady = false
        savedMaxCalls = 0
        currentCall = null
        core = null
    }

    private fun startServiceTimeout() {
        Timber.w("Starting service timeout.")
        // 30 seconds with one-second ticks; only onFinish does work.
        val callQualityTimer = object : CountDownTimer(
            30 * SECOND,
            SECOND
        ) {
            override fun onTick(millisUntilFinished: Long) {
                /* no op */
            }

            override fun onFinish() {
                Timber.w(
                    "Timed out - isCoreReady: ${isReady()}, is core null: ${getCore() == null}, is call null: ${getCall() == null}."
                )
                // Any call that has raised a state change counts, since getCall returns the last
                // one recorded; with none, the service is stopped.
                if (getCall() == null) {
                    logger.log(TAG, Log.DEBUG, "Timed out with no Call object - Stopping service.")
                    onReportReady()
                } else {
                    logger.log(TAG, Log.DEBUG, "Time out successful")
                }
            }
        }
        timeoutTimer = callQualityTimer
        callQualityTimer.start()
    }

    /**
     * Hands each tick's runnable to UIThreadDispatcher.dispatch instead of running it on the Timer
     * thread.
     */
    class IterateTask(private val runnable: Runnable) : TimerTask() {

        override fun run() {
            UIThreadDispatcher.dispatch(runnable)
        }

    }

    /**
     * Only the numeric values are used, through lifecycleState comparisons.
     */
    private enum class CoreState(val value: Int) {
        UNKNOWN(-1),
        CREATED(0),
        STARTED(1),
        STOPPED(2),
        DESTROYED(3),
        ERROR(4)
    }


}
