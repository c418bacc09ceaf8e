/*
 * Builds a developer settings dialog: each control is first set from a value read through
 * DevToolsViewModel and then given a listener that writes changes back through it. onCreateView
 * inflates the binding, and onViewCreated then calls initLayout, so every listener relies on that
 * binding already existing. Some switches change other switches in code, which runs their
 * listeners too, so the MAX and AdMob modes switch each other off. Buttons open the AppLovin
 * mediation debugger or AdMob's test suite, show a rewarded ad, crash the app, clear preferences,
 * restart the app or change the API endpoint. The typed voicemail count is saved on pause, and the
 * dialog dismisses itself on stop.
 */
package com.renrofen.textme3.ui.custom.widget.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.applovin.sdk.AppLovinSdk
import com.google.android.ads.mediationtestsuite.MediationTestSuite
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.max.controller.MaxRewardedController
import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.databinding.DevToolsLayoutBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ads.Ad
import ads.AdRequest
import timber.log.Timber
import com.renrofen.settings.model.response.app.AppSettingsResponse

@AndroidEntryPoint
class DevToolsBottomSheetDialogFragment @Inject constructor() : Hilt_DevToolsBottomSheetDialogFragment() {

    private val vm: DevToolsViewModel by viewModels()
    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DevToolsLayoutBinding

    companion object {
        const val TAG: String = "DevTools"
    }

    /**
     * Each control gets its saved value before its listener is attached, so this first sync does
     * not write anything back to the view model.
     */
    private fun initLayout() {
        binding.devtoolAdNetworkSwitch.isChecked = vm.isShowAdNetworkEnabled()
        binding.devtoolAdNetworkSwitch.setOnCheckedChangeListener { _, checked ->
            vm.setShowAdNetwork(checked)
        }

        binding.refreshTokenSwitch.isChecked = vm.isRefreshTokenEnabled()
        binding.refreshTokenSwitch.setOnCheckedChangeListener { _, checked ->
            vm.setRefreshToken(checked)
        }

        binding.devtoolUserSwitch.isChecked = vm.isTestUserEnabled()
        // Opens the settings panel and builds its list straight away when test-user mode was
        // already on.
        if(vm.isTestUserEnabled()) {
            binding.devtoolUserSettings.visibility = View.VISIBLE
            initUserSettingsMenu()
        }
        // Every switch-on calls initUserSettingsMenu again, which puts a new adapter on the list.
        binding.devtoolUserSwitch.setOnCheckedChangeListener { _, checked ->
            vm.setTestUserMode(checked)
            if(checked) {
                binding.devtoolUserSettings.visibility = View.VISIBLE
                initUserSettingsMenu()
            } else {
                binding.devtoolUserSettings.visibility = View.GONE
            }
        }

        // Only acts while the settings panel is shown. A tag of "up" collapses the list. Any other
        // tag, or none, expands it, so with no tag set the first tap opens it.
        binding.devtoolUserContainer.setOnClickListener {
            if(binding.devtoolUserSettings.visibility == View.VISIBLE) {
                if(binding.devtoolUserSettingsArrowIv.tag == "up") {
                    binding.devtoolUserSettingsLayout.root.visibility = View.GONE
                    binding.devtoolUserSettingsArrowIv.setImageResource(R.drawable.ic_dev_tools_arrow_drop_down)
                    binding.devtoolUserSettingsArrowIv.tag = "down"
                } else {
                    binding.devtoolUserSettingsLayout.root.visibility = View.VISIBLE
                    binding.devtoolUserSettingsArrowIv.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24)
                    binding.devtoolUserSettingsArrowIv.tag = "up"
                }
            }
        }

        binding.switchMaterial2.isChecked = vm.isPremiumModeEnabled()
        binding.switchMaterial2.setOnCheckedChangeListener { _, checked ->
            vm.setPremiumMode(checked)
        }

        binding.switchMaterialAppLovin.isChecked = vm.isMaxEnabled()
        if(vm.isMaxEnabled()) {
            binding.maxMediationDebugger.visibility = View.VISIBLE
            binding.maxAllAdsContainer.visibility = View.VISIBLE
            binding.maxRewardedAd.visibility = View.VISIBLE
        }
        // Setting isChecked in code fires a listener only when the state actually changes. Turning
        // MAX on sets test-user mode and all placements to on through their listeners. It also
        // turns the AdMob switch off, and that switch's listener clears AdMob mediation and hides
        // its groups.
        binding.switchMaterialAppLovin.setOnCheckedChangeListener { _, checked ->
            vm.setMaxMediation(checked)

            if(checked) {
                binding.devtoolUserSwitch.isChecked = true
                binding.maxAllAdsSwitch.isChecked = true
                binding.switchMaterialAdMob.isChecked = false

                binding.maxMediationDebugger.visibility = View.VISIBLE
                binding.maxAllAdsContainer.visibility = View.VISIBLE
                binding.maxRewardedAd.visibility = View.VISIBLE
            } else {
                binding.maxMediationDebugger.visibility = View.GONE
                binding.maxAllAdsContainer.visibility = View.GONE
                binding.maxRewardedAd.visibility = View.GONE
            }
        }

        // This switch and switchMaterialAdMob3 both write the same all-placements setting.
        binding.maxAllAdsSwitch.isChecked = vm.isAdsAllPlacementsEnabled()
        binding.maxAllAdsSwitch.setOnCheckedChangeListener { _, checked ->
            vm.setAdsAllPlacements(checked)
        }

        binding.maxDebuggerButton.setOnClickListener {
            AppLovinSdk.getInstance(requireContext()).showMediationDebugger()
        }

        // The ad is shown only if the settings return an ad unit id for this placement, position
        // and type. Otherwise a toast names the alias of the missing unit type.
        binding.maxRewardedAdButton.setOnClickListener {

            val adRequest = AdRequest(Ad.AdSource.TML, Ad.AdPlacement.FULLSCREEN, Ad.AdViewType.REWARDED)

            // check for ad unit id availability
            val adUnitId = vm.getSettings()?.getAdUnitId()?.findAdUnitId(adRequest.placement, adRequest.position, adRequest.type, adRequest.adUnitId)
            if(adUnitId != null) {
                val rewardedController = MaxRewardedController(vm.getSettings(), vm.getAdsRepository())
                adRequest.attach(requireActivity(), rewardedController)
                // The controller is added as an observer of this fragment's lifecycle, so it gets
                // this dialog's lifecycle events.
                lifecycle.addObserver(rewardedController)
                adRequest.adUnitId = adUnitId
                rewardedController.show(requireActivity())
            } else {
                Toast.makeText(requireContext(), "Rewarded Ad Unit ID is not available for: ${AdUnitId.AdUnitType.TML_REWARDED_AD.alias}", Toast.LENGTH_SHORT).show()
            }
        }

        // Unlike the button above, this one does no ad unit check. It calls load() on the request
        // before show().
        binding.maxRewardedAdButton2.setOnClickListener {
            val adRequest = AdRequest(Ad.AdSource.TML, Ad.AdPlacement.FULLSCREEN, Ad.AdViewType.REWARDED)
            val rewardedController = MaxRewardedController(vm.getSettings(), vm.getAdsRepository())
            adRequest.attach(requireActivity(), rewardedController)
            lifecycle.addObserver(rewardedController)
            adRequest.load()
            rewardedController.show(requireActivity())
        }

        binding.switchMaterialAdMob.isChecked = vm.isAdmobEnabled()
        if(vm.isAdmobEnabled()) {
            binding.admobGroup1.visibility = View.VISIBLE
            binding.admobGroup2.visibility = View.VISIBLE
            binding.admobGroup3.visibility = View.VISIBLE
        }
        // Turning AdMob on also switches MAX off. That switch's listener then clears MAX mediation
        // and hides the MAX controls, so only one mediation mode stays on.
        binding.switchMaterialAdMob.setOnCheckedChangeListener { _, checked ->
            vm.setAdmobMediation(checked)

            if(checked) {
                binding.devtoolUserSwitch.isChecked = true
                binding.switchMaterialAppLovin.isChecked = false

                binding.admobGroup1.visibility = View.VISIBLE
                binding.admobGroup2.visibility = View.VISIBLE
                binding.admobGroup3.visibility = View.VISIBLE
            } else {
                binding.admobGroup1.visibility = View.GONE
                binding.admobGroup2.visibility = View.GONE
                binding.admobGroup3.visibility = View.GONE
            }
        }

        binding.switchMaterialAdMob3.isChecked = vm.isAdsAllPlacementsEnabled()
        binding.switchMaterialAdMob3.setOnCheckedChangeListener { _, checked ->
            vm.setAdsAllPlacements(checked)
        }

        // The stored value is a radio button view id: check() receives it, and the listener saves
        // the checked id unchanged.
        binding.bannerTypeRadioGroup.check(vm.getDefaultBannerType())
        binding.bannerTypeRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            Timber.d("checked id: $checkedId")
            vm.setDefaultBannerType(checkedId)
        }

        binding.devtoolAdmobButton.setOnClickListener {
            MediationTestSuite.launch(activity)
        }

        binding.devtool3EditText.setText(vm.getVoicemailCount().toString())
        binding.switchMaterial3.isChecked = vm.isMockVoicemailsEnabled()
        binding.switchMaterial3.setOnCheckedChangeListener { _, checked ->
            vm.setMockVoicemails(checked)
            // If the text is empty or not a number, the count defaults to 10. For example, "25"
            // saves 25 and "abc" saves 10.
            val voicemailCount = binding.devtool3EditText.text?.toString()?.toIntOrNull()
            vm.setVoicemailCount(voicemailCount?: 10)
        }

        binding.switchMaterial4.isChecked = vm.isNewChatFragment()
        binding.switchMaterial4.setOnCheckedChangeListener { _, checked ->
            vm.setChatFragment(checked)
        }

        binding.inboxSwitch.isChecked = vm.isNewInbox()
        binding.inboxSwitch.setOnCheckedChangeListener { _, checked ->
            vm.setInboxFragment(checked)
        }

        binding.contactsSwitch.isChecked = vm.isNewContacts()
        binding.contactsSwitch.setOnCheckedChangeListener { _, checked ->
            vm.setContactsFragment(checked)
        }

        binding.devtoolTmlSwitch.isChecked = vm.isTMLDevMode()
        binding.devtoolTmlSwitch.setOnCheckedChangeListener { _, checked ->
            vm.setTMLDevMode(checked)
        }
        binding.devtoolStrictSwitch.isChecked = vm.isStrictModeEnabled()
        binding.devtoolStrictSwitch.setOnCheckedChangeListener { _, checked ->
            vm.setStrictMode(checked)
        }

        // Throws on the main thread inside the click handler, so nothing catches it and the app
        // crashes.
        binding.devtoolsCrash.setOnClickListener {
            throw RuntimeException("Test Crash")
        }

        // Returning true consumes the long press, so no click is delivered after it.
        binding.devtoolsReset.setOnLongClickListener {
            vm.clearSharedPreferences()
            true
        }
        binding.devtoolsRestart.setOnLongClickListener {
            TextMe.application().restartApp(requireContext())
            true
        }

        binding.randomizeDeviceSwitch.isChecked = vm.isRandomizeDeviceEnabled()
        binding.randomizeDeviceSwitch.setOnCheckedChangeListener { _, checked ->
            vm.randomizeDevice(checked)
        }

        // Selects the stored endpoint index before the listener is attached.
        binding.devtoolsApiendpoint.setSelection(vm.getCurrentEndpoint())
        binding.devtoolsApiendpoint.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                Timber.d("Selected API endpoint ${parent?.adapter?.getItem(position)}")
                // With no adapter the count counts as 0, so any position returns here.
                if(position >= ( parent?.adapter?.count ?: 0)) return
                // A selection callback for the endpoint already in use returns early, so no
                // settings reload is triggered.
                if(position == vm.getCurrentEndpoint()) return

                // The item text must exactly match the name of an EndPointType constant, or
                // valueOf throws IllegalArgumentException. After saving, a deep link with the
                // reload_settings action is opened.
                vm.setAPIEndpoint(AppSettingsResponse.EndPointType.valueOf((parent?.adapter?.getItem(position)) as String))
                DeepLink.openHelper(requireContext(), "?action=reload_settings")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }
        }
    }

    /**
     * Makes one row for each AdUnitType constant and passes the view model so each row can read
     * and write its own setting.
     */
    private fun initUserSettingsMenu() {
        val adapter = DevToolsUserSettingsAdapter(AdUnitId.AdUnitType.values().toList(), vm)
        binding.devtoolUserSettingsLayout.devtoolUserSettingsRv.adapter = adapter
        binding.devtoolUserSettingsLayout.devtoolUserSettingsRv.layoutManager = LinearLayoutManager(
            requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent container, and its root becomes the fragment's view.
        binding = DevToolsLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        dismiss()
        super.onDestroy()
    }

    override fun onPause() {
        // Saves the field every time the fragment pauses, even if the mock voicemail switch was
        // never touched, using the same fallback of 10.
        val voicemailCount = binding.devtool3EditText.text?.toString()?.toIntOrNull()
        vm.setVoicemailCount(voicemailCount?: 10)
        super.onPause()
    }

    override fun onStop() {
        // dismissAllowingStateLoss does not throw if the state is already saved, so the dialog
        // closes each time it stops.
        dismissAllowingStateLoss()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, so the binding is ready for initLayout.
        initLayout()
    }
}
