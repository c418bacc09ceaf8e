/*
 * Hosts the call screen. It fills InCallViewModel from the launching intent, shows itself over the
 * lock screen, binds to LinphoneService and, once the service reports ready, passes the service's
 * live data to the view model. It then either places an outgoing call or shows InCallFragment.
 * Order matters: onCreate builds the ServiceConnection that onStart hands to bindService, and
 * onServiceConnected starts the service and waits on its readiness LiveData. Failure paths end by
 * opening MainActivity in a fresh task, several after stopping the service. When the intent
 * carries TEST, no service is bound and the fragment is shown at once.
 */
package com.renrofen.textme3.ui.activity.incall

import android.Manifest
import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.renrofen.textme3.data.remote.retrofit.sync.GetConversationResponse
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

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import timber.log.Timber
import com.orhanobut.logger.Logger
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.databinding.ActivityNewInCallBinding
import com.renrofen.textme3.data.local.events.CallStoppedEvent
import com.renrofen.textme3.data.local.events.OutgoingCallEvent
import com.renrofen.textme3.data.local.events.UriHolder
import com.renrofen.textme3.data.local.events.UriRequest
import com.renrofen.textme3.data.local.entity.CallData
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.entity.constant.PhoneCommand
import com.renrofen.textme3.data.local.entity.constant.PhoneCommandEvent
import com.renrofen.android.sdk.base.feature.statusbar.StatusBarConfiguration
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager
import com.renrofen.textme3.data.local.provider.PricingAdapter
import com.renrofen.textme3.data.local.service.phone.LinphoneService
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.NewBaseActivity
import com.renrofen.textme3.ui.activity.incall.bottomsheet.InCallFragment
import com.renrofen.textme3.ui.activity.main.MainActivity
import com.renrofen.textme3.ui.activity.main.a.PricingBottomSheet
import com.renrofen.textme3.util.AppLogger

import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import javax.inject.Inject

/**
 * Implements HasAndroidInjector so fragments hosted here, such as InCallFragment, can get their
 * dependencies through androidInjector.
 */
class NewInCallActivity : NewBaseActivity(), ActivityCompat.OnRequestPermissionsResultCallback,
    Injectable,
    HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Obtained in initViewModel from viewModelFactory and scoped to this activity, so its flags
     * (retries, isStartingCallAlready, isAttemptingToStartFragment) outlive configuration changes.
     */
    lateinit var viewModel: InCallViewModel

    /**
     * Assigned only in onServiceConnected, so it stays unset in test mode and until binding
     * completes; most callers guard it with isInitialized.
     */
    lateinit var phoneService: LinphoneService

    companion object {
        private const val TAG = "NewInCallActivity"
        private const val RECORD_AUDIO_PERMISSION_REQUEST_CODE = 106
        private const val DIALOG_OK_REQUEST_CODE = 111
        /**
         * Lives in the companion object, so every instance shares it and it keeps its value across
         * activity recreation.
         */
        private var testMode = false

        /** The call screen placing the user's call to [destination] in the server's [conversation] for it. */
        @JvmStatic
        fun outboundCallIntent(context: Context, destination: String?, conversation: GetConversationResponse): Intent {
            val intent = Intent(context, NewInCallActivity::class.java)
                .putExtra(InCallActivity.KEY_EXTRA_FROM_USER_ACTION, true)
                .putExtra(InCallActivity.KEY_EXTRA_OUTBOUND_CALL, true)
                .putExtra(InCallActivity.KEY_EXTRA_DESTINATION, destination)
                .putExtra(InCallActivity.KEY_EXTRA_CONVERSATION_ID, conversation.conversationId)
            // The origin number extra is added only when the conversation has a phone number, so a
            // null number leaves the key absent.
            conversation.phoneNumber?.let { intent.putExtra(InCallActivity.KEY_EXTRA_ORIGIN_NUMBER, it) }
            return intent
        }
    }

    private lateinit var binding: ActivityNewInCallBinding
    /**
     * Created only when testMode is false; unbindPhoneService checks isInitialized before using
     * it.
     */
    private lateinit var connection: ServiceConnection
    /**
     * Records whether bindService accepted the request and guards unbindService, which throws if
     * the connection is not bound.
     */
    private var isBound = false
    /**
     * Kept from bindPhoneService so startPhoneService can start the service with the same intent
     * and its ACTION_START_SERVICE action.
     */
    private lateinit var serviceIntent: Intent

    /**
     * Runs at construction, before onCreate calls readTestFlag, so the logged testMode is the
     * value left in the companion object by an earlier launch, or false on first use.
     */
    init {
        AppLogger.writer.log("Initializing NewInCallActivity")
        AppLogger.writer.log("PhoneService Switch ON or OFF: $testMode")
    }

    override fun androidInjector() = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before createServiceConnection and the testMode check below, since both branch
        // on the flag.
        readTestFlag(intent)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_new_in_call
        )

        initViewModel()
        showOverLockscreen()
        viewModel.getCallData(intent)
        wakeKindleDevice(viewModel)
        // Must come before onStart, where bindPhoneService passes connection to bindService.
        createServiceConnection()
        observeLiveData()
        viewModel.setDisplayMetrics(this)

        // With no service bound in test mode, nothing would ever trigger launchFragmentIfReady, so
        // the fragment is shown directly.
        if (testMode) showInCallFragment()
    }

    override fun onStart() {
        super.onStart()
        // The unstuck button stays visible until InCallFragment exists, so the user can leave if
        // the service never becomes ready.
        bindPhoneService()
        updateUnstuckButton(true)
    }

    override fun onResume() {
        super.onResume()
        viewModel.handleDeepLink(this)
    }

    override fun onStop() {
        if (this::phoneService.isInitialized) {
            // Turns the proximity sensor off while the screen is hidden; the binding itself is
            // kept until onDestroy.
            phoneService.sendCommand(PhoneCommand.DISABLE_PROXIMITY_SENSOR)
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Unbinding is paired with onDestroy rather than onStop, so the connection persists while
        // the activity sits in the background.
        unbindPhoneService()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (this::phoneService.isInitialized) {
            phoneService.sendCommand(PhoneCommand.DISABLE_PROXIMITY_SENSOR)
        }
        // Sends the task to the background instead of finishing, so the call screen and its
        // binding stay alive; super is not called.
        moveTaskToBack(false)
    }

    /**
     * Wake the display on Kindle devices.
     * @param viewModel view model of the current call
     */
    fun wakeKindleDevice(viewModel: InCallViewModel) {

        // Only devices the view model flags as isKindleDevice get the wake lock;
        // ACQUIRE_CAUSES_WAKEUP switches the screen on at the moment the lock is acquired.
        if (viewModel.isKindleDevice) {
            if (isDebug()) {
                Logger.d("Device is a Kindle")
            }

            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            @Suppress("DEPRECATION")
            val wl = pm.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK or
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "textme:tempwakelock"
            )
            wl.acquire(10 * 60 * 1000L /*10 minutes*/)
            wl.release()
        }
    }

    fun showOverLockscreen() {
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // requestDismissKeyguard exists from API 26; on a secure keyguard it asks the user to
        // unlock, and the null callback ignores the outcome.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyguardManager.requestDismissKeyguard(this, null)
        }
        // From API 27 the activity-level calls replace the window flags used below on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
    }

    @Subscribe
    fun onDeepLinkEvent(eventDeepLink: UriRequest) {
        val deepLink = DeepLink(this, eventDeepLink.uri)
        // A true flag always stashes the link; otherwise the link opens now unless it needs an
        // interstitial, in which case it is stashed as well.
        if (eventDeepLink.flag) {
            // Stash clicked deep link
            TextMe.getShared().stashDeeplink(deepLink)
        } else {
            // Open a deep link if allowed within the activity
            if (deepLink.isInterstitialShow()) {
                TextMe.getShared().stashDeeplink(deepLink)
            } else {
                deepLink.openDeepLink(this@NewInCallActivity)
            }
        }
    }

    @Subscribe
    fun onDeepLinkStashedEvent(holder: UriHolder) {
        // Opens whatever link was stashed earlier; the UriHolder payload itself is not read.
        val stashedDeeplink = TextMe.getShared().consumeStashedDeeplink()
        if (stashedDeeplink != null) {
            stashedDeeplink.openDeepLink(this)
        }
    }

    @Subscribe
    fun onEndCall(event: CallStoppedEvent) {
        // Any stopped call closes this screen and restarts MainActivity in a fresh task, whatever
        // the event carries.
        navigateToMainActivity()
    }

    @Subscribe
    fun onStatusBarConfigurationEvent(statusBarConfiguration: StatusBarConfiguration) {
        // Apply the status bar configuration to the drawer layout
        configureStatusBar(statusBarConfiguration, binding.drawerLayout)
    }

    /**
     * Only an intent with extras changes testMode: a missing TEST key resets it to false, while an
     * intent without extras leaves the previous value.
     */
    private fun readTestFlag(intent: Intent?) {
        if (intent != null) {
            if (intent.extras != null) {
                val extras = intent.extras
                testMode = extras?.getBoolean("TEST", false) ?: false
            }
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(InCallViewModel::class.java)
    }

    private fun createServiceConnection() {
        if (!testMode) {
            connection = object : ServiceConnection {
                override fun onServiceConnected(className: ComponentName, binder: IBinder) {
                    AppLogger.writer.log(Log.INFO, "NewInCallActivity", "onServiceConnected")
                    // The cast assumes the binder is LinphoneService's LocalBinder, which holds
                    // only when the service runs in this process.
                    val phoneServiceBinder = binder as LinphoneService.LocalBinder
                    phoneService = phoneServiceBinder.service
                    // isBound is also set once bindService succeeds, so unbindPhoneService
                    // releases a connection even before it has connected.
                    isBound = true
                    // Starting only after the bind lets startPhoneService attach observers to
                    // phoneService right away.
                    startPhoneService()
                }

                // Only logs. phoneService keeps its last reference and isBound is left unchanged.
                override fun onServiceDisconnected(className: ComponentName) {
                    AppLogger.writer.log(Log.INFO, "NewInCallActivity", "onServiceDisconnected")
                }
            }
        }
    }

    private fun observeLiveData() {

        // Each action panel command is posted on the event bus rather than sent straight to the
        // service.
        viewModel.actionPanelCommandLiveData.observe(this, PhoneCommandObserver)

        viewModel.dialPadEventLiveData.observe(this, Observer { event ->
            event?.let {
                // Dial pad events that arrive before the service connects are dropped.
                if (this::phoneService.isInitialized) {
                    phoneService.dispatchEvent(event)
                }
            }
        })
    }

    private fun bindPhoneService() {
        if (!testMode) {
            Intent(this, LinphoneService::class.java).also { serviceIntent ->
                serviceIntent.action = "ACTION_START_SERVICE"
                // If bindService refuses, isBound stays false and unbindPhoneService later skips
                // the unbind.
                isBound = bindService(
                    serviceIntent,
                    connection,
                    Context.BIND_AUTO_CREATE
                )
                this.serviceIntent = serviceIntent
                AppLogger.writer.log(Log.INFO, "NewInCallActivity", "PhoneService is binding to activity")
            }
        }
    }

    private fun startPhoneService() {
        // Without an auth token the screen ends. The new binding is released, the service is
        // stopped and MainActivity opens.
        if (AuthenticationManager.getAuthToken(this) != null) {
            Timber.i("Starting bounded service with validated auth token")
            LinphoneService.startWithIntent(this, serviceIntent)
            // serviceStarted can emit more than once. Each true value rewires the view model's
            // live data and calls launchFragmentIfReady, whose isAttemptingToStartFragment flag
            // blocks overlapping launches.
            phoneService.serviceStarted.observe(
                this,
                Observer<Boolean> { isReady ->
                    Timber.w("[Linphone] readiness: $isReady")
                    // A null or false value just waits for the next emission.
                    if (isReady == true && this::phoneService.isInitialized) {
                        viewModel.getStateFromService(phoneService.callManager)
                        viewModel.setCallBluetoothLiveData(phoneService.activeCallLiveData)
                        viewModel.setCallCreditLiveData(phoneService.callCreditCountdown)
                        viewModel.setCallTimerLiveData(phoneService.isTimerActive)
                        viewModel.setCallStateLiveData(phoneService.callState)
                        viewModel.setCallQualityLiveData(phoneService.callQuality)
                        launchFragmentIfReady()
                    }
                })
        } else {
            AppLogger.writer.log(Log.ERROR, "NewInCallActivity", "Auth Token is null")
            unbindPhoneService()
            stopService()
            navigateToMainActivity()
        }
    }

    private fun unbindPhoneService() {
        if (!testMode) {
            // Requires both a created connection and a live bind, so a second call only logs a
            // warning.
            if (this::connection.isInitialized && isBound) {
                unbindService(connection)
                isBound = false
                AppLogger.writer.log(Log.INFO, "NewInCallActivity", "PhoneService is no longer bound to activity")
            } else {
                AppLogger.writer.log(Log.WARN, "NewInCallActivity", "Attempted to unbind phone service before service was registered.")
            }
        }
    }

    /**
     * Starts the outgoing call once the phone session is ready,
     * retrying every 500 ms up to 20 times.
     */
    private fun tryCall(event: OutgoingCallEvent, viewModel: InCallViewModel) {
        // Once a call has started this returns at once, so a pending retry coroutine or a later
        // permission callback cannot place a second call.
        if (viewModel.isStartingCallAlready) {
            return
        }

        // retries lives in the view model, so the budget survives rotation. Starting from 0, at
        // most 20 waits of 500 ms (about 10 s) pass before the failure branch runs.
        if (viewModel.retries < 20) {
            if (phoneService.callManager.linphoneCoreManager.isReady() && viewModel.isStartingCallAlready == false) {

                binding.loadingDots.visibility = View.GONE

                phoneService.sendCommand(PhoneCommand.START_CALL)
                phoneService.callManager.linphoneCoreManager.logger.log(
                    "NewInCallActivity",
                    Log.INFO,
                    "* Users phone number: ${event.originNumber}",
                    null
                )
                phoneService.callManager.linphoneCoreManager.logger.log(
                    "NewInCallActivity",
                    Log.INFO,
                    "* User is attempting to start call with participating phone number: ${event.destination} ?: ",
                    null
                )
                // The destination is passed both as the dial target and, cast to CharSequence, as
                // the final argument.
                phoneService.callManager.linphoneCoreManager.phoneManager.newOutgoingCall(
                    this,
                    event,
                    event.destination,
                    event.destination as CharSequence
                )
                // Records in shared CallData which of the user's numbers placed this call.
                CallData.currentOutboundNumber = event.originNumber

                // Set before the fragment is shown so the early return at the top blocks any later
                // attempt.
                viewModel.isStartingCallAlready = true
                showInCallFragment()
            } else {
                // The delay does not block the main thread. lifecycleScope cancels the retry if
                // the activity is destroyed, and the recursive call runs back on the main
                // dispatcher.
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        delay(500L)
                    }
                    Timber.i("Retry number: ${viewModel.retries}")
                    viewModel.retries = viewModel.retries + 1
                    tryCall(event, viewModel)
                }
            }
        } else {
            Timber.wtf("Linphone Core wasn't ready and/or default proxy never registered")
            AppLogger.writer.log(Log.DEBUG, TAG, "tryCall() was called but LinphoneCore was not ready")
            // After the last retry the service is stopped and the user returns to MainActivity
            // with a generic error toast.
            stopService()
            navigateToMainActivity()

            Toast.makeText(
                this,
                resources.getString(R.string.did_something_go_wrong) + " " + resources.getString(
                    R.string.please_try_again_later
                ),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * With true, the button shows only while no fragment is tagged NewInCallFragment. A click
     * stops the service and leaves for MainActivity; false always hides it.
     */
    fun updateUnstuckButton(visibility: Boolean) {
        if (visibility) {
            val inCallFragment =
                supportFragmentManager.findFragmentByTag("NewInCallFragment")
            if (inCallFragment != null) {
                binding.incallUnstuckButton.visibility = View.GONE
            } else {
                binding.incallUnstuckButton.visibility = View.VISIBLE
                binding.incallUnstuckButton.setOnClickListener {
                    stopService()
                    navigateToMainActivity()
                }
            }
        } else {
            binding.incallUnstuckButton.visibility = View.GONE
        }
    }

    private fun stopService() {
        Timber.d("Stopping service from NewInCallActivity")
        LinphoneService.stop(this)
    }

    private fun launchFragmentIfReady() {

        // Blocks re-entry from repeated readiness emissions. Only showInCallFragment clears the
        // flag, so a path that ends without showing the fragment leaves it set.
        if (viewModel.isAttemptingToStartFragment) {
            Log.w(TAG, "Already attempting to launch fragment")
            return
        } else {
            viewModel.isAttemptingToStartFragment = true
        }
        Log.d(TAG, "attemptToLaunchFragment")

        // Auth and network failures return to MainActivity without stopping the service.
        if (!viewModel.isAuthTokenAlive) {
            Toast.makeText(this, "A valid account is required", Toast.LENGTH_SHORT).show()
            AppLogger.writer.log(Log.ERROR, TAG, "Auth token is null")
            navigateToMainActivity()
            return
        }

        if (!viewModel.isNetworkAvailable) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show()
            AppLogger.writer.log(Log.ERROR, TAG, "NetworkUtil is offline")
            navigateToMainActivity()
            return
        }

        // The request fires before branching. Each branch below proceeds only if the permission is
        // already granted; otherwise the permission callbacks continue the flow.
        requestRecordAudioPermission()

        // For an existing call, the outbound state is synced from the core manager before the
        // fragment is shown; a missing service stops everything instead.
        if (viewModel.isInCall == true) {
            if (this::phoneService.isInitialized) {
                if (viewModel.isPermissionGranted(this)) {
                    Log.d(TAG, "inbound - granted")
                    viewModel.setOutboundCallState(phoneService.callManager.linphoneCoreManager)
                    showInCallFragment()
                }
            } else {
                AppLogger.writer.log(Log.ERROR, TAG, "phone service was not ready, sending user back to main activity")
                stopService()
                navigateToMainActivity()
            }

        } else {
            // Calls started from an implicit intent may be cancelled here. Showing pricing or the
            // no-calling warning does not stop the flow below.
            if (viewModel.isCallStartedFromImplicitIntent) {
                if (viewModel.shouldCancelActivity) {
                    navigateToMainActivity()
                    return;
                }
                if (viewModel.shouldShowPricingFragment) {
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
                    ).show()
                }
            }

            if (viewModel.isOutBoundCall == true) {
                // Stored in the view model so onRequestPermissionsResult and onActivityResult can
                // retry the call once the microphone is granted.
                val outgoingCallEvent = OutgoingCallEvent(
                    viewModel.remoteNumber,
                    viewModel.localNumber
                )
                viewModel.outgoingCallEvent = outgoingCallEvent

                if (viewModel.isPermissionGranted(this)) {
                    tryCall(
                        outgoingCallEvent,
                        viewModel
                    )
                }
            } else {
                if (viewModel.isPermissionGranted(this)) {
                    showInCallFragment()
                }
            }
        }
    }

    private fun showInCallFragment() {
        updateUnstuckButton(false)
        // Clearing the flag lets a later readiness emission run launchFragmentIfReady again.
        viewModel.isAttemptingToStartFragment = false

        // A fragment already tagged NewInCallFragment is reused, so replace never stacks a second
        // call UI. commitAllowingStateLoss lets this run from async callbacks after
        // onSaveInstanceState.
        val fragment = findFragmentByTag("NewInCallFragment") ?: InCallFragment()

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.incall_fragment_container,
                fragment,
                "NewInCallFragment"
            ).commitAllowingStateLoss()
    }

    private fun navigateToMainActivity() {
        val intent = Intent(
            this,
            MainActivity::class.java
        ).apply {
            // KEY_EXTRA_SKIP_LOCK is true only for outbound calls.
            this.putExtra(
                "KEY_EXTRA_SKIP_LOCK",
                viewModel.isOutBoundCall
            )
            // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, and
            // finishAndRemoveTask then drops this screen from recents.
            this.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        startActivity(intent)
        finishAndRemoveTask()
    }

    /**
     * Requests only when the permission is denied; the answer arrives in
     * onRequestPermissionsResult under RECORD_AUDIO_PERMISSION_REQUEST_CODE.
     */
    private fun requestRecordAudioPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_DENIED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    RECORD_AUDIO_PERMISSION_REQUEST_CODE
                )
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    RECORD_AUDIO_PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    private fun showPermissionDeniedDialog() {
        // Show alert dialog to take user to settings
        val builder =
            AlertDialog.Builder(
                this,
                R.style.AlertDialogStyle
            ).create()
        builder.setTitle(getString(R.string.permission_needed))
        val message = getString(R.string.permission_explanation_microphone_incall)
        builder.setMessage(message)
        builder.setButton(
            DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.enable_permission)
        ) { dialog, which ->
            dialog.dismiss()
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS)
            // Coming back from the settings screen lands in onActivityResult under
            // DIALOG_OK_REQUEST_CODE, where the permission is checked again.
            startActivityForResult(intent, DIALOG_OK_REQUEST_CODE)
        }
        builder.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.ok)
        ) { dialog, which ->
            stopService()
            dialog.dismiss()
            navigateToMainActivity()
        }
        builder.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            RECORD_AUDIO_PERMISSION_REQUEST_CODE -> {
                // An empty grantResults, as when the request is interrupted, counts as a denial
                // and opens the settings dialog.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    AppLogger.writer.log("onRequestPermissionResult - permission accepted - launching incall fragment")

                    // Outbound calls resume tryCall with the event stored by
                    // launchFragmentIfReady; if none was stored, nothing happens.
                    if (viewModel.isOutBoundCall) {
                        viewModel.outgoingCallEvent?.let {
                            tryCall(
                                it,
                                viewModel
                            )
                        }
                    } else {
                        showInCallFragment()
                    }
                } else {
                    AppLogger.writer.log("onRequestPermissionResult - RECORD_AUDIO permission DENIED")
                    showPermissionDeniedDialog()
                }
            }
            else -> super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            DIALOG_OK_REQUEST_CODE -> {
                // resultCode is not read; the current permission state alone decides.
                val isGranted = viewModel.isPermissionGranted(this)
                if (isGranted) {
                    if (viewModel.isOutBoundCall) {
                        viewModel.outgoingCallEvent?.let {
                            tryCall(
                                it,
                                viewModel
                            )
                        }
                    } else {
                        showInCallFragment()
                    }
                } else {
                    // A second refusal ends the call without offering the dialog again.
                    AppLogger.writer.log("onRequestPermissionResult - RECORD_AUDIO permission DENIED on retry")
                    stopService()
                    navigateToMainActivity()
                }
            }
            else -> super.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    // Posts each action panel command on the event bus
    private object PhoneCommandObserver : Observer<PhoneCommand> {
        /**
         * A single shared observer, so it holds no reference to any activity instance; TAG comes
         * from the companion object.
         */
        override fun onChanged(command: PhoneCommand) {
            postPhoneCommand(command)
        }

        /**
         * Null commands are skipped. Each other command is wrapped in a PhoneCommandEvent with
         * this activity's TAG before being posted.
         */
        private fun postPhoneCommand(command: PhoneCommand?) {
            command?.let {
                Timber.d("Sending phone command: $command")
                TextMeUp.getBus()
                    .post(
                        PhoneCommandEvent(
                            TAG,
                            command
                        )
                    )
            }
        }
    }

}
