/*
 * Drives the in-call screen by writing state from InCallViewModel into a view binding, in response
 * to lifecycle events and call callbacks. On start it sets the status labels and picks the pending
 * (accept/reject) or in-call control layout, then fills in the participant's name, number, spam
 * marker and picture. Call state changes switch the dialing and ringing text and the loading dots.
 * onDetach turns the status view into a running elapsed-time counter that the nested tick listener
 * formats, and the view reference is dropped on destroy.
 */
package com.renrofen.textme3.ui.activity.incall.presenter

import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Chronometer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.renrofen.textme3.util.AppLogger
import com.renrofen.freetone.R
import com.renrofen.textme3.databinding.FragmentIncall2Binding
import com.renrofen.textme3.data.local.entity.CallData
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.ConversationProperty
import com.renrofen.textme3.data.local.entity.constant.PhoneCommand
import com.renrofen.textme3.ui.activity.incall.InCallViewModel
import org.linphone.core.Call
import java.util.Locale

/**
 * Being a LifecycleObserver, its annotated onStart and onDestroy run only after it is registered
 * with a lifecycle.
 */
open class InCallPresenter(

    view: InCallContract.InCallEvents,
    private val binding: FragmentIncall2Binding,
    private val viewModel: InCallViewModel
) : LifecycleObserver, InCallContract.InCallCallbacks {

    /**
     * Held as nullable so onDestroy can clear it.
     */
    private var view: InCallContract.InCallEvents? = view

    init {
        AppLogger.info("Initializing InCall Presenter Class")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Layout mode and status text are set before the participant details, and the ViewModel's
        // Application serves as the context for both calls.
        updateCallInfo(viewModel.getApplication())
        onAttach(viewModel.getApplication())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        view = null
    }

    /**
     * Update the call info (image, destination, labels ..)
     */
    fun updateCallInfo(context: Context?) {
        // Stays null for any call type other than INBOUND or OUTBOUND, or when there is no local
        // number, and the user-id label is then hidden at the end of the method.
        var stateText: String? = null
        when (viewModel.callType) {
            InCallViewModel.CallType.INBOUND -> {
                // Init inbound layout items
                val inUserPhone = viewModel.localNumber

                if (inUserPhone != null) {
                    stateText = context?.getString(R.string.on_phone_label, inUserPhone.label)
                }

                binding.textViewCallStatusDuration.text = context?.getString(R.string.incoming_call)
                binding.incallIncomingActionsLayout.acceptCallButton.setImageResource(R.drawable.ic_incall_accept_call)

                // The in-call controls appear only when the ViewModel reports an active call whose
                // state has moved past IncomingReceived, so an inbound call that is still ringing
                // gets the accept/reject layout instead.
                if (viewModel.isInCall && viewModel.currentCall != null && viewModel.currentCall?.state !== Call.State.IncomingReceived) {
                    setInCallUI()

                } else {
                    setPendingCallUI()
                }

            }
            InCallViewModel.CallType.OUTBOUND -> {
                // Init outgoing layout items
                if (viewModel.localNumber != null) {
                    stateText = context?.getString(R.string.from_phone_label, viewModel.localNumber?.label)
                }

                binding.textViewCallStatusDuration.text = context?.getString(R.string.outgoing_call)

                // Set the control layout
                setInCallUI()

                // The pricing number falls back from the local number to the user's display name,
                // and then to an empty string.
                val number: String = viewModel.localNumber?.number
                    ?: viewModel.user?.displayName
                    ?: ""

                viewModel.handlePricing(number, viewModel.remoteNumber)

            }
            else -> {
            }
        }

        // A non-empty label also hides the loading dots; otherwise the label is hidden and the
        // dots keep whatever visibility they already had.
        if (stateText != null && !stateText.isEmpty()) {
            binding.textViewUserIdLabel.text = stateText
            setLoadingDotsVisible(false)

        } else {
            binding.textViewUserIdLabel.visibility = View.GONE
        }

    }

    override fun onAttach(context: Context?) {
        // Uses the ViewModel's contact if one is set, otherwise looks it up by remote number; it
        // stays null when both are null.
        var remoteContact: Contact? = null
        var destination = viewModel.remoteNumber

        if (viewModel.contact != null) {
            remoteContact = viewModel.contact

        } else {

            if (destination != null) {
                remoteContact = viewModel.getContact(destination)
            }
        }

        // Hidden first so the spam icon shows only when the spam branch below runs.
        binding.imageViewMaybeSpam.visibility = View.GONE

        if (destination != null) {
            binding.textViewParticipantNumber.visibility = View.VISIBLE

            // Spam procedure
            val showAsSpam = if (viewModel.callType == InCallViewModel.CallType.INBOUND && CallData.spamLevel == ConversationProperty.SPAM_LEVEL_CAUTION) true
            else viewModel.conversation != null && !viewModel.conversation!!.definitelyNotASpam()

            // Spam is shown for an inbound call when CallData.spamLevel equals SPAM_LEVEL_CAUTION,
            // and otherwise whenever a conversation exists whose definitelyNotASpam() is false.
            // The spam text then replaces the name and the early return skips the contact name and
            // picture.
            if (showAsSpam) {

                // Starts as the maybe-spam text and is raised to the spam text only when the
                // conversation's isSpam is true.
                var spamTxt = R.string.maybe_spam_call

                viewModel.conversation?.let {
                    if (it.isSpam) {
                        spamTxt = R.string.spam_call
                    }
                }

                binding.textViewParticipantName.text = context?.getString(spamTxt)
                binding.imageViewMaybeSpam.visibility = View.VISIBLE

                // Show the destination unless it contains '#'
                if (!destination.contains("#")) {
                    binding.textViewParticipantNumber.text = destination
                }

                return
            }

            // Normal procedure
            if (remoteContact != null) {
                binding.textViewParticipantName.text = remoteContact.getDisplayName(context!!)

                // loadPictureInto reports whether a picture was loaded, and that result is kept in
                // the ViewModel as profilePictureVisibility before being applied to the image
                // view.
                val mResult = remoteContact.loadPictureInto(context, binding.imageViewCallerProfilePicture)

                if (!mResult) {
                    viewModel.profilePictureVisibility = View.GONE

                } else {
                    viewModel.profilePictureVisibility = View.VISIBLE
                }

                binding.imageViewCallerProfilePicture.visibility = viewModel.profilePictureVisibility

            } else {
                AppLogger.w("No contact was found in database")

                // Destination contains '#', not a plain number
                if (destination.contains("#")) {
                    // A destination containing '#' is passed to formatRemoteNumberAndGetContact
                    // rather than shown raw, so the participant name is left unset here.
                    viewModel.formatRemoteNumberAndGetContact(destination)

                } else {
                    binding.textViewParticipantName.text = destination
                }
            }

        } else {
            AppLogger.w("Destination is null")
        }
    }

    /**
     * true restarts the dots (stop, set white, show, start), so calling it again on each ringing
     * state does not stack animations; false just removes them from layout.
     */
    private fun setLoadingDotsVisible(loadingDotsVisible: Boolean) {

        if (loadingDotsVisible) {
            binding.loadingDots.stopAnimation()
            binding.loadingDots.setDotsColorRes(android.R.color.white)
            binding.loadingDots.setVisibility(View.VISIBLE)
            binding.loadingDots.startAnimation()

        } else {
            binding.loadingDots.visibility = View.GONE

        }
    }

    /**
     * A null duration leaves the remaining-time views unchanged; a value such as 12 shows as "12"
     * next to the min-left unit string.
     */
    override fun onCallDurationChanged(callDuration: Int?) {
        if (callDuration != null) {
            binding.incallVoicecallLayout.voiceCallDurationLeftTextView.visibility = View.VISIBLE
            binding.incallVoicecallLayout.voiceCallDurationLeftTextView.text = String.format(Locale.getDefault(), "%d", callDuration)
            binding.incallVoicecallLayout.voiceCallDurationLeftUnitTextView.visibility = View.VISIBLE
            binding.incallVoicecallLayout.voiceCallDurationLeftUnitTextView.text = viewModel.getApplication<Application>().resources.getString(R.string.min_left)
        }
    }

    /**
     * Only the three outgoing states and Connected change the screen, and every other state is
     * ignored. Early media shows the same ringing text as OutgoingRinging, and only dialing also
     * posts the proximity-sensor command.
     */
    override fun onCallStateChanged(state: Call.State?) {
        val context = viewModel.getApplication<Application>()

        when (state) {

            Call.State.OutgoingInit -> {
                viewModel.postPhoneCommand(PhoneCommand.ENABLE_PROXIMITY_SENSOR)
                binding.textViewCallStatusDuration.text = context.getString(R.string.dialing)
                setLoadingDotsVisible(true)
            }
            Call.State.OutgoingRinging -> {
                binding.textViewCallStatusDuration.text = context.getString(R.string.ringing)
                setLoadingDotsVisible(true)
            }
            Call.State.OutgoingEarlyMedia -> {
                binding.textViewCallStatusDuration.text = context.getString(R.string.ringing)
                setLoadingDotsVisible(true)
            }

            Call.State.Connected -> {
                // Disable the loading dots
                setLoadingDotsVisible(false)
            }
            else -> {
            }
        }
    }

    override fun onVolumeChanged(volumeLevel: Float) {
        // The volume level is passed directly to the call-quality indicator as its signal
        // strength.
        binding.incallCallQuality.setSignalStrength(volumeLevel)
    }

    override fun onDetach(context: Context?) {
        // The isTimerStarted flag lets only the first call hide the dots, stop the chronometer and
        // reset its text to the zero counter; later calls skip the reset but still rebase and
        // restart it.
        if (!viewModel.isTimerStarted) {
            viewModel.isTimerStarted = true
            binding.loadingDots.stopAnimation()
            binding.loadingDots.setVisibility(View.GONE)

            binding.textViewCallStatusDuration.stop()
            binding.textViewCallStatusDuration.text = context?.getString(R.string.zero_counter)
        }

        // The base is moved back by the call's duration in seconds converted to milliseconds, so a
        // call already 75 s old shows 01:15 at once; with no current call, counting starts from
        // zero.
        viewModel.currentCall?.run {
            binding.textViewCallStatusDuration.base = SystemClock.elapsedRealtime() - (this.duration * 1000)
        } ?: run {
            binding.textViewCallStatusDuration.base = SystemClock.elapsedRealtime()
        }

        // Replaces the chronometer's default text with the format built in ElapsedTimeFormatter.
        binding.textViewCallStatusDuration.onChronometerTickListener = ElapsedTimeFormatter
        binding.textViewCallStatusDuration.start()
        binding.textViewCallStatusDuration.visibility = View.VISIBLE
    }


    /**
     * Shows both action panels and the remaining-time row while hiding accept/reject;
     * setPendingCallUI does the reverse.
     */
    fun setInCallUI() {
        AppLogger.log(Log.DEBUG, "NewInCallFragment", "setInCallUI")

        // Top controls panel
        binding.incallActionsPanel.root.visibility = View.VISIBLE
        // Bottom buttons
        binding.incallVoicecallLayout.voiceCallActionsLayout.visibility = View.VISIBLE
        binding.incallIncomingActionsLayout.acceptRejectLayout.visibility = View.GONE
        binding.incallVoicecallLayout.voiceCallDurationLeftLayout.visibility = View.VISIBLE
    }

    /**
     * The action panels are made INVISIBLE so they keep their layout space, while the
     * remaining-time row is made GONE.
     */
    fun setPendingCallUI() {
        AppLogger.log(Log.DEBUG, "NewInCallFragment", "setPendingCallUI")

        // Top controls panel
        binding.incallActionsPanel.root.visibility = View.INVISIBLE

        // Bottom buttons
        binding.incallVoicecallLayout.voiceCallActionsLayout.visibility = View.INVISIBLE
        binding.incallIncomingActionsLayout.acceptRejectLayout.visibility = View.VISIBLE
        binding.incallVoicecallLayout.voiceCallDurationLeftLayout.visibility = View.GONE

    }

    override fun getPresenter(): InCallPresenter {
        return this
    }

    /**
     * Formatter to keep elapsed time readable
     */
    object ElapsedTimeFormatter : Chronometer.OnChronometerTickListener {


        /**
         * Splits the elapsed milliseconds into hours, minutes and seconds, adding the hour field
         * only when it is non-zero. For example, 3,725,000 ms gives 1 hour with 125,000 ms left,
         * then 2 minutes and 5 seconds, so "1:02:05"; 65,000 ms gives "01:05". The object keeps no
         * state, so one instance serves any chronometer.
         */
        override fun onChronometerTick(chronometer: Chronometer) {
            val milliseconds = SystemClock.elapsedRealtime() - chronometer.base
            val hours = (milliseconds / (3600 * 1000)).toInt()
            val remaining_milliseconds = milliseconds - (hours * 60 * 60 * 1000).toLong()
            val minutes = (remaining_milliseconds / (60 * 1000)).toInt()
            val seconds = ((remaining_milliseconds - (minutes * 60 * 1000)) / 1000).toInt()
            val h = if (hours > 0) "$hours:" else ""
            val m: String = String.format(Locale.getDefault(), "%02d", minutes)
            val s: String = String.format(Locale.getDefault(), "%02d", seconds)
            chronometer.text = String.format(Locale.getDefault(), "%s%s:%s", h, m, s)
        }
    }

}
