/*
 * Shows and edits the emergency-calling settings: a street address picked through Places
 * autocomplete and, on devices with telephony, a choice between the native and the in-app dialer.
 * Views are bound in onCreateView, and setupUI fills them there and again on every onResume.
 * LiveData observers from the view model then keep the address, the clear button, the dialer texts
 * and a status snackbar in step. Address picking goes out through startActivityForResult and comes
 * back in onActivityResult, where the view model resolves the prediction's place id to a Place
 * before saving it. One snackbar field is shared, so a new message replaces the previous one.
 */
package com.renrofen.textme3.ui.activity.main.preference.emergency

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.widget.PlaceAutocomplete
import com.google.android.libraries.places.widget.PlaceAutocompleteActivity
import com.google.android.material.snackbar.Snackbar
import com.renrofen.freetone.R
import com.renrofen.settings.model.response.user.misc.EmergencyCallSettings
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.databinding.EmergencyCallingPreferencesFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class EmergencyCallingPreferencesFragment : Hilt_EmergencyCallingPreferencesFragment() {

    /**
     * Assigned in onCreateView; setupUI and the observers touch it, so they must run after
     * inflation or lateinit throws.
     */
    private lateinit var binding: EmergencyCallingPreferencesFragmentBinding

    private val vm by viewModels<EmergencyCallingPreferenceViewModel>()

    /**
     * The snackbar currently on screen, kept so the next message can dismiss it before showing its
     * own.
     */
    private var snackbar: Snackbar? = null

    private fun dismissSnackbar() {
        snackbar?.dismiss()
        snackbar = null
    }

    /**
     * When the fragment has no view, nothing is dismissed or created, and the stored snackbar is
     * returned as it is, possibly null.
     */
    private fun getSnackbar(message: Int, length: Int): Snackbar? {
        view?.let {
            // Only one snackbar at the time
            dismissSnackbar()

            snackbar = Snackbar.make(it, message, length)
        }

        return snackbar
    }

    /**
     * Runs from both onCreateView and onResume, so every listener is reassigned each time. The
     * address is read straight from the view model rather than from its LiveData.
     */
    private fun setupUI() {
        binding.addressText.setText(vm.address)
        binding.addressFooterText.text = getString(R.string.emergency_address_explanation, getString(R.string.app_name))

        binding.addressContainer.setOnClickListener {
            showAddressPicker()
        }

        // toggle
        val hasNativeDialerSupport = requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        // Without FEATURE_TELEPHONY, the whole dialer section, including its footer and link, is
        // hidden.
        if (hasNativeDialerSupport) {
            // Emergency Call Dialer
            binding.emergencyDialerSwitch.isChecked = vm.isNativeDialer()

            // The listener is installed after isChecked is set, so the first assignment does not
            // call setDialer.
            binding.emergencyDialerSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                val dialer = if (isChecked) EmergencyCallSettings.Dialer.NATIVE else EmergencyCallSettings.Dialer.TEXTME
                vm.setDialer(requireContext(), dialer)
            }

            // The learn-more link appears only when the view model has a deeplink; otherwise it
            // keeps its layout visibility.
            vm.deeplink?.let { deeplink ->
                binding.emergencyDialerFooterLearnMore.visibility = View.VISIBLE
                binding.emergencyDialerFooterLearnMore.underline()
                binding.emergencyDialerFooterLearnMore.setOnClickListener {
                    vm.openDeeplink(activity, deeplink)
                }
            }
        } else {
            binding.emergencyDialerToggleContainer.visibility = View.GONE
            binding.emergencyDialerFooterLearnMore.visibility = View.GONE
            binding.emergencyDialerFooterText.visibility = View.GONE
        }

        // Clear button
        if (binding.addressText.text.isNotEmpty()) {
            binding.addressClearButton.visibility = View.VISIBLE
        }
        binding.addressClearButton.setOnClickListener {
            vm.clearAddress(requireContext())
        }
    }

    private fun showAddressPicker() {
        // Start the autocomplete intent. It returns the chosen prediction; the place data is
        // fetched by its id once the user has made a selection.
        val intent = PlaceAutocomplete.createIntent(requireContext()) {
            // Only address results, prefilled with the current text and limited to the US.
            setTypesFilter(listOf(PlaceTypes.ADDRESS))
            setInitialQuery(binding.addressText.text?.toString())
            setCountries(listOf("US"))
        }
        // The pick comes back to onActivityResult under this request code.
        startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            PLACE_AUTOCOMPLETE_REQUEST_CODE -> {
                when (resultCode) {
                    RESULT_OK -> {
                        data?.let {
                            // Set the fields to specify which types of place data to return for
                            // the selection.
                            val fields = listOf(Place.Field.ID, Place.Field.FORMATTED_ADDRESS, Place.Field.LOCATION)
                            val prediction = PlaceAutocomplete.getPredictionFromIntent(data)
                            // The application context is taken now, so the asynchronous callback
                            // does not call requireContext, which throws if the fragment has been
                            // detached by then.
                            val context = requireContext().applicationContext
                            vm.getAddressFromPlaceId(prediction?.placeId, fields) { place ->
                                Timber.i("Place: ${place.formattedAddress} => ${place.id}, ${place.location}")
                                vm.setAddress(context, place)
                            }
                        }
                    }
                    // RESULT_CANCELED and any other result code match no branch and are ignored.
                    PlaceAutocompleteActivity.RESULT_ERROR -> {
                        // Log the error status and let the user know the pick failed.
                        data?.let {
                            val status = PlaceAutocomplete.getResultStatusFromIntent(data)
                            Timber.e("status: ${status?.statusMessage}")
                        }
                        getSnackbar(R.string.error_unexpected, Snackbar.LENGTH_SHORT)?.show()
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without a parent; the root is returned to the framework below.
        binding = EmergencyCallingPreferencesFragmentBinding.inflate(inflater)

        // Posts the toolbar setup (title and back arrow) on the app-wide bus for its subscribers
        // to apply.
        TextMe.Companion.getBus().post(
            ToolbarConfiguration().withToolbar(binding.toolbar)
                .withTitle(R.string.preference_category_title_emergency_calling)
                .withBackButton()
                .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back_white_24dp)
        )

        setupUI()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the screen on return, for example from the autocomplete activity or a
        // deeplink.
        setupUI()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and start again
        // with a new view.
        vm.addressLiveData.observe(viewLifecycleOwner) {
            Timber.d("Emergency Address $it")
            binding.addressText.setText(it)

            if (it.isNotEmpty())
                binding.addressClearButton.visibility = View.VISIBLE
            else
                binding.addressClearButton.visibility = View.GONE
        }

        vm.dialerLiveData.observe(viewLifecycleOwner) {
            Timber.d("Emergency Dialer $it")
            // Any other dialer value leaves both texts unchanged.
            when (it) {
                EmergencyCallSettings.Dialer.NATIVE -> {
                    binding.emergencyDialerFooterText.text = getString(R.string.emergency_dialer_footer_native)
                    binding.emergencyDialerDescription.text = getString(R.string.emergency_dialer_detail_native)
                }
                EmergencyCallSettings.Dialer.TEXTME -> {
                    binding.emergencyDialerFooterText.text = getString(R.string.emergency_dialer_footer_textme)
                    binding.emergencyDialerDescription.text = getString(R.string.emergency_dialer_detail_textme)
                }
                else -> {}
            }
        }

        // Asks for the current dialer only after the observer above is registered, so the result
        // reaches the UI.
        vm.getDialer()

        // Code 3 dismisses the snackbar. Code 1 shows a long network message, code 2 an indefinite
        // saving message that stays until it is replaced or dismissed, and code 4 a short error.
        // Any other value is ignored.
        vm.networkProgressLiveData.observe(viewLifecycleOwner) {
            Timber.d("Network status: $it")
            when (it) {
                3 -> {
                    dismissSnackbar()
                }
                1 -> {
                    getSnackbar(R.string.network_unavailable, Snackbar.LENGTH_LONG)?.show()
                }
                2 -> {
                    getSnackbar(R.string.saving, Snackbar.LENGTH_INDEFINITE)?.show()
                }
                4 -> {
                    getSnackbar(R.string.error_unexpected, Snackbar.LENGTH_SHORT)?.show()
                }
            }
        }
    }

    companion object {
        @JvmField
        val TAG: String = EmergencyCallingPreferencesFragment::class.java.simpleName
        /**
         * Lets onActivityResult tell the autocomplete result apart; other codes go to super.
         */
        const val PLACE_AUTOCOMPLETE_REQUEST_CODE = 1212

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment EmergencyCallingPreferencesFragment
         */
        @JvmStatic
        fun newInstance() = EmergencyCallingPreferencesFragment()

    }

    /**
     * ORs the underline bit into paintFlags, so the other paint flags are kept. As a member
     * extension, it can be used only inside this fragment.
     */
    fun TextView.underline() {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
