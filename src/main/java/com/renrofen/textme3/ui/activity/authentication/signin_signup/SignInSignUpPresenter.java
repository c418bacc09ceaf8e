/*
 * Decides which age control the sign-up screen shows, then checks the entered credentials and age
 * before asking the authentication activity to start sign-up. App settings (the model) come from
 * the activity when it has them; otherwise they are fetched with CoreApiService and the result is
 * stored back on the activity. Lifecycle callbacks build the helper objects on create and derive
 * consentRequired and minimumAge on start. loadSettings drives the layout from the settings.
 * signUp makes sure settings are present before validateAndSubmit reads the fragment's views,
 * closes the keyboard, and either calls startSignUp or shows the error for the first failing
 * field.
 */
package com.renrofen.textme3.ui.activity.authentication.signin_signup;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.material.snackbar.Snackbar;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.data.remote.retrofit.request.CallbackApiRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.authentication.reversesignup.MvpPresenter;
import com.renrofen.textme3.util.auth.AgeRanges;
import com.renrofen.textme3.util.auth.GenderLabels;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.ui.StringUtils;

public class SignInSignUpPresenter extends MvpPresenter<AppSettingsResponse, SignInSignUpFragment> implements LifecycleObserver {

    public final static String TAG = "SignInSignUpPresenter";
    private boolean consentRequired;
    private int minimumAge;
    /**
     * Age chosen in the picker, pushed in through setSelectedAge; only picker mode compares it
     * with minimumAge.
     */
    int selectedAge = 0;

    /**
     * Turns the picker's displayed text into an age number; it is created in onCreate.
     */
    AgeRanges ageCalculator;

    /**
     * Maps a referral code to the text put in the gender field; it is created in onCreate, so
     * setReferralCode needs ON_CREATE to have run.
     */
    GenderLabels authHelper;

    String referralCode;

    public SignInSignUpPresenter(final SignInSignUpFragment view) {
        // Attaches the fragment so that getView returns it in every method below.
        attachView(view);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

        ageCalculator = new AgeRanges();

        authHelper = new GenderLabels();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        try {
            // A ClassCastException or NullPointerException here, when the view is not attached to
            // an AuthenticationActivity, is logged and leaves the model unchanged, possibly null.
            setModel(((AuthenticationActivity) getView().getActivity()).getAppSettingsResponse());
        } catch (Exception e) {
            AppLogger.Companion.logException(e);
        }

        // Consent is required when the settings flag GDPR or CCPA; with no settings at all it is
        // not.
        if (model != null && (model.isGDPR() || model.isCCPA())) {
            consentRequired = true;
        } else {
            consentRequired = false;
        }

        // Default minimum age when no settings are available

        minimumAge = model != null ? model.getMinimumAge() : 13;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }

    public boolean isConsentRequired() {
        return consentRequired;
    }

    /**
     * Tries the activity's cached settings first; only when neither the presenter nor the activity
     * has any does it fetch from the network, applying the layouts on success.
     */
    public void loadSettings() {
        if (model == null) {

            try {
                setModel(((AuthenticationActivity) getView().getActivity()).getAppSettingsResponse());
            } catch (Exception e) {
                AppLogger.Companion.logException(e);
            }
        }

        if (model != null) {

            updateLayouts();
        } else {

            CallbackApiRequest callbackApiRequest = new CallbackApiRequest(getView().getContext(), null, new CoreApiCallback<AppSettingsResponse>() {
                @Override
                public void onSuccess(AppSettingsResponse response) {
                    setModel(response);

                    // The response is kept on the presenter even if the fragment is gone, but the
                    // activity is updated and the layouts are applied only while the view and its
                    // activity still exist.
                    if (getView() != null) {
                        AuthenticationActivity activity = (AuthenticationActivity) getView().getActivity();
                        if (activity != null) {
                            activity.setAppSettingsResponse(response);
                            updateLayouts();
                        }
                    }
                }

                @Override
                public void onFailure(ApiError error) {

                    if (getView() != null) {
                        // On failure the layouts stay as they were; only a network error snackbar
                        // is shown.
                        Snackbar.make(getView().getView(), R.string.network_error, Snackbar.LENGTH_LONG).show();
                    }
                }
            });

            CoreApiService.getAppSettings(callbackApiRequest);
        }
    }

    private void updateLayouts() {
        applyLayoutMode();
        applyLayoutMessage();

    }

    private void applyLayoutMode() {
        // Checks run in the order text input, neither, picker, so the first flag that is true
        // decides which control is shown.
        if (model.getLayouts().isTextInput()) {
            if (getView() != null) {

                getView().submitLogin();
            }

        } else if (model.getLayouts().isNeitherTextNorPicker()) {

            if (getView() != null) {
                getView().showAgeSwitch();
            }
            // Show switch

        } else if (model.getLayouts().isPicker()) {
            // Show picker
            if (getView() != null) {

                getView().showAgeSpinner();
            }

        }
    }

    private void applyLayoutMessage() {
        // A null mode leaves the view's current mode as it is.
        if (model.getLayouts().getMode() != null) {
            getView().switchMode(this.model.getLayouts().getMode());
        }
    }

    /**
     * Validation reads the layout flags, so a missing model is filled from the activity or the
     * network before validateAndSubmit runs.
     */
    protected void signUp(final String username, final String email) {

        // Make sure the app settings are loaded before validating
        if (model == null) {
            try {
                setModel(((AuthenticationActivity) getView().getActivity()).getAppSettingsResponse());
            } catch (Exception e) {
                AppLogger.Companion.logException(e);
            }
        }

        // Fall back to fetching the app settings
        if (model == null) {

            CallbackApiRequest callbackApiRequest = new CallbackApiRequest(getView().getContext(), null, new CoreApiCallback<AppSettingsResponse>() {
                @Override
                public void onSuccess(AppSettingsResponse response) {
                    setModel(response);

                    if (getView() != null) {
                        AuthenticationActivity activity = (AuthenticationActivity) getView().getActivity();
                        if (activity != null) {
                            activity.setAppSettingsResponse(response);
                        }

                        // Validation goes on even when the activity is null, as long as the
                        // fragment is still attached; if the fragment is detached, the sign-up
                        // attempt is dropped.
                        validateAndSubmit(username, email);
                    }
                }

                @Override
                public void onFailure(ApiError error) {

                    if (getView() != null) {
                        Snackbar.make(getView().getView(), R.string.network_error, Snackbar.LENGTH_LONG).show();
                        AppLogger.Companion.log(Log.ERROR, SignInSignUpPresenter.TAG, error != null ? error.getMessage() : "Unable to get app settings");
                    }
                }
            });

            CoreApiService.getAppSettings(callbackApiRequest);

        } else {

            validateAndSubmit(username, email);
        }
    }

    /**
     * Age validity depends on the layout mode. For example, with minimumAge 13, text input "12" or
     * "abc" leaves isValid false, while "13" passes and sends age 13.
     */
    private void validateAndSubmit(String username, String email) {

        boolean isValid = false;
        // This local shadows the field of the same name: it holds the age actually sent, while the
        // field holds the picker's choice.
        Integer selectedAge = null;
        boolean consent = false;

        if (model.getLayouts().isPicker()) {

            // Picker mode sends consent as true; the other modes send false.
            consent = true;


            if (this.selectedAge >= minimumAge) {

                isValid = true;
                // Convert the selected spinner entry to an age
                selectedAge = ageCalculator != null ? ageCalculator.toAge(getView().ageSpinnerEditText.getText().toString()) : null;
            }

        } else if (model.getLayouts().isTextInput()) {

            try {
                int chosenAge = Integer.parseInt(getView().ageEditText.getText().toString());
                if (chosenAge >= minimumAge) {
                    isValid = true;
                    selectedAge = chosenAge;
                }
            } catch (NumberFormatException e) {
                // An empty or non-numeric age counts as invalid
                isValid = false;
            }

        } else if (model.getLayouts().isNeitherTextNorPicker()) {

            // In switch mode, validity comes only from the switch being checked, and no age is
            // sent.
            if (getView().rememberMeSwitch.isChecked()) {
                isValid = true;
                selectedAge = null;
            }
        }

        // Posts a request to close the keyboard whether or not validation passed.
        TextMeUp.getEventBus().post(new KeyboardConfiguration(getView().getActivity()).withKeyboardClosed());

        // When either view is missing, nothing further happens: no error is shown and no sign-up
        // starts.
        if (getView().mEditTextPassword != null && getView().rememberMeSwitch != null) {

            getView().mEditTextPassword.setError(null);
            getView().mEditTextUsernameOrEmail.setError(null);

            // username must be a valid email, and email must be 6 to 40 characters long. For
            // example, a 5-character email fails this test and shows the password error.
            if (StringUtils.isValidEmail(username) && (email.length() >= 6 && email.length() <= 40) && isValid) {
                final AuthenticationActivity activity = (AuthenticationActivity) getView().getActivity();

                if (activity != null) {
                    TextMeUp.getEventBus().post(new AnalyticsEvent("signup_register").putParam("type", "regular"));
                    activity.startSignUp(username, email, selectedAge, consent, referralCode);

                } else {
                    Log.e(TAG, "Unable to signUp -> activity is null");
                }

            } else {

                // Errors are reported one at a time in the order username, length, then age, so an
                // invalid username hides a too-young age.
                if (!StringUtils.isValidEmail(username)) {
                    getView().showEmailError();
                } else if (!(email.length() >= 6 && email.length() <= 40)) {
                    getView().showPasswordError();
                } else if (isValid != true) {

                    // Show the age error matching the current layout


                    if (model.getLayouts().isNeitherTextNorPicker()) {
                        getView().showAgeConsentError();
                    } else if (model.getLayouts().isTextInput()) {
                        getView().showAgeTooYoungError();
                    } else if (model.getLayouts().isPicker()) {
                        getView().showAgeSpinnerError();
                    }

                } else {
                    if (getView() != null && getView().getResources() != null) {
                        Snackbar.make(getView().getView(), getView().getResources().getString(R.string.error_unexpected), Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        }

    }

    public void setSelectedAge(int selectedAge) {
        this.selectedAge = selectedAge;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
        // Right after storing the code, the gender field shows the label that authHelper gives for
        // it.
        getView().setGenderText(authHelper.getLabel(referralCode));
    }

    public int getMinimumAge() {
        return minimumAge;
    }
}
