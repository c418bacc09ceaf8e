/*
 * Lets the user enter a destination phone number and shows what calling or texting it would cost.
 * The number can come from the custom numpad, a picked contact, a picked country or a number found
 * on the clipboard. Screen state (country, typed number, last pricing response, validation timer,
 * contact key) lives in RateFinderViewModel, so it survives view recreation. Contact, country and
 * pricing results arrive through @Subscribe methods on the UI bus, not as return values. The
 * screen switches between an entry view and a results view; back press returns from results to
 * entry, and tapping a rate row sends a call or text through MessagingService.
 */
package com.renrofen.textme3.ui.activity.main.ratefinder

import android.app.AlertDialog
import android.app.SearchManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.binding.FragmentRateFinderBinding
import com.renrofen.textme3.data.local.entity.Country
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.events.DeviceContactHolder
import com.renrofen.textme3.data.local.events.FlaggedEvent
import com.renrofen.textme3.data.local.events.CountryHolder
import com.renrofen.textme3.data.remote.retrofit.messaging.MessagingService
import com.renrofen.textme3.data.remote.retrofit.messaging.model.OutgoingMessage
import com.renrofen.textme3.data.remote.retrofit.pricing.PricingService
import com.renrofen.textme3.data.remote.retrofit.pricing.request.PricingRequest
import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.ui.activity.main.contact.SimpleContactListFragment
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberNextStepFragment
import com.renrofen.textme3.ui.activity.main.shared.CountryListFragment
import com.renrofen.textme3.ui.custom.view.NumpadLayout
import com.renrofen.textme3.ui.custom.view.PhoneComposerTextView
import javax.inject.Inject

/**
 * Rate finder
 */
class RateFinderFragment : ExtendedFragment(), Injectable {

    companion object {
        /**
         * TAG names this screen in the sticky flagged event, the outgoing message tag and the
         * loading dialog configuration.
         */
        @JvmField
        val TAG = "RateFinderFragment"

        @JvmStatic
        fun newInstance(): RateFinderFragment {
            val rateFinderFragment = RateFinderFragment()
            return rateFinderFragment
        }
    }

    /**
     * Must be set before onCreate runs, because onCreate builds the view model from this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to this fragment through ViewModelProvider(this), so its fields outlive view
     * destruction and configuration changes. Each restore step in onViewCreated writes into it.
     */
    private lateinit var vm: RateFinderViewModel
    /**
     * Only valid once onCreateView has run; onSaveInstanceState checks isInitialized because
     * saving can happen before a view exists.
     */
    private lateinit var binding: FragmentRateFinderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is stored on the view model and shares its pricingDataProvider, so
        // loadRemotePrices in onPricingReceived changes what the rows display. Each row click
        // passes its position, which sendRateRequest uses to pick the user's sending number from
        // vm.textMePhoneNumbers.
        this.vm = ViewModelProvider(this, viewModelFactory).get(RateFinderViewModel::class.java)

        this.vm.ratesAdapter = RatesAdapter(context, object : RatesAdapter.PriceClickListener {
            override fun onCallClicked(position: Int) {
                sendRateRequest("CALL", position)
            }

            override fun onTextClicked(position: Int) {
                sendRateRequest("TEXT", position)
            }
        }, this.vm.pricingDataProvider)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = FragmentRateFinderBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restore state from the saved instance
        if (savedInstanceState != null) {
            // Each key is copied only when present, so a missing entry keeps whatever the view
            // model already holds. The valid-number flag is copied only when true, because
            // getBoolean returns false for a missing key.
            if (savedInstanceState.getParcelable<Country>("EXTRA_COUNTRY") != null) {
                this.vm.country = savedInstanceState.getParcelable("EXTRA_COUNTRY")
            }
            if (savedInstanceState.getString("EXTRA_PHONE_NO") != null) {
                this.vm.phoneNumber = savedInstanceState.getString("EXTRA_PHONE_NO")
            }
            if (savedInstanceState.getBoolean("EXTRA_IS_VALID_NO")) {
                this.vm.isValidNumber = savedInstanceState.getBoolean("EXTRA_IS_VALID_NO")
            }
        }

        // Setup views
        this.setupNumpad()
        // setupPhoneComposer needs vm.country and vm.phoneNumber restored first. setupRecyclerView
        // relies on the adapter created in onCreate.
        this.setupPhoneComposer()
        this.setupRecyclerView()
        this.setClickListeners()
        this.applyTheme()

        // Show the entry view until a response is available
        if (this.vm.response == null) {
            // vm.response is kept in the view model, so a rotated results screen is redrawn from
            // the stored response without a new request.
            this.showEntryView()
        } else {
            this.showResults()
        }

        applyRippleBackgrounds()

        // A restored valid number shows its results right away
        if (this.vm.isValidNumber) {
            // The flag is true when the results layout was visible at save time. submitCheck asks
            // for pricing again, and resetting the flag stops a later view creation from repeating
            // it.
            submitCheck()
            this.vm.isValidNumber = false
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {

        // The country comes from the view model. The number and the results-visible flag are read
        // from the views, so they are saved only when a binding exists.
        if (::vm.isInitialized) {
            outState.putParcelable("EXTRA_COUNTRY", this.vm.country)
        }

        if (::binding.isInitialized) {
            outState.putString("EXTRA_PHONE_NO", this.binding.phoneComposerView.textWithoutCountryCode)
            outState.putBoolean("EXTRA_IS_VALID_NO", this.binding.confirmedPhoneNumberLayout.visibility == View.VISIBLE)
        }

        outState.putBoolean("SHOW_BACK_BUTTON", isShowBackButton())
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // The clipboard is checked on every resume, so a number copied in another app can be
        // offered when the user comes back. The toolbar configuration and a sticky flagged event
        // for this screen are posted to the UI bus each time.
        checkClipboard()
        TextMeUp.getUiBus().post(buildToolbarConfiguration())
        TextMeUp.getUiBus().post(FlaggedEvent(TAG).markSticky())
    }

    override fun onPause() {
        super.onPause()
        // Copies the typed number into the view model so setupPhoneComposer can put it back when
        // the view is recreated, for example after returning from the contact or country list.
        // Orientation is released only when isConnected() returns false.
        this.vm.phoneNumber = this.binding.phoneComposerView.textWithoutCountryCode
        if (!this.isConnected()) {
            this.allowUserOrientation()
        }
    }

    override fun handleBackPressed(): Boolean {
        // Returning true consumes the back press and goes from results back to entry; false lets
        // the host handle it.
        if (this.binding.confirmedPhoneNumberLayout.visibility == View.VISIBLE) {
            this.showEntryView()
            return true
        }
        return false
    }

    /* Apply the theme */
    private fun applyTheme() {
        // Only the dark theme changes anything here; the light theme keeps the layout's own
        // backgrounds.
        if (this.vm.isDarkThemeEnabled) {
            this.binding.contactsImageView.setBackgroundColor(this.resources.getColor(R.color.colorSurface))
            this.binding.countrySpinnerImageView.setBackgroundColor(this.resources.getColor(R.color.colorSurface))
        }
    }

    /**
     * Set the listener of the views
     *
     */
    private fun setClickListeners() {
        // The spinner icon, flag layout, country name and destination flag all open the same
        // country list.
        this.binding.btnCheckRates.setOnClickListener {
            submitCheck()
        }

        this.binding.contactsImageView.setOnClickListener {
            openContacts()
        }

        this.binding.countrySpinnerImageView.setOnClickListener {
            openCountryList()
        }

        this.binding.flagSpinnerLayout.setOnClickListener {
            openCountryList()
        }

        this.binding.countryNameTextView.setOnClickListener {
            openCountryList()
        }

        this.binding.destinationFlag.setOnClickListener {
            openCountryList()
        }

        this.binding.closeButton.setOnClickListener {
            returnToEntry()
        }
    }

    private fun submitCheck() {
        // The full composer text, including the country code, is sent for pricing. The analytics
        // event uses the country's ISO code as both name and parameter, or "unknown" when no
        // country is set.
        requestPricing(binding.phoneComposerView.text.toString())
        TextMeUp.getUiBus().post(AnalyticsEvent("ratefinder_check").setName(if (vm.country == null) "unknown" else vm.country?.isoCode)
                .putParam("country", if (vm.country == null) "unknown" else vm.country?.isoCode))
    }

    /**
     * Open contact list
     *
     */
    private fun openContacts() {
        // The chosen contact comes back through onContactSelected on the UI bus. Replacing
        // master_container with a back-stack entry means popping it recreates this fragment's
        // view, and the view state is then rebuilt from the view model.
        val simpleContactListFragment = SimpleContactListFragment.newInstance(461)
                .showPlaceholder()
                .reloadContacts()
                .postContactQuery("addressbook_start", "from_ratefinder", "from", "ratefinder")
        val sft = activity?.supportFragmentManager?.beginTransaction()
        sft?.replace(R.id.master_container, simpleContactListFragment, SimpleContactListFragment.TAG) // Put the fragment in the container
        sft?.addToBackStack(SimpleContactListFragment.TAG) // Add the transaction to the back stack, so the fragment can be popped when pressing back button
        sft?.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
        sft?.commit()
    }

    /**
     * Open country list
     *
     */
    private fun openCountryList() {
        // The picked country comes back through onCountrySelected on the UI bus.
        val countryListFragment = CountryListFragment.newInstance()
        val sft = activity?.supportFragmentManager?.beginTransaction()
        sft?.replace(R.id.master_container, countryListFragment, CountryListFragment.TAG) // Put the fragment in the container
        sft?.addToBackStack(CountryListFragment.TAG)
        sft?.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
        sft?.commit()
        TextMeUp.getUiBus().post(AnalyticsEvent("country_picker").putParam("from", "ratefinder"))
    }

    private fun returnToEntry() {
        this.showEntryView()
    }

    /**
     * Setup the rates recycler view
     *
     */
    private fun setupRecyclerView() {
        this.binding.ratesRecyclerView.setLayoutManager(LinearLayoutManager(context))
        // The adapter lives in the view model, so each new RecyclerView gets the same adapter and
        // its loaded prices.
        this.binding.ratesRecyclerView.setAdapter(this.vm.ratesAdapter)
    }

    /**
     * Setup a custom number pad
     *
     */
    private fun setupNumpad() {
        // Every numpad key goes straight to the phone composer; validation then happens in the
        // composer listener below.
        this.binding.numpadLayout.setListener(object : NumpadLayout.NumpadListener {
            override fun onDigit(character: Char) {
                typeCharacter(character)
            }

            override fun onBackspace() {
                backspace()
            }

            override fun onClear() {
                clearInput()
            }
        })
    }

    /**
     * Setup the phone view
     *
     */
    private fun setupPhoneComposer() {
        // ensureCountry runs first so the composer has a country before the saved national number
        // is put back. With country code 33 and stored number 612345678, the confirmed label reads
        // "+33612345678".
        this.ensureCountry()

        this.binding.phoneComposerView.setPhone(this.vm.phoneNumber)
        val phoneNumber = "+" + this.vm.country?.countryCode + this.vm.phoneNumber
        this.binding.confirmedPhoneNumber?.text = phoneNumber
        // The view does not restore its own state, so the number restored from the view model is
        // the only source.
        this.binding.phoneComposerView.isSaveEnabled = false
        // The watcher is added after setPhone, so putting back the saved number does not clear the
        // contact lookup key.
        this.binding.phoneComposerView.addTextChangedListener(RateFinderTextWatcher())

        /* Set up searchable configuration */
        val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        this.binding.phoneComposerView.setSearchableInfo(searchManager.getSearchableInfo(activity?.getComponentName()))
        this.binding.phoneComposerView.setPhoneComposerListener(object : PhoneComposerTextView.PhoneComposerListener {

            override fun onIsoCodeChanged(isoCode: String) {
                // Update the selected country with the given iso code
                val country = Country.getFromIso(isoCode)


                // It's a country to select and to display
                binding.countryNameTextView.setText(country.name)

                vm.country = country
                vm.country = country
                val activity = activity
                if (activity != null) {
                    if (binding.destinationFlag != null) {
                        country.loadFlagInto(activity, binding.destinationFlag)
                    }

                    if (binding.confirmedDestinationFlag != null) {
                        country.loadFlagInto(activity, binding.confirmedDestinationFlag)
                    }
                }
            }

            override fun onPhoneNumberValidated(phoneNumber: Phonenumber.PhoneNumber) {
                Log.d(TAG, "onPhoneNumberValidated $phoneNumber")

                // The national number is checked as digits only. For +1 844 555 0100,
                // nationalNumber 8445550100 becomes "8445550100", which starts with "844", so a US
                // or CA number is rejected.
                if (!rejectUnsupportedNumber(phoneNumber.nationalNumber.toString())) {
                    // Update check button
                    updateCheckButton(true, false)
                }

            }

            override fun onSpecialPhoneNumberValidated(specialPhoneNumber: String) {
                // Special numbers enable the button without the unsupported-number check.
                Log.d(TAG, "onSpecialPhoneNumberValidated $specialPhoneNumber")
                // Update check button
                updateCheckButton(true, false)
            }

            override fun onPhoneNumberInvalidated() {
                Log.d(TAG, "onPhoneNumberInvalidated")
                // The button is disabled and the two-second timer starts, so the invalid-number
                // error only appears if the user stops typing without reaching a valid number.
                if (!rejectUnsupportedNumber(binding.phoneComposerView.text.toString())) {
                    // Update check button
                    updateCheckButton(false, true)
                }

            }

            override fun onShortPhoneNumberEntered(shortNumber: String) {
                Log.d(TAG, "onShortPhoneNumberEntered $shortNumber")
                // With isValidNumber true, updateCheckButton ignores the timer flag, so no error
                // is scheduled for a short number.
                if (!rejectUnsupportedNumber(shortNumber)) {
                    // Update check button
                    updateCheckButton(true, true)
                }
            }

            override fun onQueryTextSubmit(queryText: String): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return true
            }
        })
    }

    /**
     * Returns true when the number was rejected, the check button disabled and an error shown.
     * Callers then skip updateCheckButton.
     */
    private fun rejectUnsupportedNumber(number: String): Boolean {
        // The rule applies only when the selected country's ISO code is US or CA, in any letter
        // case; with no country it returns false. The 911 cases match only the exact formatted
        // strings "+1 911" and "+1 911-", so "+1 9115" passes. Any text starting with "844" or "+1
        // 844" is rejected.
        this.vm.country?.apply {
            if (isoCode.equals("US", true) || isoCode.equals("CA", true)) {
                // 911 and 844 numbers are not supported
                if (number == "+1 911" || number == "+1 911-" ||
                        number == "+1 844" || number == "+1 844-" ||
                        number.startsWith("844") || number.startsWith("+1 844")) {
                    updateCheckButton(false, false)
                    showError(getString(R.string.sorry_we_do_not_support_phone_number))
                    return true
                }
            }
        }
        return false
    }

    /**
     * Update the check button layout based on valid phone number
     *
     * @param isValidNumber
     */
    private fun updateCheckButton(isValidNumber: Boolean, startTimer: Boolean) {
        // A valid number gets an enabled, primary-tinted button. An invalid one gets a disabled
        // gray button, and any pending timer is cancelled before an optional restart, so at most
        // one timer runs at a time.
        if (isValidNumber) {
            this.binding.btnCheckRates.setEnabled(true)
            this.binding.btnCheckRates.setTextColor(this.getPixelSize(com.renrofen.textme3.R.color.white))
            this.binding.btnCheckRates.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.ripple_rect_effect_primary_bg, context?.getTheme())!!)
            this.binding.btnCheckRates.setBackgroundTintList(ResourcesCompat.getColorStateList(this.getResources(), R.color.colorPrimary, context?.getTheme()))
        } else {
            this.binding.btnCheckRates.setEnabled(false)
            if (this.vm.isDarkThemeEnabled) {
                this.binding.btnCheckRates.setTextColor(this.getPixelSize(R.color.black))
            } else {
                this.binding.btnCheckRates.setTextColor(this.getPixelSize(com.renrofen.textme3.R.color.gray))
            }

            this.binding.btnCheckRates.setBackground(ContextCompat.getDrawable(TextMeUp.getGlobalContext(), R.drawable.ripple_rect_effect_gray_bg)!!)
            this.cancelValidateTimer()
            if (startTimer) {
                startValidateTimer()
            }
        }
    }

    private fun startValidateTimer() {
        // The error is cleared at once when a timer starts. A timer is created only when none is
        // pending, and because updateCheckButton cancels first, each new invalid input restarts
        // the two-second window.
        this.clearError()
        if (vm.validateTimer == null) {

            // Countdown and interval are both 2000 ms, so onFinish fires once after two seconds.
            this.vm.validateTimer = object : CountDownTimer(2000, 2000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Not used
                }

                override fun onFinish() {
                    // isAdded is checked because getString needs an attached context, and the
                    // timer can finish after the fragment has left.
                    if (this@RateFinderFragment.isAdded) {
                        showError(getString(R.string.invalid_phone_number))
                    }
                    cancelValidateTimer()
                }
            }.start()
        }

    }

    private fun cancelValidateTimer() {
        this.vm.validateTimer?.cancel()
        // Setting the field to null lets startValidateTimer create a fresh timer next time.
        this.vm.validateTimer = null
    }

    private fun showError(message: String) {
        // Any loading dialog is dismissed first. The error is shown only when the composer holds
        // digits beyond the country code and the button is disabled; an empty composer or an
        // enabled button clears the error instead.
        showProgressDialog(ProgressDialogConfiguration(PhoneNumberNextStepFragment.TAG)
                .dismiss())
        if (this.binding.phoneComposerView.getTextWithoutCountryCode().isNotEmpty() && binding.phoneComposerView.textWithoutCountryCode.length != 0 && !this.binding.btnCheckRates.isEnabled) {
            this.binding.divider2.setBackgroundColor(this.getPixelSize(R.color.expired))
            this.binding.errorMesg.visibility = View.VISIBLE
            this.binding.errorMesg.setText(message)
            this.binding.phoneComposerView.setTextColor(this.getPixelSize(R.color.expired))
            this.cancelValidateTimer()
        } else {
            this.clearError()
        }
    }

    private fun clearError() {
        // Restores the theme's text colour and the primary divider that showError replaced.
        this.binding.errorMesg.visibility = View.GONE
        if (this.vm.isDarkThemeEnabled) {
            this.binding.phoneComposerView.setTextColor(this.getPixelSize(R.color.colorOnSurface))
        } else {
            this.binding.phoneComposerView.setTextColor(this.getPixelSize(R.color.black))
        }

        this.binding.divider2.setBackgroundColor(this.getPixelSize(R.color.colorPrimary))
    }

    private fun ensureCountry() {

        // Falls back to the view model's locale country when the user has not picked one;
        // applyCountry ignores null.
        var country = this.vm.country

        if (country == null) {
            country = this.vm.locale
        }

        this.applyCountry(country)
    }

//region STICKY LOGIC

    /**
     * Build toolbar configuration
     */
    private fun buildToolbarConfiguration(): ToolbarConfiguration {
        // The drawer and title are always set; the back button is added only when
        // isShowBackButton() is true.
        val toolbar = binding.toolbar.toolbar

        val config = ToolbarConfiguration()
                .withToolbar(toolbar)
                .withDrawer()
                .withTitle(getString(R.string.rate_finder))
        if (isShowBackButton()) {
            config.withBackButton()
        }

        return config
    }


    /**
     * When a contact is selected
     *
     * @param event
     */
    @Subscribe
    fun onContactSelected(event: DeviceContactHolder) {
        // Only the contact's first phone is used, and nothing happens for a contact without
        // phones.
        val contact = event.deviceContact
        if (contact != null) {
            val phoneComposer = this.binding.phoneComposerView
            if (phoneComposer != null && contact.phones != null && contact.phones.size > 0) {
                this.showEntryView()
                val number = contact.phones[0]
                this.vm.phoneNumber = number
                this.setPhoneFromText(number)
                // Set after setPhoneFromText because the text watcher clears the key on every text
                // change; setting it earlier would lose it.
                this.vm.contactLookUpKey = contact.lookUpKey
            }
        }
    }

    /**
     * Set the phone number from the given text
     *
     * @param phoneWithCountryCode
     */
    private fun setPhoneFromText(phoneWithCountryCode: String) {

        // Set the phone
        if (phoneWithCountryCode.contains("+")) {
            // A number with "+" lets the composer derive the country itself. Without "+", the
            // current country is cleared so ensureCountry falls back to the locale, and the parsed
            // number is set as its national significant number. For example, a French 0612345678
            // becomes 612345678.
            this.binding.phoneComposerView.setCountryAndPhoneFromText(phoneWithCountryCode)
        } else { // We got a phone without country code set for the selected country
            vm.country = null // Reset the current country
            ensureCountry()
            val phoneNumber = this.binding.phoneComposerView.parsePhoneNumber(phoneWithCountryCode)
            if (phoneNumber != null) {
                this.binding.phoneComposerView.setPhone(PhoneNumberUtil.getInstance().getNationalSignificantNumber(phoneNumber))
            }
        }
    }

    /**
     * When a country is selected
     *
     * @param event
     */
    @Subscribe
    fun onCountrySelected(event: CountryHolder) {
        if (this.binding.phoneComposerView != null) {
            // The old digits belonged to the previous country, so they are cleared before the new
            // country is applied.
            this.binding.phoneComposerView.setPhone("")
        }
        this.showEntryView()
        this.applyCountry(event.country)
    }

    private fun applyCountry(country: Country?) {
        // Null is ignored and leaves the current country unchanged. A stored name such as
        // "history_prefix_France" is shown as "France".
        if (country != null) {
            this.vm.country = country
            this.binding.phoneComposerView.setCountry(country, true)
            var countryName = country.name
            // Strip the history prefix
            if (countryName != null && countryName.contains("history_prefix_")) {
                countryName = countryName.replace("history_prefix_", "")
            }
            this.binding.countryNameTextView.setText(countryName)
            val activity = activity
            if (activity != null) {
                if (this.binding.destinationFlag != null) {
                    country.loadFlagInto(activity, this.binding.destinationFlag)
                }

                if (this.binding.confirmedDestinationFlag != null) {
                    country.loadFlagInto(activity, this.binding.confirmedDestinationFlag)
                }
            }
        }
    }

    /**
     * Check clipboard on new values when page come back to focus
     *
     */
    private fun checkClipboard() {
        // Only the first clip item is read. Text without "+" is parsed with the locale's region.
        // Any parse failure is swallowed by the empty catch, so clipboard text that is not a phone
        // number is ignored.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = clipboard.primaryClip
        if (clipData != null && clipData.getItemCount() > 0) {
            val item = clipData.getItemAt(0)
            val text = item?.text
            if (text != null && !text.isBlank()) {
                val clipboardText = item.text.toString()

                try {
                    val phoneNumber = PhoneNumberUtil.getInstance().parse(clipboardText, if (clipboardText.contains("+")) "" else Country.getLocale().isoCode)
                    // INTERNATIONAL formatting turns +33612345678 into "+33 6 12 34 56 78", which
                    // is compared with the composer text to skip the dialog when that number is
                    // already entered.
                    val formattedPhoneNumber = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)

                    val pasteText = context?.resources?.getString(R.string.paste)

                    if (clipboardText.isNotEmpty()) {
                        if (binding.phoneComposerView != null && binding.phoneComposerView.text.toString() == formattedPhoneNumber) {
                            return // Skip following as the value is the same
                        }

                        // Show dialog box to get permission
                        val builder = AlertDialog.Builder(activity).create()
                        val builderTitle = activity?.resources?.getString(R.string.numner_copied)
                        builder.setTitle(builderTitle)
                        builder.setMessage("$pasteText $formattedPhoneNumber ?")

                        val okText = activity?.resources?.getString(R.string.OK)

                        // Both buttons overwrite the clipboard, so the same copied number is not
                        // offered again on the next resume.
                        builder.setButton(AlertDialog.BUTTON_POSITIVE, okText, object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                // Paste data
                                setPhoneFromText(clipboardText)
                                // Clear clipboard
                                clearClipboard()
                                dialog.dismiss()
                            }
                        })

                        builder.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.No), object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                // Clear clipboard
                                clearClipboard()
                                dialog.dismiss()
                            }

                        })
                        builder.show()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Clear clipboard
     *
     */
    private fun clearClipboard() {
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the primary clip with a new plain-text clip.
        val clip = ClipData.newPlainText("", "")
        clipboard.setPrimaryClip(clip)
    }


    //endregion


//region LISTENERS


    /**
     * When a digit is received from the numpad
     *
     * @param c
     */
    private fun typeCharacter(c: Char) {
        // The null checks guard the binding's composer before forwarding the numpad action.
        if (binding.phoneComposerView != null) {
            binding.phoneComposerView.appendCharacter(c)
        }
    }

    /**
     * Remove last character
     *
     */
    private fun backspace() {
        if (binding.phoneComposerView != null) {
            binding.phoneComposerView.deleteLastCharacter()
        }
    }

    /**
     * Clear input
     *
     */
    private fun clearInput() {
        if (binding.phoneComposerView != null) {
            binding.phoneComposerView.clearPhone()
        }
    }

    /**
     * Send the rate request
     *
     * @param type (TEXT, CALL)
     */
    private fun sendRateRequest(type: String, position: Int) {
        // The composer's full text is the only recipient. A type other than "CALL" or "TEXT"
        // leaves the kind null. The contact key is used as the client id, and it is blank once the
        // user has typed.
        val phoneNumber = binding.phoneComposerView.text.toString()

        val recipients = ArrayList<String>()
        recipients.add(phoneNumber)

        var outgoingMessageKind: OutgoingMessage.MessageKind? = null

        if (type == "CALL") {
            outgoingMessageKind = OutgoingMessage.MessageKind.CALL
        } else if (type == "TEXT") {
            outgoingMessageKind = OutgoingMessage.MessageKind.TEXT
        }

        val request = OutgoingMessage(activity, TextMeUp.getUiBus())
                .setRecipients(recipients)
                .setKind(outgoingMessageKind)
                .setTag(TAG)
        request.setClientId(this.vm.contactLookUpKey)

        val textMePhoneNumbers = this.vm.textMePhoneNumbers
        if (textMePhoneNumbers != null) {

            var fromPhoneNumber: PhoneNumber? = null
            // The sending number is chosen by the clicked row's position only when the destination
            // contains "+"; otherwise no sending number is set. Nothing is sent when the view
            // model has no list of the user's numbers.
            if (phoneNumber.contains("+")) {
                fromPhoneNumber = textMePhoneNumbers[position]
            }

            request.phoneNumber = fromPhoneNumber
            MessagingService.sendMessagesToRecipients(request)
        }
    }

//endregion

//region REST LOGIC


    /**
     * Request pricing
     *
     * @param phoneNumber
     */
    private fun requestPricing(phoneNumber: String) {

        // The loading dialog is tagged with this screen's TAG. The answer arrives later through
        // onPricingReceived rather than from getPricing.
        this@RateFinderFragment.showProgressDialog(ProgressDialogConfiguration(RateFinderFragment.TAG)
                .withMessageId(com.renrofen.textme3.R.string.loading))

        Log.d(TAG, "getPricing " + System.currentTimeMillis())
        val pricingRequest = PricingRequest(activity, TextMeUp.getUiBus())
        val phoneNumbers = vm.textMePhoneNumbers
        // No pricing request is made without at least one number of the user's own, and the
        // loading dialog shown above is then dismissed.
        if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
            val textMeNumbers = ArrayList<String>()
            for (p in phoneNumbers) {
                textMeNumbers.add(p.number)
            }

            // The request carries every number the user owns, one destination, and asks for both
            // text and voice rates.
            pricingRequest.setTextmeNumbers(textMeNumbers)
            pricingRequest.setPhoneNumbers(listOf(phoneNumber))
            pricingRequest.setTextRate(true)
            pricingRequest.setVoiceRate(true)
            PricingService.getPricing(pricingRequest)
        } else {
            this@RateFinderFragment.showProgressDialog(ProgressDialogConfiguration(RateFinderFragment.TAG)
                    .dismiss())
        }

    }

    /**
     * On pricing received
     *
     * @param pricingResponse
     */
    @Subscribe
    fun onPricingReceived(pricingResponse: PricingResponse?) {
        Log.d(TAG, "onPricingReceived")

        // The bus can deliver after the view is gone, when the binding belongs to a destroyed
        // view, so the response is dropped.
        if (view == null) return

        // A null response, or one with neither voice nor text rates, is treated as an unsupported
        // number. The button is disabled first so showError's condition holds.
        if (pricingResponse == null || (pricingResponse.voiceRates == null && pricingResponse.textRates == null)) {
            updateCheckButton(false, false)
            showError(getString(R.string.sorry_we_do_not_support_phone_number))
            return
        }

        // The response is stored so a recreated view reopens on results. Then the prices are
        // reloaded and the list is refreshed before switching views.
        this.vm.response = pricingResponse
        this.vm.pricingDataProvider?.loadRemotePrices(pricingResponse)
        this.vm.ratesAdapter?.notifyDataSetChanged()
        this.showResults()
    }

    fun showResults() {
        this.binding.enterPhoneNumberLayout.visibility = View.GONE
        // Copies the formatted composer text to the confirmed label and stores the national part
        // in the view model for later recreation.
        this.binding.confirmedPhoneNumber.text = binding.phoneComposerView.text
        this.binding.confirmedPhoneNumberLayout.visibility = View.VISIBLE
        this.binding.ratesRecyclerView.visibility = View.VISIBLE

        this.binding.firstLabelTextView.text = getString(R.string.communication_with)
        this.binding.secondLabelTextView.text = getString(R.string.will_cost_you)
        this.binding.numpadLayout.visibility = View.GONE
        this.binding.secondLabelTextView.visibility = View.VISIBLE

        this.vm.phoneNumber = this.binding.phoneComposerView.textWithoutCountryCode
        this@RateFinderFragment.showProgressDialog(ProgressDialogConfiguration(PhoneNumberNextStepFragment.TAG)
                .dismiss())

    }

    fun showEntryView() {
        this.binding.secondLabelTextView.visibility = View.GONE
        this.binding.confirmedPhoneNumberLayout.visibility = View.GONE
        this.binding.ratesRecyclerView.visibility = View.GONE
        this.binding.firstLabelTextView.text = getString(R.string.find_phone_number_rate)
        this.binding.numpadLayout.visibility = View.VISIBLE
        this.binding.enterPhoneNumberLayout.visibility = View.VISIBLE
        // The stored number is validated again to set the button state without starting the timer.
        // Clearing vm.response makes a later recreation open on the entry view.
        val phoneNumber = this.binding.phoneComposerView.validatePhoneNumber(this.vm.phoneNumber)
        if (phoneNumber != null) {
            updateCheckButton(true, false)
        } else {
            updateCheckButton(false, false)
        }
        this.vm.response = null
    }

//endregion

//region UTILITIES

    private fun applyRippleBackgrounds() {
        // Ripple backgrounds are applied only from API 21, after applyTheme, so on those versions
        // they replace its dark-theme backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.binding.countrySpinnerImageView.setBackground(this.getDrawableCompat(R.drawable.ripple_circle_effect))
            this.binding.contactsImageView.setBackground(this.getDrawableCompat(R.drawable.ripple_circle_effect))
            this.binding.closeButton.setBackground(this.getDrawableCompat(R.drawable.ripple_circle_effect))
        }
    }
//endregion


    inner class RateFinderTextWatcher : TextWatcher {
        /**
         * Only afterTextChanged does any work; every edit, including programmatic setPhone calls
         * after setup, clears the contact key.
         */
        override fun afterTextChanged(s: Editable) {
            // A typed or pasted number no longer belongs to the picked contact.
            vm.contactLookUpKey = ""
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Not used
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Not used
        }
    }

}
