/*
 * Turns Linphone call events into notifications, call UI launches and shared CallData values for
 * the rest of the app. The core listener sends each call state change to one synchronized handler.
 * The handler remembers the latest call and core, updates the shared notificationTitle and
 * contact, and decides whether the call counts as active. It then always finishes by refreshing or
 * removing the in-call notification. Incoming calls go through a separate path that either
 * launches InCallActivity or posts an incoming notification, and a later phone-number lookup may
 * post that notification again with a longer title.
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
import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.CallData
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.ConversationProperty
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver
import com.renrofen.textme3.data.local.manager.notification.AbstractNotificationManager
import com.renrofen.textme3.data.local.manager.notification.NotificationManager
import com.renrofen.textme3.data.repository.contact.ContactRepository
import com.renrofen.textme3.data.repository.my_phone_number.MyPhoneNumberRepository
import com.renrofen.textme3.ui.activity.incall.InCallActivity
import javax.inject.Inject
import events.CallEndedEvent
import org.linphone.core.Call
import org.linphone.core.CallStats
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import logging.Logger
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Handles linphone state unrelated to SIP registration.
 */


class LinphoneNotificationManager @Inject constructor(

    val context: Context,

    var contactRepository: ContactRepository,

    val myPhoneNumberRepository: MyPhoneNumberRepository

) {

    companion object {

        /**
         * Used as the log tag and as the source value passed with CallEndedEvent.
         */
        const val TAG = "LinphoneStateManager"

    }

    /**
     * Exposed so it can be added to a Core; its callbacks are the only route into handleCallState,
     * which is private.
     */
    var coreListenerStub: CoreListenerStub

    /**
     * Shared by every state branch and by the async lookup in initNotificationContent. A branch
     * may rewrite it by formatting the previous value into ongoing_call_with.
     */
    internal var notificationTitle: String = context.getString(R.string.unknown)

    /**
     * Set on every state change and cleared only by cleanUp (End, Error) or destroy. A call that
     * reaches Released is therefore still held here.
     */
    private var currentCall: org.linphone.core.Call? = null

    private var currentCore: Core? = null

    /**
     * Set at OutgoingInit and in initNotificationContent. cleanUp never resets it, so it stays
     * from one call to the next until one of those runs again.
     */
    internal var contact: Contact? = null;

    init {
        Timber.i("Initializing " + TAG)
        coreListenerStub = object : CoreListenerStub() {
            override fun onCallStateChanged(
                core: Core,
                call: Call,
                state: Call.State?,
                message: String
            ) {
                handleCallState(core, call, state, message)
            }

            // postValue hands each value to the main thread, so LiveData observers get quality and
            // stats there whatever thread the callback runs on.
            override fun onCallStatsUpdated(core: Core, call: Call, callStats: CallStats) {
                Logger.LOGGER.log(Log.DEBUG, "LinphoneCoreManager", "onCallStatsUpdated")
                CallData.callQualityLiveData.postValue(call.currentQuality)
                CallData.callStatsLiveData.postValue(callStats)
            }
        }
    }

    /**
     * Cancels both call notifications, resets the CallData states and drops the call and core
     * references. Only Error and End call it.
     */
    private fun cleanUp() {
        clearCallNotifications()
        CallData.cleanUpStates()

        currentCall = null
        currentCore = null
    }

    /**
     * 2000 and 2500 are the two IDs this class cancels. 2500 is removed just before an in-call
     * notification is posted, and 2000 when an outgoing or active call has ended.
     */
    private fun clearCallNotifications() {
        AbstractNotificationManager.cancelNotification(2000)
        AbstractNotificationManager.cancelNotification(2500)
    }

    /**
     * Main handler for dealing with all call states
     */
    @Synchronized
    private fun handleCallState(core: Core, call: Call, callState: Call.State?, message: String?) {
        // isActive starts true, and only Connected and StreamsRunning leave it true. Every other
        // branch sets it false before updateIncallNotification reads it.
        Logger.LOGGER.log(Log.INFO, TAG, "*********** Call State: $callState ***********")

        // Keep reference to the current call & core
        currentCall = call

        currentCore = core


        var isActive = true

        when (callState) {
            Call.State.IncomingReceived -> {

                Logger.LOGGER.log(
                    Log.INFO, TAG,
                    "*********** IncomingReceived:  InCall? ${core.inCall()} invitePending? ${core.isIncomingInvitePending} ***********"
                )

                clearCallNotifications()


                // An incoming call that is not the core's current call and replaces another call
                // returns at once. No notification is posted, not even the in-call one at the end
                // of this method.
                if (call != core.currentCall) {
                    call.replacedCall?.let {
                        return@handleCallState
                    }
                }


                val preferences =
                    PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

                // Inbound calls are handled unless the stored preference is false; a missing key
                // counts as enabled. When disabled, nothing is shown, because an incoming call
                // with isActive false only clears notifications.
                if (preferences.getBoolean(
                        context.applicationContext.getString(com.renrofen.freetone.R.string.preferences_key_phone_inbound_enable_disable),
                        true
                    )
                ) {

                    // This has to run before updateIncomingNotification so the title and contact
                    // it sets are used. Its phone lookup finishes later and may post the
                    // notification again.
                    initNotificationContent(call)

                    updateIncomingNotification(context, call, notificationTitle, contact)

                    onCallStateIncomingOrIncomingEarlyMedia(core, call)
                }

                isActive = false
            }
            Call.State.Connected -> {
                CallData.isInCallLiveData.postValue(true)
                // The name is chosen in this order: the local contact's display name, then the
                // remote username, then the current title wrapped in ongoing_call_with.
                contact?.let {
                    notificationTitle = context.getString(
                        R.string.ongoing_call_with,
                        contact!!.getDisplayName(context)
                    )
                } ?: call.remoteAddress.username?.let {
                    notificationTitle =
                        context.getString(R.string.ongoing_call_with, call.remoteAddress.username)
                } ?: run {
                    notificationTitle = context.getString(R.string.ongoing_call_with, notificationTitle)
                }
            }
            Call.State.StreamsRunning -> {

                CallData.isInCallLiveData.postValue(true)

                // Credit countdown starts only for outgoing calls, once media is flowing.
                if (call.dir == Call.Dir.Outgoing) {
                    CallData.isCallCreditCountdownActive.postValue(true)


                }

                // set Loading dots and timer to active
                CallData.isLoadingDotsActive.postValue(true)
                CallData.isTimerActive.postValue(true)
                // A caution spam level takes priority over any contact or username in the title.
                if (CallData.spamLevel == ConversationProperty.SPAM_LEVEL_CAUTION) {
                    notificationTitle = context.getString(
                        R.string.ongoing_call_with,
                        context.getString(R.string.maybe_spam_call)
                    )

                } else {
                    contact?.let {
                        // if contact is not null, display contact's name
                        notificationTitle = context.getString(
                            R.string.ongoing_call_with,
                            contact!!.getDisplayName(context)
                        )
                    } ?: call.remoteAddress.username?.let {
                        // if contact is null, display remote address username
                        notificationTitle = context.getString(
                            R.string.ongoing_call_with,
                            call.remoteAddress.username
                        )
                    } ?: run {
                        notificationTitle = context.getString(R.string.ongoing_call_with, notificationTitle)
                    }

                }

                AbstractNotificationManager.cancelNotification(2500)
            }
            Call.State.OutgoingInit -> {
                // The contact is looked up by the remote display name here, while incoming calls
                // use the username.
                contact = contactRepository.getLocalContact(call.remoteAddress.displayName.toString())
                if (call.dir == Call.Dir.Outgoing) {
                    CallData.callStateLiveData.postValue(Call.State.OutgoingInit)
                }

                isActive = false
            }
            Call.State.Pausing -> {

                isActive = false
            }
            Call.State.Paused -> {

                // The paused title shows only for outgoing calls. An incoming call with isActive
                // false gets no notification update from updateIncallNotification unless it has
                // ended.
                notificationTitle = context.getString(R.string.incall_notif_paused)

                isActive = false
            }
            Call.State.Resuming -> {

                isActive = false
            }
            Call.State.UpdatedByRemote -> {

                notificationTitle = context.getString(R.string.incall_notif_paused)

                isActive = false
            }

            Call.State.OutgoingProgress -> {

                isActive = false
            }
            Call.State.OutgoingRinging -> {
                contact?.let {
                    notificationTitle = context.getString(
                        R.string.ongoing_call_with,
                        contact!!.getDisplayName(context)
                    )
                } ?: call.remoteAddress.displayName?.let {
                    notificationTitle =
                        context.getString(R.string.ongoing_call_with, call.remoteAddress.displayName)
                } ?: run {
                    notificationTitle = context.getString(R.string.ongoing_call_with, notificationTitle)
                }

                CallData.callStateLiveData.postValue(Call.State.OutgoingRinging)
                CallData.isInCallLiveData.postValue(true)

                isActive = false
            }
            Call.State.OutgoingEarlyMedia -> {
                CallData.callStateLiveData.postValue(Call.State.OutgoingEarlyMedia)

                isActive = false
            }
            Call.State.Released -> {
                // Only the CallData states are reset here. currentCall and currentCore stay set,
                // so onKeyguardUnlockedEvent can still act on this call.
                CallData.cleanUpStates()

                isActive = false
            }
            Call.State.Error -> {
                Timber.e("An error occured with Linphone, state: $callState, msg: $message")
                Logger.LOGGER.logError(message ?: "Linphone Call State Error: $callState - $message")

                Toast.makeText(context, R.string.error_action_retry, Toast.LENGTH_LONG).show()
                // Posts a failed_call AnalyticsEvent tagged voip and batch, with the message as
                // its label and error attribute; a null message becomes an empty string.
                TextMe.m.h().post(
                    AnalyticsEvent(
                        "failed_call",
                        ArrayList(listOf("voip", "batch"))
                    )
                        .setLabel(message ?: "").addAttribute("error", message ?: "")
                )
                cleanUp()

                isActive = false
            }
            Call.State.End -> {
                // The call duration is read before cleanUp drops the call references.
                TextMe.m.h().post(CallEndedEvent(TAG, call.duration))
                cleanUp()

                isActive = false
            }
            Call.State.Idle -> {

                isActive = false

                clearCallNotifications()
            }
            else -> {
                Logger.LOGGER.log(Log.WARN, TAG, "*********** Unknown state: $callState ***********")

                isActive = false
            }
        }

        // Runs for every state except the early return above. It passes the title as changed by
        // the branch, not the state argument; updateIncallNotification reads call.state itself.
        updateIncallNotification(call, notificationTitle, isActive)
    }

    private fun onCallStateIncomingOrIncomingEarlyMedia(core: Core, call: Call) {
        CallData.isInCallLiveData.postValue(true)
    }

    private fun launchCallActivity(call: Call) {

        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an Activity.
        val intent = Intent(context.applicationContext, InCallActivity::class.java)

        intent.putExtra("EXTRA_FROM_PHONE_SERVICE", true)
        intent.putExtra("EXTRA_WAS_IN_BACKGROUND", TextMe.m.q())
        intent.putExtra("EXTRA_OUTBOUND_CALL", false)
        intent.putExtra("KEY_EXTRA_INBOUND_CALL", true)
        intent.putExtra("EXTRA_DESTINATION", call.remoteAddress.username)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        com.orhanobut.logger.Logger.d("Start InCallActivity")
        context.applicationContext.startActivity(intent)

    }

    //show notif
    //from call or outbound call is already active
    private fun updateIncallNotification(call: Call, notificationContentText: String, isActive: Boolean) {
        Logger.LOGGER.log(Log.INFO, TAG, "updateIncallNotification - " + notificationContentText)
        // Outgoing or active calls get the in-call notification unless they have ended, in which
        // case only 2000 is cancelled. Other calls are only cleared, and only at Released or End.
        // For example, an incoming call at Paused has isActive false and direction Incoming, so
        // nothing changes.
        if (call.dir == Call.Dir.Outgoing || isActive) {
            //add notif
            if (call.state != Call.State.Released && call.state != Call.State.End) {
                AbstractNotificationManager.cancelNotification(2500)
                NotificationManager.notifyInCall(
                    context.applicationContext,
                    notificationContentText,
                    isActive
                )
            }
            //remove notif
            else {
                AbstractNotificationManager.cancelNotification(2000)
            }
        } else {
            //remove notif
            if (call.state == Call.State.Released || call.state == Call.State.End) {
                clearCallNotifications()
            }
        }
    }

    /**
     * Decides just in time whether to show the incoming call notification or to launch
     * InCallActivity, depending on the keyguard state and the app lifecycle state. With launch
     * false, only the notification is re-posted and the activity is not launched again.
     */
    internal fun updateIncomingNotification(context: Context, call: Call,
                                   notificationContentText: String, contact: Contact?, launch: Boolean = true) {
        Timber.d("processLifecycleState: ${ProcessLifecycleOwner.get().lifecycle.currentState}")
        // The display name is preferred and the username is the fallback when it is null.
        val name = call.remoteAddress.displayName ?: call.remoteAddress.username

        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // On a locked screen before Android Q the activity is launched directly. From Q onward a
        // notification is posted instead. With launch false, the direct-launch branch does nothing
        // at all.
        if (keyguardManager.isKeyguardLocked) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (launch) launchCallActivity(call)
            } else {
                NotificationManager.notifyIncomingCall(
                    context,
                    notificationContentText,
                    name,
                    contact
                )
            }

        } else if (AppLifecycleObserver.appLifecycleState.value == AppLifecycleObserver.AppState.FOREGROUND &&
            (ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.STARTED ||
                    ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.RESUMED)
        ) {

            if (launch) launchCallActivity(call)
        } else {
            NotificationManager.notifyIncomingCall(context, notificationContentText, name, contact)
        }
    }

    /**
     * Releases the contact repository and drops the call references. The listener stub is left as
     * it is.
     */
    fun destroy() {
        contactRepository.onDestroy()

        currentCall = null
        currentCore = null
    }

    internal fun initNotificationContent(call: Call) {

        // Incoming calls look up the contact by the remote username.
        contact = contactRepository.getLocalContact(call.remoteAddress.username)

        // The title is reset here, so any earlier ongoing or paused text is discarded before the
        // called-number suffix is added.
        notificationTitle = context.getString(R.string.incoming_call)

        Logger.LOGGER.log(
            android.util.Log.INFO, TAG,
            "username: " + call.remoteAddress.username.toString() + ", displayName: " + call.remoteAddress.displayName + ", " + call.remoteContact
        )


        var userId = ""
        val params = call.remoteParams

        // Names the local number the call was placed to. It is null when the call has no remote
        // params, and then no phone can match it.
        val textMeId = params?.getCustomHeader("X-Called_number")
        // The lookup runs on the io scheduler and its result comes back on the main thread, so
        // onNext runs after handleCallState has returned.
        myPhoneNumberRepository.getActivePhoneNumbersObservable(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<List<PhoneNumber>>() {
                    override fun onNext(phones: List<PhoneNumber>?) {
                        // Nothing is done once the call is no longer ringing.
                        if (call.state != Call.State.IncomingReceived &&
                            call.state != Call.State.IncomingEarlyMedia
                        ) {
                            return
                        }
                        // If a phone matches, for example one labelled Work, the title gains a
                        // space, the to string, a space and Work, and the notification is posted
                        // again without launching. An empty list posts it again unchanged. A
                        // non-empty list with no match does nothing.
                        if (phones != null && phones.isNotEmpty()) {
                            for (phone in phones) {
                                if (phone.number == textMeId) {
                                    userId = " " + context.resources?.getString(R.string.to) + " " + phone.label
                                    notificationTitle += userId

                                    updateIncomingNotification(context, call, notificationTitle, contact, false)
                                    break
                                }
                            }
                        } else if (phones != null) {
                            updateIncomingNotification(context, call, notificationTitle, contact, false)
                        }
                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        // Failures are only logged; the notification already shown keeps its
                        // original title.
                        Log.e(TAG,e.toString())
                    }
                })


    }

    fun onKeyguardUnlockedEvent() {
        currentCall?.let {
            // While the incoming invite is still pending, the incoming decision runs again now
            // that the screen is unlocked, which can launch the activity. Otherwise the call is
            // already past ringing, so the activity is launched directly.
            if (it.core.isIncomingInvitePending) {

                updateIncomingNotification(context, it, notificationTitle, contact)
            } else {

                launchCallActivity(it)
            }
        }
    }
}
