/*
 * Shows call-forwarding setup for one PhoneNumber passed in through newInstance, letting the user
 * type a destination number with a numpad into a PhoneComposerTextView whose validity drives the
 * view model's button state. onCreate builds the view model and opens a loading dialog, onStart
 * wires the numpad and composer, and onResume offers a copied number from the clipboard,
 * revalidates and requests the number's properties. Results and UI requests come back as events on
 * the UI bus to the @Subscribe methods, which update the composer, the view model or the database.
 * The view model holds the state that outlives the view; onPause copies the composer text into it.
 */
package com.renrofen.textme3.ui.activity.main.callforward;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.squareup.otto.Subscribe;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.binding.FragmentCallForwardBinding;
import com.renrofen.textme3.data.local.events.CountryHolder;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.BaseEvent;
import com.renrofen.textme3.data.local.events.CountrySelection;
import com.renrofen.textme3.data.local.events.FlagSpinnerClickEvent;
import com.renrofen.textme3.data.local.events.MessageTextHolder;
import com.renrofen.textme3.data.local.events.NullEvent;
import com.renrofen.textme3.data.local.events.RefillClickEvent;
import com.renrofen.textme3.data.local.events.SignalEvent;
import com.renrofen.textme3.data.local.events.purchase.RenewalFlag;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.callforward.model.CallForwardModel;
import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.error.PhoneNumberHolder;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.error.PhoneNumberInfo;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.NormalizeNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberDetailResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.SetPropertiesResponse;
import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse;
import com.renrofen.textme3.injection.Injectable;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.shared.CountryListFragment;
import com.renrofen.textme3.ui.activity.test.ColdStartChecker;
import com.renrofen.textme3.ui.custom.view.NumpadLayout;
import com.renrofen.textme3.ui.custom.view.PhoneComposerTextView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CallForwardFragment extends ExtendedFragment implements Injectable {

    private PhoneComposerTextView phoneComposer;
    private FragmentCallForwardBinding binding;
    private CallForwardViewModel viewModel;
    /**
     * The number given to newInstance, used as the properties request target and as the pricing
     * lookup key; requestPhoneNumberProperties dereferences it, so the fragment expects to be
     * created with a number.
     */
    private PhoneNumber phoneNumber;

    /**
     * Filled in by CallForwardFragmentInjector, and must be set before onCreate asks
     * ViewModelProvider for the view model.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Stores the number under "PHONE_NUMBER", the same key onCreate reads back.
     */
    public static CallForwardFragment newInstance(PhoneNumber phoneNumber) {
        Bundle args = new Bundle();
        CallForwardFragment fragment = new CallForwardFragment();
        args.putParcelable("PHONE_NUMBER", phoneNumber);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is handed to the view model before initializeModel runs, so a recreated
        // fragment keeps what the view model saved in onSaveInstanceState.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(CallForwardViewModel.class);
        viewModel.onRestoreInstance(savedInstanceState);
        viewModel.initializeModel();

        // Retrieve phone number passed as argument
        Bundle arguments = getArguments();
        // Without the argument, neither the field nor the view model gets a number.
        if (arguments != null && arguments.getParcelable("PHONE_NUMBER") != null) {
            phoneNumber = arguments.getParcelable("PHONE_NUMBER");
            viewModel.setTextMePhoneNumber(phoneNumber);
        }
        // A loading dialog tagged "CallForwardFragment" opens here unless a number is being edited,
        // since onResume then requests nothing. It is dismissed only by the properties,
        // properties-error and call-forward-error handlers, which post the same tag.
        if (!viewModel.isEditingPhoneNumber()) {
            TextMeUp.getUiBus().post(new ProgressDialogConfiguration("CallForwardFragment").withMessage(getString(R.string.loading)));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewModel.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is attached by the fragment framework.
        binding = FragmentCallForwardBinding.inflate(inflater);
        phoneComposer = binding.phoneComposer;

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view lifecycle, so the observer ends with the view; the same price goes to
        // both toolbar title views.
        viewModel.getSkuDetailsPriceLiveData().observe(getViewLifecycleOwner(), this::setPriceText);
    }

    private void setPriceText(String price) {
        binding.includedToolbar.price.titleView.setText(price);
        binding.includedToolbar.offer.titleView.setText(price);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Each model change is pushed into the layout's callForward variable; numpad, composer and
        // ripples are set up again on each start.
        viewModel.getCallForwardLiveData().observe(this, this::bindModel);
        setupNumpad(binding.numpad);
        setupPhoneComposer();
        applyRippleBackground();
        binding.setViewModel(viewModel);
    }

    private void bindModel(CallForwardModel model) {
        binding.setCallForward(model);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
        // While a number is being edited, resume only sets the toolbar, which matches onCreate
        // skipping the loading dialog in that case.
        if (viewModel.isEditingPhoneNumber()) return;
        checkClipboardForNumber();
        // Called directly with a null event to set the button state from the number the view model
        // holds.
        onCFValidatePNEvent(null);
        // Phones are locked to portrait while this screen is resumed; onPause releases the lock.
        if (!DeviceHelper.isTablet()) {
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        requestPhoneNumberProperties();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setupPhoneComposer() {
        viewModel.setCountry();
        // Composer view state is not saved by Android, since the text is kept by the view model
        // instead and restored through it.
        viewModel.updatePhoneNumber(null);

        phoneComposer.setSaveEnabled(false);
        SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        phoneComposer.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        phoneComposer.setPhoneComposerListener(new PhoneComposerTextView.PhoneComposerListener() {

            @Override
            public void onIsoCodeChanged(String country) {
                // The ISO code picked in the composer becomes a Country that both the composer and
                // the view model get.
                Country language = Country.getFromIso(country);
                phoneComposer.setCountry(language, true);
                viewModel.updateCountry(language);
            }

            @Override
            public boolean onQueryTextSubmit(String number) {
                // Returning true marks the submit as handled.
                return true;
            }

            @Override
            public void onPhoneNumberValidated(Phonenumber.PhoneNumber phoneNumber) {
                Log.d("CallForwardFragment", "onPhoneNumberValidated " + phoneNumber.toString());
                // Only the national part of the parsed number is checked for support.
                String number = String.valueOf(phoneNumber.getNationalNumber());
                // An unsupported number shows its error and leaves the button state untouched; the
                // same check precedes each toggle below.
                if (viewModel.showNotSupportedError(number)) return;
                viewModel.toggleButton(true, false);
            }

            @Override
            public void onSpecialPhoneNumberValidated(String specialNumber) {
                Log.d("CallForwardFragment", "onSpecialPhoneNumberValidated " + specialNumber);
                viewModel.toggleButton(true, false);
            }

            @Override
            public void onPhoneNumberInvalidated() {
                Log.d("CallForwardFragment", "onPhoneNumberInvalidated");

                // On an invalid number the support check uses the whole composer text, since there
                // is no parsed number.
                if (viewModel.showNotSupportedError(phoneComposer.getText().toString())) return;
                viewModel.toggleButton(false, true);
            }

            @Override
            public boolean onQueryTextChange(String number) {
                return true;
            }

            @Override
            public void onShortPhoneNumberEntered(String number) {
                Log.d("CallForwardFragment", "onShortPhoneNumberEntered " + number);

                if (viewModel.showNotSupportedError(number)) return;
                viewModel.toggleButton(true, true);
            }
        });
    }

    private void setupNumpad(NumpadLayout numpad) {

        numpad.setListener(new NumpadLayout.NumpadListener() {

            @Override
            public void onDigit(char number) {
                // Numpad keys reach the composer only once it exists; it is assigned in
                // onCreateView.
                if (phoneComposer != null)
                    phoneComposer.appendCharacter(number);
            }

            @Override
            public void onBackspace() {
                if (phoneComposer != null)
                    phoneComposer.deleteLastCharacter();
            }

            @Override
            public void onClear() {
                if (phoneComposer != null)
                    phoneComposer.clearPhone();
            }
        });
    }

    private void requestPhoneNumberProperties() {
        // The request is given the UI bus, so its outcome is expected as a bus event rather than a
        // return value.
        NormalizeNumberRequest request = new NormalizeNumberRequest(getContext(), TextMeUp.getUiBus(), phoneNumber.getNumber());
        PhoneNumberApi2.getProperties(request);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saves the typed number without its country code so it can be shown again after the view
        // is rebuilt.
        viewModel.setPhoneNumber(phoneComposer.getTextWithoutCountryCode());
        if (!DeviceHelper.isTablet()) {
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) binding.getRoot().findViewById(com.renrofen.freetone.R.id.toolbar);
        ToolbarConfiguration config = new ToolbarConfiguration().withToolbar(toolbar).withTitle(getString(com.renrofen.freetone.R.string.call_forwarding));
        // Posted on every resume, so the title and back button are reapplied whenever the screen
        // returns.
        TextMeUp.getUiBus().post(config.withBackButton());
    }

    public void checkClipboardForNumber() {
        // Clipboard offers are only made while the number-entry layout is shown.
        if (!viewModel.getCallForwardModel().isEnterPhoneNumberLayoutVisible()) return;

        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();

        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (item == null) return;
            // A clip item with no text becomes the string "null", whose parse fails and is
            // swallowed by the catch below.
            final String text = String.valueOf(item.getText());

            try {
                Phonenumber.PhoneNumber phoneNumber;

                String regionCode = "";
                // A leading "+" carries its own country code, so no default region is given; other
                // text is read against the locale's country.
                if (text.startsWith("+")) {
                    phoneNumber = PhoneNumberUtil.getInstance().parse(text, regionCode);
                } else {
                    regionCode = Country.getLocale().getIsoCode();
                    // Parse the number
                    phoneNumber = PhoneNumberUtil.getInstance().parse(text, regionCode);
                }
                // Example: clipboard "+33123456789" formats as "+33 1 23 45 67 89", and the dialog
                // is skipped if the composer already shows exactly that.
                String formattedNumber = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                String paste = getContext().getResources().getString(com.renrofen.freetone.R.string.paste);

                if (!text.isEmpty() && text.length() != 0 && (phoneComposer == null || !phoneComposer.getText().toString().equals(formattedNumber))) {

                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext(), com.renrofen.freetone.R.style.AlertDialogStyle).create();
                    alertDialog.setTitle(getContext().getResources().getString(com.renrofen.freetone.R.string.numner_copied));
                    alertDialog.setMessage(paste + " " + formattedNumber + " ?");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getResources().getString(com.renrofen.freetone.R.string.OK),
                            (dialog, which) -> {
                                applyPastedNumber(text);
                                // Both answers clear the clipboard, so the same number is not
                                // offered again on the next resume.
                                clearClipboard();
                                dialog.dismiss();
                            });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(com.renrofen.freetone.R.string.No), (dialog, which) -> {
                        clearClipboard();
                        dialog.dismiss();
                    });
                    alertDialog.show();

                }
            } catch (Exception ignored) {
            }
        }
    }

    private void applyPastedNumber(String text) {
        // International text lets the composer pick country and number itself; otherwise the
        // country is reset and only the national significant number is filled in.
        if (text.startsWith("+")) {
            phoneComposer.setCountryAndPhoneFromText(text);
        } else {
            viewModel.resetCountry();
            Phonenumber.PhoneNumber phoneNumber = phoneComposer.parsePhoneNumber(text);
            // Text the composer cannot parse leaves the composer unchanged.
            if (phoneNumber == null) return;
            phoneComposer.setPhone(PhoneNumberUtil.getInstance().getNationalSignificantNumber(phoneNumber));
        }
    }

    private void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Empty text replaces the clip, so a later check parses "" and stops in its catch.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
    }

    private void applyRippleBackground() {
        if (binding == null) return;
        // Context.getDrawable(int) needs API 21, so older devices keep the default backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.secondImageButton.setBackground(getContext().getDrawable(com.renrofen.freetone.R.drawable.ripple_circle_effect));
            binding.imageButton.setBackground(getContext().getDrawable(com.renrofen.freetone.R.drawable.ripple_circle_effect));
        }
    }


    @Subscribe
    public void onFlagSpinnerClicked(FlagSpinnerClickEvent event) {
        CountryListFragment countryListFragment = CountryListFragment.newInstance();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Tablets show the country list in the detail pane, phones replace the master pane; the
        // back stack entry lets Back return here.
        if (DeviceHelper.isTablet()) {
            transaction.replace(com.renrofen.freetone.R.id.detail_container, countryListFragment, CountryListFragment.TAG);
        } else {
            transaction.replace(com.renrofen.freetone.R.id.master_container, countryListFragment, CountryListFragment.TAG);
        }
        transaction
                .addToBackStack(CountryListFragment.TAG)
                .commit();
        TextMeUp.getUiBus().post(new AnalyticsEvent("country_picker").putParam("from", "ratefinder"));
    }

    @Subscribe
    public void onCountrySelected(CountryHolder countryHolder) {
        if (phoneComposer == null) return;
        // The chosen country goes to the composer and the view model before revalidation, so the
        // button reflects the number under the new country.
        phoneComposer.setCountry(countryHolder.getCountry(), true);
        viewModel.updateCountry(countryHolder.getCountry());
        // Set Button Text
        onCFValidatePNEvent(null);
    }


    @Subscribe
    public void onUIChangeRequested(CountrySelection selection) {
        // Each field is optional: a null country or label, or a zero sortOrder, leaves that part
        // as is; a non-zero sortOrder is used as the button background color.
        if (selection.country != null) {
            phoneComposer.setCountry(selection.country, true);
        }

        if (selection.label != null) {
            phoneComposer.setPhone(selection.label);
        }

        if (selection.sortOrder != 0) {
            binding.button.setBackgroundColor(selection.sortOrder);
        }

    }

    @Subscribe
    public void onCFUpdatePNEvent(BaseEvent event) {
        // Copies the composer number, without country code, into the view model on request.
        viewModel.setPhoneNumber(phoneComposer.getTextWithoutCountryCode());
    }

    @Subscribe
    public void onCFSetDestinationNoEvent(NullEvent event) {
        // Copies the full composer text, country code included, into the view model as the
        // destination.
        viewModel.setDestinationNumber(phoneComposer.getText().toString());
    }

    @Subscribe
    public void onCFValidatePNEvent(SignalEvent event) {
        // Null guards are needed because onResume and onCountrySelected call this directly, not
        // only the bus.
        if (phoneComposer == null) return;
        if (viewModel == null) return;
        Phonenumber.PhoneNumber phoneNumber = phoneComposer.validatePhoneNumber(viewModel.getPhoneNumber());
        if (phoneNumber != null) {
            viewModel.toggleButton(true, false);
        } else {
            viewModel.toggleButton(false, false);
        }
    }

    @Subscribe
    public void onRefillClickedEvent(RefillClickEvent event) {
        // The hosting activity is cast by this check: NewMainActivity2 when cold start applies,
        // NewMainActivity otherwise.
        if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
            ((NewMainActivity2) getActivity()).showAccountStore();
        } else {
            ((NewMainActivity) getActivity()).openStore();
        }
    }

    @Subscribe
    public void onPricingReceived(PricingResponse pricingResponse) {
        // Rates are looked up by this fragment's number, or under "TMP" when there is no number or
        // it is empty.
        String key = phoneNumber != null && phoneNumber.getNumber().length() > 0 ? phoneNumber.getNumber() : "TMP";
        // The voice rates are read only when text rates are present.
        if (pricingResponse.getTextRates() != null) {
            HashMap<String, Float> rateMap = pricingResponse.getVoiceRateMap(key);
            if (rateMap != null) {
                for (Map.Entry<String, Float> entry : rateMap.entrySet()) {
                    float creditFLoat = entry.getValue();
                    String priceText = getString(com.renrofen.freetone.R.string.freeCalls);
                    // Zero or negative credit shows the free-calls text; positive credit is cut to
                    // an int, e.g. 2.7 gives the plural for 2 credits per minute.
                    if (creditFLoat > 0f) {
                        priceText = getResources().getQuantityString(com.renrofen.freetone.R.plurals.call_price_credit_per_minute, (int) creditFLoat, (int) creditFLoat);
                    }
                    // setPricing is called once per map entry, in HashMap iteration order.
                    viewModel.setPricing(priceText);

                }
            }
        }
    }

    @Subscribe
    public void onPropertiesReceived(PhoneNumberDetailResponse phoneNumberDetailResponse) {
        // Same tag as the dialog opened in onCreate, so this closes it.
        TextMeUp.getUiBus().post(new ProgressDialogConfiguration("CallForwardFragment").dismiss());
        viewModel.setProperties(phoneNumberDetailResponse);
        viewModel.setInitialLayout();
        viewModel.setInAppProduct();
    }

    /** Billing came up (after the properties, maybe): the required product's price is fetched again. */
    @Subscribe
    public void onBillingInitialized(RenewalFlag event) {
        viewModel.setInAppProduct();
    }

    @Subscribe
    public void onSetPropertiesReceived(SetPropertiesResponse updateResponse) {
        PhoneNumber updatedNumber = updateResponse.getUpdatedNumber();

        Log.d("CallForwardFragment", "Save Phone Number in Database -> " + updatedNumber.toString());
        // insertOrReplace stores the updated number, then properties are fetched again so the
        // screen shows the new settings.
        DatabaseManager.getInstance(getActivity()).getPhoneNumberDao().insertOrReplace(updatedNumber);
        requestPhoneNumberProperties();

    }

    @Subscribe
    public void onPropertiesError(PhoneNumberHolder phoneNumberErrorHolder) {
        TextMeUp.getUiBus().post(new ProgressDialogConfiguration("CallForwardFragment").dismiss());
        // A failed properties request closes the loading dialog and switches to the error layout
        // with the unsupported-number message.
        viewModel.setErrorLayout(getString(com.renrofen.freetone.R.string.sorry_we_do_not_support_phone_number));
    }

    @Subscribe
    public void onCallForwardError(PhoneNumberInfo phoneNumberInfo) {
        TextMeUp.getUiBus().post(new ProgressDialogConfiguration("CallForwardFragment").dismiss());
        // A call-forward failure closes the loading dialog and shows a short toast.
        Toast.makeText(getContext(), getString(com.renrofen.freetone.R.string.call_forward_error), Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onSetPhoneComposerText(MessageTextHolder messageTextHolder) {
        // The composer splits the text into country and phone number itself.
        phoneComposer.setCountryAndPhoneFromText(messageTextHolder.getValue());
    }
}
