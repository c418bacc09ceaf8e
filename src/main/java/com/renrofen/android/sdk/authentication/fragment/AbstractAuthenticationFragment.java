/*
 * Shared base for the sign-in and sign-up screens: subclasses assign the edit-text, switch and
 * bundle-id fields, then call initSocialMediaButtons, trySignIn or trySignUp. The social buttons
 * post Facebook or Google request events on the activity bus, with Google first routed through a
 * GET_ACCOUNTS permission request. Sign-in checks the password length, then hands the credentials
 * to the authentication API service with a progress message. Sign-up checks email, password
 * length, bundle id and age switch before calling the hosting AuthenticationActivity. Both sign
 * paths first post a keyboard-close configuration on the activity bus.
 */
package com.renrofen.android.sdk.authentication.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.api.authentication.AuthenticationApiService;
import com.renrofen.android.sdk.api.authentication.request.GetTextMeAuthTokenRequest;
import com.renrofen.android.sdk.authentication.activity.AuthenticationActivity;
import com.renrofen.android.sdk.authentication.event.FacebookSignInSignUpRequest;
import com.renrofen.android.sdk.authentication.event.GoogleSignInSignUpRequest;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.android.sdk.base.fragment.BaseFragment;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.util.StringUtil;
import com.renrofen.android.sdk.widget.EditTextLayout;

import java.util.List;

public abstract class AbstractAuthenticationFragment extends BaseFragment {

    /**
     * Upper bound shared by sign-in and sign-up; a 41-character password fails both checks.
     */
    protected static final int MAX_PASSWORD_LENGTH = 40;
    /**
     * Sign-up needs at least 6 characters, so a 5-character password passes sign-in but fails
     * sign-up.
     */
    protected static final int MIN_PASSWORD_LENGTH_SIGN_UP = 6;
    protected static final int MIN_PASSWORD_LENGTH_SIGN_IN = 4;
    private static final String TAG = AbstractAuthenticationFragment.class.getName();
    protected EditTextLayout mEditTextUsernameOrEmail;
    /**
     * When null, trySignIn and trySignUp return without doing anything.
     */
    protected EditTextLayout mEditTextPassword;
    protected String mAuthenticationProvider = null;
    protected String mSocialAuthenticationToken = null;
    /**
     * Must be set by the subclass; trySignUp refuses to register while it is null.
     */
    protected String mBundleId;
    /**
     * Sign-up only proceeds when this switch exists and is checked.
     */
    protected Switch mAgeSwitch;
    private View mFacebookButton;


    private View mGoogleButton;

    /**
     * Initialize social media buttons
     */
    protected void initSocialMediaButtons(View rootView) {

        // Facebook sign in / sign up
        mFacebookButton = rootView.findViewById(R.id.buttonFacebook);
        // Either button may be absent from the layout, in which case it gets no listener;
        // setButtonsState dereferences both fields, so it needs both buttons present and this
        // method already run.
        if (mFacebookButton != null) {
            mFacebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbstractBaseApplication.getActivityBus().post(new FacebookSignInSignUpRequest());
                }
            });
        }

        // Google sign on / sign up
        mGoogleButton = rootView.findViewById(R.id.buttonGoogle);
        if (mGoogleButton != null) {
            mGoogleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for GET_ACCOUNTS with request code 1; the listener's callbacks later
                    // decide whether Google sign-in proceeds.
                    boolean enableGoogleButton = requestPermissions(new String[]{"android.permission.GET_ACCOUNTS"}, 1, new PermissionManager.PermissionListener() {

                        @Override
                        public String onExplanationRequested(List<String> permissions) {
                            return "You must allow access to android account to be able to Log with google";
                        }

                        @Override
                        public void onPermissionsGranted(List<String> permissions) {
                            // Only continue when the granted list actually contains GET_ACCOUNTS.
                            if (permissions.contains("android.permission.GET_ACCOUNTS")) {
                                requestGoogleSignInSignUp();
                            }
                        }

                        @Override
                        public void onPermissionsDenied(List<String> permissions) {
                            Log.e(TAG, "Denied");
                            // The result can arrive after the view is gone, so the snackbar is
                            // shown only while a root view still exists.
                            View rootView = getView();
                            if (rootView != null) {
                                Snackbar.make(rootView, "You must allow access to android account to be able to Log with google", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    });

                    // A false return posts the Google request right away instead of waiting for a
                    // listener callback.
                    if (!enableGoogleButton)
                        requestGoogleSignInSignUp();
                }
            });
        }
    }

    /**
     * Single place that posts the Google event, used by both the granted callback and the direct
     * path.
     */
    private void requestGoogleSignInSignUp() {
        AbstractBaseApplication.getActivityBus().post(new GoogleSignInSignUpRequest());
    }

    /**
     * Set whether the social media buttons can be clicked
     */
    protected void setButtonsState(boolean enabled) {
        mGoogleButton.setClickable(enabled);
        mFacebookButton.setClickable(enabled);
    }

    /**
     * Attempt to sign in
     */
    protected void trySignIn() {
        // Close the keyboard
        AbstractBaseApplication.getActivityBus().post(new KeyboardConfiguration().withKeyboardClosed());

        if (mEditTextPassword != null) {
            // Inclusive bounds: passwords of 4 or 40 characters pass, while 3 or 41 show the
            // check-fields message instead.
            if (mEditTextPassword.length() >= MIN_PASSWORD_LENGTH_SIGN_IN && mEditTextPassword.length() <= MAX_PASSWORD_LENGTH) {
                signIn();
            } else {
                // Invalid password length; don't attempt login.
                View rootView = getView();
                // Fall back to a short toast when the fragment has no view to anchor a snackbar.
                if (rootView != null) {
                    Snackbar.make(rootView, R.string.error_please_check_fields_values, Snackbar.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), R.string.error_please_check_fields_values, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void signIn() {
        String errorMessage = null;
        // An empty password also marks the field itself with the error, besides showing the dialog
        // below.
        if (mEditTextPassword.getText().length() == 0) {
            errorMessage = getResources().getString(R.string.enter_password);
            mEditTextPassword.setError(errorMessage);
        }

        if (errorMessage != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(getResources().getString(R.string.missing_info));
            alertDialog.setMessage(errorMessage);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } else {
            // Both fields are read as strings at this moment and sent as-is.
            authenticate(mEditTextUsernameOrEmail.getText(), mEditTextPassword.getText());
        }
    }

    /**
     * Public so callers with credentials in hand can skip the field checks; the outcome is
     * delivered on the authentication API bus given to the request, not returned here.
     */
    public void authenticate(String usernameOrEmail, String password) {
        // Execute the task with a new token request
        GetTextMeAuthTokenRequest postSignIn = new GetTextMeAuthTokenRequest(
                getActivity(), AbstractBaseApplication.getAuthenticationApiBus(), usernameOrEmail, password, null);
        // The value returned by progressDialogMessageId is what gets submitted, so the connecting
        // message is attached before the token request starts.
        AuthenticationApiService.getAuthToken(postSignIn.progressDialogMessageId(R.string.connecting));
    }

    /**
     * Register the user
     */
    protected void trySignUp() {
        // Close the keyboard
        AbstractBaseApplication.getActivityBus().post(new KeyboardConfiguration().withKeyboardClosed());

        // Nothing happens when either view is missing. A failed check with the switch checked shows
        // the check-fields snackbar, otherwise the age one: for example, a valid email with a
        // 5-character password and the switch checked is still refused, because sign-up needs 6.
        if (mEditTextPassword != null && mAgeSwitch != null) {
            // Check the email, the password length and the age confirmation.
            if (mBundleId == null || !StringUtil.isEmailAddress(mEditTextUsernameOrEmail.getText()) || mEditTextPassword.length() < MIN_PASSWORD_LENGTH_SIGN_UP ||
                    mEditTextPassword.length() > MAX_PASSWORD_LENGTH || !mAgeSwitch.isChecked()) {
                // There was an error; don't attempt to signUp.
                Snackbar.make(getView(), mAgeSwitch.isChecked() ? R.string.error_please_check_fields_values : R.string.error_age_too_young, Snackbar.LENGTH_LONG).show();
            } else {
                // The cast requires the host activity to be an AuthenticationActivity; a null
                // activity, as when detached, only logs.
                AuthenticationActivity activity = (AuthenticationActivity) getActivity();
                if (activity != null) {
                    activity.signUp(mEditTextUsernameOrEmail.getText(), mEditTextPassword.getText());
                } else {
                    Log.e(TAG, "Unable to signUp -> activity is null");
                }
            }
        }
    }

}
