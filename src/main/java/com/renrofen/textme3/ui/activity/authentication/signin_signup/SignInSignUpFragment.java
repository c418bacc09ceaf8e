/*
 * Drives one email-or-username form through three modes. NORMAL asks only for the identifier; a
 * server field check then leads to SIGNIN when a CheckFieldError event arrives, or to SIGNUP when
 * a FieldEntry event arrives. onCreateView builds a fresh SignInSignUpPresenter, binds the views
 * and wires listeners that call checkAccount, validateForm or presenter.signUp depending on the
 * mode field. The Otto subscriber methods call switchMode, which reshapes the continue button,
 * toolbar, forgot-password button and confirm menu item before it stores the new mode. During
 * sign-up the public show and hide methods and the radio picker dialogs reveal the age and gender
 * sections and pass the user's choices to the presenter.
 */
package com.renrofen.textme3.ui.activity.authentication.signin_signup;

import android.os.Bundle;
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

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.error.auth.CheckFieldError;
import com.renrofen.textme3.data.local.entity.error.auth.GetAuthTokenError;
import com.renrofen.textme3.data.local.entity.form.Validation;
import com.renrofen.textme3.data.local.events.AgeSelectedEvent;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.android.sdk.authentication.event.ResetPasswordRequest;
import com.renrofen.textme3.data.local.events.TagHolder;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests;
import com.renrofen.textme3.data.remote.retrofit.authentication.analytics.FacebookAuthenticator;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.TextInputRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.FieldEntry;
import com.renrofen.textme3.ui.activity.authentication.reversesignup.RadioSelectionDialogFragment;
import com.renrofen.textme3.util.ThemeUtils;

import java.util.List;
import java.util.Locale;

/**
 * mEditTextUsernameOrEmail, mEditTextPassword, rememberMeSwitch and validateForm are not declared
 * here and come from AbstractAuthenticationFragment; the mode field below decides which branch
 * each listener takes.
 */
public class SignInSignUpFragment extends AbstractAuthenticationFragment {

    /**
     * The canonical class name, used as the log tag in switchMode and hideAgeLayout.
     */
    public static final String TAG = SignInSignUpFragment.class.getCanonicalName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.button_forgot_your_password)
    Button mForgotPasswordButton;
    @BindView(R.id.button_continue)
    Button mButtonContinue;
    @BindView(R.id.progress_indicator)
    ProgressBar progressIndicator;
    @BindView(R.id.email_edit_text_input_layout)
    TextInputLayout mEmailLayout;
    @BindView(R.id.password_edit_text_input_layout)
    TextInputLayout mPasswordLayout;

    /**
     * The layout to inflate in onCreateView; the value 0 selects fragment_default_signin.
     */
    private int layoutResId = 0;

    @BindView(R.id.switch_age_layout)
    RelativeLayout ageSwitchLayout;

    @BindView(R.id.age_input_layout)
    TextInputLayout ageTextInputLayout;

    @BindView(R.id.age_edit_text_layout)
    RelativeLayout ageInputLayout;

    @BindView(R.id.age_consent_textview)
    TextView ageConsentTextView;

    @BindView(R.id.age_spinner)
    TextInputEditText ageSpinnerEditText;

    @BindView(R.id.age_spinner_layout)
    RelativeLayout ageSpinnerLayout;

    @BindView(R.id.age_spinner_text_input_layout)
    TextInputLayout ageSpinnerTextInputLayout;

    @BindView(R.id.age_edit_text)
    TextInputEditText ageEditText;

    @BindView(R.id.gender_spinner_layout)
    RelativeLayout genderSpinnerLayout;

    /**
     * Public, and also written by setGenderText.
     */
    @BindView(R.id.gender_spinner)
    public TextInputEditText genderSpinnerEditText;

    // Emum representing which picker to open
    public enum PickerType {
        AGE,
        GENDER
    }

    /**
     * A new one is created in onCreateView before any listener is set; only the NORMAL branch of
     * switchMode checks it for null.
     */
    SignInSignUpPresenter presenter;

    /**
     * When this is non-empty at view creation, it is written into the identifier field and checked
     * at once. If the password field later gains focus while the field still holds the same text,
     * the mode goes straight to SIGNIN.
     */
    private String pendingUsername;

    /**
     * The bundle passed to newInstance, kept here rather than in the fragment's own argument
     * bundle.
     */
    private Bundle arguments;

    /**
     * Assigned in onCreateOptionsMenu; until then it is null and setConfirmVisible ignores calls.
     */
    private MenuItem confirmMenuItem;

    // State
    boolean ageConsented = false;
    boolean genderSelected = false;
    boolean termsAccepted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A new presenter is created and registered as a lifecycle observer each time the view is
        // built, in place of the previous view's one. It is created before any listener below can
        // call it.
        if (presenter != null) {
            getLifecycle().removeObserver(presenter);
        }
        presenter = new SignInSignUpPresenter(this);
        getLifecycle().addObserver(presenter);

        View view;

        // A non-zero layoutResId overrides the default layout.
        if(layoutResId != 0){
            view = inflater.inflate(layoutResId, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_default_signin, container, false);
        }

        // Binding has to come before every use of the bound views below.
        ButterKnife.bind(this, view);

        // The switch with id age_switch is stored in rememberMeSwitch; in SIGNUP its checked state
        // decides, together with password length, whether the confirm item shows.
        rememberMeSwitch = (Switch)view.findViewById(R.id.age_switch);
        // All listener wiring and dark-theme styling below happens only when the layout has the
        // identifier field.
        if(mEditTextUsernameOrEmail != null) {


            // The length test skips a null or empty pending value; a real value triggers a server
            // check as if the user had typed it.
            if (pendingUsername != null && pendingUsername.length() > 0) {
                mEditTextUsernameOrEmail.setText(pendingUsername);
                checkAccount(mEditTextUsernameOrEmail);
            }

            mEditTextUsernameOrEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Any keyboard action on the identifier field starts the account check, but
                    // only while no mode has been chosen yet; returning false leaves the default
                    // action handling in place.
                    if (mode.equals(Mode.NORMAL)) {
                        checkAccount(mEditTextUsernameOrEmail);
                    }
                    return false;
                }
            });

            mEditTextUsernameOrEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String data = editable.toString();
                    // Continue is enabled from 4 characters up, counting spaces: "abc" leaves it
                    // disabled and "abcd" enables it.
                    mButtonContinue.setEnabled(editable.toString().length() >= 4);
                }
            });

            if (mEditTextPassword != null) {
                // Clears any password left over from a previous view before the listeners are
                // attached.
                mEditTextPassword.setText("");
                mEditTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the Done action submits the form: a sign-in in SIGNIN, a sign-up in
                        // SIGNUP, nothing on the first step. Other keyboard actions return false.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if (mode.equals(Mode.SIGNIN)) {
                                FacebookAuthenticator.getInstance(getContext()).logEvent("Login Checkmark Clicked");
                                validateForm();
                            } else if (mode.equals(Mode.SIGNUP)) {
                                FacebookAuthenticator.getInstance(getContext()).logEvent("Signup Checkmark Clicked");
                                // The identifier is trimmed before sign-up; the password is sent
                                // exactly as typed.
                                presenter.signUp(mEditTextUsernameOrEmail.getText().toString().trim(), mEditTextPassword.getText().toString());
                            }
                        }
                        return false;
                    }
                });
            }

            mEditTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus re-resolves the mode. If the identifier still equals
                    // pendingUsername, SIGNIN is entered without a request, and a null
                    // pendingUsername never matches. Otherwise a new check is sent.
                    if (hasFocus) {
                        if (mEditTextUsernameOrEmail.getText().toString().equals(pendingUsername)) {
                            onKnowAccount(null);
                        } else {
                            checkAccount(mEditTextUsernameOrEmail);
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
                    // Confirm visibility follows password length per mode: SIGNIN accepts 4 to 40
                    // characters, while SIGNUP needs 6 to 40 characters and the switch checked. A
                    // 5-character password shows confirm in SIGNIN but not in SIGNUP. NORMAL
                    // leaves the item as it is.
                    if (mode != Mode.NORMAL) {
                        if (mode == Mode.SIGNIN) {
                            if (s.length() >= 4 && s.length() <= 40) {
                                setConfirmVisible(true);
                            } else {
                                setConfirmVisible(false);
                            }
                        } else if (mode == Mode.SIGNUP) {
                            if (s.length() >= 6 && s.length() <= 40 && rememberMeSwitch.isChecked()) {
                                setConfirmVisible(true);
                            } else {
                                setConfirmVisible(false);
                            }
                        }
                    }
                }
            });

            if (rememberMeSwitch != null) {
                rememberMeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking the switch shows confirm only for a password of 6 to 40
                        // characters; otherwise the password field gets the too-short error.
                        // Unchecking hides confirm regardless of length.
                        if (isChecked) {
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

            // In the dark theme each bound input container gets the dark rounded background; each
            // container is optional and skipped when null.
            if (ThemeUtils.INSTANCE.isDarkTheme(getContext())) {
                if (mEmailLayout != null) {
                    mEmailLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corners_dark_gray, getContext().getTheme()));
                }


                if (mPasswordLayout != null) {
                    mPasswordLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corners_dark_gray, getContext().getTheme()));
                }

                if (ageSpinnerLayout != null) {
                    ageSpinnerLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corners_dark_gray, getContext().getTheme()));

                }
                if (ageSpinnerTextInputLayout != null) {
                    ageSpinnerTextInputLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corners_dark_gray, getContext().getTheme()));

                }

                if (genderSpinnerLayout != null) {
                    genderSpinnerLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corners_dark_gray, getContext().getTheme()));
                }
            }
        }

        // Needed for onCreateOptionsMenu to run, which is the only place confirmMenuItem is
        // obtained.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Does nothing before the menu exists, so listeners may call it at any time.
     */
    private void setConfirmVisible(boolean visible) {
        if (confirmMenuItem != null) {
            if (visible) {
                confirmMenuItem.setVisible(true);
            } else {
                confirmMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the toolbar setup for the current mode on every resume, so a returning user sees
        // the title for NORMAL, SIGNIN or SIGNUP.
        if (mode.equals(Mode.NORMAL)) {
            TextMeUp.getBus().post(new ToolbarConfiguration().withToolbar(toolbar).withBackButton().withTitle(R.string.login_or_signup));
        } else if (mode.equals(Mode.SIGNIN)) {
            TextMeUp.getBus().post(new ToolbarConfiguration().withToolbar(toolbar).withBackButton().withTitle(R.string.sign_in_with_email));
        } else if (mode.equals(Mode.SIGNUP)) {
            TextMeUp.getBus().post(new ToolbarConfiguration().withToolbar(toolbar).withBackButton().withTitle(R.string.signup));
        }
    }

    @OnClick(R.id.button_continue)
    public void onContinueClicked() {

        // The loader is shown in every mode and is hidden again by switchMode, the error methods
        // and onGetAuthTokenError. In NORMAL with an empty identifier, checkAccount sends nothing
        // and the loader stays visible.
        progressIndicator.setVisibility(View.VISIBLE);
        if (mode.equals(Mode.NORMAL)) {
            FacebookAuthenticator.getInstance(getContext()).logEvent("Continue Clicked");
            checkAccount(mEditTextUsernameOrEmail);
        } else if (mode.equals(Mode.SIGNIN)) {
            FacebookAuthenticator.getInstance(getContext()).logEvent("Login Clicked");
            validateForm();
        } else if (mode.equals(Mode.SIGNUP)) {
            FacebookAuthenticator.getInstance(getContext()).logEvent("Signup Checkmark Clicked");
            // Empty or non-numeric age text leaves age at 0; the parse error is caught here and
            // does not propagate.
            int age = 0;
            try {
                age = Integer.parseInt(ageEditText.getText().toString());
            } catch (NumberFormatException e) {
                //Do nothing
            }
            // The sign-up start is posted as an analytics event before the presenter sends the
            // request.
            TextMeUp.getBus().post(new AnalyticsEvent("signup_start").putParam("type", "regular"));
            presenter.signUp(mEditTextUsernameOrEmail.getText().toString().trim(), mEditTextPassword.getText().toString());
        }
    }

    @OnClick(R.id.button_forgot_your_password)
    public void onResetPasswordClicked() {
        // Posts a reset request on the app bus for another subscriber to handle, then records the
        // analytics event.
        TextMeUp.getBus().post(new ResetPasswordRequest());
        TextMeUp.getBus().post(new AnalyticsEvent("login_forgot_password").putParam("type", "regular"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The confirm item is inflated and hidden at once; later text, switch and mode changes
        // decide when it appears.
        inflater.inflate(R.menu.menu_confirm, menu);
        confirmMenuItem = menu.findItem(R.id.menu_confirm);
        setConfirmVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The confirm item is consumed, returning true, in every mode, but in NORMAL it triggers
        // nothing.
        if (item.getItemId() == R.id.menu_confirm) {
            if (mode.equals(Mode.SIGNIN)) {
                FacebookAuthenticator.getInstance(getContext()).logEvent("Login Checkmark Clicked");
                validateForm();
            } else if (mode.equals(Mode.SIGNUP)) {
                FacebookAuthenticator.getInstance(getContext()).logEvent("Signup Checkmark Clicked");
                presenter.signUp(mEditTextUsernameOrEmail.getText().toString().trim(), mEditTextPassword.getText().toString());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * NORMAL collects only the identifier; SIGNIN and SIGNUP are entered through switchMode.
     */
    enum Mode {
        NORMAL, SIGNIN, SIGNUP
    }

    /**
     * Starts at NORMAL, and only switchMode changes it.
     */
    private SignInSignUpFragment.Mode mode = SignInSignUpFragment.Mode.NORMAL;

    private void checkAccount(TextInputEditText textInputEditText) {

        if(textInputEditText == null){
            return;
        }

        String entryText = textInputEditText.getText().toString();

        // Check if field is populated
        if(entryText.length() > 0) {

            // Check if it is an email
            String type = String.valueOf(Validation.FieldType.username);
            // The "@" test and the length test use the untrimmed text, while the request carries
            // the trimmed text, so a field holding only spaces is sent as an empty string.
            if (entryText.contains("@")) {
                type = String.valueOf(Validation.FieldType.email);
            }

            // Show loader

            progressIndicator.setVisibility(View.VISIBLE);

            // Check username/email existence
            AuthRequests.checkField2(new TextInputRequest(
                    getActivity(),
                    TextMeUp.getRequestBus(),
                    type,
                    entryText.trim(),
                    textInputEditText,
                    false)) ;

        }
    }


    /**
     * Any FieldEntry event moves to SIGNUP; the entry's content is not read.
     */
    @Subscribe
    public void onUnknownAccount(FieldEntry entry) {
        switchMode(Mode.SIGNUP);
    }

    /**
     * Any CheckFieldError event moves to SIGNIN; the error itself is not read, which is why the
     * password focus listener can pass null.
     */
    @Subscribe
    public void onKnowAccount(CheckFieldError error) {

        switchMode(Mode.SIGNIN);
    }


    /**
     * Switches to the mode named by the app settings' layouts ("normal", "signin" or "signup").
     */
    void switchMode(String modeName) {
        // The name is upper-cased with Locale.ROOT, so "signin" maps to SIGNIN whatever the device
        // language; any name outside the three modes makes valueOf throw IllegalArgumentException.
        switchMode(Mode.valueOf(modeName.toUpperCase(Locale.ROOT)));
    }

    /**
     * The branches test the old mode, which is why this.mode is assigned only after them. Settings
     * are reloaded whenever the target is SIGNUP, and also when leaving SIGNUP for NORMAL or
     * staying in SIGNUP.
     */
    private void switchMode(Mode newMode) {
        Log.d(TAG, "switchUI to -> " + newMode + " from " + this.mode);
        progressIndicator.setVisibility(View.GONE);
        if (mode.equals(Mode.NORMAL)) {
            // From NORMAL the button reads log_in and the password field appears. When the target
            // is SIGNUP, updateToolbar then overwrites the label with create, so setText must come
            // first.
            mButtonContinue.setText(R.string.log_in);
            if (mPasswordLayout != null) {
                mPasswordLayout.setVisibility(View.VISIBLE);
            }
            if (newMode.equals(Mode.SIGNUP)) {
                // This is the only presenter call in switchMode that is null-checked.
                if (presenter != null) {
                    presenter.loadSettings();
                }
            }
            updateToolbar(newMode);
        } else if (mode.equals(Mode.SIGNIN)) {
            if (newMode.equals(Mode.SIGNUP)) {
                presenter.loadSettings();
            }
            updateToolbar(newMode);
        } else if (mode.equals(Mode.SIGNUP)) {
            if (newMode.equals(Mode.SIGNIN)) {
                // Leaving SIGNUP for SIGNIN hides the sign-up-only age and gender sections and
                // restores the log-in label.
                hideAgeLayout();
                hideGenderLayout();
                mButtonContinue.setText(R.string.log_in);
            } else {
                presenter.loadSettings();
            }
            updateToolbar(newMode);
        }
        // Forgot-password is hidden only in SIGNUP.
        mForgotPasswordButton.setVisibility(newMode.equals(Mode.SIGNUP) ? View.GONE : View.VISIBLE);

        // Toolbar confirm
        if (newMode.equals(Mode.SIGNUP) && mEditTextPassword.length() >= 6 && rememberMeSwitch.isChecked()) {
            // The initial confirm state mirrors the listeners: in SIGNUP it needs at least 6
            // password characters and the switch checked, in SIGNIN at least 4. Switching to
            // NORMAL hides it.
            setConfirmVisible(true);
        } else if (newMode.equals(Mode.SIGNIN) && mEditTextPassword.length() >= 4) {
            setConfirmVisible(true);
        } else {
            setConfirmVisible(false);
        }

        // Update current mode
        this.mode = newMode;

        // Errors left from the previous mode are cleared on both fields.
        if (mEditTextUsernameOrEmail != null) {
            mEditTextUsernameOrEmail.setError(null);
        }

        if (mEditTextPassword != null) {
            mEditTextPassword.setError(null);
        }
    }

    /**
     * Posts a titled toolbar for SIGNIN or SIGNUP, and for SIGNUP also relabels the continue
     * button; NORMAL matches no case and posts nothing.
     */
    private void updateToolbar(Mode newMode) {

        switch (newMode) {
            case SIGNIN:
                TextMeUp.getBus().post(new ToolbarConfiguration().withToolbar(toolbar).withTitle(R.string.login).withBackButton());
                break;
            case SIGNUP:
                TextMeUp.getBus().post(new ToolbarConfiguration().withToolbar(toolbar).withTitle(R.string.create_account).withBackButton());
                mButtonContinue.setText(getString(R.string.create));
                break;
        }

    }

    /**
     * Makes the continue button clickable and visible again and hides all three age containers;
     * switchMode calls it when going from SIGNUP to SIGNIN.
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
     * Swaps the age switch for the typed-age input, and showAgeSwitch does the reverse; neither is
     * called within this class.
     */
    public void submitLogin() {
        ageSwitchLayout.setVisibility(View.GONE);
        ageInputLayout.setVisibility(View.VISIBLE);
    }

    public void showAgeSwitch(){
        mButtonContinue.setClickable(true);
        ageInputLayout.setVisibility(View.GONE);
        ageSwitchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The message is formatted with the presenter's minimum age and the app name, and the loader
     * is hidden so the user can correct the value.
     */
    public void showAgeTooYoungError(){
        progressIndicator.setVisibility(View.GONE);
        ageTextInputLayout.setError(getString(R.string.error_age_too_young, presenter.getMinimumAge(), getString(R.string.app_name)));
    }

    /**
     * Same message as the typed-age error, shown on the consent text instead.
     */
    public void showAgeConsentError(){
        progressIndicator.setVisibility(View.GONE);
        ageConsentTextView.setError(getString(R.string.error_age_too_young, presenter.getMinimumAge(), getString(R.string.app_name)));
    }

    /**
     * Sets the invalid-email message on the layout if it is bound, otherwise on the edit text.
     * After the loader is hidden the edit text receives the same message again, so with a layout
     * both show it.
     */
    public void showEmailError(){
        if(mEmailLayout != null) {
            mEmailLayout.setError(getResources().getString(R.string.error_email_invalid));
        } else if(mEditTextUsernameOrEmail != null){
            mEditTextUsernameOrEmail.setError(getResources().getString(R.string.error_email_invalid));
        }
        progressIndicator.setVisibility(View.GONE);
        mEditTextUsernameOrEmail.setError(getResources().getString(R.string.error_email_invalid));
    }

    /**
     * Every password error uses the too-short message, placed on the layout if it is bound,
     * otherwise on the edit text.
     */
    public void showPasswordError(){
        if(mPasswordLayout != null) {
            mPasswordLayout.setError(getResources().getString(R.string.error_new_password_too_short));
        } else if(mEditTextPassword != null){
            mEditTextPassword.setError(getResources().getString(R.string.error_new_password_too_short));
        }
        progressIndicator.setVisibility(View.GONE);
    }

    /**
     * The spinner variant of the too-young error; openAgePicker clears it again.
     */
    public void showAgeSpinnerError(){
        progressIndicator.setVisibility(View.GONE);
        ageSpinnerTextInputLayout.setError(getResources().getString(R.string.error_age_too_young, presenter.getMinimumAge(), getString(R.string.app_name)));
    }

    /**
     * The numeric age goes to the presenter and the event's label goes to the spinner field, so
     * the shown text and the stored value come from one event.
     */
    @Subscribe
    public void onAgeSelectedEvent(AgeSelectedEvent event){
        presenter.setSelectedAge(event.getAge());
        ageSpinnerEditText.setText(event.getLabel());
    }

    /**
     * Each call replaces the click listener; tapping the field opens the age picker.
     */
    public void showAgeSpinner(){
        ageSpinnerLayout.setVisibility(View.VISIBLE);
        ageSpinnerEditText.setOnClickListener((View view) -> {
            openAgePicker(view);
        });
    }

    /**
     * The spinner error is cleared as soon as the picker opens, before any choice is made.
     */
    private void openAgePicker(View view){
        RadioSelectionDialogFragment dialog = new RadioSelectionDialogFragment();
        dialog.setArguments(createPickerArguments(PickerType.AGE));
        dialog.show(requireActivity().getSupportFragmentManager(), RadioSelectionDialogFragment.TAG);

        ageSpinnerTextInputLayout.setError(null);
    }

    /**
     * The click listener captures the list from the latest call.
     */
    public void showGenderSpinner(List<String> genderList)
    {
        genderSpinnerLayout.setVisibility(View.VISIBLE);
        genderSpinnerEditText.setOnClickListener((View view) -> {
          openGenderPicker(genderList, view);
        });
    }

    /**
     * The gender options reach the dialog through setList, not through the arguments bundle.
     */
    private void openGenderPicker(List list, View view) {

        RadioSelectionDialogFragment dialog = new RadioSelectionDialogFragment();
        dialog.setArguments(createPickerArguments(PickerType.GENDER));
        dialog.setList(list);

        dialog.show(requireActivity().getSupportFragmentManager(), RadioSelectionDialogFragment.TAG);
    }

    /**
     * Both types set TITLE; only AGE adds GDPR_OR_CCPA, read from presenter.isConsentRequired()
     * when the picker opens.
     */
    private Bundle createPickerArguments(PickerType type) {
        Bundle args = new Bundle();

        switch (type) {
            case AGE: {
                args.putString("TITLE", getString(R.string.how_old_are_you));
                args.putBoolean("GDPR_OR_CCPA", presenter.isConsentRequired());
                break;
            }
            case GENDER: {
                args.putString("TITLE", getString(R.string.you_identify_yourself_as));
                break;
            }
        }

        return args;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Subscribe
    public void onGenderSelectedEvent(TagHolder tagHolder) {
        presenter.setReferralCode(tagHolder.getTag());
    }

    /**
     * Writes the given text into the gender field; not called within this class.
     */
    public void setGenderText(String text) {
        genderSpinnerEditText.setText(text);
    }

    /**
     * Permission results are ignored, and the superclass method is not invoked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Tapping the age field clears its too-young error.
     */
    @OnClick(R.id.age_edit_text)
    public void resetAgeEditTextError(){
        ageTextInputLayout.setError(null);
    }

    /**
     * Hides the loader after a token error, skipping this when progressIndicator is not bound.
     */
    @Subscribe
    public void onGetAuthTokenError(GetAuthTokenError event) {
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the bundle in the private arguments field rather than calling setArguments.
     */
    public static SignInSignUpFragment newInstance(Bundle args) {


        SignInSignUpFragment fragment = new SignInSignUpFragment();
        fragment.arguments = args;

        return fragment;
    }

}
