/*
 * Shows the call screen for one phone call, even over the lock screen. The screen stays in front
 * until the call is running or has failed. In onStart it binds to LinphoneService. Once connected,
 * it checks for an auth token, starts the service and waits for the service's readiness LiveData.
 * It then copies the service's call streams into the view model and runs attemptToLaunchFragment.
 * That method checks the account, the network and the microphone permission. It then either shows
 * InCallFragment or places an outbound call through tryCall, which polls every 500 ms until the
 * core is ready. Permission results from the system dialog or the settings screen resume the same
 * path. Event bus subscribers end the screen when the call stops and route deep links.
 */
package com.renrofen.textme3.ui.activity.incall

import android.Manifest
import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import com.squareup.otto.Subscribe
import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.CallData
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.entity.constant.PhoneCommand
import com.renrofen.textme3.data.local.entity.constant.PhoneCommandEvent
import com.renrofen.android.sdk.base.feature.statusbar.StatusBarConfiguration
import com.renrofen.textme3.data.local.events.CallStoppedEvent
import com.renrofen.textme3.data.local.events.UriHolder
import com.renrofen.textme3.data.local.events.UriRequest
import com.renrofen.textme3.data.local.events.OutgoingCallEvent
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager
import com.renrofen.textme3.data.local.manager.thirdparty.ActivityThirdPartyManager
import com.renrofen.textme3.data.local.provider.PricingAdapter
import com.renrofen.textme3.data.local.service.phone.LinphoneService
import com.renrofen.textme3.databinding.ActivityNewInCallBinding
import com.renrofen.textme3.ui.activity.base.NewBaseActivity
import com.renrofen.textme3.ui.activity.incall.fragment.InCallFragment
import com.renrofen.textme3.ui.activity.main.MainActivity
import com.renrofen.textme3.ui.activity.main.a.PricingBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import timber.log.Timber

@AndroidEntryPoint
class InCallActivity : Hilt_InCallActivity(), InCallScreenBehavior,  ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Runs at construction, before onCreate. The test-mode value logged here is the process-wide
     * companion flag left by any earlier instance, because initDebugIntent only updates it later
     * in onCreate.
     */
    init {
        Logger.LOGGER.logMessage("Initializing InCallActivity")
        Logger.LOGGER.logMessage("PhoneService Switch ON or OFF: $ENABLE_TEST_MODE")
    }

    /**
     * Set in onCreate. Anything touching it, such as initStuckButton and the status bar handler,
     * must run after that.
     */
    private lateinit var binding: ActivityNewInCallBinding

    /**
     * Scoped to this activity and kept across configuration changes. Flags such as
     * isAttemptingToStartFragment, isStartingCallAlready and retries therefore survive a rotation.
     */
    internal val viewModel: InCallViewModel by viewModels()

    /**
     * Class using to access methods to manipulate the LinphoneCore afterwards
     */
    lateinit var phoneService: LinphoneService

    /**
     * Only created when test mode is off. unbindPhoneService checks isInitialized before using it.
     */
    private lateinit var connection: ServiceConnection

    /**
     * First holds what bindService returned, meaning the bind request was accepted. It is set true
     * again on connection and cleared on unbind, so unbindService is not called twice.
     */
    private var isServiceBound: Boolean = false

    /**
     * Set by bindPhoneService before the connection can fire. startService relies on that order
     * when it passes this intent to LinphoneService.startWithIntent.
     */
    private lateinit var serviceIntent: Intent

    /**
     * Hilt fills this in during super.onCreate, so it is only used after that call.
     */
    @Inject
    lateinit var activityThirdPartyManager: ActivityThirdPartyManager

    // ---------- Init Setup Sequence ---------- //
    private fun initServiceConnection() {
        // In test mode no connection object exists. Binding and unbinding are skipped too, and
        // onCreate shows the fragment without a service.
        if (!ENABLE_TEST_MODE) {
            connection = object : ServiceConnection {
                override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
                    Logger.LOGGER.log(Log.INFO, TAG, "onServiceConnected")
                    // The cast assumes the binder comes from LinphoneService, which is the only
                    // class bindPhoneService binds to.
                    val binder = service as LinphoneService.LocalBinder
                    phoneService = binder.service
                    isServiceBound = true
                    // Everything after binding, including the token check, service start and
                    // fragment launch, is chained from this callback.
                    startService()
                }

                // Only logs. phoneService keeps its last reference, so later isInitialized checks
                // still pass.
                override fun onServiceDisconnected(name: ComponentName?) {
                    Logger.LOGGER.log(Log.INFO, TAG, "onServiceDisconnected")
                }
            }
        }


    }

    /**
     * Reads isKindleDevice, so onCreate calls this after viewModel.getCallData has parsed the
     * intent.
     */
    override fun initKindleBehavior(inCallViewModel: InCallViewModel) {
        if (inCallViewModel.isKindleDevice) {
            if (DEBUG) {
                com.orhanobut.logger.Logger.d("Device is a Kindle")
            }
            // Briefly wake the screen on Kindle devices
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            val newLocl =
                pm.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "textme:tempwakelock"
                )
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire. The 600,000 ms (10 × 60 ×
            // 1000) timeout only caps the hold, and release follows immediately.
            newLocl.acquire(10 * 60 * 1000L)
            newLocl.release()
        }
    }

    /**
     * Connects the view model's action panel and dial pad outputs to the phone service. One goes
     * through the event bus, the other through a direct call.
     */
    private fun initPhoneCommandObservers() {
        viewModel.actionPanelCommandLiveData.observe(this) {
            it?.let {
                Timber.d("Sending phone command: $it")
                // Posted to the Otto bus with this activity's TAG as the source, whether or not
                // phoneService is bound yet.
                TextMe.eventBus().post(PhoneCommandEvent(InCallActivity.TAG, it))
            }

        }

        viewModel.dialPadEventLiveData.observe(this) {
            it?.let {
                // Dial pad events that arrive before the service connects are dropped, not queued.
                if (::phoneService.isInitialized) {
                    phoneService.dispatchEvent(it)
                }
            }
        }
    }

    /**
     * If the intent has any extras, the TEST extra replaces the static flag, and a missing key
     * means false. An intent with no extras leaves the previous process-wide value in place.
     */
    private fun initDebugIntent(intent: Intent?) {
        intent?.let {
            if (it.extras != null) {
                ENABLE_TEST_MODE = it.extras?.getBoolean("TEST", false) ?: false
            }
        }
    }


    /**
     * Lets the call screen appear over the keyguard and wake the display. Newer APIs are used
     * where available, and window flags are the fallback.
     */
    override fun initActivityLayoutParams() {
        val keyguardManager =
            getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With a null callback the result is not observed. On a secure lock screen the user is
            // still asked to unlock.
            keyguardManager.requestDismissKeyguard(this, null)
        }

        // From API 27 the activity methods replace the deprecated window flags in the else branch.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            this.window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            )
        }
    }

    /**
     * The button lets the user leave a call screen that never finished loading. onStart shows it
     * and launchInCallFragment hides it. If the fragment is already attached, it stays hidden even
     * when enable is true.
     */
    internal fun initStuckButton(enable: Boolean) {
        if (enable) {
            if (supportFragmentManager.findFragmentByTag("InCallFragment") != null) {
                binding.incallUnstuckButton.visibility = View.GONE
                return
            }
            binding.incallUnstuckButton.visibility = View.VISIBLE
            // Stops the service, not just the binding, so leaving this way ends the service's call
            // state too.
            binding.incallUnstuckButton.setOnClickListener {
                stopPhoneService()
                launchMainActivity()

            }
        } else {
            binding.incallUnstuckButton.visibility = View.GONE
        }

    }

    /**
     * Called from onServiceConnected, so phoneService and serviceIntent are already set when this
     * runs.
     */
    private fun startService() {
        val authToken = AuthenticationManager.getAuthToken(this)
        // Without a token no call can proceed. The service is unbound and stopped, and the user
        // goes to the main screen.
        if (authToken == null) {
            Logger.LOGGER.log(Log.ERROR, TAG, "Auth Token is null")
            unbindPhoneService()
            stopPhoneService()
            launchMainActivity()
            return
        }

        Timber.i("Starting bounded service with validated auth token")
        LinphoneService.startWithIntent(this, serviceIntent)

        // Tied to this activity's lifecycle. Every true emission rewires the view model and calls
        // attemptToLaunchFragment, whose isAttemptingToStartFragment guard absorbs repeats.
        phoneService.serviceStarted.observe(this@InCallActivity) { ready ->
            Timber.w("[Linphone] readiness: $ready")
            // Null or false readiness is ignored, and the method waits for a later emission.
            if (ready == null || !ready || !::phoneService.isInitialized) {
                return@observe
            }
            // After this point, code reading these view model fields gets the service's own
            // LiveData objects. It does not get copies.
            viewModel.getStateFromService(phoneService.callManager)
            viewModel.callBluetoothLiveData = phoneService.activeCallLiveData
            viewModel.callCreditLiveData = phoneService.callCreditCountdown
            viewModel.callTimerLiveData = phoneService.isTimerActive
            viewModel.callStateLiveData = phoneService.callState
            viewModel.callQualityLiveData = phoneService.callQuality
            attemptToLaunchFragment()
        }

    }

    /**
     * Only asks when RECORD_AUDIO is denied. Both branches send the same request with code 106,
     * which onRequestPermissionsResult handles. The request does not block, so callers check
     * isPermissionGranted afterwards.
     */
    private fun checkPermissions() {
        if (ContextCompat.checkSelfPermission(
                this@InCallActivity,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_DENIED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this@InCallActivity,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                ActivityCompat.requestPermissions(
                    this@InCallActivity,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    106
                )
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(
                    this@InCallActivity,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    106
                )
            }
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The outbound flag travels on the
     * intent and is reused later to start the service.
     */
    private fun bindPhoneService() {
        if (!ENABLE_TEST_MODE) {
            val isFromFragmentAdapter = viewModel.isOutBoundCall
            val bindIntent = Intent(this, LinphoneService::class.java)
            bindIntent.action = "ACTION_START_SERVICE"
            bindIntent.putExtra(KEY_EXTRA_OUTBOUND_CALL, isFromFragmentAdapter)
            isServiceBound = bindService(bindIntent, connection, Context.BIND_AUTO_CREATE)
            serviceIntent = bindIntent
            Logger.LOGGER.log(Log.INFO, TAG, "PhoneService is binding to activity")
        }
    }

    /**
     * Runs its checks in a fixed order: account, network, permission request, then either an
     * existing call or a new one. Paths that return without reaching launchInCallFragment leave
     * the guard flag set. This includes a missing permission and a retrying tryCall. Later
     * readiness emissions are then ignored, and the permission callbacks call tryCall or
     * launchInCallFragment directly.
     */
    private fun attemptToLaunchFragment() {
        if (viewModel.isAttemptingToStartFragment) {
            Log.w(TAG, "Already attempting to launch fragment")
            return
        } else {
            viewModel.isAttemptingToStartFragment = true
        }

        // The account check comes before the network check, so a missing token is reported even
        // when offline.
        if (!viewModel.isAuthTokenAlive) {
            Toast.makeText(this, "A valid account is required", Toast.LENGTH_SHORT).show()
            Logger.LOGGER.log(
                Log.ERROR,
                TAG, "Auth token is null"
            )
            launchMainActivity()
            return
        }

        if (!viewModel.isNetworkAvailable) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show()
            Logger.LOGGER.log(
                Log.ERROR,
                TAG, "NetworkUtil is offline"
            )
            launchMainActivity()
            return
        }

        // Only starts the system request. The isPermissionGranted checks below decide whether to
        // continue now or wait for the callback.
        checkPermissions()

        // A call already exists in the service, so the fragment is shown for it instead of placing
        // a new call.
        if (viewModel.isInCall) {
            if (!::phoneService.isInitialized) {
                Logger.LOGGER.log(
                    Log.ERROR,
                    TAG, "phone service was not ready, sending user back to main activity"
                )
                stopPhoneService()
                launchMainActivity()
                return
            }

            if (viewModel.isPermissionGranted(this)) {
                // Loads the outbound state from the core before the fragment is created, so the
                // fragment opens with that state.
                viewModel.setOutboundCallState(phoneService.callManager.linphoneCoreManager)
                launchInCallFragment()
            }

        } else {

            // Only calls started from an outside intent get these checks. The pricing sheet and
            // the not-voice-capable toast do not stop the flow below.
            if (viewModel.isCallStartedFromImplicitIntent) {
                if (viewModel.shouldCancelActivity) {
                    launchMainActivity()
                    return
                }

                if (viewModel.shouldShowPricingFragment) {
                    // Show the call pricing page
                    PricingBottomSheet.show2(
                        this,
                        viewModel.destinations,
                        viewModel.textMePhoneNumbers,
                        PricingAdapter.PricingMode.CALL
                    )
                }

                if (viewModel.isNotVoiceCapable) {
                    Toast.makeText(
                        this,
                        getString(R.string.this_number_doesnt_support_calling),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }

            }

            if (!viewModel.isOutBoundCall) {
                if (viewModel.isPermissionGranted(this)) {
                    launchInCallFragment()
                }

            } else {
                // Kept in the view model so the permission and settings callbacks can retry the
                // same call later.
                val outGoingCallEvent = OutgoingCallEvent(
                    viewModel.remoteNumber,
                    viewModel.localNumber
                )

                viewModel.outgoingCallEvent = outGoingCallEvent

                // Without the microphone the call waits. Code 106 or 111 resumes it through
                // tryCall.
                if (!viewModel.isPermissionGranted(this)) {
                    return
                }

                tryCall(outGoingCallEvent, viewModel)
                return
            }

        }

    }

    /**
     * Places the outbound call once the Linphone core is ready. Otherwise it retries every 500 ms.
     * It gives up at 20 retries: starting from 0, that is about 20 × 500 ms = 10 s of waiting. It
     * then stops the service and returns to the main screen.
     */
    private fun tryCall(
        outGoingCallEvent: OutgoingCallEvent,
        viewModel: InCallViewModel
    ) {

        // Once a call has been started, later retries and callback calls do nothing.
        if (viewModel.isStartingCallAlready) {
            return
        }

        if (viewModel.retries >= 20) {
            Timber.e("Linphone Core wasn't ready and/or default proxy never registered")
            Logger.LOGGER.log(
                Log.DEBUG,
                TAG,
                "tryCall() was called but LinphoneCore was not ready"
            )

            stopPhoneService()
            launchMainActivity()

            Toast.makeText(
                this,
                "${resources.getString(R.string.did_something_go_wrong)} ${resources.getString(R.string.please_try_again_later)}",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        if (phoneService.callManager.linphoneCoreManager.isReady() && !viewModel.isStartingCallAlready) {

            binding.loadingDots.visibility = View.GONE
            // The START_CALL command goes to the service before newOutgoingCall asks the core to
            // dial.
            phoneService.sendCommand(PhoneCommand.START_CALL)

            phoneService.callManager.linphoneCoreManager.logger.log(
                TAG, Log.INFO,
                "* Users phone number: " + outGoingCallEvent.originNumber, null
            )
            phoneService.callManager.linphoneCoreManager.logger.log(
                TAG, Log.INFO,
                "* User is attempting to start call with participating phone number: ${outGoingCallEvent.destination} ?: ",
                null
            )
            // The destination number is passed for both of the last two parameters.
            phoneService.callManager.linphoneCoreManager.phoneManager.newOutgoingCall(
                this,
                outGoingCallEvent,
                outGoingCallEvent.destination, outGoingCallEvent.destination

            )

            // Stores the caller's own number, not the destination. isStartingCallAlready blocks
            // any second dial from pending retries.
            CallData.currentOutboundNumber = outGoingCallEvent.originNumber
            viewModel.isStartingCallAlready = true
            launchInCallFragment()

        } else {

            // lifecycleScope runs on the main thread, so only the delay leaves it. The recursive
            // call returns to the main thread. The scope is cancelled on destroy, which stops
            // pending retries.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    delay(500)
                }
                Timber.i("Retry number: ${viewModel.retries}")
                viewModel.retries += 1
                tryCall(outGoingCallEvent, viewModel)
            }

        }
    }


    /**
     * Clears the guard flag so later attempts can run again. The fragment is reused by its tag if
     * it exists. commitAllowingStateLoss lets this run from callbacks or coroutines that fire
     * after the state has been saved.
     */
    private fun launchInCallFragment() {
        initStuckButton(false)
        viewModel.isAttemptingToStartFragment = false
        val frag: Fragment = supportFragmentManager.findFragmentByTag("InCallFragment") ?: InCallFragment()
        supportFragmentManager.beginTransaction()
            .replace(com.renrofen.freetone.R.id.incall_fragment_container, frag, "InCallFragment").commitAllowingStateLoss()
    }

    /**
     * CLEAR_TASK with NEW_TASK starts the main screen as the root of a fresh task.
     * finishAndRemoveTask also removes this call screen's task from recents. The skip-lock extra
     * carries the outbound flag.
     */
    private fun launchMainActivity() {
        val startMainActivityIntent = Intent(this, MainActivity::class.java)
        startMainActivityIntent.putExtra("KEY_EXTRA_SKIP_LOCK", viewModel.isOutBoundCall)
        startMainActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(startMainActivityIntent)
        finishAndRemoveTask()
    }

    /**
     * Order matters here. Call data is parsed before the Kindle check. The test flag is read
     * before the connection is created. Binding itself waits for onStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, com.renrofen.freetone.R.layout.activity_new_in_call)

        activityThirdPartyManager.init(this, lifecycleScope)
        lifecycle.addObserver(activityThirdPartyManager)

        initActivityLayoutParams()
        viewModel.getCallData(intent)
        initKindleBehavior(viewModel)
        initDebugIntent(intent)
        initServiceConnection()
        initPhoneCommandObservers()
        viewModel.setDisplayMetrics(this )

        // Test mode never binds, so the fragment is shown directly.
        if (ENABLE_TEST_MODE) {
            launchInCallFragment()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 111: returning from the app settings screen opened by the permission dialog
        if (requestCode == 111) {
            // The settings screen returns no useful result, so the permission is checked again. A
            // second denial ends the call flow instead of showing the dialog again.
            if (viewModel.isPermissionGranted(this)) {
                if (viewModel.isOutBoundCall) {
                    viewModel.outgoingCallEvent?.let {
                        tryCall(it, viewModel)
                    }
                } else {
                    launchInCallFragment()
                }
            } else {
                Logger.LOGGER.logMessage("onRequestPermissionResult - RECORD_AUDIO permission DENIED on retry")
                stopPhoneService()
                launchMainActivity()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back does not finish the activity. The task goes to the background so the call continues,
     * and the proximity sensor is turned off first.
     */
    override fun onBackPressed() {
        if (::phoneService.isInitialized) {
            phoneService.sendCommand(PhoneCommand.DISABLE_PROXIMITY_SENSOR)
        }
        moveTaskToBack(false)
    }

    /**
     * Unbinding happens before super.onDestroy. The service itself is only stopped on the explicit
     * failure paths.
     */
    override fun onDestroy() {
        unbindPhoneService()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        when (requestCode) {
            106 -> {
                // An empty result array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.LOGGER.logMessage(
                        "onRequestPermissionResult - permission accepted - launching incall fragment"
                    )

                    if (viewModel.isOutBoundCall) {
                        viewModel.outgoingCallEvent?.let {
                            tryCall(it, viewModel)
                        }
                    } else {
                        launchInCallFragment()
                    }

                } else {
                    Logger.LOGGER.logMessage(
                        "onRequestPermissionResult - RECORD_AUDIO permission DENIED"
                    )

                    showPermissionDeniedDialog()
                }
                return
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The positive button opens this app's system settings page with request code 111, which
     * onActivityResult handles. The negative button stops the service and leaves.
     */
    private fun showPermissionDeniedDialog() {

        val alertDialog = AlertDialog.Builder(this, com.renrofen.freetone.R.style.AlertDialogStyle).create()
        alertDialog.setTitle(getString(R.string.permission_needed))
        val message = getString(R.string.permission_explanation_microphone_incall)

        alertDialog.setMessage(message)
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            resources.getString(R.string.enable_permission),
            { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:$packageName")
                )
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS)
                startActivityForResult(intent, 111)
            })
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(com.renrofen.freetone.R.string.ok), { dialog, _ ->
            stopPhoneService()
            dialog.dismiss()
            launchMainActivity()
        })
        alertDialog.show()
    }

    /**
     * Binds on every start. The stuck button is offered until the fragment takes over.
     */
    override fun onStart() {
        super.onStart()

        bindPhoneService()
        initStuckButton(true)
    }

    /**
     * Turns off the proximity sensor when the screen leaves the foreground, as the back button
     * also does.
     */
    override fun onStop() {
        if (::phoneService.isInitialized) {
            phoneService.sendCommand(PhoneCommand.DISABLE_PROXIMITY_SENSOR)
        }
        super.onStop()
    }

    /**
     * Skips unbinding when no connection exists or no bind is active. This avoids unbindService on
     * a connection that is not registered.
     */
    private fun unbindPhoneService() {
        if (!ENABLE_TEST_MODE) {
            if (::connection.isInitialized && isServiceBound) {
                unbindService(connection)
                isServiceBound = false
                Logger.LOGGER.log(
                    Log.INFO,
                    TAG,
                    "PhoneService is no longer bound to activity"
                )
            } else {
                Logger.LOGGER.log(
                    Log.WARN, TAG,
                    "Attempted to unbind phone service before service was registered."
                )
            }
        }
    }

    /**
     * Stops the service through its static helper. The binding here is left as it is and is
     * released separately by unbindPhoneService.
     */
    private fun stopPhoneService() {
        Timber.d("Stopping service from InCallActivity")
        LinphoneService.stop(this)
    }

    /**
     * Applied after finish so that navigation pop animations replace the default transition.
     */
    override fun finish() {
        super.finish()
        ActivityNavigator.applyPopAnimationsToPendingTransition(this)
    }

    /**
     * Otto calls this when a CallStoppedEvent is posted while this object is registered on the
     * bus. The user then returns to the main screen.
     */
    @Subscribe
    fun onEndCall(event: CallStoppedEvent) {
        launchMainActivity()
    }

    /**
     * A set flag always stashes the link for later. Otherwise links that need an interstitial are
     * stashed, and the rest open at once.
     */
    @Subscribe
    fun onDeepLinkEvent(deepLinkEvent: UriRequest) {
        val deepLink = DeepLink(this, deepLinkEvent.uri)

        if (deepLinkEvent.flag) {
            TextMe.getShared().stashDeeplink(deepLink)
            return
        }

        if (deepLink.isInterstitialShow) {
            TextMe.getShared().stashDeeplink(deepLink)
        } else {
            deepLink.openDeepLink(this)
        }
    }

    /**
     * Opens the stashed link, if any. Consuming it means a second event finds nothing to open.
     */
    @Subscribe
    fun onDeepLinkStashedEvent(event: UriHolder) {
        TextMe.getShared().consumeStashedDeeplink()?.let { deepLinkStashed ->
            deepLinkStashed.openDeepLink(this)
        }
    }
    override fun onResume() {
        super.onResume()
        // Gives the view model a chance to act on any pending deep link each time the screen
        // returns.
        viewModel.handleDeepLink(this)
    }

    @Subscribe
    fun onStatusBarConfigurationEvent(statusBarConfiguration: StatusBarConfiguration) {
        // Applies status bar styling to the drawer layout from the binding, so events must arrive
        // after onCreate.
        configureStatusBar(statusBarConfiguration, binding.drawerLayout)
    }

    companion object {

        const val TAG = "InCallActivity"

        /**
         * Process-wide and mutable. Its value carries over between instances until an intent with
         * extras resets it.
         */
        var ENABLE_TEST_MODE = false

        const val KEY_EXTRA_CONVERSATION_ID = "KEY_EXTRA_CONVERSATION"

        const val KEY_EXTRA_ORIGIN_NUMBER = "EXTRA_ORIGIN_NUMBER"

        const val KEY_EXTRA_WAS_IN_BACKGROUND = "EXTRA_WAS_IN_BACKGROUND"

        const val KEY_EXTRA_DESTINATION = "EXTRA_DESTINATION"

        const val KEY_EXTRA_FROM_USER_ACTION = "EXTRA_FROM_USER_ACTION"

        const val KEY_EXTRA_FROM_PHONE_SERVICE = "EXTRA_FROM_PHONE_SERVICE"

        const val KEY_EXTRA_INBOUND_CALL = "KEY_EXTRA_INBOUND_CALL"

        /**
         * bindPhoneService writes the view model's outbound flag under this key on the bind and
         * start intent.
         */
        const val KEY_EXTRA_OUTBOUND_CALL = "EXTRA_OUTBOUND_CALL"

    }
}
