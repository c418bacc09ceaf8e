/*
 * Runs a screen that starts with only an email-or-username field, asks the authentication API
 * whether that identifier is already taken, and then turns into either a log-in form or an
 * account-creation form. validateUserAccount sends the check through AuthenticationApiService with
 * the authentication bus. The bus then delivers a CheckFieldResponse to onUnknownAccount, which
 * picks sign-up, or a CheckFieldError to onKnowAccount, which picks sign-in. Both handlers call
 * switchUI, which animates the message banner, the password field and the age layout, decides
 * whether the toolbar confirm item is shown, and finally stores the new mode. The click, keyboard
 * and menu handlers read that mode to choose between trySignIn and trySignUp. One static instance
 * is reused by getInstance, so its state is reset there and the arguments are read again in
 * onCreate.
 */
package com.renrofen.android.sdk.authentication.fragment;

import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.api.authentication.AuthenticationApiService;
import com.renrofen.android.sdk.api.authentication.error.CheckFieldError;
import com.renrofen.android.sdk.api.authentication.request.CheckFieldRequest;
import com.renrofen.android.sdk.api.authentication.response.CheckFieldResponse;
import com.renrofen.android.sdk.authentication.event.ResetPasswordRequest;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.menu.MenuDeclaration;
import com.renrofen.android.sdk.base.feature.menu.item.button.ButtonMenuItem;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarManager;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.navigation.request.MenuConfiguration;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.widget.EditTextLayout;
import com.renrofen.android.sdk.widget.form.Form;
import com.renrofen.android.sdk.widget.form.FormConfiguration;
import com.renrofen.android.sdk.widget.form.Validation;

/**
 * The password field, identifier field, age switch, bundle id, provider and social token are not
 * declared here, so they are superclass fields that this class assigns from arguments and the
 * inflated layout.
 */
public class SignInSignUpFragment extends AbstractAuthenticationFragment implements View.OnClickListener {

    public final static String TAG = SignInSignUpFragment.class.getName();
    /**
     * Once set, it stays set for the life of the class, so every later getInstance call returns
     * this same fragment after resetting it.
     */
    private static SignInSignUpFragment sInstance;
    private View mForgotPasswordButton;
    /**
     * Starts as NORMAL. switchUI writes it only as its last step, so during a transition it still
     * holds the previous mode.
     */
    private Mode mCurrentMode = Mode.NORMAL;
    /**
     * Layout resource id taken from the arguments; 0 means none was given, and onCreateView then
     * inflates the default sign-in layout.
     */
    private int mXmlToUse = 0;
    /**
     * Kept in a field instead of being passed to setArguments, and read only by extractArguments
     * during onCreate.
     */
    private Bundle mArguments;
    Button mButtonContinue;
    ImageView mButtonShowHidePassWord;
    LinearLayout mMessageLayout;
    TextView mMessageTextView;
    TextView mMessageTitleTextView;
    RelativeLayout mAgeLayout;
    boolean mUserChangedEmailOrUsername = false;
    /**
     * Becomes true only when the show animation ends and false only when the hide animation ends,
     * so while an animation runs it still holds the old value.
     */
    boolean mMessageShown = false;
    /**
     * True while the password is shown as plain text; only toggleShowPassword flips it.
     */
    boolean mPasswordIsVisible = false;
    /**
     * When this is non-empty, onCreateView pre-fills the identifier with it and checks it at once.
     * If the identifier still equals it when the password gains focus, the server check is skipped
     * and sign-in mode is chosen.
     */
    private String mDefaultAccountName;
    /**
     * Validates only the password field, with a length rule of 6 to 40 characters.
     */
    private Form mForm;

    /**
     * NORMAL is the initial screen with the identifier and the Continue button. Only switchUI
     * moves the fragment to SIGNIN or SIGNUP, and it never returns to NORMAL except through
     * resetValues.
     */
    private enum Mode {
        NORMAL,
        SIGNIN,
        SIGNUP
    }

    /**
     * Declares the confirm menu item. Its visibility is later driven through configureMenu by
     * switchUI, the password watcher and the age switch.
     */
    @Override
    @NonNull
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {

        return new FragmentDeclaration()
                .withMenu(new MenuDeclaration(R.menu.menu_confirm)
                        .withMenuItems(new ButtonMenuItem(R.id.menu_confirm, false)));
    }

    /**
     * Sets the initial toolbar. configureToolBarAndMessage later retitles it by posting another
     * ToolBarConfiguration built with the same TAG.
     */
    @Override
    @NonNull
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        return new FragmentConfiguration()
                .withToolBarConfiguration(new ToolBarConfiguration(TAG)
                        .withTitleId(R.string.connect_with_your_email)
                        .withTitleColorId(R.color.white)
                        .withBackIcon()
                        .withVisibility(ToolBarManager.Visibility.VISIBLE)
                        .withBackgroundColorId(AbstractBaseApplication.getDefaultColorSet().getPrimaryColorId()));
    }

    public SignInSignUpFragment() {
    }

    /**
     * On reuse, the instance is returned to NORMAL and its banner collapsed before the new
     * arguments are stored, so nothing from the previous session is carried into the next
     * onCreate.
     */
    public static SignInSignUpFragment getInstance(Bundle arguments) {
        if (sInstance == null) {
            sInstance = new SignInSignUpFragment();
        } else {
            // RESET
            resetValues();
            resetView();
        }
        // This must come after resetValues, which sets mArguments to null.
        sInstance.mArguments = arguments;
        return sInstance;
    }

    /**
     * Resets only the fields declared in this class. Superclass fields such as mBundleId are
     * replaced only when extractArguments finds their keys.
     */
    private static void resetValues() {
        sInstance.mArguments = null;
        sInstance.mXmlToUse = 0;
        sInstance.mDefaultAccountName = null;
        sInstance.mCurrentMode = Mode.NORMAL;
        sInstance.mMessageShown = false;
        sInstance.mPasswordIsVisible = false;
        sInstance.mUserChangedEmailOrUsername = false;
    }

    /**
     * Sets the banner height to 0 so that showMessageView, now allowed again because resetValues
     * cleared mMessageShown, animates it open from collapsed. The null check covers an instance
     * whose view was never created.
     */
    private static void resetView() {
        if (sInstance.mMessageLayout != null) {
            ViewGroup.LayoutParams layoutParams = sInstance.mMessageLayout.getLayoutParams();
            layoutParams.height = 0;
            sInstance.mMessageLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Extract the arguments from the activity
     */
    private void extractArguments() {
        // Every key is optional, and a missing key leaves the current value in place. This runs in
        // onCreate, before onCreateView reads mXmlToUse and mDefaultAccountName.
        if (mArguments != null) {
            if (mArguments.containsKey("com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.SIGN_IN_FRAGMENT_XML_ID")) {
                mXmlToUse = mArguments.getInt("com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.SIGN_IN_FRAGMENT_XML_ID");
            }
            if (mArguments.containsKey("com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.BUNDLE_ID")) {
                mBundleId = mArguments.getString("com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.BUNDLE_ID");

            }
            if (mArguments.containsKey("com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.AUTHENTICATION_PROVIDER")) {
                mAuthenticationProvider = mArguments.getString("com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.AUTHENTICATION_PROVIDER");
            }
            if (mArguments.containsKey("com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.SOCIAL_AUTH_TOKEN")) {
                mSocialAuthenticationToken = mArguments.getString("com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.SOCIAL_AUTH_TOKEN");
            }
            if (mArguments.containsKey(AccountManager.KEY_ACCOUNT_NAME)) {
                mDefaultAccountName = mArguments.getString(AccountManager.KEY_ACCOUNT_NAME);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extracts parameters
        this.extractArguments();

        // Register listener
        AbstractBaseApplication.getAuthenticationApiBus().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregister listener
        AbstractBaseApplication.getAuthenticationApiBus().unregister(this);

        // Unregistering before super.onDestroy stops further check results from reaching a
        // destroyed fragment.
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The form made for this view leaves the bus with it; the next view makes its own.
        mForm.unregister();
        super.onDestroyView();
    }

    /**
     * View lookups return null when a layout lacks an id, which is why listeners are attached only
     * after null checks. switchUI and the animation helpers use the Continue button, eye icon,
     * forgot-password button, message layout, age layout and age switch without checks, so any
     * layout given through mXmlToUse needs all of those ids.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;
        if (mXmlToUse != 0) {
            rootView = inflater.inflate(mXmlToUse, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_default_signin, container, false);
        }

        // The form is bound to the freshly inflated view by init, so init must run after inflation
        // and before the fields are used.
        mForm = new Form(getActivity(), new FormConfiguration()
                .addField(R.id.editTextPassword, null, new Validation(Validation.FieldType.password)
                        .checkLength(6, 40)));

        mForm.init(rootView);

        mButtonContinue = (Button) rootView.findViewById(R.id.button_continue);
        mEditTextPassword = (EditTextLayout) rootView.findViewById(R.id.editTextPassword);
        mForgotPasswordButton = rootView.findViewById(R.id.button_forgot_your_password);


        mEditTextUsernameOrEmail = (EditTextLayout) rootView.findViewById(R.id.editTextUserName);

        mMessageLayout = (LinearLayout) rootView.findViewById(R.id.message_layout);
        mMessageTextView = (TextView) rootView.findViewById(R.id.message_textview);
        mMessageTitleTextView = (TextView) rootView.findViewById(R.id.message_title_textview);

        mAgeLayout = (RelativeLayout) rootView.findViewById(R.id.age_layout);
        mButtonShowHidePassWord = (ImageView) rootView.findViewById(R.id.password_eye_imageview);
        mAgeSwitch = (Switch) rootView.findViewById(R.id.age_switch);

        if (mForgotPasswordButton != null) {
            mForgotPasswordButton.setOnClickListener(this);
        }
        if (mButtonContinue != null) {
            mButtonContinue.setOnClickListener(this);
        }
        if (mButtonShowHidePassWord != null) {
            mButtonShowHidePassWord.setOnClickListener(this);
        }
        if (mEditTextUsernameOrEmail != null) {
            // A pre-filled account is checked immediately, so the screen can switch mode before
            // the user types anything.
            if (mDefaultAccountName != null && mDefaultAccountName.length() > 0) {
                mEditTextUsernameOrEmail.setText(mDefaultAccountName, false);

                validateUserAccount(mEditTextUsernameOrEmail);
            }

            // Any edit to the identifier collapses the banner. hideMessageView does nothing unless
            // the banner has finished opening.
            mEditTextUsernameOrEmail.addTextChangedListener("NEW", new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    hideMessageView();
                }
            });
        }

        if (mEditTextPassword != null) {
            // The password always starts empty whenever the view is built, including on a reused
            // instance.
            mEditTextPassword.setText("");
            mEditTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // IME Done maps to trySignIn in SIGNIN and to trySignUp in SIGNUP, and starts
                    // nothing in NORMAL. Returning false leaves the action unconsumed, so the
                    // system's default Done handling still runs.
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_DONE:
                            if (mCurrentMode.equals(Mode.SIGNIN)) {
                                trySignIn();
                            } else if (mCurrentMode.equals(Mode.SIGNUP)) {
                                trySignUp();
                            }
                            break;
                    }

                    return false;
                }
            });
            mEditTextPassword.addOnFocusChangeListener("MODIF", new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Moving to the password field triggers the account check. If the identifier
                    // equals the pre-filled account name, sign-in mode is entered directly with a
                    // null error and no request; if mDefaultAccountName is null, the equals is
                    // false and the server is asked.
                    if (hasFocus) {
                        if (mEditTextUsernameOrEmail.getText().equals(mDefaultAccountName)) {
                            onKnowAccount(null);
                        } else {
                            validateUserAccount(mEditTextUsernameOrEmail);
                        }
                    }
                }
            });
            mEditTextPassword.addTextChangedListener("MINIMUM_LENGTH_LISTENER", new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // NORMAL leaves the menu untouched. SIGNIN shows confirm for 4 to 40
                    // characters, and SIGNUP shows it for 6 to 40 characters with the age switch
                    // on. For example, a 5-character password shows confirm in SIGNIN but hides it
                    // in SIGNUP.
                    if (mCurrentMode != Mode.NORMAL) {
                        if (mCurrentMode == Mode.SIGNIN) {
                            if (s.length() >= 4 && s.length() <= 40) {
                                configureMenu(new MenuConfiguration().showElement(R.id.menu_confirm));
                            } else {
                                configureMenu(new MenuConfiguration().hideElement(R.id.menu_confirm));
                            }
                        } else if (mCurrentMode == Mode.SIGNUP) {
                            if (s.length() >= 6 && s.length() <= 40 && mAgeSwitch.isChecked()) {
                                configureMenu(new MenuConfiguration().showElement(R.id.menu_confirm));
                            } else {
                                configureMenu(new MenuConfiguration().hideElement(R.id.menu_confirm));
                            }
                        }
                    }
                }
            });
            if (mAgeSwitch != null) {
                mAgeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking the switch shows confirm only when the password length is
                        // within 6 to 40. Otherwise it sets the error text and leaves the menu as
                        // it was, and unchecking always hides confirm.
                        if (isChecked) {
                            if (mEditTextPassword.length() >= 6 && mEditTextPassword.length() <= 40) {
                                configureMenu(new MenuConfiguration().showElement(R.id.menu_confirm));
                            } else {
                                mEditTextPassword.setError(getResources().getString(R.string.error_new_password_too_short));
                            }
                        } else {
                            configureMenu(new MenuConfiguration().hideElement(R.id.menu_confirm));
                        }
                    }
                });
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Continue checks the account in NORMAL and signs in in SIGNIN. In SIGNUP the animations
        // have hidden it, so no branch is needed. The forgot-password request goes out on the
        // fragment bus for another subscriber to handle.
        if (view.getId() == R.id.button_continue) {
            if (mCurrentMode.equals(Mode.NORMAL)) {
                validateUserAccount(mEditTextUsernameOrEmail);
            } else if (mCurrentMode.equals(Mode.SIGNIN)) {
                trySignIn();
            }
        } else if (view.getId() == R.id.password_eye_imageview) {
            toggleShowPassword();
        } else if (view.getId() == R.id.button_forgot_your_password) {
            AbstractBaseApplication.getFragmentBus().post(new ResetPasswordRequest());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Confirm runs sign-in or sign-up according to the mode. It returns true, consuming the
        // item, even in NORMAL, where nothing runs.
        if (item.getItemId() == R.id.menu_confirm) {
            if (mCurrentMode.equals(Mode.SIGNIN)) {
                trySignIn();
            } else if (mCurrentMode.equals(Mode.SIGNUP)) {
                trySignUp();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null transformation method displays the raw characters, and a new
     * PasswordTransformationMethod masks them again.
     */
    private void toggleShowPassword() {
        if (mPasswordIsVisible) {
            mPasswordIsVisible = false;
            mEditTextPassword.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            mPasswordIsVisible = true;
            mEditTextPassword.setTransformationMethod(null);
        }

    }

    /**
     * Validate the user account.
     *
     * @param editText
     */
    private void validateUserAccount(final EditTextLayout editText) {
        String fieldValue = editText.getText();
        if (fieldValue != null && fieldValue.length() > 0) {
            editText.setLoading();

            String fieldType = null;
            if (fieldValue.contains("@")) {
                fieldType = String.valueOf(Validation.FieldType.email);
            } else {
                fieldType = String.valueOf(Validation.FieldType.username);
            }

            // The request carries the authentication bus, and that is how the outcome reaches
            // onUnknownAccount or onKnowAccount on this registered fragment.
            CheckFieldRequest request = new CheckFieldRequest(
                    getActivity(), AbstractBaseApplication.getAuthenticationApiBus(),
                    String.valueOf(fieldType), fieldValue, editText, false);

            AuthenticationApiService.checkField(request);
        }
    }

    /**
     * Called when the account is not known yet
     *
     * @param response
     */
    @Subscribe
    public void onUnknownAccount(CheckFieldResponse response) {
        // Otto delivers every CheckFieldResponse posted on the bus while this fragment is
        // registered, whichever request produced it. A successful check is taken to mean the
        // identifier is free, so the screen moves to sign-up.
        switchUI(Mode.SIGNUP);
    }

    /**
     * Otto routes a CheckFieldError here, meaning the identifier already exists. The password
     * focus listener also calls this directly with null, which works because the error is never
     * read.
     */
    @Subscribe
    public void onKnowAccount(CheckFieldError error) {
        switchUI(Mode.SIGNIN);
    }

    /**
     * Switch dynamic layout to different mode.
     *
     * @param requestedMode
     */
    private void switchUI(Mode requestedMode) {
        // Errors and the loading state are cleared first, and the password gets focus, whatever
        // the transition is.
        Log.d(TAG, "switchUI to -> " + requestedMode + " from " + mCurrentMode);


        if (mEditTextUsernameOrEmail != null) {
            mEditTextUsernameOrEmail.clearError();
            mEditTextUsernameOrEmail.clearLoading();
        }

        if (mEditTextPassword != null) {
            mEditTextPassword.clearError();
            mEditTextPassword.requestEditTextFocus();
        }

        // From NORMAL, Continue is relabelled, the banner opens and the password slides down, and
        // for SIGNUP the age layout follows once that slide ends. Between SIGNIN and SIGNUP only
        // the age layout moves. Requesting the current mode again just reposts the toolbar title.
        if (mCurrentMode.equals(Mode.NORMAL)) {

            mButtonContinue.setText(R.string.login);

            configureToolBarAndMessage(requestedMode);

            if (requestedMode.equals(Mode.SIGNIN)) {
                showPasswordView(false);
            } else if (requestedMode.equals(Mode.SIGNUP)) {
                showPasswordView(true);
            }
        } else if (mCurrentMode.equals(Mode.SIGNIN)) {
            if (requestedMode.equals(Mode.SIGNUP)) {
                showAgeLayout();
            }

            // showMessageView writes new text only when the banner is collapsed. If it is still
            // open from the first transition, only the toolbar title changes.
            configureToolBarAndMessage(requestedMode);

        } else if (mCurrentMode.equals(Mode.SIGNUP)) {

            if (requestedMode.equals(Mode.SIGNIN)) {
                hideAgeLayout();
            }

            configureToolBarAndMessage(requestedMode);

        }

        // Password show/hide is on only for the signin mode
        mButtonShowHidePassWord.setVisibility(requestedMode.equals(Mode.SIGNUP) ? View.GONE : View.VISIBLE);
        // Like the eye icon just above, the forgot-password link is hidden only in SIGNUP and
        // shown for every other requested mode.
        mForgotPasswordButton.setVisibility(requestedMode.equals(Mode.SIGNUP) ? View.GONE : View.VISIBLE);

        // Confirm Menu is depending on which mode is showed and the filled fields
        if (requestedMode.equals(Mode.SIGNUP) && mEditTextPassword.length() >= 6 && mAgeSwitch.isChecked()) {
            // This sets the starting confirm state for the new mode using the same thresholds as
            // the password watcher, but without the 40-character upper bound. For example, a
            // 5-character password shows confirm when entering SIGNIN and hides it when entering
            // SIGNUP.
            configureMenu(new MenuConfiguration().showElement(R.id.menu_confirm));
        } else if (requestedMode.equals(Mode.SIGNIN) && mEditTextPassword.length() >= 4) {
            configureMenu(new MenuConfiguration().showElement(R.id.menu_confirm));
        } else {
            configureMenu(new MenuConfiguration().hideElement(R.id.menu_confirm));
        }

        // Update to the current mode the requested mode
        mCurrentMode = requestedMode;
    }

    /**
     * Configure both the toolbar and the message layout, depending on which mode is showed
     *
     * @param requestedMode
     */
    private void configureToolBarAndMessage(Mode requestedMode) {
        // NORMAL matches no case, so nothing changes for it. Each posted ToolBarConfiguration
        // reuses TAG and carries a literal title.
        switch (requestedMode) {
            case SIGNIN:
                // Show the message view
                showMessageView(getString(R.string.nice_to_see_you_again),
                        getString(R.string.please_enter_your_password));

                AbstractBaseApplication.getFragmentBus()
                        .post(new ToolBarConfiguration(TAG)
                                .withTitle("Log-In")
                        );
                break;
            case SIGNUP:
                showMessageView(getString(R.string.hi_there),
                        getString(R.string.it_looks_like_you_dont_have_an_account));

                AbstractBaseApplication.getFragmentBus()
                        .post(new ToolBarConfiguration(TAG)
                                .withTitle("Create your account")
                        );
                break;
        }
    }

    /**
     * Show the message view
     *
     * @param messageTitle
     * @param message
     */
    private void showMessageView(final String messageTitle, String message) {
        // Skipped entirely while mMessageShown is true, so text set here stays until the banner
        // has been hidden.
        Log.d(TAG, "showMessageView");
        if (!mMessageShown) {
            mMessageTitleTextView.setText(messageTitle);
            mMessageTextView.setText(message);
            mMessageLayout.setVisibility(View.VISIBLE);
            // UNSPECIFIED specs measure the banner's natural height even though its layout height
            // may currently be 0. That measured height is the target of the animation.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            mMessageLayout.measure(widthSpec, heightSpec);

            // The layout height is animated from 0 to the measured height over 500 ms; for
            // example, a 120 px measurement gives heights 0 through 120.
            ValueAnimator mAnimator = ValueAnimator.ofInt(0, mMessageLayout.getMeasuredHeight());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int height = (int) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = mMessageLayout.getLayoutParams();
                    layoutParams.height = height;
                    mMessageLayout.setLayoutParams(layoutParams);
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mMessageShown = true;
                }
            });
            mAnimator.setDuration(500);
            mAnimator.start();
        }
    }

    private void hideMessageView() {
        Log.d(TAG, "hideMessageView");
        if (mMessageShown) {
            // Starts from the banner's current drawn height. The view stays VISIBLE and ends at
            // height 0, so a later show can open it again.
            ValueAnimator mAnimator = ValueAnimator.ofInt(mMessageLayout.getHeight(), 0);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int height = (int) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = mMessageLayout.getLayoutParams();
                    layoutParams.height = height;
                    mMessageLayout.setLayoutParams(layoutParams);
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mMessageShown = false;
                }
            });
            mAnimator.setDuration(500);
            mAnimator.start();
        }
    }


    /**
     * Pushes the password field down by the identifier's height. For example, a 16 px top margin
     * with a 48 px identifier animates from 16 to 64. A height of 0 before first layout moves
     * nothing.
     */
    private void showPasswordView(final boolean showAge) {
        Log.d(TAG, "showPasswordView");

        RelativeLayout.LayoutParams passwordLayoutParams = (RelativeLayout.LayoutParams) mEditTextPassword.getLayoutParams();
        int initialMarginTop = passwordLayoutParams.topMargin;
        int finalMarginTop = initialMarginTop + mEditTextUsernameOrEmail.getHeight();
        ValueAnimator mAnimator = ValueAnimator.ofInt(initialMarginTop, finalMarginTop);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mEditTextPassword.getLayoutParams();
                linearParams.topMargin = (int) valueAnimator.getAnimatedValue();
                mEditTextPassword.setLayoutParams(linearParams);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The age layout appears only after the password has finished sliding, so the two
                // animations run one after the other.
                if (showAge) {
                    mButtonContinue.setVisibility(View.GONE);
                    showAgeLayout();
                }
            }
        });
        mAnimator.setDuration(500);
        mAnimator.start();

    }

    /**
     * Continue stops responding at once and disappears when the animation ends. The age layout's
     * top margin always animates from 0, so a 48 px password field gives 0 to 96.
     */
    private void showAgeLayout() {
        Log.d(TAG, "showAgeLayout");
        mButtonContinue.setClickable(false);


        ValueAnimator mAnimator = ValueAnimator.ofInt(0, mEditTextPassword.getHeight() * 2);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mAgeLayout.getLayoutParams();
                linearParams.topMargin = (int) valueAnimator.getAnimatedValue();
                mAgeLayout.setLayoutParams(linearParams);
            }
        });
        mAnimator.setDuration(500);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mButtonContinue.setVisibility(View.GONE);
            }


        });

        mAnimator.start();
    }

    /**
     * Continue becomes clickable immediately and visible when the animation starts.
     */
    private void hideAgeLayout() {
        Log.d(TAG, "hideAgeLayout");
        mButtonContinue.setClickable(true);

        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) mAgeLayout.getLayoutParams();
        int initialMarginTop = buttonParams.topMargin;
        // Moves the age layout up by the identifier's height from its current margin. For example,
        // a margin of 96 with a 48 px identifier animates to 48.
        int finalMarginTop = initialMarginTop - mEditTextUsernameOrEmail.getHeight();
        ValueAnimator buttonAnimator = ValueAnimator.ofInt(initialMarginTop, finalMarginTop);
        buttonAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mAgeLayout.getLayoutParams();
                linearParams.topMargin = (int) valueAnimator.getAnimatedValue();
                mAgeLayout.setLayoutParams(linearParams);

            }
        });
        buttonAnimator.setDuration(500);
        buttonAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mButtonContinue.setVisibility(View.VISIBLE);
            }
        });
        buttonAnimator.start();

    }
}
