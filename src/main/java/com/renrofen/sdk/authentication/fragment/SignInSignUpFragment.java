/*
 * Drives one form that first identifies the user and then turns into either a sign-in or a sign-up
 * screen. A typed username or email is sent for an availability check through AuthService. The bus
 * subscribers for the two outcomes call switchMode, which reshapes the button, password field,
 * forgot-password link, toolbar title and confirm menu item before it updates currentMode.
 * Submissions go to attemptLogin or presenter.submitCredentials depending on that mode. The public
 * show and set methods display the age and gender inputs and errors, and picker choices come back
 * as bus events that are passed to the presenter.
 */
package com.renrofen.sdk.authentication.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canelmas.let.Let;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.api.authentication.AuthService;
import com.renrofen.sdk.api.authentication.error.AuthTokenError;
import com.renrofen.sdk.api.authentication.error.ExistingUsernameError;
import com.renrofen.sdk.api.authentication.request.UsernameCheckRequest;
import com.renrofen.sdk.api.authentication.response.UsernameAvailableResponse;
import com.renrofen.sdk.authentication.event.ResetPasswordRequest;
import com.renrofen.sdk.authentication.provider.analytics.Analytics;
import com.renrofen.sdk.widget.input.field.UsernameFieldKeys;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.fragment.GenderSelectedEvent;
import com.renrofen.textme3.fragment.reversesignup.AgeSelectedEvent;
import com.renrofen.textme3.fragment.reversesignup.PickerDialogFragment;
import com.renrofen.textme3.model.AnalyticsEvent2;

import java.util.List;
import java.util.Objects;

/**
 * Fragment able to handle username / email / password
 */
public class SignInSignUpFragment extends AbstractAuthenticationFragment {

    /**
     * Fully qualified class name, used as the log tag in switchMode and hideAgeLayout.
     */
    public static final String TAG = SignInSignUpFragment.class.getName();

    /**
     * Controls almost every branch: NORMAL while the identity is unchecked, SIGNIN after
     * onKnowAccount, SIGNUP after onUnknownAccount. Only switchMode changes it, and it does so
     * after the UI updates that compare the old mode with the new one.
     */
    private AuthMode currentMode = AuthMode.NORMAL;

    /**
     * This id comes from the imported R class; every other binding here uses the app's R.
     */
    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.age_edit_text_layout)
    RelativeLayout ageInputLayout;

    @Bind(R.id.switch_age_layout)
    RelativeLayout ageSwitchLayout;

    @Bind(R.id.age_input_layout)
    TextInputLayout ageTextInputLayout;

    @Bind(R.id.age_edit_text)
    TextInputEditText ageEditText;

    @Bind(R.id.age_consent_textview)
    TextView ageConsentTextView;

    @Bind(R.id.age_spinner_layout)
    RelativeLayout ageSpinnerLayout;

    @Bind(R.id.age_spinner_text_input_layout)
    TextInputLayout ageSpinnerTextInputLayout;

    @Bind(R.id.age_spinner)
    TextInputEditText ageSpinnerEditText;

    @Bind(R.id.gender_spinner_layout)
    RelativeLayout genderSpinnerLayout;

    @Bind(R.id.gender_spinner)
    public TextInputEditText genderSpinnerEditText;

    @Bind(R.id.email_edit_text_input_layout)
    TextInputLayout mEmailLayout;

    @Bind(R.id.password_edit_text_input_layout)
    TextInputLayout mPasswordLayout;

    @Bind(R.id.button_forgot_your_password)
    Button mForgotPasswordButton;

    @Bind(R.id.button_continue)
    Button mButtonContinue;

    @Bind(R.id.progress_indicator)
    ProgressBar progressIndicator;

    @Bind(R.id.login_instruction)
    TextView loginInstruction;

    @Bind(R.id.password_instruction)
    TextView passwordInstruction;

    // Current layout to inflate
    private int layoutResId = 0;

    private Bundle arguments;

    /**
     * Created in onCreate, so it exists before onCreateView and every later callback. It receives
     * credentials, age and gender, and supplies the minimum age and GDPR flag used in error
     * messages and the age picker.
     */
    AuthenticationPresenter presenter;
    /**
     * When it is set and non-empty at view creation, the identity field is filled and a lookup
     * starts at once. The password focus listener also compares the field against it.
     */
    private String prefilledUsername;

    boolean pendingAgeCheck = false;
    boolean genderPicked = false;

    boolean locked = false;

    /**
     * The bundle is stored on the new instance as a plain field rather than through setArguments.
     */
    public static SignInSignUpFragment newInstance(Bundle arguments) {
        SignInSignUpFragment frag = new SignInSignUpFragment();
        frag.arguments = arguments;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AuthenticationPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v;
        // layoutResId stays 0 unless something assigns it, and then the default sign-in layout is
        // used. Whichever layout is used must contain every id the view binder requires.
        if (layoutResId != 0) {
            v = inflater.inflate(layoutResId, container, false);
        } else {
            // Default
            v = inflater.inflate(R.layout.fragment_default_signin, container, false);
        }

        // Binding must come before the listener setup below, which dereferences bound fields such
        // as loginInstruction and mButtonContinue.
        ButterKnife.bind(this, v);

        // The age switch is looked up by hand instead of being bound; findViewById returns null
        // when the layout has no such id, which the check further down allows for.
        switchView = (Switch) v.findViewById(R.id.age_switch);

        // Mail EditText
        if (mEditTextUsernameOrEmail != null) {

            // A null or empty prefilled value skips both the prefill and the lookup; otherwise the
            // lookup runs before the user touches anything.
            if (prefilledUsername != null && prefilledUsername.length() > 0) {
                // A username prefilled, set it to the widget
                mEditTextUsernameOrEmail.setText(this.prefilledUsername);
                performAccountLookup(mEditTextUsernameOrEmail);
            }

            mEditTextUsernameOrEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
                    // The editor action triggers a lookup only while the identity is unchecked.
                    // Returning false leaves the keyboard's default handling of the action in
                    // place.
                    if (currentMode.equals(AuthMode.NORMAL)) {
                        // Perform lookup
                        performAccountLookup(mEditTextUsernameOrEmail);
                    }
                    return false;
                }
            });


            mEditTextUsernameOrEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit restores the neutral instruction text and colour, undoing the red
                    // message set by showEmailInvalid.
                    loginInstruction.setText(R.string.login_instruction_regular);
                    loginInstruction.setTextColor(getColor(R.color.black_54));
                    // Continue is enabled only from four characters up: "abc" disables it and
                    // "abcd" enables it.
                    mButtonContinue.setEnabled(s.toString() != null && s.toString().length() >= 4);
                }
            });

            // Password EditText
            if (mEditTextPassword != null) {
                // Clears any password left in the field each time the view is created.
                mEditTextPassword.setText("");
                mEditTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
                        // Only the Done action submits. In NORMAL it logs in directly; otherwise
                        // the trimmed identity and the untrimmed password go to the presenter.
                        if (keyCode == EditorInfo.IME_ACTION_DONE) {
                            if (currentMode.equals(AuthMode.NORMAL)) {
                                Analytics.getInstance(getContext()).track("Login Checkmark Clicked");
                                attemptLogin();

                            } else {
                                if (currentMode.equals(AuthMode.SIGNUP)) {
                                    Analytics.getInstance(getContext()).track("Signup Checkmark Clicked");
                                }
                                // SIGNUP OR SIGNIN
                                presenter.submitCredentials(mEditTextUsernameOrEmail.getText().toString().trim(),
                                        mEditTextPassword.getText().toString());
                            }
                        }
                        return false;
                    }
                });
            }

            // gets called when the user select directly the EditText to write his
            // password from any mode
            mEditTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    // This runs each time the password field gains focus, so tapping back into it
                    // can re-run the lookup and switch the mode again.
                    if (hasFocus) {

                        // This compares the field's text with the prefilled username, so only a
                        // different identity runs the lookup branch.
                        if (mEditTextUsernameOrEmail.getText().toString().equals(prefilledUsername)) {
                            // A matching prefilled identity goes straight to SIGNIN with no
                            // network call, passing null because onKnowAccount never reads its
                            // argument.
                            onKnowAccount(null);
                        } else {
                            performAccountLookup(mEditTextUsernameOrEmail);
                        }

                    }

                }
            });


            mEditTextPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Any edit clears the red colour set by showPasswordError.
                    passwordInstruction.setTextColor(getColor(R.color.black_54));

                    // In NORMAL the confirm item is left as it is.
                    if (currentMode == AuthMode.NORMAL) {

                    } else if (currentMode == AuthMode.SIGNIN) {
                        // Sign-in accepts 4 to 40 characters inclusive: 3 hides the confirm item,
                        // 4 and 40 show it, and 41 hides it.
                        if (s.length() >= 4 && s.length() <= 40) {
                            setConfirmVisible(true);
                        } else {
                            setConfirmVisible(false);
                        }
                    } else if (currentMode == AuthMode.SIGNUP) {
                        // Controller SIGNUP
                        if (s.length() >= 6 && s.length() <= 40 && switchView.isChecked()) {
                            // Sign-up also needs the age switch checked, so a 5-character password
                            // or an unchecked switch keeps the item hidden.
                            setConfirmVisible(true);
                        } else {
                            setConfirmVisible(false);
                        }
                    }
                }
            });

            // Checking the switch shows confirm only for a password of 6 to 40 characters, and
            // otherwise sets the too-short error on the password field. Unchecking always hides
            // the item.
            if (switchView != null) {
                switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            if (mEditTextPassword.length() >= 6 && mEditTextPassword.length() <= 40) {
                                setConfirmVisible(true);
                            } else {
                                mEditTextPassword.setError(getResources().getString(R.string.error_new_password_too_short));
                            }
                        } else {
                            setConfirmVisible(false);

                        }
                    }
                });
            }
        }

        // Without this, onCreateOptionsMenu is not called, confirmMenuItem stays null and every
        // setConfirmVisible call does nothing.
        setHasOptionsMenu(true);

        return v;

    }

    /**
     * NORMAL is the unchecked-identity state, and the result of the account lookup moves the form
     * to SIGNIN or SIGNUP.
     */
    private enum AuthMode {
        NORMAL, SIGNIN, SIGNUP
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the toolbar title for the current mode again whenever the fragment resumes, by
        // sending a ToolbarBuilder through the app bus.
        if (currentMode.equals(AuthMode.NORMAL)) {

            TextMeUp.getBus().c(new ToolbarBuilder()
                    .setToolbar(toolbar)
                    .apply()
                    .setTitle(R.string.login_or_signup));

        } else if (currentMode.equals(AuthMode.SIGNIN)) {
            TextMeUp.getBus().c(new ToolbarBuilder()
                    .setToolbar(toolbar)
                    .apply()
                    .setTitle(R.string.sign_in_with_email));

        } else if (currentMode.equals(AuthMode.SIGNUP)) {

            TextMeUp.getBus().c(new ToolbarBuilder()
                    .setToolbar(toolbar)
                    .apply()
                    .setTitle(R.string.signup));
        }
    }

    @OnClick(R.id.button_continue)
    public void onContinueClicked() {

        // The spinner is shown before dispatch in every mode. Lookups and errors hide it again
        // through switchMode, the show methods or onGetAuthTokenError.
        progressIndicator.setVisibility(View.VISIBLE);
        if (currentMode.equals(AuthMode.NORMAL)) {
            Analytics.getInstance(getContext()).track("Continue Clicked");
            performAccountLookup(mEditTextUsernameOrEmail);
        } else if (currentMode.equals(AuthMode.SIGNIN)) {
            Analytics.getInstance(getContext()).track("Login Clicked");
            attemptLogin();
        } else if (currentMode.equals(AuthMode.SIGNUP)) {

            Analytics.getInstance(getContext()).track("Signup Checkmark Clicked");

            try {
                // Compute age
                final int age = Integer.parseInt(ageEditText.getText().toString());
            } catch (NumberFormatException e) {
            }

            // The signup_start analytics event is posted before the credentials are submitted,
            // whatever the result turns out to be.
            TextMeUp.getBus().c(new AnalyticsEvent2("signup_start").addParam("type", "regular"));

            presenter.submitCredentials(mEditTextUsernameOrEmail.getText().toString().trim(), mEditTextPassword.getText().toString());
        }
    }

    @OnClick(R.id.button_forgot_your_password)
    public void onResetPasswordClicked() {

        // The reset is not handled here; a ResetPasswordRequest is posted on the app bus for its
        // subscriber to act on.
        TextMeUp.getBus().c(new ResetPasswordRequest());

        TextMeUp.getBus().c(new AnalyticsEvent2("login_forgot_password").addParam("type", "regular"));

    }

    /**
     * Null until onCreateOptionsMenu runs; setConfirmVisible ignores calls made before then.
     */
    private MenuItem confirmMenuItem;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_confirm, menu);
        confirmMenuItem = menu.findItem(R.id.menu_confirm);
        // The item starts hidden, and the text watchers and switchMode reveal it once the password
        // rules for the current mode are met.
        setConfirmVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In NORMAL a confirm tap triggers nothing, but the click is still consumed by returning
        // true.
        if (item.getItemId() == R.id.menu_confirm) {
            if (currentMode.equals(AuthMode.SIGNIN)) {
                Analytics.getInstance(getContext()).track("Login Checkmark Clicked");
                attemptLogin();
            } else if (currentMode.equals(AuthMode.SIGNUP)) {
                Analytics.getInstance(getContext()).track("Signup Checkmark Clicked");
                presenter.submitCredentials(mEditTextUsernameOrEmail.getText().toString().trim(), mEditTextPassword.getText().toString());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Start the email or username check through API.
     *
     * @param textInputWrapper field holding the username or email
     */
    private void performAccountLookup(TextInputEditText textInputWrapper) {

        // A null field or empty text returns before the spinner is shown, so nothing is left to
        // hide.
        if (textInputWrapper == null)
            return;


        String identity = textInputWrapper.getText().toString();

        if (identity == null || identity.length() <= 0)
            return;

        String usernameFieldKey;

        if (identity.contains("@")) {
            usernameFieldKey = String.valueOf(UsernameFieldKeys.email);
        } else {
            usernameFieldKey = String.valueOf(UsernameFieldKeys.username);
        }

        progressIndicator.setVisibility(View.VISIBLE);
        // The trimmed identity is sent along with the API bus, and no result comes back to this
        // method. The mode changes only through the bus subscribers below.
        UsernameCheckRequest usernameCheckRequest = new UsernameCheckRequest(this.getActivity(), TextMeUp.getApiBus(), String.valueOf(usernameFieldKey), identity.trim(), textInputWrapper, false);
        AuthService.checkUsername(usernameCheckRequest);
    }

    /**
     * Bus handler: a UsernameAvailableResponse switches to SIGNUP and an ExistingUsernameError
     * switches to SIGNIN. Neither handler reads its argument.
     */
    @Subscribe
    public void onUnknownAccount(UsernameAvailableResponse response) {
        switchMode(AuthMode.SIGNUP);
    }

    @Subscribe
    public void onKnowAccount(ExistingUsernameError existingUsernameError) {
        switchMode(AuthMode.SIGNIN);
    }

    /**
     * Applies UI changes that depend on both the old and the new mode, which is why currentMode is
     * assigned only near the end. Moving that assignment earlier would make every branch below see
     * the new mode.
     */
    private void switchMode(AuthMode nextMode) {

        Log.d(TAG, "switchUI to -> " + nextMode + " from " + currentMode);

        // Common behavior
        progressIndicator.setVisibility(View.GONE);

        // Leaving NORMAL reveals the password field and labels Continue as log in. For SIGNUP the
        // presenter is reset, and updateTitle then replaces that label with the create text.
        if (currentMode.equals(AuthMode.NORMAL)) {
            mButtonContinue.setText(R.string.log_in);
            mPasswordLayout.setVisibility(View.VISIBLE);
            if (nextMode.equals(AuthMode.SIGNUP)) {
                if (presenter != null) {
                    presenter.reset();
                }
                updateTitle(nextMode);
            } else {
                updateTitle(nextMode);
            }
        } else if (currentMode.equals(AuthMode.SIGNIN)) {
            // Covers SIGNIN to SIGNUP, which resets the presenter, and a repeated SIGNIN, which
            // only refreshes the title.
            if (nextMode.equals(AuthMode.SIGNUP)) {
                presenter.reset();
                updateTitle(nextMode);
            } else {
                updateTitle(nextMode);
            }
        } else if (currentMode.equals(AuthMode.SIGNUP)) {
            // Going from SIGNUP back to SIGNIN hides the age and gender inputs and restores the
            // log in label; a repeated SIGNUP resets the presenter.
            if (nextMode.equals(AuthMode.SIGNIN)) {
                hideAgeLayout();
                hideGenderLayout();
                mButtonContinue.setText(R.string.log_in);
                updateTitle(nextMode);
            } else {
                presenter.reset();
                updateTitle(nextMode);
            }
        }

        // Forgot-password is offered in every mode except SIGNUP.
        mForgotPasswordButton.setVisibility(nextMode.equals(AuthMode.SIGNUP) ? View.GONE : View.VISIBLE);


        // Update action accordingly
        if (nextMode.equals(AuthMode.SIGNUP) && mEditTextPassword.length() >= 6 && switchView.isChecked()) {
            // Checks the password already typed so the confirm item suits the new mode at once:
            // SIGNUP needs at least 6 characters and the age switch checked, SIGNIN at least 4.
            setConfirmVisible(true);
        } else if (nextMode.equals(AuthMode.SIGNIN) && mEditTextPassword.length() >= 4) {
            setConfirmVisible(true);
        } else {
            setConfirmVisible(false);
        }

        currentMode = nextMode;

        // Clearing errors after the switch removes messages left over from the previous mode.
        if (mEditTextUsernameOrEmail != null)
            mEditTextUsernameOrEmail.setError(null);

        if (mEditTextPassword != null)
            mEditTextPassword.setError(null);

    }

    private void updateTitle(AuthMode nextMode) {
        // Only SIGNIN and SIGNUP set a title, and NORMAL leaves the toolbar untouched. SIGNUP also
        // relabels Continue, so every switchMode path into SIGNUP ends with the create label.
        switch (nextMode) {
            case SIGNIN:
                TextMeUp.getBus().c(new ToolbarBuilder()
                        .setToolbar(toolbar)
                        .setTitle(R.string.login)
                        .apply());
                break;
            case SIGNUP:
                TextMeUp.getBus().c(new ToolbarBuilder()
                        .setToolbar(toolbar)
                        .setTitle(R.string.create_account)
                        .apply());

                mButtonContinue.setText(getString(R.string.create));
                break;
            default:
                // No title
        }
    }

    /**
     * Besides hiding the three age sections, it makes Continue visible and clickable again.
     */
    private void hideAgeLayout() {
        Log.d(TAG, "hideAgeLayout");
        mButtonContinue.setClickable(true);
        mButtonContinue.setVisibility(View.VISIBLE);
        ageSwitchLayout.setVisibility(View.GONE);
        ageInputLayout.setVisibility(View.GONE);
        ageSpinnerLayout.setVisibility(View.GONE);
    }

    private void hideGenderLayout() {
        genderSpinnerLayout.setVisibility(View.GONE);
    }

    /**
     * Tolerates a null menu item so that the text watchers and switchMode can call it before the
     * options menu exists.
     */
    private void setConfirmVisible(boolean visible) {
        if (confirmMenuItem == null)
            return;
        if (visible) {
            confirmMenuItem.setVisible(true);
        } else {
            confirmMenuItem.setVisible(false);
        }
    }

    /**
     * Only swaps the visible age section from the switch to the text entry; it neither checks a
     * password nor logs in.
     */
    public void checkPasswordAndLogin() {
        ageSwitchLayout.setVisibility(View.GONE);
        ageInputLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of checkPasswordAndLogin, and it also makes Continue clickable.
     */
    public void showAgeSwitch() {
        mButtonContinue.setClickable(true);
        ageInputLayout.setVisibility(View.GONE);
        ageSwitchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each error display hides the spinner first. The message is formatted with the presenter's
     * minimum age and the app name string.
     */
    public void showAgeError() {
        progressIndicator.setVisibility(View.GONE);
        ageTextInputLayout.setError(getString(R.string.error_age_too_young, presenter.getMinAge(), getString(com.jpegkit.R.string.app_name)));
    }

    public void showAgeConsentError() {
        progressIndicator.setVisibility(View.GONE);
        ageConsentTextView.setError(getString(R.string.error_age_too_young, presenter.getMinAge(), getString(com.jpegkit.R.string.app_name)));
    }

    /**
     * The error replaces the login instruction text in red, and the identity watcher restores the
     * regular text on the next edit.
     */
    public void showEmailInvalid() {
        progressIndicator.setVisibility(View.GONE);
        loginInstruction.setText(R.string.error_email_invalid);
        loginInstruction.setTextColor(getColor(R.color.red));
    }

    /**
     * Only recolours the instruction; the password watcher resets the colour on the next edit.
     */
    public void showPasswordError() {
        progressIndicator.setVisibility(View.GONE);
        passwordInstruction.setTextColor(getColor(R.color.red));
    }

    public void showAgeSpinnerError() {
        progressIndicator.setVisibility(View.GONE);
        ageSpinnerTextInputLayout.setError(getResources().getString(R.string.error_age_too_young, presenter.getMinAge(), getString(com.jpegkit.R.string.app_name)));
    }

    /**
     * The presenter keeps the numeric age while the field shows the event's label.
     */
    @Subscribe
    public void onAgeSelectedEvent(AgeSelectedEvent event) {
        presenter.setAge(event.getAge());
        ageSpinnerEditText.setText(event.getLabel());
    }

    /**
     * Each call installs a fresh click listener that opens the age picker.
     */
    public void showAgeSpinner() {
        ageSpinnerLayout.setVisibility(View.VISIBLE);
        ageSpinnerEditText.setOnClickListener((v) -> openAgePicker(v));
    }

    public enum SelectionField {
        AGE, GENDER
    }

    /**
     * The fragment must be attached to an activity, or requireNonNull throws. Opening the picker
     * clears any earlier age spinner error.
     */
    private void openAgePicker(View view) {
        PickerDialogFragment pickerDialogFragment = new PickerDialogFragment();
        Bundle args = buildPickerArguments(SelectionField.AGE);
        pickerDialogFragment.setArguments(args);
        pickerDialogFragment.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), PickerDialogFragment.TAG);
        ageSpinnerTextInputLayout.setError(null);
    }

    /**
     * The options list is captured by the listener and handed to the picker on every click.
     */
    public void showGenderSpinner(List<String> options) {
        genderSpinnerLayout.setVisibility(View.VISIBLE);
        genderSpinnerEditText.setOnClickListener((View v) -> openGenderPicker(options, v));
    }

    private void openGenderPicker(List<String> genderList, View v) {
        PickerDialogFragment pickerDialogFragment = new PickerDialogFragment();
        // Save some arguments
        Bundle args = buildPickerArguments(SelectionField.GENDER);
        pickerDialogFragment.setArguments(args);
        // Set options strings
        pickerDialogFragment.setOptions(genderList);

        pickerDialogFragment.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), PickerDialogFragment.TAG);
    }

    /**
     * Both pickers get a TITLE string, and only the age picker also gets the GDPR flag from the
     * presenter. Any other field value leaves the bundle empty.
     */
    private Bundle buildPickerArguments(SelectionField field) {

        Bundle args = new Bundle();
        switch (field) {
            case AGE: {
                final String pickerTitles = getString(R.string.how_old_are_you);
                args.putString("TITLE", pickerTitles);
                args.putBoolean("GDPR", presenter.isGdprRequired());
                break;
            }
            case GENDER: {
                // Set dialog title
                final String pickerTitles = getString(R.string.you_identify_yourself_as);
                args.putString("TITLE", pickerTitles);
                break;
            }
            default: {
            }
        }

        return args;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only the presenter is updated; the field text is set separately through setGenderText.
     */
    @Subscribe
    public void onGenderSelectedEvent(GenderSelectedEvent event) {
        presenter.setGender(event.getGender());
    }

    public void setGenderText(String gender) {
        genderSpinnerEditText.setText(gender);
    }

    // Resets the age error when the age field is clicked
    @OnClick(R.id.age_edit_text)
    public void resetAgeEditTextError() {
        ageTextInputLayout.setError(null);
    }

    @Subscribe
    public void onGetAuthTokenError(AuthTokenError error) {

        // The null check lets this handler run even while the view fields are not bound.
        if (progressIndicator != null)
            progressIndicator.setVisibility(View.GONE);

    }

    /**
     * Forwards permission results to Let.handle together with this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) { Let.handle(this, requestCode, permissions, grantResults); }


}
