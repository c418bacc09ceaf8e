/*
 * Drives a screen where the user enters or picks a destination number, checks what calls and texts
 * to it cost, and then starts a call or text from one of their own numbers. Numpad presses feed a
 * phone composer, and its validation callbacks enable or disable the check button and schedule a
 * delayed invalid-number error. The country and contact lists open over this fragment and send
 * their choices back through @Subscribe handlers. The check button sends a pricing request, and
 * the PricingResponse handler stores the response in pricing, passes it to the rates adapter and
 * switches to the results view; showEntryView clears pricing again. The fields phoneNumber,
 * country and pricing outlive the view, so onCreateView rebuilds each new view from them.
 */
package com.renrofen.textme3.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.event.country.CountrySelectedEvent;
import com.renrofen.sdk.event.dialog.ProgressDialogConfig;
import com.renrofen.sdk.impl.fragment.CountryListFragment;
import com.renrofen.sdk.model.Country;
import com.renrofen.sdk.model.contact.DeviceContact;
import com.renrofen.sdk.widget.NumpadLayout;
import com.renrofen.sdk.widget.PhoneComposerTextView;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.adapter.PricingAction;
import com.renrofen.textme3.api.call.ApiRequestSender;
import com.renrofen.textme3.api.call.request.CallRequestBuilder;
import com.renrofen.textme3.api.pricing.PricingApi;
import com.renrofen.textme3.api.pricing.request.PricingRequestBuilder;
import com.renrofen.textme3.api.pricing.response.PricingResponse;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.fragment.contact.ContactListFragment;
import com.renrofen.textme3.fragment.phone.PhoneFragmentConstants;
import com.renrofen.textme3.fragment.ratefinder.RatesAdapter;
import com.renrofen.textme3.model.AnalyticsEvent2;
import com.renrofen.textme3.model.ContactSelectedEvent;
import com.renrofen.textme3.model.ScreenEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps two view states: entry, with the numpad and composer, and results, with the confirmed
 * number and rates list. Back handling and saved state both test whether the confirmed layout is
 * visible to tell which one is on screen.
 */
public class RateFinderFragment extends BaseFragment2 {

    /**
     * Log tag, also used as the call origin, the screen event name and the tag of the loading
     * dialog.
     */
    public static final String TAG = RateFinderFragment.class.getSimpleName();

    /**
     * Texts refused for US and Canada by isUnsupportedNumber. They are compared as whole strings,
     * so "+1 911" matches but "+1 9115" does not.
     */
    private static String unsupported911 = "+1 911";
    private static String unsupported911Dashed = "+1 911-";
    private static String unsupported844 = "+1 844";
    private static String unsupported844Dashed = "+1 844-";

    /**
     * Views bound by ButterKnife in onCreateView. Several handlers null-check them because they
     * may run when no view is bound.
     */
    @Bind(R.id.close_button)
    ImageButton closeButton;

    @Bind(R.id.destination_flag)
    CircleImageView destinationFlag;

    @Bind(R.id.confirmed_destination_flag)
    CircleImageView confirmedDestinationFlag;

    @Bind(R.id.country_spinner_image_view)
    ImageView countrySpinnerImageView;

    @Bind(R.id.phone_composer_view)
    PhoneComposerTextView phoneComposerTextView;

    @Bind(R.id.contacts_image_view)
    ImageView contactsImageView;

    @Bind(R.id.rates_recycler_view)
    RecyclerView ratesRecyclerView;

    @Bind(R.id.btn_check_rates)
    Button checkRatesButton;

    @Bind(R.id.confirmed_phone_number)
    TextView confirmedPhoneNumber;

    @Bind(R.id.confirmed_phone_number_layout)
    CardView confirmedPhoneNumberLayout;

    @Bind(R.id.numpad_layout)
    NumpadLayout numpadLayout;

    @Bind(R.id.country_name_text_view)
    TextView countryName;

    @Bind(R.id.first_label_text_view)
    TextView firstLabel;

    @Bind(R.id.second_label_text_view)
    TextView secondLabel;

    @Bind(R.id.enter_phone_number_layout)
    CardView enterPhoneNumberLayout;

    @Bind(R.id.error_mesg)
    TextView errorMesg;

    @Bind(R.id.divider2)
    View divider2;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Rows of the rates list. Their call and text clicks reach startCommunication with the row
     * position.
     */
    private RatesAdapter ratesAdapter;
    /**
     * Holds the user's numbers and, after onPricingReceived, the pricing. It is handed to
     * ratesAdapter in onCreate.
     */
    private PricingAction phoneNumberAdapter;
    HashMap<String, List<Float>> ratesCache;

    /**
     * Composer digits without the country code, kept across view recreation. onPause,
     * showRatesResult and onContactSelected write it; setupPhoneComposer and showEntryView read
     * it.
     */
    private String phoneNumber = "";
    /**
     * Destination country. selectCountry, onCountryDetected, onCountrySelected or a restore set
     * it, and applyPhoneInput resets it to null so the default is chosen.
     */
    private Country country;
    /**
     * Last accepted pricing. While it is non-null, onCreateView opens in the results view;
     * showEntryView sets it back to null.
     */
    private PricingResponse pricing;
    /**
     * Restored flag meaning results were on screen when state was saved. onCreateView uses it once
     * to request pricing again and then resets it.
     */
    private boolean isValidNumber;
    /**
     * Pending delayed invalid-number error. At most one runs at a time, and null means none is
     * pending.
     */
    CountDownTimer invalidNumberTimer;

    /**
     * The user's stored numbers. Each becomes a pricing source, and a rate row position selects
     * one as the call or text source.
     */
    private List<PhoneNumber> phoneNumbers;

    /**
     * Lookup key of the contact whose number fills the composer. Any text change clears it, so a
     * hand-edited number is not tied to that contact.
     */
    private String selectedContactId;

    public static RateFinderFragment newInstance() {
        RateFinderFragment fragment = new RateFinderFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded before the adapters, which are built on this list.
        phoneNumbers = PhoneNumber.getAll(getActivity());
        ratesCache = new HashMap<String, List<Float>>();

        phoneNumberAdapter = new PricingAction(phoneNumbers);
        // Call and text taps in a rate row pass the row position to startCommunication with the
        // matching action.
        ratesAdapter = new RatesAdapter(getContext(), new RatesAdapter.PriceClickListener() {
            @Override
            public void onCallClicked(int position) {
                startCommunication("CALL", position);
            }

            @Override
            public void onTextClicked(int position) {
                startCommunication("TEXT", position);
            }
        }, phoneNumberAdapter);

        // Only keys that were saved are restored. The boolean is applied only when true, which
        // leaves false as the default.
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable("EXTRA_COUNTRY") != null) {
                country = savedInstanceState.getParcelable("EXTRA_COUNTRY");
            }
            if (savedInstanceState.getString("EXTRA_PHONE_NO") != null) {
                phoneNumber = savedInstanceState.getString("EXTRA_PHONE_NO");
            }
            if (savedInstanceState.getBoolean("EXTRA_IS_VALID_NO")) {
                isValidNumber = savedInstanceState.getBoolean("EXTRA_IS_VALID_NO");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate_finder, container, false);
        ButterKnife.bind(this, view);

        // Order matters: the composer setup picks the country and fills the saved digits before
        // the view state is chosen below.
        setupNumpadListener();
        setupPhoneComposer();
        setupRatesList();

        // A pricing still held by this instance brings back the results view; otherwise the entry
        // view is shown.
        if (pricing == null) {
            showEntryView();
            applyRippleBackgrounds();
        } else {
            showRatesResult();
            applyRippleBackgrounds();
        }

        // After recreation with results on screen, pricing is null, so the entry view shows and
        // the check runs again at once. Clearing the flag stops it from repeating on the next view
        // creation.
        if (isValidNumber) {
            onCheckRateButtonClicked();
            isValidNumber = false;
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Country and digits are saved separately so onCreate can restore both.
        outState.putParcelable("EXTRA_COUNTRY", country);
        outState.putString("EXTRA_PHONE_NO", phoneComposerTextView.getTextWithoutCountryCode());
        // True only while the results view is showing; onCreate turns it into isValidNumber.
        outState.putBoolean("EXTRA_IS_VALID_NO", confirmedPhoneNumberLayout.getVisibility() == View.VISIBLE);
        outState.putBoolean("SHOW_BACK_BUTTON", shouldShowBackButton());

    }

    @SuppressLint("NewApi")
    private void applyRippleBackgrounds() {
        // Ripple drawables are applied only from Lollipop on; older versions keep the layout's
        // backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            countrySpinnerImageView.setBackground(getDrawableCompat(R.drawable.ripple_circle_effect));
            contactsImageView.setBackground(getDrawableCompat(R.drawable.ripple_circle_effect));
            closeButton.setBackground(getDrawableCompat(R.drawable.ripple_circle_effect));
        }
    }

    private void setupRatesList() {
        ratesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ratesRecyclerView.setAdapter(ratesAdapter);
    }

    /**
     * Pressing backspace starts the composer's backspace and releasing stops it, whatever the
     * helper names suggest.
     */
    private void setupNumpadListener() {
        numpadLayout.setListener(new NumpadLayout.NumpadListener() {
            @Override
            public void onDigitPressed(char digit) {
                appendDigit(digit);
            }

            @Override
            public void onBackspacePressed() {
                deleteLastDigit();
            }

            @Override
            public void onBackspaceReleased() {
                clearPhoneNumber();
            }
        });
    }

    private void setupPhoneComposer() {
        // Sets the composer country before its digits. A restored or event-given country is kept,
        // with the default as fallback.
        useDefaultCountry();
        phoneComposerTextView.setPhone(phoneNumber);
        // Seeds the confirmed number from the country code and the saved digits; showRatesResult
        // later replaces it with the composer text.
        confirmedPhoneNumber.setText("+" + country.getCountryCode() + phoneNumber);
        // The framework does not save the composer's own state, so the restored text comes from
        // phoneNumber.
        phoneComposerTextView.setSaveEnabled(false);

        phoneComposerTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectedContactId = null;
            }
        });

        // Wires the composer as a search view with this activity's searchable info.
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(getActivity().SEARCH_SERVICE);
        phoneComposerTextView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        phoneComposerTextView.setPhoneComposerListener(new PhoneComposerTextView.PhoneComposerListener() {
            @Override
            public void onCountryDetected(String isoCode) {
                // Detection from typed text updates the stored country, its name and both flags
                // without clearing the digits, unlike onCountrySelected.
                Country country = Country.fromIsoCode(isoCode);
                countryName.setText(country.getName());
                RateFinderFragment.this.country = country;

                FragmentActivity activity = RateFinderFragment.this.getActivity();
                if (activity != null) {
                    if (destinationFlag != null) {
                        country.loadFlag(activity, destinationFlag);
                    }
                    if (confirmedDestinationFlag != null) {
                        country.loadFlag(activity, confirmedDestinationFlag);
                    }
                }
            }

            @Override
            public void onPhoneNumberValidated(Phonenumber.PhoneNumber phoneNumber) {
                Log.d(TAG, "onPhoneNumberValidated " + phoneNumber.toString());

                String inputPhoneNumber = String.valueOf(phoneNumber.b());

                // On a match, isUnsupportedNumber has already disabled the button and shown its
                // error, so returning keeps that state instead of enabling the button.
                if (isUnsupportedNumber(inputPhoneNumber)) {
                    return;
                }

                setCheckRateState(true, false);
            }

            @Override
            public void onSpecialPhoneNumberValidated(String phoneNumber) {
                Log.d(TAG, "onSpecialPhoneNumberValidated " + phoneNumber);

                // Special numbers skip the unsupported check and enable the button.
                setCheckRateState(true, false);
            }

            @Override
            public void onPhoneNumberInvalidated() {
                Log.d(TAG, "onPhoneNumberInvalidated");

                // The full composer text is tested here, not a number passed by the callback.
                if (isUnsupportedNumber(phoneComposerTextView.getText().toString())) {
                    return;
                }

                // Invalid input disables the button and starts the delay before the error; each
                // further invalidation restarts that delay.
                setCheckRateState(false, true);
            }

            @Override
            public void onShortPhoneNumberEntered(String phoneNumber) {
                Log.d(TAG, "onShortPhoneNumberEntered " + phoneNumber);

                if (isUnsupportedNumber(phoneNumber)) {
                    return;
                }

                // A short number still enables checking; the true timer flag changes nothing here.
                setCheckRateState(true, true);
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });

    }

    /**
     * Returns true, after disabling the button and showing the error, when the country is US or CA
     * and the text equals one of the four stored strings or starts with "844". Example: country CA
     * with "844555" gives true; country GB with "+1 911" gives false because the country test
     * fails first.
     */
    private boolean isUnsupportedNumber(String phoneNumber) {
        if (country != null && (country.getIsoCode().equalsIgnoreCase("US") || country.getIsoCode().equalsIgnoreCase("CA"))) {
            if (phoneNumber.equals(unsupported911) || phoneNumber.equals(unsupported911Dashed) || phoneNumber.equals(unsupported844) || phoneNumber.equals(unsupported844Dashed) || phoneNumber.startsWith("844")) {

                // Unsupported Phone Number
                String error = getString(R.string.sorry_we_do_not_support_phone_number);
                // The button is disabled first because showError shows the message only while the
                // button is disabled.
                setCheckRateState(false, false);
                showError(error);

                return true;
            }
        }
        return false;
    }

    /**
     * When valid, enables the check button with primary colors, hides the error and cancels any
     * pending timer. When invalid, disables it with gray colors, cancels the timer and, only if
     * pStartTimer is set, starts a new one. So (false, true) restarts the two-second countdown,
     * while (true, true) behaves like (true, false).
     */
    @SuppressLint("NewApi")
    private void setCheckRateState(boolean pValid, boolean pStartTimer) {

        if (pValid) {
            checkRatesButton.setEnabled(true);
            checkRatesButton.setTextColor(getColorCompat(R.color.white));
            // Lollipop and later get a ripple drawable; earlier versions get a flat color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                checkRatesButton.setBackground(ContextCompat.getDrawable(TextMeUp.getAppContext(), R.drawable.ripple_rect_effect_primary_bg));
            } else {
                checkRatesButton.setBackgroundColor(getColorCompat(R.color.colorPrimary));
            }

            divider2.setBackgroundColor(getColorCompat(R.color.colorPrimary));
            errorMesg.setVisibility(View.GONE);
            cancelInvalidNumberTimer();

        } else {
            checkRatesButton.setEnabled(false);
            checkRatesButton.setTextColor(getColorCompat(R.color.gray));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                checkRatesButton.setBackground(ContextCompat.getDrawable(TextMeUp.getAppContext(), R.drawable.ripple_rect_effect_gray_bg));
                cancelInvalidNumberTimer();
            } else {
                checkRatesButton.setBackgroundColor(getColorCompat(R.color.black_12));
                cancelInvalidNumberTimer();
            }

            if (pStartTimer) {
                startInvalidNumberTimer();
            }

        }
    }

    /**
     * Clears any shown error first, so the message disappears while typing and returns only if two
     * seconds pass with no cancel.
     */
    private void startInvalidNumberTimer() {
        clearError();
        // Starts only when no timer is pending; callers cancel first when they want to restart the
        // countdown.
        if (invalidNumberTimer == null) {
            // The interval equals the duration, so only onFinish matters; it fires once, 2000 ms
            // after start.
            invalidNumberTimer = new CountDownTimer(2000, 2000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // getString needs the fragment to be attached, so the error is skipped if the
                    // fragment has left meanwhile; the timer is still released.
                    if (RateFinderFragment.this.isAdded()) {
                        showError(getString(R.string.invalid_phone_number));
                    }
                    cancelInvalidNumberTimer();
                }
            }.start();
        }
    }

    /**
     * Nulling the field lets startInvalidNumberTimer create a new timer next time.
     */
    private void cancelInvalidNumberTimer() {
        if (invalidNumberTimer != null) {
            invalidNumberTimer.cancel();
            invalidNumberTimer = null;
        }
    }

    /**
     * Dismisses the progress dialog, then shows pError in red only when the composer holds digits
     * beyond the country code and the check button is disabled; otherwise it clears any error.
     * Example: when an invalid-number delay ends with an empty composer, no message appears.
     */
    @SuppressLint("NewApi")
    private void showError(String pError) {
        ProgressDialogConfig progressConfig = new ProgressDialogConfig(PhoneFragmentConstants.TAG).dismiss();
        updateProgressDialog(progressConfig);

        if (!phoneComposerTextView.getTextWithoutCountryCode().isEmpty() && phoneComposerTextView.getTextWithoutCountryCode().length() != 0 && !checkRatesButton.isEnabled()) {
            divider2.setBackgroundColor(getColorCompat(R.color.expired));
            errorMesg.setVisibility(View.VISIBLE);
            errorMesg.setText(pError);
            phoneComposerTextView.setTextColor(getColorCompat(R.color.expired));
            // Cancels any pending timer so a delayed invalid-number message cannot replace this
            // one.
            cancelInvalidNumberTimer();
        } else {
            clearError();
        }
    }

    /**
     * Restores the normal look: hidden message, black composer text and primary divider.
     */
    @SuppressLint("NewApi")
    private void clearError() {
        errorMesg.setVisibility(View.GONE);
        phoneComposerTextView.setTextColor(getColorCompat(R.color.black));
        divider2.setBackgroundColor(getColorCompat(R.color.colorPrimary));
    }

    /**
     * Keeps the current country if one is set, else uses the default. If there is no default,
     * nothing is selected, not even the current country.
     */
    private void useDefaultCountry() {
        Country defaultCountry = Country.getDefault();
        if (defaultCountry != null) {
            selectCountry(country != null ? country : defaultCountry);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the contact or country list, so a copied
        // number can be offered again until the clipboard is cleared.
        checkClipboardNumber();

        // Toolbar and screen events are passed to the app bus through its c method.
        TextMeUp.getBus().c(configureToolbar());
        TextMeUp.getBus().c(new ScreenEvent(TAG).build());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the digits while the view still exists. Opening a list replaces this fragment's
        // view, and setupPhoneComposer reads them back on return.
        phoneNumber = phoneComposerTextView.getTextWithoutCountryCode();

        if (!isKeyboardHidden()) {
            hideKeyboard();
        }
    }

    /**
     * The back button appears only when shouldShowBackButton says so; the same flag is saved in
     * onSaveInstanceState.
     */
    private ToolbarBuilder configureToolbar() {
        ToolbarBuilder builder = new ToolbarBuilder().setToolbar(toolbar).setDefaultStyle().setTitle(getString(R.string.rate_finder));

        if (shouldShowBackButton()) {
            builder.showBackButton();
        }
        return builder;
    }

    @OnClick(R.id.contacts_image_view)
    public void onContactIconClicked() {
        // Opens the contact list as a modal picker in master_container, on the back stack so back
        // returns here. A pick is expected back as a ContactSelectedEvent for onContactSelected.
        Fragment fragment = ContactListFragment.newInstance(461).enablePickerMode().enableModalMode()
                .setStartEvent("addressbook_start", "from_ratefinder", "from", "ratefinder");

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.master_container, fragment, ContactListFragment.TAG);
        fragmentTransaction.addToBackStack(ContactListFragment.TAG);
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        fragmentTransaction.commit();
    }

    @Subscribe
    public void onContactSelected(ContactSelectedEvent event) {
        DeviceContact contact = event.getContact();

        // Ignores missing contacts, contacts without raw phones, and events that arrive with no
        // bound composer.
        if (contact == null || phoneComposerTextView == null || contact.getRawPhones() == null || contact.getRawPhones().size() <= 0) {
            return;
        }

        // Switches to entry first, which also drops any pricing shown for the previous number.
        showEntryView();

        // Only the first phone is used
        String phone = contact.getRawPhones().get(0);
        // Stored raw so showEntryView and setupPhoneComposer use it; the composer gets the parsed
        // form below.
        phoneNumber = phone;
        applyPhoneInput(phone);
        // Set last, because any text change made by applyPhoneInput runs the watcher that clears
        // this field.
        selectedContactId = contact.getLookupKey();
    }

    /**
     * Apply phone input whether it is a full phone or a local phone number
     *
     * @param phone An unformatted phone number.
     */
    private void applyPhoneInput(String phone) {
        // A number with a leading "+" carries its own country code, so the composer takes both
        // country and digits from it.
        if (phone.startsWith("+")) {
            phoneComposerTextView.setCountryAndPhoneFromText(phone);
        } else {
            // Clearing country makes useDefaultCountry pick the default rather than the current
            // country, so a local number is read in the default country.
            country = null;
            useDefaultCountry();
            Phonenumber.PhoneNumber numberProto = phoneComposerTextView.parsePhoneNumber(phone);
            // If the composer cannot parse the number, nothing more is set.
            if (numberProto != null) {
                phoneComposerTextView.setPhone(String.valueOf(numberProto.b()));
            }
        }
    }

    @OnClick({R.id.destination_flag, R.id.confirmed_destination_flag, R.id.country_spinner_image_view, R.id.country_name_text_view})
    public void onFlagSpinnerClicked() {
        // Opens the country list over this fragment, on the back stack; an analytics event records
        // that the picker was opened from here.
        CountryListFragment fragment = CountryListFragment.newInstance();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.master_container, fragment, CountryListFragment.tag);
        fragmentTransaction.addToBackStack(CountryListFragment.tag);
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        fragmentTransaction.commit();

        TextMeUp.getAnalyticsBus().c(new AnalyticsEvent2("country_picker").addAttribute("from", "ratefinder"));
    }

    @Subscribe
    public void onCountrySelected(CountrySelectedEvent event) {
        // With a composer, the old digits are cleared and the entry view is shown; without one,
        // the country is only kept for later.
        if (phoneComposerTextView != null) {
            phoneComposerTextView.setPhone("");
            showEntryView();
        } else {
            // No view is bound, so the country is kept and applied by setupPhoneComposer later.
            this.country = event.getCountry();
            phoneNumber = "";
            return;
        }

        Country country = event.getCountry();

        selectCountry(country);
    }


    /**
     * Select country and apply country code to composer.
     */
    private void selectCountry(@NonNull Country country) {
        // The null check still runs despite @NonNull, because the annotation is not enforced at
        // run time.
        if (country == null)
            return;

        this.country = country;

        phoneComposerTextView.setCountry(country, true);

        String countryName = country.getName();
        // Names can carry a history_prefix_ marker, which is stripped for display:
        // "history_prefix_Chile" shows as "Chile".
        if (countryName.startsWith("history_prefix_")) {
            countryName = countryName.replace("history_prefix_", "");
        }
        this.countryName.setText(countryName);

        FragmentActivity activity = getActivity();

        // Flags load only while the fragment is attached to an activity and the views are bound.
        if (activity != null) {
            if (destinationFlag != null) {
                country.loadFlag(activity, destinationFlag);
            }
            if (confirmedDestinationFlag != null) {
                country.loadFlag(activity, confirmedDestinationFlag);
            }
        }
    }

    /**
     * Offers the first clipboard item as the destination when it parses as a phone number.
     */
    private void checkClipboardNumber() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (item != null) {
                final String number = String.valueOf(item.getText());
                // Any failure, such as text that does not parse, is swallowed and no dialog
                // appears.
                try {
                    // Text without "+" is parsed in the default country's region; with "+" no
                    // region is given, so the number's own code decides.
                    String countryCodeDefault = number.startsWith("+") ? "" : Country.getDefault().getIsoCode();
                    Phonenumber.PhoneNumber t = PhoneNumberUtil.a().a(number, countryCodeDefault);
                    // The INTERNATIONAL format is used both in the dialog message and for the
                    // comparison with the composer text.
                    String val = PhoneNumberUtil.a().format(t, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                    String paste = getContext().getResources().getString(R.string.paste);
                    // Skips the dialog when the composer already shows exactly that formatted
                    // number.
                    if (!number.isEmpty() && number.length() != 0 && (phoneComposerTextView == null || !phoneComposerTextView.getText().toString().equals(val))) {
                        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                        dialog.setTitle(getActivity().getResources().getString(R.string.numner_copied));
                        dialog.setMessage(paste + " " + val + " ?");
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                                getActivity().getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // OK applies the raw clipboard text, not the formatted
                                        // one. Both buttons clear the clipboard so the number is
                                        // not offered again on the next resume.
                                        applyPhoneInput(number);
                                        clearClipboard();
                                        dialog.dismiss();
                                    }
                                });
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.No), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                clearClipboard();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", "");
        clipboard.setPrimaryClip(clip);
    }

    private void appendDigit(char digit) {
        if (phoneComposerTextView != null) {
            phoneComposerTextView.appendKey(digit);
        }
    }

    private void clearPhoneNumber() {
        if (phoneComposerTextView != null) {
            phoneComposerTextView.stopBackspace();
        }
    }

    private void deleteLastDigit() {
        if (phoneComposerTextView != null) {
            phoneComposerTextView.startBackspace();
        }
    }

    private void startCommunication(String pAction, int pPosition) {
        // The destination is the composer text as displayed; whether it starts with "+" decides
        // below if a source number is picked.
        String destination = String.valueOf(phoneComposerTextView.getText());

        List<String> destinations = new ArrayList<String>();
        destinations.add(destination);

        // Any other action leaves type null.
        CallRequestBuilder.CallRequestType type = null;
        if (pAction.equals("CALL")) {
            type = CallRequestBuilder.CallRequestType.CALL;
        } else if (pAction.equals("TEXT")) {
            type = CallRequestBuilder.CallRequestType.TEXT;
        }

        CallRequestBuilder builder = new CallRequestBuilder(getActivity(), TextMeUp.getCallBus())
                .setRecipients(destinations)
                .setType(type)
                .setOrigin(TAG);

        // Null when no contact was picked or the number was edited after picking.
        builder
                .setContactLookupKey(selectedContactId);

        // Nothing is sent when phoneNumbers is null.
        if (phoneNumbers != null) {

            // The row position indexes phoneNumbers, the same list given to PricingAction, to
            // choose which of the user's numbers places the call or text. Destinations without "+"
            // get no source.
            builder.setSourceNumber(destination.startsWith("+") ? phoneNumbers.get(pPosition) : null);

            // Start
            ApiRequestSender.send(builder);
        }
    }

    @OnClick(R.id.btn_check_rates)
    public void onCheckRateButtonClicked() {
        // Prices the full composer text; the analytics label falls back to "unknown" when no
        // country is set.
        String destination = String.valueOf(phoneComposerTextView.getText());
        requestPricing(destination);

        // Log event
        TextMeUp.getAnalyticsBus().c(new AnalyticsEvent2("ratefinder_check")
                .setLabel(country == null ? "unknown" : country.getIsoCode())
                .addAttribute("country", country != null ? country.getIsoCode() : "unknown"));
    }

    private void requestPricing(String destination) {
        // Shows a loading dialog under this fragment's TAG; showRatesResult and showError each
        // dismiss a progress dialog later.
        ProgressDialogConfig progressConfig = new ProgressDialogConfig(TAG).setMessage(R.string.loading);
        updateProgressDialog(progressConfig);

        Log.d(TAG, "getPricing " + System.currentTimeMillis());
        PricingRequestBuilder request = new PricingRequestBuilder(getActivity(), TextMeUp.getPricingBus());

        List<String> sources = new ArrayList<String>();
        // Every stored number becomes a source, so the request asks for prices from each of the
        // user's numbers to this one destination.
        for (PhoneNumber number : phoneNumbers) {
            sources.add(number.getNumber());
        }
        request.setSources(sources);
        List<String> destinations = new ArrayList<String>(Arrays.asList(destination));
        request.setDestinations(destinations);
        request.setCallPricing(true);
        request.setTextPricing(true);
        // Returns without a result; the PricingResponse is expected on the pricing bus and is
        // handled by onPricingReceived.
        PricingApi.getPricing(request);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe
    public void onPricingReceived(PricingResponse pricing) {
        Log.d(TAG, "onPricingReceived");

        // With no view there are no widgets to update, so a late response is dropped and pricing
        // is not stored.
        if (getView() == null) {
            return;
        }

        // Either call or text rates are enough. A null response, or one with neither, is treated
        // as an unsupported number.
        if (pricing != null && (pricing.getCallRates() != null || pricing.getTextRates() != null)) {
            // Kept so a recreated view opens on the results.
            this.pricing = pricing;
            phoneNumberAdapter.setPricing(pricing);

            ratesAdapter.notifyDataSetChanged();
            showRatesResult();

        } else {
            String error = getString(R.string.sorry_we_do_not_support_phone_number);
            // As in isUnsupportedNumber, the button is disabled before showError so the message is
            // shown.
            setCheckRateState(false, false);
            showError(error);
        }

    }

    /**
     * The close button on the confirmed card returns to entry, as back does.
     */
    @OnClick(R.id.close_button)
    public void cancelChosenNumber() {
        showEntryView();
    }

    public void showRatesResult() {
        enterPhoneNumberLayout.setVisibility(View.GONE);
        confirmedPhoneNumber.setText(phoneComposerTextView.getText());
        confirmedPhoneNumberLayout.setVisibility(View.VISIBLE);
        ratesRecyclerView.setVisibility(View.VISIBLE);
        firstLabel.setText(getString(R.string.communication_with));
        secondLabel.setText(getString(R.string.will_cost_you));
        numpadLayout.setVisibility(View.GONE);
        secondLabel.setVisibility(View.VISIBLE);
        // Refreshed so a recreated view restores exactly the number that was priced.
        phoneNumber = phoneComposerTextView.getTextWithoutCountryCode();

        ProgressDialogConfig progressConfig = new ProgressDialogConfig(PhoneFragmentConstants.TAG).dismiss();
        updateProgressDialog(progressConfig);
    }

    /**
     * Sets the check button from the stored phoneNumber, not the composer text, without starting
     * the error timer. Clearing pricing keeps a recreated view on entry.
     */
    public void showEntryView() {

        secondLabel.setVisibility(View.GONE);
        confirmedPhoneNumberLayout.setVisibility(View.GONE);
        ratesRecyclerView.setVisibility(View.GONE);
        firstLabel.setText(getString(R.string.find_phone_number_rate));
        numpadLayout.setVisibility(View.VISIBLE);

        enterPhoneNumberLayout.setVisibility(View.VISIBLE);
        if (phoneComposerTextView.validatePhoneNumber(phoneNumber) != null) {
            setCheckRateState(true, false);
        } else {
            setCheckRateState(false, false);
        }
        pricing = null;
    }

    @Override
    public boolean onBackPressed() {

        // In results, back returns to entry and is consumed; otherwise false lets normal back
        // handling run.
        if (confirmedPhoneNumberLayout.getVisibility() == View.VISIBLE) {
            showEntryView();
            return true;
        }
        return false;
    }

}
