/*
 * Drives the in-call screen: it inflates the layout, builds the presenters that update it, shows a
 * top banner ad and lets the call controls send phone commands. Call state, timers, colours and
 * commands all go through the activity-scoped InCallViewModel, which other screens of the same
 * activity share. In onViewCreated, attachPresenter and initActionPanel must run before the
 * observers and listeners are set up, because those call the lateinit presenter and
 * actionPanelPresenter. Contact and pricing responses arrive through Otto @Subscribe methods. The
 * bottom-sheet stats view opens only through onDebugRequested(true).
 */
package com.renrofen.textme3.ui.activity.incall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.orhanobut.logger.Logger
import com.squareup.otto.Subscribe
import com.renrofen.ads.data.local.model.admob.controller.AdMobBannerController
import com.renrofen.ads.data.local.model.max.controller.MaxBannerController
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.constant.PhoneCommand
import com.renrofen.textme3.data.remote.retrofit.contact.response.UserInfoResponse
import com.renrofen.textme3.data.remote.retrofit.pricing.response.GetPricingResponse
import com.renrofen.textme3.databinding.FragmentIncall2Binding
import com.renrofen.textme3.databinding.LinphoneCallStatsLayoutBinding
import com.renrofen.textme3.ui.activity.base.fragment.BaseFragment
import com.renrofen.textme3.ui.activity.incall.InCallActivity
import com.renrofen.textme3.ui.activity.incall.InCallViewModel
import com.renrofen.textme3.ui.activity.incall.presenter.DialerPresenter
import com.renrofen.textme3.ui.activity.incall.presenter.InCallContract
import com.renrofen.textme3.ui.activity.incall.presenter.InCallPresenter
import com.renrofen.textme3.ui.activity.incall.presenter.IncallActionPanelPresenter
import com.renrofen.textme3.ui.activity.test.ABSwitch

import com.renrofen.textme3.data.local.entity.CallData
import dagger.hilt.android.AndroidEntryPoint

import ads.Ad
import ads.AdPlacement

import timber.log.Timber

/**
 * Fragment showing the in-call screen.
 */
@AndroidEntryPoint
class InCallFragment : BaseFragment(), InCallContract.InCallEvents {

    companion object {

        const val TAG = "InCallFragment"
        private val DEBUG = false

        /**
         * Takes no arguments, because all screen state comes from the shared view model.
         */
        fun newInstance() : InCallFragment {
            return InCallFragment()
        }

        fun getDEBUG(): Boolean {
            return DEBUG
        }
    }

    /**
     * Scoped to the host activity, so the same instance outlives this fragment's recreation and is
     * shared with InCallActivity.
     */
    internal val viewModel: InCallViewModel by activityViewModels();

    /**
     * Set by attachPresenter in onViewCreated. The LiveData observers and the Otto handlers call
     * it, so reaching them before onViewCreated throws UninitializedPropertyAccessException.
     */
    internal lateinit var presenter: InCallContract.InCallCallbacks

    /**
     * Assigned in onCreateView and read by every init method, so none of them may run before the
     * view is inflated.
     */
    internal lateinit var binding : FragmentIncall2Binding
    /**
     * Set in initActionPanel. The Bluetooth and dialer observers and the debug sheet's dismiss
     * listener use it, so initActionPanel must run before initPhoneServiceObservables.
     */
    private lateinit var actionPanelPresenter: IncallActionPanelPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on recreation. On first creation the view model keeps its own state.
        savedInstanceState?.let{
            viewModel.restoreFragmentState(savedInstanceState!!)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentIncall2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Each resume calls initLayoutColors again, and each call registers another colour
        // observer on the view lifecycle.
        initLayoutColors(isAdded)
        viewModel.resumeActionPanelState()
        (activity as InCallActivity?)!!.initStuckButton(false)
    }

    /**
     * The view model's state is stored under "fragment_state" before super writes the rest of the
     * fragment state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val bundle = viewModel.getFragmentState()
        outState.putBundle("fragment_state", bundle)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start, so the screen returns to portrait after the app comes back
        // from the background.
        lockPortrait()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // set presenter
        attachPresenter(InCallPresenter(this, binding, viewModel))
        // init ad banner
        initAdBanner()
        // init action panel
        initActionPanel()
        // init observables
        initPhoneServiceObservables()
        // init button listeners
        initButtonListeners()
        // Once per view, so the presenter and its DialerPresenter are not added again on each start
        initLifecycleObservers()
    }

    // Handle banner ads
    private fun initAdBanner() {

        // Max is checked first, so it wins if both switches report true. If neither does, no
        // banner is shown.
        if (ABSwitch.isMax(viewModel.settings)) {
            // incallTopAdview is nullable, so a layout without it simply gets no ad.
            binding.incallTopAdview?.let{
                val adplacement = AdPlacement(
                    screen = Ad.Screen.IN_CALL,
                    position = Ad.Position.TOP,
                    adViewType = Ad.AdViewType.BANNER,
                    adPlacement = it
                )
                val controller = MaxBannerController(
                    bus = TextMe.bus,
                    settings = viewModel.adsRepository.getAdSettings(),
                    adsRepository = viewModel.adsRepository
                )
                adplacement.attach(this@InCallFragment.activity, controller)
                // The controller follows the fragment's lifecycle, not the view's, so it keeps
                // running while only the view is recreated.
                this.lifecycle.addObserver(controller)
            }
        }
        else if (ABSwitch.isAdMob(viewModel.settings)) {
            binding.incallTopAdview?.let{
                val adplacement = AdPlacement(
                    screen = Ad.Screen.IN_CALL,
                    position = Ad.Position.TOP,
                    adViewType = Ad.AdViewType.BANNER,
                    adPlacement = it
                )
                val controller = AdMobBannerController(
                    bus = TextMe.bus,
                    settings = viewModel.adsRepository.getAdSettings(),
                    adsRepository = viewModel.adsRepository
                )
                adplacement.attach(this@InCallFragment.activity, controller)
                this.lifecycle.addObserver(controller)
            }
        }

    }

    /**
     * Each call builds a new bottom sheet and adds new observers. Those observers stay active
     * until the view is destroyed, not until the sheet is dismissed.
     */
    private fun initDebugView() {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val callStatsBinding =
            LinphoneCallStatsLayoutBinding.inflate(
                layoutInflater,
                null,
                false
            )
        bottomSheetDialog.setContentView(callStatsBinding.root)

        // init debug panel
        callStatsBinding.callStatsDirTv.text = run {
            ((activity as InCallActivity?)!!.phoneService)
                .callManager.linphoneCoreManager
                .getCall()?.dir?.name ?: "unknown"
        }

        CallData.callStatsLiveData
            .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                // Missing ICE or UPnP states show "unknown". The bandwidth values are printed as
                // their raw numbers.
                callStatsBinding.callStatsIcestateTv.text = it.iceState?.name ?: "unknown"
                callStatsBinding.callStatsUpnpstateTv.text = it.upnpState?.name ?: "unknown"
                callStatsBinding.callStatsDownBandTv.text = it.downloadBandwidth.toString()
                callStatsBinding.callStatsDownRtcpTv.text = it.rtcpDownloadBandwidth.toString()
                callStatsBinding.callStatsUpBandTv.text = it.uploadBandwidth.toString()
                callStatsBinding.callStatsUpRtcpTv.text = it.rtcpUploadBandwidth.toString()
            })

        (activity as InCallActivity?)!!.phoneService
            .callQuality.observe(
                viewLifecycleOwner, androidx.lifecycle.Observer<Float?> {
                    callStatsBinding.callStatsQualityTv.text =
                        it.toString()
                })

        // Dismissing the sheet toggles the debug flag in the action panel so its state matches
        // again.
        bottomSheetDialog.setOnDismissListener {
            actionPanelPresenter.toggleDebug()
        }

        bottomSheetDialog.show()
    }

    override fun initLifecycleObservers() {
        // The observer is added to the fragment lifecycle, not the view lifecycle.
        lifecycle.addObserver(presenter.getPresenter())

        // init dialer presenter
        lifecycle.addObserver(DialerPresenter(binding, viewModel));
    }

    override fun initActionPanel() {
        // The presenter is built from the included panel binding and registered as an observer so
        // it follows the fragment's lifecycle events.
        binding.incallActionsPanel.let {
            actionPanelPresenter = IncallActionPanelPresenter(it, viewModel);
            lifecycle.addObserver(actionPanelPresenter);
        }
    }

    internal fun initButtonListeners() {
        binding.incallVoicecallLayout.callEndingImageButton.setOnClickListener {
            viewModel.postPhoneCommand(PhoneCommand.HANG_UP)
        }

        // Accepting hides the accept/reject row and shows the action panel. ACCEPT_CALL is posted
        // only when the slide-in animation ends, in showIncomingCallActionsLayout.
        binding.incallIncomingActionsLayout.acceptCallButton.setOnClickListener {
            binding.incallActionsPanel.root.visibility = View.VISIBLE
            binding.incallIncomingActionsLayout.acceptRejectLayout.visibility = View.GONE
            showIncomingCallActionsLayout(it)
        }

        // Unlike accept, rejecting posts REJECT_CALL at once, with no animation.
        binding.incallIncomingActionsLayout.rejectCallButton.setOnClickListener {
            binding.incallActionsPanel.root.visibility = View.VISIBLE
            binding.incallIncomingActionsLayout.acceptRejectLayout.visibility = View.GONE
            viewModel.postPhoneCommand(PhoneCommand.REJECT_CALL)
        }


    }

    internal fun initLayoutColors(isFragmentAttached: Boolean) {
        StringBuilder().append("initLayoutColors, isFragmentAttached: ").append(isFragmentAttached)
        // Only runs while the fragment is attached, because viewLifecycleOwner and context are
        // needed below. Otherwise only a warning is logged.
        if (isFragmentAttached) {
            // Set background color based on theme
            if (!viewModel.isDarkThemeOn()) {
                Timber.d( "conversation: ${viewModel.conversation}, color: ${viewModel.conversation?.color}")
                viewModel.getCustomColorSetting(viewModel.conversation)
                    .observe(viewLifecycleOwner, Observer { color ->
                        StringBuilder().append("color id: ").append(color)
                        // A value of 0 means no custom colour, so the default is used. A value
                        // such as 0xFF2196F3 is applied as is to both the top layout and the
                        // status bar.
                        if (color == 0) {
                            binding.topLayout.setBackgroundColor(viewModel.getDefaultColor(context))
                            viewModel.setStatusBarColor(activity, viewModel.getDefaultColor(context))
                        } else {
                            binding.topLayout.setBackgroundColor(color)
                            viewModel.setStatusBarColor(activity, color)
                        }
                    })
            }
        } else {
            Timber.w("Background color not loaded")
        }
    }

    override fun attachPresenter(presenter: InCallContract.InCallCallbacks) {
        this.presenter = presenter
    }

    internal fun initPhoneServiceObservables() {
        Logger.d("initPhoneServiceObservables()")
        viewModel
            .isTimerActive()?.observe(viewLifecycleOwner, Observer {
                // Comparing with == true also treats a null value as false.
                if (it == true) {
                    Logger.d("chronometer started")
                    presenter.onDetach(context);
                }
            })

        viewModel
            .isCallCreditCountdownActive()?.observe(viewLifecycleOwner, Observer {
                // Only a true value starts the credit countdown. A false or null value does
                // nothing.
                if (it == true) {
                    Logger.d("chronometer started")
                    viewModel.startCallCreditCountDown()
                }
            })

        viewModel
            .isBluetoothActive()?.observe(viewLifecycleOwner, Observer { active ->
                if (active) {
                    actionPanelPresenter.setSpeakerEnabled(true)
                    actionPanelPresenter.flipSpeaker()
                }
                actionPanelPresenter.setBluetoothEnabled(!active)
                actionPanelPresenter.flipBluetooth()
            })

        // Call state, remaining minutes and call quality are forwarded unchanged to the presenter,
        // which updates the views.
        viewModel.callStateLiveData.observe(viewLifecycleOwner, Observer {
            presenter.onCallStateChanged(it)
        })

        viewModel.minutesRemainingLiveData.observe(viewLifecycleOwner, Observer {
            presenter.onCallDurationChanged(it)
        })

        viewModel.callQualityLiveData.observe(viewLifecycleOwner, Observer {
            presenter.onVolumeChanged(it)
        })


        // The emitted value is ignored, so each emission flips the dialpad once.
        viewModel.isDialerEnabledLiveData.observe(viewLifecycleOwner, Observer {
            actionPanelPresenter.flipDialpad()

        });

    }

    /**
     * Called by the Otto bus when a UserInfoResponse is posted. The contact is saved in the view
     * model before presenter.onAttach, so the presenter can read it.
     */
    @Subscribe
    fun onContactResponse(response: UserInfoResponse) {
        viewModel.getOrCreateContact(response)
        presenter.onAttach(context);
    }

    @Subscribe
    fun onPricingReceived(response: GetPricingResponse) {
        // All pricing handling is left to the view model.
        viewModel.handlePricingReceived(response)
    }

    internal fun showIncomingCallActionsLayout(view: View?) {
        // Resets any earlier offset so the slide-in starts from the layout's resting place.
        binding.incallVoicecallLayout.voiceCallActionsLayout.translationY = 0f

        val animation: Animation = AnimationUtils.loadAnimation(
            activity,
            R.anim.slide_in_bottom
        )
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // Only the accept button makes the call actions visible, and it does so as the
                // animation starts.
                if (view != null && view.id == R.id.accept_call_button) binding.incallVoicecallLayout.voiceCallActionsLayout.visibility =
                    View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The command is chosen by the id of the clicked view. A null view or any other id
                // posts nothing.
                when (view?.id) {
                    R.id.accept_call_button -> viewModel.postPhoneCommand(PhoneCommand.ACCEPT_CALL)
                    R.id.reject_call_button -> viewModel.postPhoneCommand(PhoneCommand.REJECT_CALL)
                    R.id.reject_with_message_layout -> viewModel.handleRejectCallWithMessageClick()
                    else -> {

                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        binding.incallVoicecallLayout.voiceCallActionsLayout.startAnimation(animation)
    }

    private fun onDebugRequested(debug: Boolean) {

        // Only true opens the stats sheet. False does nothing, and a sheet that is already open is
        // left as it is.
        if(debug) {
            initDebugView()
        }

    }


}
