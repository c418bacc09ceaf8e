/*
 * Drives the in-call screen. It connects an activity-scoped InCallViewModel to presenters for the
 * call view, the action panel and the dialer. onCreate obtains the view model and restores saved
 * state. onViewCreated then attaches the presenter, registers lifecycle observers, sets up the ad
 * view and action panel, subscribes to the view model's LiveData and installs click listeners, in
 * that order. Presenter and action panel presenter must exist before the observers that call them
 * are registered. Otto bus events for pricing and contact info are forwarded to the view model,
 * and user actions leave as PhoneCommand posts.
 */
package com.renrofen.textme3.ui.activity.incall.bottomsheet

import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.renrofen.textme3.util.AppLogger
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.ads.refactor.non_native.adapter.NonNativeAdViewAdapter
import com.renrofen.textme3.ads.refactor.non_native.view.incall.InCallAdView
import com.renrofen.textme3.databinding.FragmentIncall2Binding
import com.renrofen.textme3.data.local.entity.constant.PhoneCommand
import com.renrofen.textme3.data.remote.retrofit.contact.response.UserInfoResponse
import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.BusFragment
import com.renrofen.textme3.ui.activity.incall.InCallViewModel
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity
import com.renrofen.textme3.ui.activity.incall.presenter.DialerPresenter
import com.renrofen.textme3.ui.activity.incall.presenter.InCallContract
import com.renrofen.textme3.ui.activity.incall.presenter.InCallPresenter
import com.renrofen.textme3.ui.activity.incall.presenter.IncallActionPanelPresenter
import org.linphone.core.Call
import javax.inject.Inject

class InCallFragment : BusFragment(), Injectable,
    InCallContract.InCallEvents {


    companion object {
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Obtained in onCreate through the activity, so the activity and anything else using the same
     * provider share one instance.
     */
    lateinit var viewModel: InCallViewModel

    lateinit var binding: FragmentIncall2Binding

    /** The in-call ad view of the layout (the screen's non-native banner). */
    private val inCallAdView: InCallAdView
        get() = ViewCompat.requireViewById(binding.root, R.id.incall_adview)

    /**
     * Set by attachPresenter in onViewCreated; the lifecycle and LiveData observers read it, so it
     * must be assigned before they are registered.
     */
    lateinit var presenter: InCallContract.InCallCallbacks

    /**
     * Left uninitialized if the binding has no actions panel, while the bluetooth and dialer
     * observers call it unconditionally.
     */
    private lateinit var actionPanelPresenter: IncallActionPanelPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel(activity, viewModelFactory)
        if (savedInstanceState != null) {
            // The whole saved bundle is passed on; onSaveInstanceState stores the view model's
            // state under the key "fragment_state".
            viewModel.restoreFragmentState(savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIncall2Binding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first: initLifecycleObservers calls presenter.getPresenter(), and the observers
        // in initPhoneServiceObservables call the presenter.
        attachPresenter(
            InCallPresenter(
                this,
                binding,
                viewModel
            )
        )

        initLifecycleObservers()

        initAdView()

        // Has to precede initPhoneServiceObservables, whose bluetooth and dialer observers use
        // actionPanelPresenter.
        initActionPanel()

        initPhoneServiceObservables()

        initClickListeners()
    }

    override fun onStart() {
        super.onStart()
        lockPortrait()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so colors are reapplied each time the screen returns to the
        // foreground.
        initLayoutColors(isAdded)
        // The proximity sensor is enabled only when both the speaker and the dialer are off.
        if (!viewModel.isSpeakerEnabled() && !viewModel.isDialerEnabled()) {
            viewModel.postPhoneCommand(PhoneCommand.ENABLE_PROXIMITY_SENSOR)
        }
        (activity as NewInCallActivity).updateUnstuckButton(false)
    }



    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle("fragment_state", viewModel.getFragmentState())
        super.onSaveInstanceState(outState)
    }

    /**
     * Create the link between the viewModel and this fragment
     */
    fun initViewModel(activity: FragmentActivity?, viewModelFactory: ViewModelProvider.Factory) {
        AppLogger.log("initViewModel()")
        if (activity == null) {
            // Without an activity there is no owner to scope the view model to, so creation fails
            // outright.
            throw Exception("invalid activity")
        } else {
            viewModel = ViewModelProvider(activity, viewModelFactory).get(InCallViewModel::class.java)
        }
    }

    /**
     * initActionPanel
     *
     * Create the presenter for the actions panel
     */
    override fun initActionPanel() {
        binding.incallActionsPanel?.let { actionPanel ->
            actionPanelPresenter =
                IncallActionPanelPresenter(
                    actionPanel,
                    viewModel
                )
            lifecycle.addObserver(actionPanelPresenter)
        }
    }

    override fun attachPresenter(presenter: InCallContract.InCallCallbacks) {
        this.presenter = presenter
    }

    override fun initLifecycleObservers() {
        lifecycle.addObserver(inCallAdView)
        lifecycle.addObserver(presenter.getPresenter())
        lifecycle.addObserver(DialerPresenter(binding, viewModel))
    }

    /**
     * Handle the background color and status bar color
     */
    fun initLayoutColors(isFragmentAttached: Boolean) {
        Log.d("NewInCallFragment", "initLayoutColors, isFragmentAttached: $isFragmentAttached")
        if (isFragmentAttached) {
            // In dark theme no custom color is observed, and the layout keeps its existing colors.
            if (!viewModel.isDarkThemeOn()) {
                viewModel.getCustomColorSetting(viewModel.getConversation())
                    .observe(viewLifecycleOwner, Observer<Any> { o ->
                        val color: Int = (o as Number).toInt()
                        Log.d("NewInCallFragment", "color id: $color")

                        // A color of 0 means no custom color is set. The background and status bar
                        // then use the view model's default color; for example, a stored 0 gives
                        // the default color on both.
                        if (color != 0) {
                            binding.topLayout.setBackgroundColor(color)
                            viewModel.setStatusBarColor(activity, color)
                        } else {
                            binding.topLayout.setBackgroundColor(viewModel.getDefaultColor(context))
                            viewModel.setStatusBarColor(
                                activity,
                                viewModel.getDefaultColor(context)
                            )
                        }
                    })
            }
        }
    }

    /**
     * Link all the phone service observables together
     */
    fun initPhoneServiceObservables() {
        AppLogger.log("initPhoneServiceObservables()")


        viewModel.isTimerActive()
            .observe(viewLifecycleOwner, Observer<Boolean> { timerActive ->
                timerActive?.let {
                    // A null emission is ignored, and a false value does nothing; only true calls
                    // presenter.onDetach.
                    if (timerActive) {
                        AppLogger.log("chronometer started")
                        presenter.onDetach(context)
                    }
                }
            })


        viewModel.isCallCreditCountdownActive()
            .observe(viewLifecycleOwner, Observer<Boolean> { timerActive ->
                timerActive?.let {
                    if (timerActive) {
                        AppLogger.log("chronometer started")
                        // Starts the credit countdown each time the flag is emitted as true.
                        viewModel.startCallCreditCountDown()
                    }
                }
            })

        viewModel.isBluetoothActive().observe(viewLifecycleOwner, Observer<Boolean> {
            // When bluetooth turns on, the speaker state is set and flipped first. In every case
            // the bluetooth flag is set to the inverse of the emitted value before flipBluetooth
            // runs.
            if (it) {
                actionPanelPresenter.setSpeakerEnabled(true)
                actionPanelPresenter.flipSpeaker()
            }
            actionPanelPresenter.setBluetoothEnabled(!it)
            actionPanelPresenter.flipBluetooth()
        })

        viewModel.getCallStateLiveData().observe(viewLifecycleOwner, Observer<Call.State> {

            // Call state, remaining minutes and call quality are passed straight to the presenter;
            // quality arrives as onVolumeChanged.
            presenter.onCallStateChanged(it)
        })

        viewModel.getMinutesRemainingLiveData().observe(viewLifecycleOwner, Observer<Int> {
            presenter.onCallDurationChanged(it)
        })

        viewModel.getCallQualityLiveData().observe(viewLifecycleOwner, Observer<Float> { quality ->
            presenter.onVolumeChanged(quality)
        })

        viewModel.isDialerEnabledLiveData().observe(viewLifecycleOwner, Observer<Boolean> {
            // The emitted value is ignored; every emission flips the dialpad once.
            actionPanelPresenter.flipDialpad()
        })
    }

    private fun initAdView() {
        lifecycle.addObserver(inCallAdView)
        // The adapter gets the application context from the view model, not the fragment's
        // context.
        val adapter = NonNativeAdViewAdapter(viewModel.getApplication<Application>(), viewModel.getUserRepository())
        inCallAdView.setAdapter(adapter)
    }

    fun initClickListeners() {
        // Hang-up is posted immediately, with no animation.
        binding.incallVoicecallLayout.callEndingImageButton.setOnClickListener { viewModel.postPhoneCommand(PhoneCommand.HANG_UP) }

        // Accepting hides the accept and reject controls and shows the actions panel. The
        // ACCEPT_CALL command is sent only at the end of the slide-in animation.
        binding.incallIncomingActionsLayout.acceptCallButton.setOnClickListener { view ->
            binding.incallActionsPanel.root.visibility = View.VISIBLE
            binding.incallIncomingActionsLayout.acceptRejectLayout.visibility = View.GONE

            animateInCallActions(view)
        }

        // Rejecting also swaps the controls, but posts REJECT_CALL right away instead of going
        // through animateInCallActions.
        binding.incallIncomingActionsLayout.rejectCallButton.setOnClickListener { view ->
            binding.incallActionsPanel.root.visibility = View.VISIBLE
            binding.incallIncomingActionsLayout.acceptRejectLayout.visibility = View.GONE

            viewModel.postPhoneCommand(PhoneCommand.REJECT_CALL)
        }
    }

    /**
     * Slide in the voice call actions, then run the clicked button's action
     */
    fun animateInCallActions(view: View?) {
        // Resets any earlier offset so the slide-in starts from the layout's resting position.
        binding.incallVoicecallLayout.voiceCallActionsLayout.translationY = 0F
        val slideInBottom = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom)
        slideInBottom.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                view?.let {
                    // Only the accept button makes the voice call actions visible, and it does so
                    // as the animation begins.
                    if (view.id == R.id.accept_call_button) {
                        binding.incallVoicecallLayout.voiceCallActionsLayout.visibility =
                            View.VISIBLE
                    }
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                view?.let {
                    // The action depends on the id of the view that was clicked. A null view or
                    // any other id posts nothing.
                    when (view.id) {
                        R.id.reject_call_button -> viewModel.postPhoneCommand(PhoneCommand.REJECT_CALL)

                        R.id.reject_with_message_layout -> viewModel.handleRejectCallWithMessageClick()

                        R.id.accept_call_button -> viewModel.postPhoneCommand(PhoneCommand.ACCEPT_CALL)
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        binding.incallVoicecallLayout.voiceCallActionsLayout.startAnimation(slideInBottom)

    }

    @Subscribe
    fun onPricingReceived(response: PricingResponse) {
        viewModel.handlePricingReceived(response)
    }

    @Subscribe
    fun onContactResponse(response: UserInfoResponse) {
        viewModel.getOrCreateContact(response)
        // The presenter is attached only after the contact for this response has been fetched or
        // created.
        presenter.onAttach(context)
    }
}
