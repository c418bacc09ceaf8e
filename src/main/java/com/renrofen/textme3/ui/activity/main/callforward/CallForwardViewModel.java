/*
 * Drives the call-forwarding screen by changing one CallForwardModel and publishing it through
 * LiveData, alongside the fetched number properties, the typed number and the chosen country.
 * initializeModel, or a restore that finds a saved model, must run before most methods, because
 * they use callForwardModel without a null check. Click and toggle handlers choose between the
 * number-entry layout, the forward layout or no layout, and send a set-properties request whose
 * response is posted on the request's bus. Other components learn of changes through events posted
 * on the app bus. A two-second timer delays the invalid-number error while typing, and state is
 * saved to a Bundle with the properties stored as Gson JSON.
 */
package com.renrofen.textme3.ui.activity.main.callforward;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.CallForward;
import com.renrofen.textme3.callforward.model.CallForwardModel;
import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.BaseEvent;
import com.renrofen.textme3.data.local.events.CountrySelection;
import com.renrofen.textme3.data.local.events.FlagSpinnerClickEvent;
import com.renrofen.textme3.data.local.events.MessageTextHolder;
import com.renrofen.textme3.data.local.events.NullEvent;
import com.renrofen.textme3.data.local.events.RefillClickEvent;
import com.renrofen.textme3.data.local.manager.billing.BillingManager;
import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.error.PhoneNumberInfo;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.PhoneNumberPairRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberDetailResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.SetPropertiesResponse;
import com.renrofen.textme3.data.remote.retrofit.pricing.PricingService;
import com.renrofen.textme3.data.remote.retrofit.pricing.request.PricingRequest;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.util.color.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CallForwardViewModel extends AndroidViewModel {

    private static final String TAG = "CallForwardViewModel";

    /**
     * showNotSupportedError compares the typed number for exact equality with these strings, so
     * the dash variants match input that ends in a trailing dash.
     */
    private static String cons911 = "+1 911", cons911dash = "+1 911-", cons844 = "+1 844", cons844dash = "+1 844-";

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstance; a value written under one
     * key is only read back if both methods use the same key.
     */
    private static final String KEY_MODEL = "MODEL";
    private static final String KEY_COUNTRY = "COUNTRY";
    private static final String KEY_PROPERTIES = "KEY_PROPERTIES";
    private static final String KEY_PHONE_NUMBER = "PHONE_NUMBER";

    /**
     * Stays null until initializeModel or onRestoreInstance assigns it.
     */
    CallForwardModel callForwardModel;
    /**
     * setValue is called only in initializeModel; the setters used elsewhere change that same
     * object without setting it on the LiveData again.
     */
    MutableLiveData<CallForwardModel> callForwardLiveData = new MutableLiveData<>();

    /**
     * Comes from setProperties or from JSON in onRestoreInstance; it supplies the server's forward
     * state and any required product.
     */
    private PhoneNumberDetailResponse mProperties;
    /**
     * Never null: setPhoneNumber ignores null and restore only assigns non-null strings, so
     * setErrorLayout can call isEmpty safely.
     */
    private String mPhoneNumber = "";
    /**
     * Must be set before getPricing or setPricing run, because both call getIsoCode on it.
     */
    private Country mCountry;

    /**
     * Non-null only while a countdown is pending; stopValidateTimer clears it so the next start
     * builds a new timer.
     */
    private CountDownTimer validateTimer;
    /**
     * Must be set before any forward request or pricing call, because those call methods on it.
     */
    private PhoneNumber textMePhoneNumber;

    /**
     * Receives the in-app price text through postValue in setInAppProduct.
     */
    private MutableLiveData<String> skuDetailsPriceLiveData = new MutableLiveData<>();
    private PhoneNumberRepository phoneNumberRepository;

    /**
     * The injected repository is used only in setForwardLayout, to derive the destination's
     * country.
     */
    @Inject
    public CallForwardViewModel(Application app, PhoneNumberRepository phoneNumberRepository) {
        super(app);

        this.phoneNumberRepository = phoneNumberRepository;

    }

    public CallForwardModel getCallForwardModel() {
        return callForwardModel;
    }

    /**
     * A null argument leaves the previous number in place.
     */
    public void setPhoneNumber(String phoneNumber) {
        if (phoneNumber != null) {
            this.mPhoneNumber = phoneNumber;
        }
    }

    /**
     * Stores the argument even when it is null, but changes the model only when a call-forward
     * section exists. Example: a section with no required product calls setPremium(true), which
     * sets alpha 1. A null destination becomes "". Requires callForwardModel to exist.
     */
    public void setProperties(PhoneNumberDetailResponse properties) {
        this.mProperties = properties;

        if (properties != null && this.mProperties.getCallForward() != null) {
            setPremium(this.mProperties.getCallForward().getRequiredProduct() == null);
            callForwardModel.setForwardingEnabled(this.mProperties.getCallForward().isEnabled());
            callForwardModel.setDestinationNumber(this.mProperties.getCallForward().getPhoneNumber() == null ? "" : this.mProperties.getCallForward().getPhoneNumber());
        }
    }

    public PhoneNumberDetailResponse getProperties() {
        return mProperties;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * A non-premium user triggers the price lookup and gets the toggle layout dimmed to alpha 0.5;
     * a premium user gets full opacity.
     */
    public void setPremium(boolean premium) {
        callForwardModel.setPremium(premium);
        if (!premium) {
            setInAppProduct();
            callForwardModel.setEnableCallFwdLayoutAlpha(0.5f);
        } else
            callForwardModel.setEnableCallFwdLayoutAlpha(1f);
    }

    public void setTextMePhoneNumber(PhoneNumber textMePhoneNumber) {
        this.textMePhoneNumber = textMePhoneNumber;
    }

    public LiveData<CallForwardModel> getCallForwardLiveData() {
        return callForwardLiveData;
    }

    /**
     * Builds the model only once, so repeated calls keep existing state, and each call sets the
     * LiveData value again with the same model.
     */
    public void initializeModel() {
        if (callForwardModel == null) {
            callForwardModel = new CallForwardModel();
            callForwardModel.setDivider2Background(getColor(R.color.gray_separator));
            callForwardModel.setCountry(Country.getLocale(), getApplication());
            callForwardModel.setActionTitle(getApplication().getString(R.string.enter_phone_number));
            callForwardModel.setButtonLabel(getApplication().getString(R.string.forward));
        }
        callForwardLiveData.setValue(callForwardModel);

    }

    /**
     * Hands the dialog configuration to whatever subscribes on the app bus; nothing is shown
     * directly here.
     */
    protected void configureProgressDialog(ProgressDialogConfiguration dialogConfig) {
        TextMeUp.getBus().post(dialogConfig);
    }


    protected int getColor(@ColorRes int resId) {
        return ColorUtils.getColor(TextMeUp.getAppContext(), resId);
    }

    /**
     * Applies the stored enabled flag through setLayout, which can itself send a forward request.
     */
    public void setInitialLayout() {
        setLayout(callForwardModel.isForwardingEnabled());
    }

    private boolean isCallForwardEnabled() {
        return callForwardModel.isForwardingEnabled();
    }

    /**
     * Clearing mCountry first makes setCountry fall back to the locale country.
     */
    public void resetCountry() {
        mCountry = null;
        setCountry();
    }

    /**
     * Uses the chosen country or else the locale, then announces it with a CountrySelection event.
     */
    public void setCountry() {
        Country country = mCountry;
        if (country == null) {
            country = Country.getLocale();
        }

        updateCountry(country);

        // Notify country selection
        TextMeUp.getBus().post(new CountrySelection().setCountry(country));
    }

    /**
     * Unlike setCountry, this posts no event; it only records the country and pushes it into the
     * model.
     */
    public void updateCountry(Country country) {
        mCountry = country;
        callForwardModel.setCountry(country, getApplication());
    }

    /**
     * Applies only when the country is US or CA. Example: "+1 911" or "+1 844-" matches exactly,
     * and "8445551234" matches the bare prefix check; each shows the unsupported-number error and
     * returns true. Any other input, or any other country, returns false with no layout change.
     */
    public boolean showNotSupportedError(String phoneNumber) {
        if (mCountry != null && (mCountry.getIsoCode().equalsIgnoreCase("US") || mCountry.getIsoCode().equalsIgnoreCase("CA"))) {
            if (phoneNumber.equals(cons911) || phoneNumber.equals(cons911dash) || phoneNumber.equals(cons844) || phoneNumber.equals(cons844dash) || phoneNumber.startsWith("844")) {

                if (getApplication() != null)
                    setErrorLayout(getApplication().getString(R.string.sorry_we_do_not_support_phone_number));
                return true;
            }
        }

        return false;
    }


    /**
     * Always dismisses the progress dialog and posts a BaseEvent. If nothing is typed, or the
     * forward button is enabled (so the input is currently valid), the error is cleared instead of
     * shown. Otherwise the divider and text turn to the expired color and the message appears.
     */
    public void setErrorLayout(String errorString) {
        configureProgressDialog(new ProgressDialogConfiguration(TAG).dismiss());
        TextMeUp.getBus().post(new BaseEvent());

        if (mPhoneNumber.isEmpty() || callForwardModel.isCallButtonForwardEnabled()) {
            // Clear the layout
            resetErrorLayout();
        } else {
            // Else display the error message
            callForwardModel.setDivider2Background(getColor(R.color.expired));
            callForwardModel.setIsErrorMesgVisible(true);
            callForwardModel.setErrorMessage(errorString);
            callForwardModel.setPhoneComposerTextColor(getColor(R.color.expired));
            stopValidateTimer();
        }
    }

    /**
     * The error is cleared first, so the field looks neutral while waiting. Both duration and
     * interval are 2000 ms, so onTick does no useful work and only onFinish matters. An already
     * running timer is not restarted here, but toggleButton stops it before every start.
     */
    private void startValidateTimer() {
        // Clear the layout before starting the timer
        resetErrorLayout();

        // Initialize timer
        if (validateTimer == null) {
            validateTimer = new CountDownTimer(2000, 2000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Set error layout when the timer ends
                    setErrorLayout(getApplication().getString(R.string.invalid_phone_number));
                    // Clears the field so a later start creates a fresh timer.
                    stopValidateTimer();
                }
            }.start();
        }
    }

    /**
     * Cancelling prevents a pending onFinish from showing a stale invalid-number error.
     */
    private void stopValidateTimer() {
        if (validateTimer != null) {
            validateTimer.cancel();
            validateTimer = null;
        }
    }

    /**
     * Restores the normal text color and primary divider and hides the message.
     */
    private void resetErrorLayout() {
        callForwardModel.setIsErrorMesgVisible(false);
        callForwardModel.setPhoneComposerTextColor(getColor(R.color.black));
        callForwardModel.setDivider2Background(getColor(R.color.colorPrimary));
    }

    /**
     * The entry layout being visible is what counts as editing.
     */
    public boolean isEditingPhoneNumber() {
        return callForwardModel.isEnterPhoneNumberLayoutVisible();
    }

    /**
     * Returns to the number-entry screen and reposts any previous destination so the edit field is
     * prefilled. A null destination is treated as empty.
     */
    public void resetFlow() {
        configureProgressDialog(new ProgressDialogConfiguration(TAG).dismiss());

        callForwardModel.setIsForwardLayoutVisible(false);
        callForwardModel.setActionTitle(getApplication().getString(R.string.enter_phone_number));
        callForwardModel.setIsEnterPhoneNumberLayoutVisible(true);
        // The rate stays hidden until setPricing shows it again.
        callForwardModel.setShowInternationalRate(false);

        // If previously a not null phone number, then set that phone number in edittext
        if (callForwardModel.getDestinationNumber() != null && !callForwardModel.getDestinationNumber().isEmpty())
            TextMeUp.getBus().post(new MessageTextHolder(callForwardModel.getDestinationNumber()));
    }

    /**
     * Requires mProperties with a non-null call-forward section. The order matters: getPricing
     * returns early unless forwarding is enabled, and it compares mCountry against the locale. So
     * setForwardingEnabled(true) and updateCountry, with the country derived from the destination
     * through the repository, must both come before it.
     */
    public void setForwardLayout() {
        TextMeUp.getBus().post(new BaseEvent());

        callForwardModel.setForwardingEnabled(true);
        callForwardModel.setDestinationNumber(mProperties.getCallForward().getPhoneNumber());
        updateCountry(Country.getFromIso(phoneNumberRepository.getCountryCode(callForwardModel.getDestinationNumber())));
        callForwardModel.setIsEnterPhoneNumberLayoutVisible(false);
        callForwardModel.setIsForwardLayoutVisible(true);
        callForwardModel.setActionTitle(getApplication().getString(R.string.forwarding_to));
        getPricing();
        configureProgressDialog(new ProgressDialogConfiguration(TAG).dismiss());

    }

    public void setDestinationNumber(String phoneNumber) {
        callForwardModel.setDestinationNumber(phoneNumber);
    }

    /**
     * Enabled clears errors, whitens the text, applies the primary ripple background (or on older
     * versions posts a CountrySelection carrying a color) and stops validation. Disabled greys the
     * button and restarts the timer if shouldValidate is set. Example: three calls 500 ms apart
     * each cancel and restart the timer, so the error appears only 2 s after the last call.
     */
    public void toggleButton(boolean enabled, boolean shouldValidate) {
        if (enabled) {
            resetErrorLayout();
            callForwardModel.setIsCallForwardButtonEnabled(true);
            callForwardModel.setCallForwardButtonTextColor(getColor(com.renrofen.textme3.R.color.white));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                callForwardModel.setCallForwardBg(ContextCompat
                        .getDrawable(getApplication(), R.drawable.ripple_rect_effect_primary_bg));
            } else {
                TextMeUp.getBus().post(new CountrySelection().setSortOrder(getColor(R.color.colorPrimary)));
            }
            callForwardModel.setIsErrorMesgVisible(false);
            stopValidateTimer();
        } else {
            callForwardModel.setIsCallForwardButtonEnabled(false);
            callForwardModel.setCallForwardButtonTextColor(getColor(com.renrofen.textme3.R.color.gray));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                callForwardModel.setCallForwardBg(ContextCompat
                        .getDrawable(getApplication(), R.drawable.ripple_rect_effect_gray_bg));
            else
                TextMeUp.getBus().post(new CountrySelection().setSortOrder(getColor(R.color.black_12)));

            stopValidateTimer();
            if (shouldValidate)
                startValidateTimer();
        }
    }

    /**
     * Does nothing when the properties carry no required product; otherwise it opens that
     * product's deep link.
     */
    public void onBuyPremiumClicked(View view) {
        StoreLayoutResponse product = getInappProduct();
        if (product == null) return;
        TextMeUp.getDeepLinkHandler().openDeepLink(TextMeUp.getAppContext(), product.getDeeplinkUrl());
    }

    public void onFlagSpinnerClicked(View view) {
        TextMeUp.getBus().post(new FlagSpinnerClickEvent());
    }

    /**
     * Enables forwarding to the destination currently in the model, posting a NullEvent before the
     * request.
     */
    public void onCallForwardClicked(View view) {
        TextMeUp.getBus().post(new NullEvent());
        sendRequestForCallForward(new PhoneNumberPairRequest(TextMeUp.getAppContext(), TextMeUp.getBus(), textMePhoneNumber, textMePhoneNumber.setCallForward(new CallForward(true, callForwardModel.getDestinationNumber()))));
    }

    /**
     * Posts a loading dialog event, then runs the request on the IO scheduler and delivers results
     * on the main thread. A response is re-posted on the request's own bus. A failure is logged
     * and a PhoneNumberInfo event is posted. This method never dismisses the dialog;
     * setErrorLayout, resetFlow and setForwardLayout do.
     */
    private void sendRequestForCallForward(final PhoneNumberPairRequest request) {
        TextMeUp.getBus().post(new ProgressDialogConfiguration(TAG).withMessageId(com.renrofen.textme3.R.string.loading));

        PhoneNumberApi2.setProperties(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SetPropertiesResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                timber.log.Timber.e("Error while call forwarding " + throwable.getMessage());
                TextMeUp.getBus().post(new PhoneNumberInfo());
            }

            @Override
            public void onNext(SetPropertiesResponse response) {
                request.getResponseBus().post(response);
            }
        });
    }

    /**
     * Toggles from non-premium users are ignored entirely, with no model change and no request.
     */
    public void onCallForwardEnabled(View view, boolean isChecked) {

        if (!callForwardModel.isPremium()) {
            return;
        }

        setLayout(isChecked);
    }

    /**
     * Enabling with no destination returns to number entry. With a destination and a server-side
     * number: if the server has forwarding disabled, it sends an enable request for the server's
     * number; if enabled, it shows the forward layout without a request. With no server-side
     * number, it sends the model's destination. Disabling sends a request only if the model was
     * enabled, which is why the flag is cleared only after that check.
     */
    private void setLayout(boolean isChecked) {
        if (isChecked) {
            // Is user is enabling call forward
            if (callForwardModel.getDestinationNumber() == null ||
                    callForwardModel.getDestinationNumber().isEmpty()) {
                // if not anything destination number then set default layout
                resetFlow();
            } else {
                // If numbers details response and call forward are not null.
                if (getProperties() != null && getProperties().getCallForward() != null
                        && getProperties().getCallForward().getPhoneNumber() != null) {

                    if (!getProperties().getCallForward().isEnabled()) {
                        // Api call again calling
                        sendRequestForCallForward(new PhoneNumberPairRequest(TextMeUp.getAppContext(), TextMeUp.getBus(),
                                textMePhoneNumber,
                                textMePhoneNumber.setCallForward(new CallForward(true,
                                        getProperties().getCallForward().getPhoneNumber()))));
                    } else {
                        // If call forward layout is displaying then no need to call API
                        setForwardLayout();
                    }

                } else {
                    // Same NullEvent-then-request sequence as onCallForwardClicked, for a
                    // destination the server does not yet hold.
                    TextMeUp.getBus().post(new NullEvent());
                    sendRequestForCallForward(new PhoneNumberPairRequest(TextMeUp.getAppContext(), TextMeUp.getBus(),
                            textMePhoneNumber,
                            textMePhoneNumber.setCallForward(new CallForward(true, callForwardModel.getDestinationNumber()))));
                }
            }
        } else {
            // If call forward is disabled
            if (isCallForwardEnabled()) {
                sendRequestForCallForward(new PhoneNumberPairRequest(TextMeUp.getAppContext(), TextMeUp.getBus(),
                        textMePhoneNumber,
                        textMePhoneNumber.setCallForward(new CallForward(false, ""))));
            }
            // The layouts are hidden even when no request was sent.
            hideAllLayout();
            callForwardModel.setForwardingEnabled(false);
        }
    }

    /**
     * Leaves neither entry nor forward content, nor the rate, visible.
     */
    private void hideAllLayout() {
        callForwardModel.setIsEnterPhoneNumberLayoutVisible(false);
        callForwardModel.setIsForwardLayoutVisible(false);
        callForwardModel.setShowInternationalRate(false);
    }

    /**
     * The refill action is handled by a bus subscriber.
     */
    public void onRefillClicked(View view) {
        TextMeUp.getBus().post(new RefillClickEvent());
    }

    /**
     * Update phone number on text change
     */
    public void updatePhoneNumber(String number) {
        // The label event carries mPhoneNumber, so a null argument re-posts the previous number.
        setPhoneNumber(number);
        TextMeUp.getBus().post(new CountrySelection().setLabel(mPhoneNumber));
    }

    /**
     * Each field is replaced only when its key holds a non-null value, so missing entries keep the
     * current state. The properties are rebuilt from the Gson JSON string written in
     * onSaveInstanceState.
     */
    public void onRestoreInstance(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable(KEY_MODEL) != null) {
                callForwardModel = savedInstanceState.getParcelable(KEY_MODEL);
            }

            if (savedInstanceState.getParcelable(KEY_COUNTRY) != null) {
                mCountry = savedInstanceState.getParcelable(KEY_COUNTRY);
            }

            if (savedInstanceState.getString(KEY_PHONE_NUMBER) != null) {
                mPhoneNumber = savedInstanceState.getString(KEY_PHONE_NUMBER);
            }

            Gson gson = new Gson();
            if (savedInstanceState.getString(KEY_PROPERTIES) != null) {
                mProperties = gson.fromJson(savedInstanceState.getString(KEY_PROPERTIES), PhoneNumberDetailResponse.class);
            }

        }
    }

    /**
     * Emits the formatted price once setInAppProduct succeeds.
     */
    public LiveData<String> getSkuDetailsPriceLiveData() {
        return skuDetailsPriceLiveData;
    }

    /**
     * On refresh product details price
     */
    public void setInAppProduct() {
        StoreLayoutResponse product = getInappProduct();

        if (product == null) {
            return;
        }

        Observable.fromCallable(() -> BillingManager.getInstance().getSkuDetails(product.getValue().getProductId()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(skuDetails -> {
            if (skuDetails != null) {
                callForwardModel.setInAppPrice(skuDetails.priceText);
                skuDetailsPriceLiveData.postValue(skuDetails.priceText);
            }
            callForwardModel.setInAppProduct(product);

        }, error -> {
            Log.e(TAG, "Error getting product details: " + error.getMessage());
        });
    }

    /**
     * Returns null unless properties, their call-forward section and its required product all
     * exist.
     */
    public StoreLayoutResponse getInappProduct() {
        if (mProperties != null && mProperties.getCallForward() != null && mProperties.getCallForward().getRequiredProduct() != null) {
            return mProperties.getCallForward().getRequiredProduct();
        }

        return null;

    }

    /**
     * Skipped unless forwarding is enabled and the destination country differs from the locale
     * country. The request pairs the TextMe number with the destination, asks for the text rate,
     * and goes out on the API bus; setPricing is the method that shows a rate.
     */
    public void getPricing() {
        if (!isCallForwardEnabled()) return;
        if (mCountry.getIsoCode().equals(Country.getLocale().getIsoCode()))
            return;

        PricingRequest request = new PricingRequest(getApplication(), TextMeUp.getApiBus());
        List<String> number = new ArrayList<>();
        number.add(textMePhoneNumber.getNumber());
        request.setTextmeNumbers(number);
        List<String> phones = new ArrayList<>();
        phones.add(callForwardModel.getDestinationNumber());
        request.setPhoneNumbers(phones);
        request.setTextRate(true);

        PricingService.getPricing(request);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_MODEL, callForwardModel);
        outState.putParcelable(KEY_COUNTRY, mCountry);
        outState.putString(KEY_PHONE_NUMBER, mPhoneNumber);
        // With no properties, Gson writes the string "null", which parses back to null on restore.
        outState.putString(KEY_PROPERTIES, new Gson().toJson(mProperties));
    }

    /**
     * Returns early for the locale country, matching the check in getPricing. Otherwise it shows
     * the rate text and the balance, which is the user's credit count, a space, then the credits
     * string.
     */
    public void setPricing(String rate) {
        // do not show rate for current locale country
        if (mCountry.getIsoCode().equals(Country.getLocale().getIsoCode()))
            return;

        callForwardModel.setShowInternationalRate(true);
        callForwardModel.setForwardPrice(getApplication().getString(R.string.call_forward_price_info, rate));
        callForwardModel.setCurrentBalance(User.getShared().getCredits() + " " + getApplication().getString(R.string.credits));
    }

    /**
     * Editing reuses resetFlow, so the previous destination is posted back into the entry field.
     */
    public void onEditForwardClicked(View view) {
        resetFlow();
    }
}
