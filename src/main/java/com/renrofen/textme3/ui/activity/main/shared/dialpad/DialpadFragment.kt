package com.renrofen.textme3.ui.activity.main.shared.dialpad

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.remote.retrofit.messaging.model.OutgoingMessage
import com.renrofen.textme3.data.remote.retrofit.pricing.request.PricingRequest
import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse
import com.renrofen.textme3.data.remote.retrofit.sync.GetConversationResponse
import com.renrofen.textme3.databinding.FragmentDialpadBinding
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity
import com.renrofen.textme3.ui.custom.view.DialerView
import com.renrofen.textme3.ui.custom.view.PhoneComposerTextView
import com.squareup.otto.Subscribe
import dagger.android.support.AndroidSupportInjection

/**
 * The dialer: a number field with the country flag, the keypad and, under "more", the contacts
 * whose numbers match what was typed. Opened over the current screen (show(fm, TAG)) or put in a
 * container by the main screen.
 */
class DialpadFragment : DialogFragment() {

    // Set by DialpadFragmentInjector from the graph before the view model is built.
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var vm: DialpadViewModel
    private var binding: FragmentDialpadBinding? = null
    /** Whether the composer validated the typed number or reported it special: only such a number is called. */
    private var callable = false

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = ViewModelProvider(this, viewModelFactory).get(DialpadViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentDialpadBinding.inflate(inflater, container, false)
        binding = b
        b.moreLayout.setOnClickListener { animateRecyclerView() }
        val country = vm.getLocale()
        b.phoneSearchview.setCountry(country, false)
        vm.loadFlagInto(requireContext(), b.destinationFlag, country.getIsoCode())
        b.dialerView.setListener(object : DialerView.DialerViewListener {
            override fun onKeyPressed(key: Char) = b.phoneSearchview.appendCharacter(key)
            override fun playDtmf(key: Char, position: Int) {}
            override fun onDeletePressed() = b.phoneSearchview.deleteLastCharacter()
            override fun onDeleteReleased() {}
            override fun onValidate() = redialOrCall()
        })
        b.phoneSearchview.setPhoneComposerListener(object : PhoneComposerTextView.PhoneComposerListener {
            override fun onIsoCodeChanged(isoCode: String) {
                val country = com.renrofen.textme3.data.local.entity.Country.getFromIso(isoCode) ?: return
                b.phoneSearchview.setCountry(country, true)
                vm.loadFlagInto(requireContext(), b.destinationFlag, country.getIsoCode())
            }
            override fun onPhoneNumberValidated(phoneNumber: Phonenumber.PhoneNumber) {
                callable = true
                fetchPricing(PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164))
            }
            override fun onSpecialPhoneNumberValidated(specialPhoneNumber: String) { callable = true }
            override fun onPhoneNumberInvalidated() {
                callable = false
                b.callRate.visibility = View.GONE
            }
            override fun onShortPhoneNumberEntered(shortNumber: String) { callable = false }
            override fun onQueryTextSubmit(query: String?) = true
            override fun onQueryTextChange(newText: String?) = true
        })
        // A number handed in by the caller fills the field; otherwise it starts empty.
        val number = arguments?.getString(ARG_NUMBER)
        if (!number.isNullOrEmpty()) {
            b.phoneSearchview.setCountryAndPhoneFromText(number)
        }
        arguments?.getString(ARG_NAME)?.let { b.calleeName.text = it }
        return b.root
    }

    override fun onStart() {
        super.onStart()
        TextMeUp.getEventBus().register(this)
    }

    override fun onStop() {
        TextMeUp.getEventBus().unregister(this)
        super.onStop()
    }

    /** The call rate of the typed number from each of the user's numbers, from the cache or the server. */
    private fun fetchPricing(destination: String) {
        vm.pricingLocalCache?.get(destination)?.let { return showCallRate(it) }
        val request = PricingRequest(context, TextMeUp.getEventBus())
        request.setTextmeNumbers(vm.textMePhoneNumbers?.map { it.number } ?: emptyList())
        request.setPhoneNumbers(listOf(destination))
        request.setVoiceRate(true)
        request.setTextRate(false)
        vm.getPricing(request)
    }

    @Subscribe
    fun onPricingReceived(response: PricingResponse) {
        val b = binding ?: return
        vm.pricingResponse = response
        val number = b.phoneSearchview.parsePhoneNumber(b.phoneSearchview.text.toString()) ?: return
        val destination = PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
        val rate = response.getVoiceRatesForCode(destination)?.values?.firstOrNull() ?: return
        vm.pricingLocalCache?.put(destination, rate)
        showCallRate(rate)
    }

    /** Free, minutes per credit under one credit a minute, else credits per minute. */
    private fun showCallRate(rate: Float) {
        val b = binding ?: return
        b.callRate.visibility = View.VISIBLE
        b.callRate.text = when {
            rate == 0f -> getString(R.string.freeCalls)
            rate < 1f -> getString(R.string.call_price_minutes_per_credit, (1 / rate).toInt())
            else -> resources.getQuantityString(R.plurals.call_price_credit_per_minute, rate.toInt(), rate.toInt())
        }
    }

    /**
     * With nothing typed, the call button fills in the last number called; else it places the call
     * from the user's only voice number (or none), once the app's checks let it through; 911 where
     * the user's country has no emergency calling offers the system dialer instead.
     */
    private fun redialOrCall() {
        val b = binding ?: return
        if (b.phoneSearchview.getTextWithoutCountryCode().isEmpty()) {
            vm.getLastCalledContact()?.phoneNumber?.let { b.phoneSearchview.setCountryAndPhoneFromText(it) }
            return
        }
        if (!callable) return
        if (b.phoneSearchview.getTextWithoutCountryCode() == DialpadViewModel.EMERGENCY_SERVICES && !vm.isEmergencyNumberSupported(vm.user)) {
            return vm.showEmergencyServicesDialog(activity)
        }
        val number = b.phoneSearchview.parsePhoneNumber(b.phoneSearchview.text.toString())
        val destination = if (number != null) PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
            else b.phoneSearchview.text.toString().replace(" ", "")
        val request = OutgoingMessage(context, TextMeUp.getEventBus())
            .setKind(OutgoingMessage.MessageKind.CALL)
            .setRecipients(arrayListOf(destination))
            .setDisplayed(true)
            .setTag(TAG)
        vm.textMePhoneNumbers?.singleOrNull()?.let { request.setPhoneNumber(it) }
        vm.getConversationRequestLiveData(context, request).observe(viewLifecycleOwner) {
            if (it.status == LiveDataWrapper.Status.SUCCESS) vm.startCall(request)
        }
    }

    /** The server's conversation for the dialled call: the call screen places the call. */
    @Subscribe
    fun onCallConversation(response: GetConversationResponse) {
        if (response.target != TAG || response.action != OutgoingMessage.MessageKind.CALL || response.hasError()) return
        val destination = binding?.phoneSearchview?.let { view ->
            view.parsePhoneNumber(view.text.toString())?.let { PhoneNumberUtil.getInstance().format(it, PhoneNumberUtil.PhoneNumberFormat.E164) }
        } ?: response.recipient
        startActivity(NewInCallActivity.outboundCallIntent(requireContext(), destination, response))
    }

    /**
     * Opens or closes the list of matching contacts below the number field, turning the arrow of
     * the "more" row to show which way it will go next.
     */
    fun animateRecyclerView() {
        val b = binding ?: return
        val open = b.autocompleteRecyclerView.visibility != View.VISIBLE
        b.autocompleteRecyclerView.visibility = if (open) View.VISIBLE else View.GONE
        b.moreArrow.animate().rotation(if (open) 180f else 0f).start()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "DialpadFragment"
        private const val ARG_NUMBER = "number"
        private const val ARG_NAME = "name"

        @JvmStatic
        @JvmOverloads
        fun newInstance(number: String? = null, name: String? = null): DialpadFragment =
            DialpadFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_NUMBER, number)
                    putString(ARG_NAME, name)
                }
            }
    }
}
