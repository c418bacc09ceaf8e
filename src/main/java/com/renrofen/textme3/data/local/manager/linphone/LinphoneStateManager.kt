/*
 * Turns Linphone call events into NewInCallActivity launches, call notifications and updates to
 * the shared CallData live data. The core listener sends each state change to the synchronized
 * handleCallState. That method stores the latest call and core, sets notificationTitle for the
 * state and then calls updateIncallNotification, unless an incoming call that replaces another
 * returns early. For incoming calls, onIncomingCall looks up the contact and the user's own
 * numbers to build the title. showCallNotification then chooses between starting the activity and
 * posting a notification, based on the keyguard and the process lifecycle. endCall and release
 * drop the stored call and core.
 */
package com.renrofen.textme3.data.local.manager.linphone

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import timber.log.Timber
import com.orhanobut.logger.Logger
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.CallData
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.ConversationProperty
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.events.ShowLastLoadedAdEvent
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper3
import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository
import com.renrofen.textme3.data.remote.repository.phonenumberstream.PhoneNumberStreamRepository
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity
import com.renrofen.textme3.util.AppLogger
import javax.inject.Inject
import org.linphone.core.Call
import org.linphone.core.CallStats
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import rx.schedulers.Schedulers

/**
 * Linphone Manager
 * - Handles Phone SDK call state events
 * - Updates notifications
 */
class LinphoneStateManager @Inject constructor(val context: Context,
                                               private var contactRepository: ContactRepository,
                                               private val myPhoneNumberRepository: PhoneNumberStreamRepository) {

    /**
     * TAG is used for Log output and as the source passed to ShowLastLoadedAdEvent.
     */
    companion object {
        private const val TAG = "LinphoneStateManager"
    }

    init {
        Timber.i("Initializing LinphoneStateManager")
    }

    /**
     * call and core are overwritten on every state event and cleared by endCall and release.
     * notifyCurrentCall relies on call holding the latest call.
     */
    private var core: Core? = null
    private var call: Call? = null
    /**
     * contact is set on IncomingReceived through onIncomingCall and on OutgoingInit. The title
     * logic reads it on later states of the same call.
     */
    private var contact: Contact? = null
    /**
     * notificationTitle carries over from one state to the next. When neither a contact nor an
     * address name is known, the fallbacks format the previous title into ongoing_call_with, for
     * example an incoming call whose title was incoming_call.
     */
    var notificationTitle: String = context.getString(R.string.unknown)


    /**
     * PhoneSDK CoreListener
     *
     */
    val coreListener: CoreListenerStub = object : CoreListenerStub() {

        // handleCallState is @Synchronized, so callbacks that arrive at the same time are handled
        // one at a time.
        override fun onCallStateChanged(lc: Core, call: Call, state: Call.State?, message: String) {
            handleCallState(lc, call, state, message)
        }

        // postValue can be called from any thread and delivers on the main thread. If several
        // posts arrive before delivery, only the last value reaches observers.
        override fun onCallStatsUpdated(lc: Core, call: Call, stats: CallStats) {
            AppLogger.log(Log.DEBUG, "LinphoneCoreManager", "onCallStatsUpdated")
            CallData.callQualityLiveData.postValue(call.currentQuality)
            CallData.callStatsLiveData.postValue(stats)
        }

    }


    /**
     * Does nothing when no call is stored. While an incoming invite is still pending, it goes
     * through showCallNotification with launch true; otherwise it opens the in-call screen
     * directly.
     */
    fun notifyCurrentCall() {
        call?.let {
            if (it.core.isIncomingInvitePending) {
                showCallNotification(context, it, notificationTitle, contact);
            } else {
                startInCallActivity(it)
            }
        }
    }

    /**
     * The extras mark the launch as an inbound call coming from the phone service.
     * EXTRA_WAS_IN_BACKGROUND records the app state at the moment of launch.
     */
    private fun startInCallActivity(call: Call) {
        val newIntent = Intent(context.applicationContext, NewInCallActivity::class.java)

        newIntent.putExtra("EXTRA_FROM_PHONE_SERVICE", true)

        newIntent.putExtra("EXTRA_WAS_IN_BACKGROUND", TextMe.isAppInBackground())

        newIntent.putExtra("EXTRA_OUTBOUND_CALL", false)
        newIntent.putExtra("KEY_EXTRA_INBOUND_CALL", true);
        newIntent.putExtra("EXTRA_DESTINATION", call.remoteAddress.username)

        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an activity.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION)

        Logger.d("Start NewInCallActivity")
        context.applicationContext.startActivity(newIntent)
    }

    /**
     * The contact and the plain incoming_call title are set before this returns. The first
     * notification shown by handleCallState therefore uses that title, and the numbers
     * subscription may refine it later on the main thread.
     */
    fun onIncomingCall(call: Call) {
        contact = contactRepository.findContact(call.remoteAddress.username)
        notificationTitle = context.getString(R.string.incoming_call)
        AppLogger.log(Log.INFO, "LinphoneStateManager", "username: " + call.remoteAddress.username + ", displayName: " + call.remoteAddress.displayName + ", " + call.remoteContact)
        var to = ""
        // calledNumber is null when remoteParams is null or the header is missing, and then no
        // number in the list can match.
        val calledNumber = call.remoteParams?.getCustomHeader("X-Called_number")

        // When the called number is one of the user's numbers, its label is appended to the title.
        myPhoneNumberRepository.observePhoneNumbers(context)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : rx.Subscriber<List<PhoneNumber>>() {
                    // The first number equal to calledNumber appends " to <label>" and shows the
                    // notification again with launch false. For example, a title "Incoming call"
                    // with label "Work" becomes "Incoming call to Work". A non-empty list with no
                    // match changes nothing. An empty list shows the notification again with the
                    // title unchanged. A null list does nothing.
                    override fun onNext(list: List<PhoneNumber>?) {
                        // Nothing is done once the call is no longer ringing.
                        if (call.state != Call.State.IncomingReceived && call.state != Call.State.IncomingEarlyMedia) return
                        if (list != null) {
                            if (list.isNotEmpty()) {
                                for (number in list) {
                                    if (number.number == calledNumber) {
                                        to = " " + context.resources?.getString(R.string.to) + " " + number.label
                                        notificationTitle += to
                                        showCallNotification(context, call, notificationTitle, contact, false)
                                        return
                                    }
                                }
                                return
                            }
                            showCallNotification(context, call, notificationTitle, contact, false)
                        }
                    }

                    override fun onCompleted() {
                        Log.d(TAG,"onCompleted()")
                    }

                    override fun onError(e: Throwable?) {
                        Log.e(TAG,e.toString())
                    }
                })

    }

    /**
     * Only the default branch sets globalState, which is then logged as a warning. inCall becomes
     * true only for Connected and StreamsRunning, and it selects the branch taken in
     * updateIncallNotification.
     */
    @Synchronized
    private fun handleCallState(lc: Core, call: Call, state: Call.State?, msg: String?) {
        var globalState: String? = null
        var inCall = false

        AppLogger.log(Log.INFO, "LinphoneStateManager", "*********** Call State: $state ***********")

        // The references are stored before any early return, so even an ignored replacing call
        // becomes the stored call.
        this.call = call
        this.core = lc

        when (state) {
            Call.State.Idle -> clearNotifications()

            Call.State.IncomingReceived -> {
                AppLogger.log(Log.INFO, "LinphoneStateManager", "*********** IncomingReceived:  InCall? ${lc.isInCall} invitePending? ${lc.isIncomingInvitePending} ***********")
                // Ignore a call that replaces another one and is not the current call
                clearNotifications()
                // Returning here also skips the final updateIncallNotification call for this
                // event.
                if (call != lc.currentCall && call.replacedCall != null) {
                    return
                }
                // The preference defaults to true. When it is off, notifications have already been
                // cleared and nothing is shown or marked.
                if (PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
                                .getBoolean(context.applicationContext.getString(R.string.preferences_key_phone_inbound_enable_disable), true)) {
                    onIncomingCall(call)
                    showCallNotification(context, call, notificationTitle, contact)
                    markInCall(lc, call)
                }
            }

            // The title takes the contact's display name first, then the remote username, then the
            // previous title.
            Call.State.Connected -> {
                CallData.isInCallLiveData.postValue(true)
                contact?.let {
                    notificationTitle = context.getString(R.string.ongoing_call_with, it.getDisplayName(context))
                } ?: run {
                    if (call.remoteAddress.username != null) {
                        notificationTitle = context.getString(R.string.ongoing_call_with, call.remoteAddress.username)
                    } else {
                        notificationTitle = context.getString(R.string.ongoing_call_with, notificationTitle)
                    }
                }
                inCall = true
            }

            // The credit countdown starts only for outgoing calls. A caution spam level replaces
            // any contact name in the title. The incoming-call notification is cancelled, and the
            // final update then shows the ongoing-call one because inCall is true.
            Call.State.StreamsRunning -> {
                CallData.isInCallLiveData.postValue(true)
                if (call.dir == Call.Dir.Outgoing) {
                    CallData.isCallCreditCountdownActive.postValue(true)
                }
                CallData.isLoadingDotsActive.postValue(true)
                CallData.isTimerActive.postValue(true)
                inCall = true
                if (CallData.spamLevel == ConversationProperty.SPAM_LEVEL_CAUTION) {
                    notificationTitle = context.getString(R.string.ongoing_call_with, context.getString(R.string.maybe_spam_call))
                } else {
                    contact?.let {
                        notificationTitle = context.getString(R.string.ongoing_call_with, it.getDisplayName(context))
                    } ?: run {
                        if (call.remoteAddress.username != null) {
                            notificationTitle = context.getString(R.string.ongoing_call_with, call.remoteAddress.username)
                        } else {
                            notificationTitle = context.getString(R.string.ongoing_call_with, notificationTitle)
                        }
                    }
                }
                NotificationHelper3.cancelNotification(2000)
            }

            Call.State.OutgoingInit -> {
                // Outgoing calls look up the contact by the remote display name, while incoming
                // calls use the username.
                contact = contactRepository.findContact(call.remoteAddress.displayName.toString())
                if (call.dir == Call.Dir.Outgoing) {
                    CallData.callStateLiveData.postValue(Call.State.OutgoingInit)
                }
            }

            // Unlike Connected, the fallback here uses the remote display name rather than the
            // username.
            Call.State.OutgoingRinging -> {
                contact?.let {
                    notificationTitle = context.getString(R.string.ongoing_call_with, it.getDisplayName(context))
                } ?: run {
                    if (call.remoteAddress.displayName != null) {
                        notificationTitle = context.getString(R.string.ongoing_call_with, call.remoteAddress.displayName)
                    } else {
                        notificationTitle = context.getString(R.string.ongoing_call_with, notificationTitle)
                    }
                }
                CallData.callStateLiveData.postValue(Call.State.OutgoingRinging)
                CallData.isInCallLiveData.postValue(true)
            }

            Call.State.OutgoingEarlyMedia -> {
                CallData.callStateLiveData.postValue(Call.State.OutgoingEarlyMedia)
            }

            Call.State.OutgoingProgress -> {
            }

            Call.State.Pausing,
            Call.State.Resuming -> {
            }

            Call.State.Paused -> {
                notificationTitle = context.getString(R.string.incall_notif_paused)
            }

            Call.State.UpdatedByRemote -> {
                notificationTitle = context.getString(R.string.incall_notif_paused)
            }

            // The ad event reads the call duration before endCall drops the stored references. The
            // final update still receives the call parameter, and because its state is End it
            // cancels the notification.
            Call.State.End -> {
                TextMe.bus.post(ShowLastLoadedAdEvent(TAG, call.duration))

                endCall()
            }

            // Error handling logs the message, shows a retry toast and posts a failed_call
            // analytics event. It then ends the call the same way End does.
            Call.State.Error -> {
                Logger.e("An error occured with Linphone, state: $state, msg: $msg")
                AppLogger.logError(msg ?: "Linphone Call State Error: $state - $msg")
                Toast.makeText(context, R.string.error_action_retry, Toast.LENGTH_LONG).show()
                TextMe.bus.post(
                        AnalyticsEvent("failed_call", arrayListOf("voip", "batch"))
                                .setName(msg ?: "")
                                .putParam("error", msg ?: ""))
                endCall()
            }

            // Released resets CallData only; the stored call and core are kept until endCall or
            // release.
            Call.State.Released -> {
                CallData.cleanUpStates()
            }

            else -> {
                globalState = "Unknown state: $state"
            }
        }
        globalState?.let {
            AppLogger.log(Log.WARN, "LinphoneStateManager", "*********** $it ***********")
        }
        // Runs for every event except the ignored replacing call, using whatever title the branch
        // left.
        updateIncallNotification(call, notificationTitle, inCall)
    }

    private fun clearNotifications() {
        NotificationHelper3.cancelNotification(2000)
        NotificationHelper3.cancelNotification(2000)
    }

    /**
     * Notifications are cleared and CallData is reset before the references are dropped.
     */
    private fun endCall() {
        clearNotifications()
        CallData.cleanUpStates()
        call = null
        core = null
    }

    /**
     * Outgoing or connected calls get the ongoing notification until the call reaches End or
     * Released, and then it is cancelled. A ringing incoming call matches neither condition, so
     * its incoming notification is left in place until the call ends.
     */
    private fun updateIncallNotification(call: Call, s: String, inCall: Boolean) {

        AppLogger.log(Log.INFO, "LinphoneStateManager", "updateIncallNotification - $s")

        if (call.dir == Call.Dir.Outgoing || inCall) {
            // Checking if call is already ended
            if (call.state == Call.State.Released || call.state == Call.State.End) {
                NotificationHelper3.cancelNotification(2000)
            } else {
                NotificationHelper3.showOngoingCall(context.applicationContext, s, inCall)
            }
        } else {
            if (call.state == Call.State.Released || call.state == Call.State.End) {
                clearNotifications()
            }
        }
    }

    /*
    Starts the in-call activity when the app is in the foreground (started or resumed),
    or when the device is locked before Android 10.
    Otherwise an incoming call notification is shown. With launch false, only the notification is
    shown again and the activity is not started a second time.
     */
    private fun showCallNotification(context: Context,
                                     call: Call,
                                     s: String,
                                     contact: Contact?,
                                     launch: Boolean = true) {
        // This lifecycle value is only logged; the foreground check below reads the lifecycle
        // state again.
        val processLifecycleOwner = ProcessLifecycleOwner.get()
        val processLifecycleState =
            processLifecycleOwner.lifecycle
        Logger.d("processLifecycleState: ${processLifecycleState.currentState}")

        // The caller shown is the display name, or the username when there is no display name.
        val from = call.remoteAddress.displayName ?: call.remoteAddress.username
        val myKM = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The locked case is decided first and returns, whatever the app's lifecycle state.
        if (myKM.isKeyguardLocked) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
               if (launch) startInCallActivity(call)
            } else {
                // From Android 10 on, a notification is shown instead of starting the activity
                NotificationHelper3.notifyIncomingCall(context, s, from, contact)

            }
            return
        }
        // Both AppLifecycleObserver and the process lifecycle must report the foreground. With
        // launch false in the foreground, nothing is shown.
        if (AppLifecycleObserver.getState().value == AppLifecycleObserver.AppLifecycleState.FOREGROUND
                && (ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.STARTED
                || ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.RESUMED)) {
            if (launch) startInCallActivity(call)
        } else {
            NotificationHelper3.notifyIncomingCall(context, s, from, contact)
        }
    }

    /**
     * Only posts true to isInCallLiveData.
     */
    private fun markInCall(core: Core, call: Call) {
        CallData.isInCallLiveData.postValue(true)
    }

    /**
     * Unregisters the contact repository and drops the call and core; contact and
     * notificationTitle are kept.
     */
    fun release() {
        contactRepository.unregister()
        call = null
        core = null
    }
}
