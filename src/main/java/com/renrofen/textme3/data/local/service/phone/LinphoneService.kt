/*
 * Runs the phone call manager inside a foreground Android service and turns start-intent actions
 * into phone commands. The companion helpers all go through one shared LinphoneServiceController,
 * which starts, stops and tracks the service. onCreate injects dependencies, goes foreground,
 * registers the service as the controller's listener and attaches the call manager as a lifecycle
 * observer. onStartCommand maps each known action to a PhoneCommand that sendCommand passes to the
 * call manager, except ACTION_START_SERVICE, which waits for the core to be ready and then sets
 * serviceStarted. Bound clients reach the instance through LocalBinder and read call state from
 * LiveData properties; onDestroy cleans up the manager, notification and controller state.
 */
package com.renrofen.textme3.data.local.service.phone

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.entity.CallData
import com.renrofen.textme3.data.local.entity.constant.PhoneCommand
import com.renrofen.textme3.data.local.entity.constant.PhoneCommandEvent
import com.renrofen.textme3.data.local.dialpad.DialpadEvent
import com.renrofen.textme3.data.local.dialpad.DialpadVibrateHelper
import com.renrofen.textme3.data.local.manager.linphone.LinphoneCoreManager
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper3
import com.renrofen.textme3.data.local.manager.phone.InCallManager
import com.renrofen.textme3.data.local.service.CallServiceEvents
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.util.AppLogger
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import org.linphone.core.Call
import javax.inject.Inject

/**
 * Foreground service hosting the call manager.
 */
class LinphoneService @Inject constructor() : LifecycleService(), Injectable,
    CallServiceEvents.Listener, HasAndroidInjector {

    /**
     * Returned by androidInjector so Dagger can inject objects hosted by this service.
     */
    @Inject
    lateinit var serviceInjector : DispatchingAndroidInjector<Any>

    /**
     * Injected at the start of onCreate, so it must not be touched before then; it receives
     * commands and lifecycle events, and is cleaned up in destroyDependencies.
     */
    @Inject
    lateinit var callManager: InCallManager

    /**
     * Posted true once the linphone core reports ready after ACTION_START_SERVICE, and false while
     * the service is destroyed; only the service can replace the holder.
     */
    var serviceStarted : MutableLiveData<Boolean> = MutableLiveData()
        private set

    private val binder: LocalBinder =
        LocalBinder()
    /**
     * Collects the action of each start intent and the extras of each bind intent.
     */
    private var serviceIntent: Intent? = Intent()

    companion object {
        private val debugEnabled = false
        // One instance shared by every companion helper and by the service itself;
        // declineOrDestroy reads its bound and started flags, and destroyDependencies resets it.
        val controller: LinphoneServiceController =
            LinphoneServiceController()

        fun startService(context: Context) {
            // The action string must match the "ACTION_START_SERVICE" branch of onStartCommand.
            controller.startWithAction(context, "ACTION_START_SERVICE")
        }

        fun startWithIntent(context: Context, intent: Intent) {
            controller.startWithIntent(context, intent)
        }

        @JvmStatic
        fun start(context: Context) {
            controller.start(context)
        }

        /** Asks the running call service to stop (through its controller). */
        @JvmStatic
        fun stop(context: Context) {
            controller.requestStop(context)
        }

        /**
         * The incoming call notification's decline: a running service rejects the call; a
         * service that is not running is asked to stop.
         */
        @JvmStatic
        fun declineOrDestroy(context: Context) {
            if (controller.isBound || controller.isStarted) {
                controller.requestStart(context, "ACTION_REJECT_CALL")
            } else {
                controller.requestStop(context)
            }
        }
    }

    init {
        if (LinphoneService.debugEnabled) AppLogger.log(
            Log.DEBUG,
            "LinphoneService",
            "************ Initializing Phone Service Class ************"
        )
    }

    override fun androidInjector(): AndroidInjector<Any> = serviceInjector

    /**
     * Every path returns START_STICKY, so the system may recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.log(
            Log.INFO,
            "LinphoneService",
            "************ onStartCommand() : " + intent?.action + " ************"
        )
        if (serviceIntent != null && intent != null && intent.action != null) {
            serviceIntent!!.action = intent.action
        }
        val action = intent?.action
        if (action != null) {
            when (action) {
                "ACTION_START_SERVICE" -> {
                    // The readiness listener is registered only when logCreatedState returns true;
                    // otherwise the method returns without ever posting to serviceStarted.
                    if (controller.logCreatedState()) {

                        callManager.linphoneCoreManager.onServiceReady(object :
                            LinphoneCoreManager.LinphoneReadyListener {
                            override fun onReady() {
                                // postValue hands the value to the main thread, so this callback
                                // may run on any thread.
                                serviceStarted.postValue(true)
                            }

                        })
                    }
                    return Service.START_STICKY
                }
                "ACTION_ACCEPT_CALL" -> {
                    sendCommand(PhoneCommand.ACCEPT_CALL)
                    return Service.START_STICKY
                }
                "ACTION_REJECT_CALL" -> {
                    sendCommand(PhoneCommand.REJECT_CALL)
                    return Service.START_STICKY
                }
                "ACTION_STOP_ECHO_TEST" -> {
                    sendCommand(PhoneCommand.STOP_ECHO_TEST)
                    return Service.START_STICKY
                }
                "ACTION_START_ECHO_TEST" -> {
                    sendCommand(PhoneCommand.START_ECHO_TEST)
                    return Service.START_STICKY
                }
                "ACTION_STOP_SERVICE" -> {
                    // stopSelf does not destroy the service at once, so callManager is still
                    // usable for the END_CALL command sent next, before onDestroy runs its
                    // cleanup.
                    forceStop()
                    sendCommand(PhoneCommand.END_CALL)
                    return Service.START_STICKY
                }
                "ACTION_REFRESH_TOKEN" -> {
                    sendCommand(PhoneCommand.REFRESH_TOKEN)
                    return Service.START_STICKY
                }
            }
        }

        // Only intents with no action, or an unknown one, reach LifecycleService's own handler,
        // which dispatches the lifecycle start event; handled actions return before this call.
        super.onStartCommand(intent, flags, startId)
        return Service.START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        AppLogger.log(Log.INFO, "LinphoneService", "A client is binding to service")
        // The superclass call dispatches the lifecycle event that observers such as callManager
        // receive.
        super.onBind(intent)
        if (serviceIntent != null) {
            serviceIntent!!.putExtras(intent)
        }
        return binder
    }

    override fun onUnbind(intent: Intent): Boolean {
        AppLogger.log(Log.INFO, "LinphoneService", "All clients are unbound from service")
        return false
    }

    override fun onRebind(intent: Intent) {
        AppLogger.log(Log.INFO, "LinphoneService", "A client is rebinding to service")
    }

    override fun onCreate() {
        // Injection must come before super.onCreate and before registerLifecycleObserver, which
        // reads callManager.
        AndroidInjection.inject(this)
        super.onCreate()
        // Uses notification id 2000, the same id cancelNotification later removes.
        startForegroundNotification()
        // Registering as the controller's listener lets the controller call stop() on this
        // instance.
        controller.addListener(this)
        registerLifecycleObserver()
        AppLogger.log(Log.INFO, "LinphoneService", "************ onCreate() ************")

    }

    override fun onDestroy() {
        AppLogger.log(Log.INFO, "LinphoneService", "************ onDestroy ************")
        // Dependencies are torn down before super.onDestroy dispatches the destroy event to
        // lifecycle observers.
        destroyDependencies()
        super.onDestroy()
        AppLogger.log(
            Log.INFO,
            "LinphoneService",
            "************ PhoneService is destroyed ************"
        )
    }

    /** The controller's stop request for a service that was asked to stop while starting. */
    override fun stop() = forceStop()

    /**
     * Leaves the foreground state and stops the service.
     */
    fun forceStop() {
        AppLogger.log(
            Log.INFO, "LinphoneService",
            "************ Force Stopping Call Service ************"
        )
        // Passing true also removes the foreground notification.
        stopForeground(true)
        stopSelf()
    }

    private fun destroyDependencies() {
        AppLogger.log(
            Log.INFO, "LinphoneService",
            "************ destroying dependencies and state ************"
        )

        callManager.cleanup()

        serviceStarted.postValue(false)
        cancelNotification()

        // Posts a new DialpadVibrateHelper on the application's event bus during teardown.
        TextMeUp.getBus().post(DialpadVibrateHelper())

        // Resetting the controller last gives the next start a fresh bound and started state.
        controller.reset()
    }

    private fun cancelNotification() {
        val notificationManager: NotificationManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = getSystemService(NotificationManager::class.java)
        } else {
            notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        notificationManager?.cancel(2000)
    }

    /**
     * UI Event handler, makes the core act
     */
    fun sendCommand(cmd: PhoneCommand) {
        AppLogger.log("Sending phone command: $cmd")
        // Each command is wrapped in an event tagged with "LinphoneService" as its source.
        callManager.handleEvent(PhoneCommandEvent("LinphoneService", cmd))
    }

    /**
     * Passes a dialpad event to the phone manager.
     */
    fun dispatchEvent(event: DialpadEvent) {
        // Dialpad events skip handleEvent and go straight to the core's phone manager.
        callManager.linphoneCoreManager.phoneManager.onDialpadEvent(event)
    }

    /**
     * These getters read their LiveData on each access, mostly from the shared CallData;
     * activeCallLiveData comes from the core's audio manager instead.
     */
    val callCreditCountdown: LiveData<Boolean>
        get() = CallData.isCallCreditCountdownActive

    val isTimerActive: LiveData<Boolean>
        get() = CallData.isTimerActive

    val activeCallLiveData: LiveData<Boolean>
        get() = callManager.linphoneCoreManager.audioManager.callLiveData

    val callState: LiveData<Call.State>
        get() = CallData.callStateLiveData


    val callQuality: LiveData<Float>
        get() = CallData.callQualityLiveData

    private fun startForegroundNotification() {
        startForeground(
            2000,
            NotificationHelper3.buildCallNotification(
                this,
                applicationContext.resources.getString(
                    R.string.service_started
                )
            )
        )
        AppLogger.log(Log.INFO, "LinphoneService", "startForeground()")
    }

    private fun registerLifecycleObserver() {
        lifecycle.addObserver(callManager)
    }

    /**
     * Hands the outer service instance to clients that bind from the same process.
     */
    inner class LocalBinder : Binder() {
        val service: LinphoneService
            get() = this@LinphoneService
    }

}
