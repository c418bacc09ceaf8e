/*
 * Holds the state behind a call-forwarding screen: a CallForwardModel that the view watches
 * through modelLiveData, the server's PhoneNumberProperties, the chosen Country and the typed
 * number text. Server properties arrive through applyResponse, which sets the model's checked
 * state and number and, when a plan is required, loads that plan's billing details. Switch changes
 * go through handleForwardToggle, which either resets the input, confirms a forward the server
 * already has, or sends a SetPropertiesRequest whose response is handed to the request's bus.
 * initModel must run before most other methods, because they dereference model. saveState and
 * restoreState carry the model, country, text and properties across a Bundle.
 */
package com.renrofen.textme3.callforward.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.m;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.anjlab.android.iab.v3.SkuDetails;
import com.google.gson.Gson;
import com.renrofen.sdk.model.Country;
import com.renrofen.sdk.ui.dialog.ProgressDialogConfig;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.api.phoneNumber.PhoneNumberApi;
import com.renrofen.textme3.api.phoneNumber.error.PhoneNumberErrorEvent;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.SetPropertiesRequest;
import com.renrofen.textme3.api.phoneNumber.response.PhoneNumberProperties;
import com.renrofen.textme3.api.phoneNumber.response.SetPropertiesResponse;
import com.renrofen.textme3.api.pricing.PricingApi;
import com.renrofen.textme3.api.pricing.request.PricingRequest;
import com.renrofen.textme3.billing.BillingManager;
import com.renrofen.textme3.callforward.model.CallForwardModel;
import com.renrofen.textme3.database.gen.CallForwarding;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.events.CallForwardUpdateEvent;
import com.renrofen.textme3.events.EditNumberEvent;
import com.renrofen.textme3.events.ForwardRequestEvent;
import com.renrofen.textme3.events.InputFinishedEvent;
import com.renrofen.textme3.events.ShowCallForwardInfoEvent;
import com.renrofen.textme3.events.ShowHelpEvent;
import com.renrofen.textme3.session.SessionManager;
import com.renrofen.textme3.store.model.StoreItem;
import com.renrofen.textme3.viewModel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.f_2;
import rx.schedulers.Schedulers;

public class CallForwardViewModel extends BaseViewModel {

    /**
     * Only checked inside isUnsupportedNumber, and only when the country is US or CA; the name
     * must equal one of these four strings exactly, or start with "844".
     */
    private static String BLOCKED_NUMBER_911 = "+1 911";
    private static String BLOCKED_NUMBER_911_DASH = "+1 911-";
    private static String BLOCKED_NUMBER_844 = "+1 844";
    private static String BLOCKED_NUMBER_844_DASH = "+1 844-";

    /**
     * Created once by initModel or replaced by restoreState; almost every method writes to it
     * directly.
     */
    CallForwardModel model;
    m<CallForwardModel> modelLiveData = new m<>();
    private PhoneNumber phoneNumber;

    /**
     * At most one timer exists; it is set to null again whenever it is cancelled, so
     * startInvalidTimer can tell whether one is running.
     */
    private CountDownTimer invalidTimer;
    /**
     * Stays null until setCountry or restoreState; refreshCountry then falls back to
     * Country.getDefault().
     */
    private Country country;

    /**
     * Starts as "" and setPhoneNumberText ignores null, so showError can call isEmpty on it
     * without a null check.
     */
    private String phoneNumberText = "";

    private Context context = TextMeUp.getAppContext();

    /**
     * The last server response, or the value restored from JSON; it may be null, and most readers
     * check for that first.
     */
    private PhoneNumberProperties properties;

    public CallForwardModel getModel() {
        return model;
    }

    public void setPhoneNumberText(String phoneNumberText) {
        if (phoneNumberText != null) {
            this.phoneNumberText = phoneNumberText;
        }
    }

    /**
     * The switch is enabled only when the call-forward entry has no required plan. Example: with a
     * required plan present, setEnabledState(false) fetches product details and halves the scale.
     * A null response, or one without a call-forward entry, is stored but leaves the model
     * unchanged.
     */
    public void applyResponse(PhoneNumberProperties properties) {
        this.properties = properties;

        if (properties != null && properties.getCallForward() != null) {
            setEnabledState(properties.getCallForward().getRequiredPlan() == null);
            model.setChecked(this.properties.getCallForward().isEnabled());
            model.setDisplayName(this.properties.getCallForward().getNumber() == null ? "" : this.properties.getCallForward().getNumber());
        }
    }

    public PhoneNumberProperties getProperties() {
        return this.properties;
    }

    public String getPhoneNumberText() {
        return phoneNumberText;
    }

    /**
     * The parameter is true when no plan is required; only the disabled case shrinks the view to
     * 0.5 and loads the plan's price.
     */
    public void setEnabledState(boolean isPremium) {
        model.setEnabled(isPremium);
        if (!isPremium) {
            fetchProductDetails();
            model.setScale(0.5f);
        } else {
            model.setScale(1f);
        }
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public LiveData<CallForwardModel> getModelLiveData() {
        return modelLiveData;
    }

    /**
     * The model and its defaults are created only on the first call. If the app context is null,
     * the method returns before publishing, so modelLiveData gets no value on that call. Later
     * calls only republish the existing model.
     */
    public void initModel() {
        if (model == null) {

            model = new CallForwardModel();

            if (context == null) {
                return;
            }

            model.setCount(dpToPx(R.color.gray_separator));
            model.applyCountry(Country.getDefault(), context);
            model.setPhoneNumber(context.getString(R.string.enter_phone_number));   // Enter a phone number
            model.setAreaCode(context.getString(R.string.forward));

        }
        modelLiveData.setValue(model);
    }

    /**
     * Re-runs the toggle logic with the current checked state, so a checked model may send a
     * request or confirm the forward again.
     */
    public void reapplyEnabled() {
        handleForwardToggle(model.isChecked());
    }

    private boolean isModelEnabled() {
        return model.isChecked();
    }

    public void resetCountry() {
        this.country = null;
        refreshCountry();
    }

    /**
     * Uses the stored country, or the default when none is set, and passes it both to the model
     * and in a CallForwardUpdateEvent.
     */
    public void refreshCountry() {
        Country defCountry = country == null ? Country.getDefault() : country;
        setCountry(defCountry);
        TextMeUp.getBus().c(new CallForwardUpdateEvent().withCountry(defCountry));
    }

    public void setCountry(Country country) {
        this.country = country;
        model.applyCountry(country, context);
    }

    /**
     * Returns true and shows an error only for US or CA. Example: with country US and name "+1
     * 844-", the fourth comparison matches, so the method returns true. With country FR, the same
     * name returns false.
     */
    public boolean isUnsupportedNumber(String name) {
        if (country != null && (country.getIsoCode().equalsIgnoreCase("US") ||
                                        country.getIsoCode().equalsIgnoreCase("CA")) &&
                (name.equals(BLOCKED_NUMBER_911) ||
                        name.equals(BLOCKED_NUMBER_911_DASH) ||
                        name.equals(BLOCKED_NUMBER_844) ||
                        name.equals(BLOCKED_NUMBER_844_DASH) ||
                        name.startsWith("844"))) {
            if (context != null) {
                showError(context.getString(R.string.sorry_we_do_not_support_phone_number));
            }
            return true;
        }
        return false;
    }

    /**
     * Always dismisses the progress dialog and ends input. The error style, label and colour apply
     * only when text has been typed and the model is not verified; otherwise the normal style is
     * restored. The pending invalid timer is cancelled only in the error branch.
     */
    public void showError(String label) {
        postEvent(new ProgressDialogConfig("CallForwardViewModel").dismiss());
        TextMeUp.getBus().c(new InputFinishedEvent());

        if (phoneNumberText.isEmpty() || phoneNumberText.length() == 0 || model.isVerified()) {

            resetStyle();

        } else {

            model.setCount(dpToPx(R.color.expired));
            model.setPremium(true);
            model.setForwardNumber(label);
            model.setTextColor(dpToPx(R.color.expired));
            cancelInvalidTimer();
        }
    }

    /**
     * Restores the normal style first. A new timer is started only when none is pending, so
     * repeated calls do not restart the countdown.
     */
    private void startInvalidTimer() {

        resetStyle();

        if (invalidTimer == null) {
            // A single 2000 ms countdown: onTick does nothing, and onFinish shows the
            // invalid-number error and then clears the timer field.
            invalidTimer = new CountDownTimer(2000, 2000) {

                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    showError(context.getString(R.string.invalid_phone_number));
                    cancelInvalidTimer();
                }
            }.start();
        }

    }

    private void cancelInvalidTimer() {
        if (invalidTimer != null) {
            invalidTimer.cancel();
            invalidTimer = null;
        }
    }

    private void resetStyle() {
        model.setPremium(false);
        model.setTextColor(dpToPx(R.color.black)); // Black
        model.setCount(dpToPx(R.color.colorPrimary));
    }

    /**
     * Reports the model's selected flag; resetInput sets it to true, while confirmForward and
     * clearFlags set it to false.
     */
    public boolean isNumberValid() {
        return model.isSelected();
    }

    /**
     * Returns the screen to the entry prompt. It marks the model selected but not active, and
     * turns off the price display.
     */
    public void resetInput() {
        postEvent(new ProgressDialogConfig("CallForwardViewModel").dismiss());
        model.setActive(false);
        model.setPhoneNumber(context.getString(R.string.enter_phone_number));   // Enter a phone number

        model.setSelected(true);
        model.setForwardingEnabled(false);

        // A null or empty display name sends no edit event.
        if (model.getDisplayName() != null && !model.getDisplayName().isEmpty()) {
            TextMeUp.getBus().c(new EditNumberEvent(model.getDisplayName()));
        }
    }

    /**
     * Expects properties with a call-forward entry, because it reads that entry's number without a
     * check. The country is derived from the number's region code. setChecked(true) must come
     * before fetchPricing, which returns early for an unchecked model.
     */
    public void confirmForward() {
        TextMeUp.getBus().c(new InputFinishedEvent());
        model.setChecked(true);
        model.setDisplayName(properties.getCallForward().getNumber());
        setCountry(Country.fromIsoCode(com.renrofen.sdk.model.PhoneNumber.getRegionCode(model.getDisplayName())));
        model.setSelected(false);
        model.setActive(true);
        model.setPhoneNumber(context.getString(R.string.forwarding_to));
        fetchPricing();
        postEvent(new ProgressDialogConfig("CallForwardViewModel").dismiss());
    }

    public void setDisplayNumber(String displayNumber) {
        model.setDisplayName(displayNumber);
    }

    /**
     * included=true marks the number verified, restores the normal style, gives a white background
     * and primary ripple, and cancels any timer. included=false marks it unverified with a grey
     * look and cancels any timer. The second flag then decides whether a fresh 2-second invalid
     * timer starts. Below Lollipop, the button colour is sent as an event instead of a ripple
     * drawable.
     */
    public void setButtonState(boolean included, boolean startInvalidTimer) {
        if (included) {
            resetStyle();
            model.setVerified(true);
            model.setBackgroundColor(dpToPx(R.color.white));    // White

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                model.setIcon(ContextCompat.getDrawable(context, R.drawable.ripple_rect_effect_primary_bg));
            else
                TextMeUp.getBus().c(new CallForwardUpdateEvent().withButtonColor(dpToPx(R.color.colorPrimary)));

            model.setPremium(false);
            cancelInvalidTimer();
        } else {
            model.setVerified(false);
            model.setBackgroundColor(dpToPx(R.color.gray)); // Gray
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                model.setIcon(ContextCompat.getDrawable(context, R.drawable.ripple_rect_effect_gray_bg));
            else
                TextMeUp.getBus().c(new CallForwardUpdateEvent().withButtonColor(dpToPx(R.color.black_12)));

            cancelInvalidTimer();

            if (startInvalidTimer) {
                startInvalidTimer();
            }
        }
    }

    /**
     * Does nothing when no plan is required.
     */
    public void onBuyPremiumClicked(final View view) {
        StoreItem selectedPlan = getSelectedPlan();
        if (selectedPlan == null) return;
        TextMeUp.getInstance().startPurchase(TextMeUp.getAppContext(), selectedPlan.getPurchaseInfo());
    }

    public void onInfoClicked(final View view) {
        TextMeUp.getBus().c(new ShowCallForwardInfoEvent());
    }

    /**
     * Uses phoneNumber without a check, so setPhoneNumber must have been called first.
     */
    public void onForwardClicked(View view) {
        TextMeUp.getBus().c(new ForwardRequestEvent());
        sendForwardRequest(new SetPropertiesRequest(TextMeUp.getAppContext(), TextMeUp.getBus(), phoneNumber, phoneNumber.withCallForwarding(new CallForwarding(true, model.getDisplayName()))));
    }

    /**
     * Send forwarding properties request
     */
    private void sendForwardRequest(final SetPropertiesRequest request) {
        // The progress dialog shown here is dismissed later by confirmForward, resetInput or
        // showError.
        TextMeUp.getBus().c(new ProgressDialogConfig("CallForwardViewModel").show(R.string.loading));

        PhoneNumberApi.setProperties(request).b(Schedulers.io()).a(rx.a.b.a_2.a()).b(new rx.l<SetPropertiesResponse>() {
            // Failure path: logs the message and sends a PhoneNumberErrorEvent. It does not
            // dismiss the progress dialog itself.
            @Override
            public void a(Throwable e) {
                a.a.a_2.c("Error while call forwarding " + e.getMessage(), new Object[0]);
                TextMeUp.getBus().c(new PhoneNumberErrorEvent());
            }

            // Success path: passes the raw response to the bus carried by the request, not through
            // this class.
            @Override
            public void a(SetPropertiesResponse propertyResponse) {
                request.getBus().c(propertyResponse);
            }

            @Override
            public void a() {

            }
        });
    }

    /**
     * Switch changes are ignored while the model's switch is disabled.
     */
    public void onForwardSwitchChanged(View view, boolean isChecked) {
        if (!model.isSwitchEnabled()) {
            return;
        }
        handleForwardToggle(isChecked);
    }

    /**
     * Handle forward toggle behaviour
     *
     * @param isChecked true forward to text me number, false disables forwarding
     */
    private void handleForwardToggle(final boolean isChecked) {

        // Checked: with no display name, the input is reset. If the server already has a number
        // but forwarding is off, it is turned on with that stored number; if forwarding is already
        // on, confirmForward runs with no request. Otherwise the typed display name is sent.
        if (isChecked) {

            if (model.getDisplayName() == null || model.getDisplayName().isEmpty()) {
                resetInput();
            } else if (getProperties() != null && getProperties().getCallForward() != null && getProperties().getCallForward().getNumber() != null) {
                if (!getProperties().getCallForward().isEnabled()) {
                    SetPropertiesRequest request = new SetPropertiesRequest(TextMeUp.getAppContext(), TextMeUp.getBus(), phoneNumber, phoneNumber.withCallForwarding(new CallForwarding(true, getProperties().getCallForward().getNumber())));
                    sendForwardRequest(request);
                } else {
                    confirmForward();
                }
            } else {
                TextMeUp.getBus().c(new ForwardRequestEvent());
                SetPropertiesRequest request = new SetPropertiesRequest(TextMeUp.getAppContext(), TextMeUp.getBus(), phoneNumber, phoneNumber.withCallForwarding(new CallForwarding(true, model.getDisplayName())));
                sendForwardRequest(request);
            }

        } else {

            // The checked state is read before setChecked(false) below, so a disable request goes
            // out only when the model was checked. Moving the reset above this check would stop
            // any request from being sent.
            if (isModelEnabled()) {
                SetPropertiesRequest request = new SetPropertiesRequest(TextMeUp.getAppContext(), TextMeUp.getBus(), this.phoneNumber, this.phoneNumber.withCallForwarding(new CallForwarding(false, ""))); // Disables
                sendForwardRequest(request);
            }

            clearFlags();

            model.setChecked(false);
        }
    }

    private void clearFlags() {
        model.setSelected(false);
        model.setActive(false);
        model.setForwardingEnabled(false);
    }

    public void onHelpClicked(View view) {
        TextMeUp.getBus().c(new ShowHelpEvent());
    }

    /**
     * The event carries the stored field, so a null argument re-sends the previous text.
     */
    public void setPhoneNumberAndRefresh(String phoneNumber) {
        setPhoneNumberText(phoneNumber);
        TextMeUp.getBus().c(new CallForwardUpdateEvent().withPhoneNumber(phoneNumberText));
    }

    /**
     * Each field is replaced only when its key holds a non-null value. The properties are parsed
     * from the JSON string that saveState wrote.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {

            if (savedInstanceState.getParcelable("MODEL") != null) {
                model = savedInstanceState.getParcelable("MODEL");
            }

            if (savedInstanceState.getParcelable("COUNTRY") != null) {
                country = savedInstanceState.getParcelable("COUNTRY");
            }

            if (savedInstanceState.getString("PHONE_NUMBER") != null) {
                phoneNumberText = savedInstanceState.getString("PHONE_NUMBER");
            }

            Gson gson = new Gson();

            if (savedInstanceState.getString("KEY_PROPERTIES") != null) {
                properties = gson.fromJson(savedInstanceState.getString("KEY_PROPERTIES"), PhoneNumberProperties.class);
            }
        }
    }

    /**
     * Does nothing without a required plan. Otherwise the SKU lookup runs through the Rx chain,
     * and the result or error goes to applyProduct or logError.
     */
    public void fetchProductDetails() {

        StoreItem selectedPlan = getSelectedPlan();

        if (selectedPlan == null) return;

        f_2.a(() -> getSkuDetails(selectedPlan)).b(Schedulers.io()).a(rx.a.b.a_2.a())
               .a((details) -> applyProduct(selectedPlan, details), error -> logError(error));
    }

    private static SkuDetails getSkuDetails(final StoreItem plan) {
        return BillingManager.getInstance().getSkuDetails(plan.getProduct().getSku());
    }

    /**
     * The plan is always stored as the option, even when no SkuDetails were found.
     */
    private void applyProduct(final StoreItem storeItem, final SkuDetails details) {
        if (details != null) {
            model.setFallbackNumber(details.o);
        }

        model.setOption(storeItem);
    }

    private static void logError(final Throwable error) {
        Log.e("CallForwardViewModel", "Error getting product details: " + error.getMessage());
    }

    /**
     * Returns the required plan only when properties, their call-forward entry and the plan are
     * all present; otherwise null.
     */
    public StoreItem getSelectedPlan() {
        if (properties != null && properties.getCallForward() != null && properties.getCallForward().getRequiredPlan() != null) {
            return this.properties.getCallForward().getRequiredPlan();
        } else {
            return null;
        }
    }

    /**
     * Returns for an unchecked model or when the country matches the default one. Otherwise it
     * asks for pricing from this line's number to the forward number, with the call-forward flag
     * set.
     */
    public void fetchPricing() {
        if (!isModelEnabled()) {
            return;
        }

        // Call the pricing API
        if (country.getIsoCode().equals(Country.getDefault().getIsoCode())) {
            return;
        } else {
            PricingRequest request = new PricingRequest(context, TextMeUp.getApiBus());
            List<String> numbers = new ArrayList();
            numbers.add(phoneNumber.getNumber());
            request.setFromNumbers(numbers);
            List<String> dstNumbers = new ArrayList<>();
            dstNumbers.add(model.getDisplayName());
            request.setToNumbers(dstNumbers);
            request.setCallForward(true);
            PricingApi.getPricing(request);
        }
    }

    /**
     * Must use the same keys that restoreState reads; the properties are stored as a Gson JSON
     * string.
     */
    public void saveState(Bundle inState) {
        inState.putParcelable("MODEL", model);
        inState.putParcelable("COUNTRY", country);
        inState.putString("PHONE_NUMBER", phoneNumberText);
        inState.putString("KEY_PROPERTIES", new Gson().toJson(properties));
    }

    /**
     * Like fetchPricing, it skips the default country. It fills in the price label and the user's
     * credit balance.
     */
    public void showPriceInfo(final String priceTitle) {
        if (country.getIsoCode().equals(Country.getDefault().getIsoCode())) {
            return;
        }
        model.setForwardingEnabled(true);
        model.setLabel(context.getString(R.string.call_forward_price_info, priceTitle));
        model.setCarrier(SessionManager.getInstance().getCredits() + " " + context.getString(R.string.credits));
    }

    public void onResetClicked(View view) {
        resetInput();
    }
}
