/*
 * Runs the reverse sign-up screen, which shows a countdown, an email and password form, social
 * sign-in buttons, and optional age and gender inputs. Launch arguments build a
 * ReverseCountdownSignupPresenter once and store it in PresenterRegistry. A recreated fragment
 * therefore reattaches to the same presenter in onCreateView and calls initialize again in
 * onStart. User actions go to the presenter, which calls the public show and set methods back to
 * update fields, errors, the countdown text and the progress bar width. The contacts permission
 * comes before both Google sign-in and email autofill, and its request code selects which
 * follow-up runs; age and gender choices arrive as Otto bus events from
 * RadioSelectionDialogFragment.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AgeSelectedEvent;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.TagHolder;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.authentication.analytics.FacebookAuthenticator;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.authentication.signin_signup.SignInSignUpFragment;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.base.fragment.WebViewFragment;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.CustomTabsHelper;
import com.renrofen.textme3.util.ThemeUtils;
import com.renrofen.textme3.util.ui.TypefaceCache;
import com.renrofen.textme3.util.ui.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReverseCountdownSignupFragment extends ExtendedFragment {

    /**
     * Used as the log tag in permission-result and age-parsing messages.
     */
    public static final String TAG = "ReverseCountdownSignupFragment";

    /**
     * Request code for the contacts permission when Google sign-in should follow;
     * requestContactsPermission, showPermissionRationale and onRequestPermissionsResult all branch
     * on it.
     */
    private static final int CODE_GET_ACCOUNTS = 1332;
    /**
     * Request code for the contacts permission when the email field should be filled from the
     * device; it must differ from CODE_GET_ACCOUNTS so the two follow-ups can be told apart.
     */
    private static final int CODE_AUTOFILL_EMAIL = 1333;

    /**
     * Registered in PresenterRegistry under ReverseCountdownSignupPresenter.TAG, so it can outlive
     * this fragment instance; onCreate sets it before any view method reads it.
     */
    ReverseCountdownSignupPresenter presenter;

    @BindView(R.id.register_button)
    Button registerButton;

    @BindView(R.id.complete_instructions_textview)
    TextView completeInstructionsTextView;

    @BindView(R.id.google_sign_in_layout)
    CardView googleSignInLayout;

    @BindView(R.id.time_remaining_textview)
    TextView timeRemainingTextView;

    @BindView(R.id.waiting_for_response_progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.age_spinner_text_input_layout)
    TextInputLayout ageSpinnerTextInputLayout;

    @BindView(R.id.email_edit_text)
    EditText emailEditText;

    @BindView(R.id.age_input_layout)
    TextInputLayout ageTextInputLayout;

    @BindView(R.id.age_edit_text)
    TextInputEditText ageEditText;

    @BindView(R.id.age_consent_textview)
    TextView ageConsentTextView;

    @BindView(R.id.age_spinner)
    TextInputEditText ageSpinnerEditText;

    @BindView(R.id.gender_spinner)
    public TextInputEditText genderSpinnerEditText;

    @BindView(R.id.password_edittext)
    public TextInputEditText passwordEditText;

    @BindView(R.id.age_spinner_layout)
    RelativeLayout ageSpinnerLayout;

    @BindView(R.id.age_switch_layout)
    RelativeLayout ageSwitchLayout;

    @BindView(R.id.age_switch)
    Switch ageSwitch;

    @BindView(R.id.age_edit_text_layout)
    RelativeLayout ageEditTextLayout;

    @BindView(R.id.gender_spinner_layout)
    RelativeLayout genderSpinnerLayout;

    @BindView(R.id.progress_layout)
    View progressView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.countdown_layout)
    View countdownLayout;

    /**
     * Becomes true in onSaveInstanceState and is not reset to false anywhere in this class.
     */
    boolean stateSaved = false;

    public ReverseCountdownSignupFragment() {

    }


    /**
     * The email is trimmed but the password is passed exactly as typed, so leading or trailing
     * spaces count as part of it; the cast requires the host to be AuthenticationActivity.
     */
    public void registerWithEmail() {
        ((AuthenticationActivity)getActivity()).verifyRecaptcha( presenter, null, emailEditText.getText().toString().trim(), passwordEditText.getText().toString());
    }

    /**
     * The bundle should carry EXTRA_TIMEOUT, EXTRA_MAX_TIMEOUT, EXTRA_NUMBER, EXTRA_COUNTRY_CODE
     * and optionally EXTRA_NUMBER_DECLINED; onCreate reads it without a null check, so it must not
     * be null.
     */
    public static ReverseCountdownSignupFragment newInstance( Bundle data) {
        final ReverseCountdownSignupFragment fragment = new ReverseCountdownSignupFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // A missing int key reads as 0 and a missing string as null; only the declined flag has an
        // explicit false default.
        int timeout = args.getInt("EXTRA_TIMEOUT");
        int maxTimeout = args.getInt("EXTRA_MAX_TIMEOUT");
        String number = args.getString("EXTRA_NUMBER");
        String countryCode = args.getString("EXTRA_COUNTRY_CODE");
        boolean numberDeclined = args.getBoolean("EXTRA_NUMBER_DECLINED", false);

        // An already registered presenter is reused so the countdown survives fragment recreation;
        // in that case the arguments read above are not applied to it.
        this.presenter = (ReverseCountdownSignupPresenter) PresenterRegistry.getInstance().getPresenter(ReverseCountdownSignupPresenter.TAG);
        if (presenter == null) {
            presenter = new ReverseCountdownSignupPresenter(countryCode, number, timeout, maxTimeout, numberDeclined);

            PresenterRegistry.getInstance().registerPresenter(ReverseCountdownSignupPresenter.TAG, presenter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.reverse_countdown_signup_fragment, container, false);
        // Views must be bound before anything below touches them, including setupPasswordToggle
        // and presenter.attachView, which may call the setters back.
        ButterKnife.bind(this, view);

        // When DeviceHelper.isAmazon() reports true, the Google sign-in card is removed from the
        // layout, so googleSignInClicked cannot fire.
        if (DeviceHelper.isAmazon()) {
            googleSignInLayout.setVisibility(View.GONE);
        }

        AuthenticationActivity authenticationActivity = ((AuthenticationActivity) getActivity());

        authenticationActivity.enableActionBarHomeButton();
        authenticationActivity.setActionBarTitle(getResources().getString(R.string.create_an_account));

        // The countdown text uses a font fetched by name through TypefaceCache.
        timeRemainingTextView.setTypeface(TypefaceCache.getTypeface(getContext(), "BebasNeue-Book"));

        setupPasswordToggle();

        // Attached only after binding so presenter callbacks find live views.
        presenter.attachView(this);

        // Runs only on first creation; after a configuration change savedInstanceState is
        // non-null, so the contacts prompt is not shown again.
        if(savedInstanceState == null) {
            requestAutofillPermission();
        }

        ((AuthenticationActivity) getActivity()).setReverseSignUp(true);

        return view;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Dark theme uses dark input backgrounds
        if (ThemeUtils.INSTANCE.isDarkTheme(getContext())) {
            // All four inputs get the same dark rounded background drawable, resolved against the
            // current theme.
            emailEditText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corners_dark_gray, getContext().getTheme()));
            passwordEditText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corners_dark_gray, getContext().getTheme()));
            ageSpinnerEditText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corners_dark_gray, getContext().getTheme()));
            genderSpinnerEditText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corners_dark_gray, getContext().getTheme()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupPasswordToggle()
    {
        passwordEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Index 2 is the end (right) compound drawable, the visibility icon; without one
                // the touch is left to the field's normal handling.
                if(passwordEditText.getCompoundDrawables()[2] == null)
                {
                    return false;
                }

                // Acting only on finger lift makes one tap toggle exactly once instead of on both
                // down and up.
                if(event.getAction() != MotionEvent.ACTION_UP)
                {
                    return false;
                }

                // This hit test treats the touch as a tap on the icon when its x is at or beyond
                // the field's right edge minus the icon width; for example, with a right edge of
                // 1000 and an icon 48 wide, any raw x of 952 or more toggles.
                if(event.getRawX() >= passwordEditText.getRight() - passwordEditText.getCompoundDrawables()[2].getBounds().width()) {

                    // The hidden state is exactly TEXT plus PASSWORD; any other input type counts
                    // as visible and falls to the else branch, which hides the text again.
                    if(passwordEditText.getInputType() == ( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD))
                    {
                        // This switches to visible text and tints the icon colorPrimary; the
                        // grey_500 tint in the else branch marks the hidden state.
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Drawable drawable = DrawableCompat.wrap(passwordEditText.getCompoundDrawables()[2]);
                        DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorPrimary));
                        // Setting compound drawables this way clears the left, top and bottom
                        // drawables, leaving only the tinted end icon.
                        passwordEditText.setCompoundDrawables(null, null, drawable, null);
                    }
                    else {
                        passwordEditText.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Drawable drawable = DrawableCompat.wrap(passwordEditText.getCompoundDrawables()[2]);
                        DrawableCompat.setTint(drawable, getResources().getColor(R.color.grey_500));
                        passwordEditText.setCompoundDrawables(null, null, drawable, null);
                    }

                    // Returning true consumes this lift, so the EditText's own touch handling does
                    // not also process the icon tap.
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, including a return from the app settings screen, not only on
        // first display.
        this.presenter.initialize();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick(R.id.register_button)
    public void registerButtonClicked() {
        final Bundle bundle = new Bundle();
        // The presenter's elapsed seconds go into the analytics bundle under "Time taken"; only
        // the second event below carries it.
        bundle.putLong("Time taken", presenter.getElapsedSeconds());
        TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("reversed_signup_button_clicked", new ArrayList<String>(Arrays.asList("batch"))));
        TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("Rev Register Clicked", new ArrayList<String>(Arrays.asList("facebook"))).setBundle(bundle));

        boolean ageValid = false;

        // The age counts as valid only for an integer at or above the configured minimum. With a
        // minimum of 13, "13" passes and "12" fails; "" or "abc" throws NumberFormatException,
        // which is logged and leaves ageValid false.
        try {
            int age = Integer.parseInt(ageEditText.getText().toString());
            if (age >= presenter.appSettings.getMinimumAge()) {
                ageValid = true;
            }
        } catch (NumberFormatException numberFormatException) {
            Log.w(TAG, "No age in edit text", numberFormatException);
        }

        // A checked age switch alone counts as age confirmation even when the text field is empty
        // or too low; the presenter decides what to do with the combined flag.
        presenter.onRegisterClicked( ageSwitch.isChecked() || ageValid,
                emailEditText.getText().toString().trim(),
                passwordEditText.getText().toString());
    }

    @OnClick(R.id.facebook_sign_in_layout)
    public void facebookSignInClicked() {
        final Bundle bundle = new Bundle();
        bundle.putLong("Time taken", presenter.getElapsedSeconds());
        // The elapsed time is logged through FacebookAuthenticator before the presenter starts the
        // sign-in.
        FacebookAuthenticator.getInstance(getContext()).logEventWithBundle("Rev Sign Up with Facebook Clicked", bundle);

        requestFacebookSignIn();

        TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("signup_register").putParam("type", "reverse").putParam("social", "facebook"));

    }

    @OnClick(R.id.google_sign_in_layout)
    public void googleSignInClicked() {
        final Bundle bundle = new Bundle();
        bundle.putLong("Time taken", presenter.getElapsedSeconds());
        FacebookAuthenticator.getInstance(getContext()).logEventWithBundle("Rev Sign Up with Google Clicked", bundle);

        // Google sign-in first goes through the contacts permission flow, which calls
        // continueWithGoogle either right away or from onRequestPermissionsResult.
        requestContactsPermission(CODE_GET_ACCOUNTS);
        TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("signup_register").putParam("type", "reverse").putParam("social", "google"));

    }

    @OnClick(R.id.age_switch)
    public void ageSwitchClicked() {
        // Checking the switch clears the consent error; unchecking it leaves the error text alone
        // until the presenter sets one.
        if(ageSwitch.isChecked()) {
            ageConsentTextView.setError(null);
        }
    }

    /**
     * To show a rationale on permission request
     */
    public void showPermissionRationale(int code) {

        // The dialog needs the activity context, so nothing is shown once the fragment is
        // detached.
        if(getActivity() == null) {
            return;
        }

        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle)
                .create();

        dialog.setTitle(getString(R.string.permission_needed));
        // The message stays empty if the code matches neither request code.
        String message = "";
        if (code == CODE_GET_ACCOUNTS) {
            message = getString(R.string.permission_explanation_get_accounts);
        }
        if (code == CODE_AUTOFILL_EMAIL) {
            message = getString(R.string.permission_explanation_contacts_autofill);
        }
        dialog.setMessage(message);
        // OK leads to the app's system settings page, where the permission can be granted by hand;
        // No only dismisses.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK), this::openAppSettings);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.No), ReverseCountdownSignupFragment::dismissDialog);
        dialog.show();
    }

    /*
     * To open app settings when permission rationale is called
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The package URI points the settings screen at this app's own details page.
        final Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireActivity().getPackageName(), null));
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and
        // the recents list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        getActivity().startActivity(intent);
    }

    /**
     * To dismiss dialog when permission rationale is called
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void showAgeConsentError() {
        // All three age errors share one message, formatted with the minimum age from appSettings
        // and the app name.
        this.ageConsentTextView.setError(getResources().getString(R.string.error_age_too_young, presenter.appSettings.getMinimumAge(), getResources().getString(R.string.app_name)));
    }

    public void showAgeInputError() {
        this.ageTextInputLayout.setError(getResources().getString(R.string.error_age_too_young, presenter.appSettings.getMinimumAge(), getResources().getString(R.string.app_name)));
    }

    public void showAgeSpinnerError() {
        this.ageSpinnerTextInputLayout.setError(getResources().getString(R.string.error_age_too_young, presenter.appSettings.getMinimumAge(), getResources().getString(R.string.app_name)));
    }

    private void requestFacebookSignIn() {
        // This forwards directly to the presenter, which owns the Facebook sign-in flow.
        presenter.onFacebookSignInClicked();
    }


    private void continueWithGoogle() {
        // This is reached only through the contacts permission flow, never straight from a click.
        presenter.onGoogleSignInClicked();
    }

    public void setTimeRemaining(String countDownTime) {
        // The text is shown as received; the presenter does the time formatting.
        this.timeRemainingTextView.setText(countDownTime);
    }

    public void showEmailError() {
        emailEditText.setError(getResources().getString(R.string.error_email_invalid));
    }

    public void showExpiredDialog(String message) {

        // getContext is null after the fragment detaches, so a late expiry callback shows nothing
        // instead of failing.
        Context context = getContext();
        if(context != null) {

            // The title and body both come from fixed resources, and OK only closes the dialog.
            new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                    .setTitle(getResources().getString(R.string.expired))
                    .setMessage(getResources().getString(R.string.expired_timeout))
                    .setCancelable(true)
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }


    public void showPasswordError() {
        this.passwordEditText.setError(getResources().getString(R.string.password_at_least_six_chars));
    }

    public void setCompleteInstructions(String message) {
        this.completeInstructionsTextView.setText(message);
    }

    public void showSignupErrorDialog(String message) {
        // The message comes from the caller under a fixed sign-up error title, and dismissing has
        // no other effect.
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                .setTitle(getResources().getString(R.string.error_signup))
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public void setEmail(String deviceEmail) {
        emailEditText.setText(deviceEmail);
    }

    public void setProgressWidth(int width) {

        // The cast requires progressView to sit inside a RelativeLayout; the width is in pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        layoutParams.width = width;

        // The params are set again so the view lays itself out with the new width.
        progressView.setLayoutParams(layoutParams);
    }

    /**
     * Requests the Contacts permissions to search for the device account and input its account address
     */
    public void requestAutofillPermission() {
        // This goes through the same permission flow as Google sign-in, but with
        // CODE_AUTOFILL_EMAIL, so the follow-up fills the email field.
        requestContactsPermission(CODE_AUTOFILL_EMAIL);
    }

    public void openUrl(String url) {

        if(getActivity() == null) {
            return;
        }

        // The custom tab is built with the host activity's session, so the host must be
        // AuthenticationActivity.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(((AuthenticationActivity) getActivity()).getCustomTabsSessionValue());
        builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        builder.setStartAnimations(getActivity(), R.anim.fade_in, R.anim.fade_out);
        builder.setExitAnimations(getActivity(), R.anim.fade_in, R.anim.fade_out);

        builder.setShowTitle(true);

        CustomTabsIntent customTabsIntent = builder.build();
        CustomTabsHelper.prepareIntent(getActivity(), customTabsIntent, url);
        // Any exception from the launch falls back to an in-app WebViewFragment showing the same
        // URL.
        try {
            customTabsIntent.launchUrl(getActivity(), Uri.parse(url));
        } catch (Exception e) {
            AppLogger.INSTANCE.log("Chrome Not Available Error - defaulting to webView");
            final Fragment fragment = new WebViewFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("WebViewActivity.URl", url);
            fragment.setArguments(bundle);
            // The web view is added over the current content of fragment_container and put on the
            // back stack, so Back removes it and returns here.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, WebViewFragment.TAG)
                    .addToBackStack(WebViewFragment.TAG)
                    .commit();
        }
    }

    public void setRegisterEnabled(boolean validated) {
        // This guard lets the presenter call at any time; updates are skipped while the fragment
        // is detached, hidden or not added, so no views of an absent fragment are touched.
        if (!isDetached() && isVisible() && isAdded()) {
            registerButton.setEnabled(validated);
            // The disabled state gets the black_36 background and the enabled state gets
            // colorPrimary, replacing the button's background with a flat color either way.
            if (!validated) {
                registerButton.setBackgroundColor(getResources().getColor(R.color.black_36));
            } else {
                registerButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    public void setLoading(boolean loading) {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the bar's space, so nearby content does not shift
            // when loading toggles.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void showAgeSwitch() {
        // The switch and the text field are alternative age inputs; each show method hides the
        // other.
        ageEditTextLayout.setVisibility(View.GONE);
        ageSwitchLayout.setVisibility(View.VISIBLE);
    }

    public void showAgeEditText() {
        ageSwitchLayout.setVisibility(View.GONE);
        ageEditTextLayout.setVisibility(View.VISIBLE);
    }

    public void showAgeSpinner() {
        ageSpinnerLayout.setVisibility(View.VISIBLE);
        // The click listener is set on each call, so calling again just replaces it.
        ageSpinnerEditText.setOnClickListener(this::openAgeDialog);
    }

    private void openAgeDialog(View view) {
        RadioSelectionDialogFragment dialogFragment = new RadioSelectionDialogFragment();
        dialogFragment.setArguments(buildDialogArguments(SignInSignUpFragment.PickerType.AGE));
        dialogFragment.show(requireActivity().getSupportFragmentManager(), RadioSelectionDialogFragment.TAG);
        // Opening the picker clears any earlier age error on the spinner.
        ageSpinnerTextInputLayout.setError(null);
    }

    @Subscribe
    public void onAgeSelectedEvent(AgeSelectedEvent event) {
        // The numeric age goes to the presenter and the display text goes to the field, so the two
        // are set separately.
        presenter.setAge(event.age);
        ageSpinnerEditText.setText(event.ageText);
    }

    @Subscribe
    public void onGenderSelectedEvent(TagHolder tagHolder) {
        // The tag from the gender picker is passed on as the gender.
        presenter.setGender(tagHolder.getTag());
    }

    public void setGender(String gender) {
        this.genderSpinnerEditText.setText(gender);
    }

    public void showGenderSpinner(List<String> genderList) {
        genderSpinnerLayout.setVisibility(View.VISIBLE);
        // The lambda keeps the given list, so each call replaces both the listener and the options
        // later shown.
        genderSpinnerEditText.setOnClickListener(view -> openGenderDialog(genderList, view));
    }

    private void openGenderDialog(List genderList, View view) {
        RadioSelectionDialogFragment dialogFragment = new RadioSelectionDialogFragment();
        dialogFragment.setArguments(buildDialogArguments(SignInSignUpFragment.PickerType.GENDER));
        dialogFragment.setList(genderList);
        dialogFragment.show(requireActivity().getSupportFragmentManager(), RadioSelectionDialogFragment.TAG);
    }

    /**
     * Both pickers get a TITLE; only the age picker also gets GDPR_OR_CCPA, true when either
     * setting is on. Other picker types get an empty bundle.
     */
    private Bundle buildDialogArguments(SignInSignUpFragment.PickerType pickerType) {
        final Bundle bundle = new Bundle();

        switch (pickerType) {
            case GENDER:
                bundle.putString("TITLE", getString(R.string.you_identify_yourself_as));
                break;
            case AGE:
                bundle.putString("TITLE", getString(R.string.how_old_are_you));
                bundle.putBoolean("GDPR_OR_CCPA", presenter.appSettings.isGDPR() || presenter.appSettings.isCCPA());
                break;
        }

        return bundle;
    }

    public void onCaptchaVerified(String authToken, String authProvider, String digitsAuthToken, Uri data) {
        // Only a callback URI whose path is exactly "/captcha" leads to registration; any other
        // path is ignored.
        if (data.getPath().equals("/captcha")) {
            FacebookAuthenticator.getInstance(getContext()).logEvent("Rev Captcha Clicked");

            AuthenticationActivity authenticationActivity = ((AuthenticationActivity) getActivity());

            if(authenticationActivity == null) {
                return;
            }

            // The tokens passed in are combined with the social token and provider held by the
            // activity; verification_token is null when the URI has no such query parameter.
            presenter.submitRegistration(
                    authToken,
                    authProvider,
                    digitsAuthToken,
                    authenticationActivity.getSocialAuthenticationToken(),
                    authenticationActivity.getSocialAuthenticationProvider(),
                    data.getQueryParameter("verification_token")
            );
        }
    }



    /**
     * Requests the contacts permission; the request code decides whether
     * Google sign-in continues or the device email is filled in afterwards.
     * @param requestCode request code
     */
    private void requestContactsPermission(int requestCode) {
        // Despite its name, isAllowed becomes true only when a rationale should be shown instead
        // of a system request.
        boolean isAllowed = false;
        // When the permission is already granted, this block is skipped and the follow-up below
        // runs at once.
        if (ContextCompat.checkSelfPermission(this.requireActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)){
                isAllowed = true;
            } else {
                // After the system request is made, control still falls through to the follow-up
                // below, before any result arrives.
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.READ_CONTACTS
                }, requestCode);
                isAllowed = false;
            }
        }
        // The rationale dialog takes the place of the follow-up; from it the user can only reach
        // settings or dismiss.
        if (isAllowed) {
            showPermissionRationale(requestCode);
        } else if (requestCode == CODE_GET_ACCOUNTS) {
            continueWithGoogle();
        } else if(requestCode == CODE_AUTOFILL_EMAIL){
            presenter.fillDeviceEmail();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Empty arrays mean the request was interrupted, so no follow-up runs.
        if (permissions.length == 0 && grantResults.length == 0) {
            // Request was cancelled
            Log.d(TAG, "User/System has cancelled permission request(s)");
        } else {
            // Parse the permissions
            for (int i = 0; i < permissions.length; i++) {
                final String permission = permissions[i];
                final int grantResult = grantResults[i];
                if (permission.equals(Manifest.permission.READ_CONTACTS)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        // On a grant, the same follow-up as in requestContactsPermission runs,
                        // picked by the request code.
                        if (requestCode == CODE_GET_ACCOUNTS) {
                            continueWithGoogle();
                        }
                        if (requestCode == CODE_AUTOFILL_EMAIL) {
                            presenter.fillDeviceEmail();
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onResume() {
        // The hint with the minimum age is set only when the presenter and its settings exist, and
        // before super.onResume.
        if(presenter != null && presenter.appSettings != null) {
            ViewUtils.setHintOnFocus(ageEditText, getString(R.string.at_least_thirteen, presenter.appSettings.getMinimumAge()));
        }

        super.onResume();

        // On each resume, a toolbar setup with a back button and the create-account title is
        // posted on the UI bus.
        TextMeUp.getUiBus().post(new ToolbarConfiguration().withToolbar(toolbar).withBackButton().withTitle(getString(R.string.create_account)));

    }

    public void hideGenderLayout() {
        countdownLayout.setVisibility(View.GONE);
    }
}
