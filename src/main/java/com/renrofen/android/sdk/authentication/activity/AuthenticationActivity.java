/*
 * Runs the sign-in and sign-up screen that acts as the Android account authenticator UI. It gets a
 * social token from the Facebook or Google helper, trades it for a service token over the
 * authentication API bus, then writes the account, password and auth token into AccountManager and
 * hands the result back to the AccountAuthenticatorResponse. Control moves between steps through
 * Otto bus events: request events start the social helpers, and response or error events move the
 * flow on. When a social token matches no existing user (HTTP 204), it registers socially, derives
 * a username from the email and checks that the username is free, retrying on conflict. It then
 * signs up and feeds the new token into the same account-writing path. The
 * mHasClickedOnSocialButton flag blocks overlapping social attempts, so every failure or cancel
 * path has to clear it.
 */
package com.renrofen.android.sdk.authentication.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.WindowManager;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.api.authentication.AuthApiErrorManager;
import com.renrofen.android.sdk.api.authentication.AuthenticationApiService;
import com.renrofen.android.sdk.api.authentication.callback.GetSocialTokenCallback;
import com.renrofen.android.sdk.api.authentication.error.CheckFieldError;
import com.renrofen.android.sdk.api.authentication.error.GetAuthTokenError;
import com.renrofen.android.sdk.api.authentication.error.SignUpError;
import com.renrofen.android.sdk.api.authentication.error.SocialAuthenticationError;
import com.renrofen.android.sdk.api.authentication.error.SocialSignUpError;
import com.renrofen.android.sdk.api.authentication.request.CheckFieldRequest;
import com.renrofen.android.sdk.api.authentication.request.GetSocialAuthTokenRequest;
import com.renrofen.android.sdk.api.authentication.request.GetTMSocialAuthTokenRequest;
import com.renrofen.android.sdk.api.authentication.request.SignUpRequest;
import com.renrofen.android.sdk.api.authentication.request.SocialSignUpRequest;
import com.renrofen.android.sdk.api.authentication.response.CheckFieldResponse;
import com.renrofen.android.sdk.api.authentication.response.GetAuthTokenResponse;
import com.renrofen.android.sdk.api.authentication.response.SignUpResponse;
import com.renrofen.android.sdk.api.authentication.response.SocialAuthenticationResponse;
import com.renrofen.android.sdk.api.authentication.response.SocialSignUpResponse;
import com.renrofen.android.sdk.api.util.AbstractApiError;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;
import com.renrofen.android.sdk.authentication.AuthenticationManager;
import com.renrofen.android.sdk.authentication.event.AuthWebViewRequest;
import com.renrofen.android.sdk.authentication.event.FacebookSignInSignUpRequest;
import com.renrofen.android.sdk.authentication.event.GoogleSignInSignUpRequest;
import com.renrofen.android.sdk.authentication.fragment.AuthWebViewFragment;
import com.renrofen.android.sdk.authentication.fragment.AuthenticationContainerFragment;
import com.renrofen.android.sdk.authentication.fragment.ResetPasswordFragment;
import com.renrofen.android.sdk.authentication.fragment.WelcomeFragment;
import com.renrofen.android.sdk.authentication.model.Credentials;
import com.renrofen.android.sdk.authentication.provider.SocialCallback;
import com.renrofen.android.sdk.authentication.provider.facebook.FacebookHelper;
import com.renrofen.android.sdk.authentication.provider.facebook.GetFacebookAuthTokenRequest;
import com.renrofen.android.sdk.authentication.provider.google.GetGoogleAuthTokenRequest;
import com.renrofen.android.sdk.authentication.provider.google.GoogleAuthHelper2;
import com.renrofen.android.sdk.authentication.util.TokenUtil;
import com.renrofen.android.sdk.base.activity.BaseActivity;
import com.renrofen.android.sdk.base.activity.declaration.ActivityDeclaration;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.StringUtil;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.network.Network;
import com.renrofen.android.sdk.util.network.NetworkManager;
import com.renrofen.android.sdk.widget.form.Validation;

import hugo.weaving.DebugLog;

import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;

public class AuthenticationActivity extends BaseActivity {
    public static final String TAG = AuthenticationActivity.class.getSimpleName();
    // EXTRA
    public static final String KEY_SIGN_IN_FRAGMENT_XML = "com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.SIGN_IN_FRAGMENT_XML_ID";
    public static final String KEY_SIGN_UP_FRAGMENT_XML = "com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.SIGN_UP_FRAGMENT_XML_ID";
    public static final String KEY_WELCOME_FRAGMENT_XML = "com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.WELCOME_FRAGMENT_XML_ID";
    /**
     * The value under this key is read into mBundleId, sent with every sign-up request, and used
     * as a query value in the default policy and terms links.
     */
    public static final String KEY_BUNDLE_ID = "com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.BUNDLE_ID";
    /**
     * Optional extra; when it is absent, handleClickOnTermsAndConditions builds a default link
     * from the locale country and the bundle id.
     */
    public static final String KEY_TERMS_AND_CONDITIONS_URL = "com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.TERMS_CONDITIONS_URL";
    public static final String KEY_PRIVACY_POLICY_URL = "com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.PRIVACY_POLICY_URL";
    public static final String KEY_APP_PACKAGE = "com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.APP_PACKAGE";
    public static final String KEY_SOCIAL_AUTH_TOKEN = "com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.SOCIAL_AUTH_TOKEN";
    // Bundle Key
    public static final String KEY_EXTRA_STRING_AUTHENTICATION_PROVIDER = "com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.AUTHENTICATION_PROVIDER";
    /**
     * Unlike the other keys this is a short literal; it is used only to parcel the Google helper
     * in onSaveInstanceState and to restore it in onCreate.
     */
    public static final String KEY_EXTRA_GOOGLE_AUTH_HELPER = "Google_auth_helper";
    /**
     * Taken from the application when the object is built, before onCreate, so register and
     * unregister always act on the same bus instance.
     */
    private Bus mAuthenticationApiBus = AbstractBaseApplication.getAuthenticationApiBus();
    private String mBundleId;
    /**
     * Set either by signUp or from a social sign-up response; onExistingUsername uses it again to
     * generate a fresh candidate username.
     */
    private String mUserEmail;
    /**
     * Set only by signUp, so it stays null in the social flow and finishSignUp then makes up a
     * random password.
     */
    private String mUserPassword;
    private AccountManager mAccountManager;
    /**
     * Non-null only when AccountManager started this activity with a response extra; finish()
     * always reports either a result or a cancellation to it.
     */
    private AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;

    /**
     * Filled only from a 204 GetAuthTokenError; finishSignUp passes it and the provider along, so
     * both are null for a plain email sign-up.
     */
    protected String mSocialAuthenticationToken;
    protected String mSocialAuthenticationProvider;

    private FacebookHelper mFacebookHelper;
    private GoogleAuthHelper2 mGoogleAuthenticationHelper;

    /**
     * Holds the extras of the result intent; finish() sends it through onResult when set and
     * otherwise reports ERROR_CODE_CANCELED.
     */
    private Bundle mResult;

    /**
     * The social request in progress; onSocialSignUpError replays it when it is a Google request.
     */
    private AbstractApiRequest mPendingSocialRequest;

    /**
     * Set when a social attempt starts. While it is true, further social clicks are ignored; it is
     * cleared on failure, cancel or social sign-up success.
     */
    private boolean mHasClickedOnSocialButton = false;

    @Override
    protected ActivityDeclaration onInit() {
        // The layout and the default container are handed to BaseActivity, and
        // AuthenticationContainerFragment is the nested fragment that onBackPressed later looks up
        // by tag.
        return new ActivityDeclaration(R.layout.activity_authentication)
                .withDefaultFragmentContainerId(R.id.fragment_container)
                .withNestedFragment(AuthenticationContainerFragment.TAG);
    }

    @Override
    @DebugLog
    protected void onCreate(Bundle savedInstanceState) {
        // Phones are locked to portrait; tablets keep the rotation they are given.
        if (!Device.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The translucent status flag is cleared before super.onCreate, so the base activity
        // builds its layout with an opaque status bar on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            // remove status bar background (translucent)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

        super.onCreate(savedInstanceState);

        // The Facebook helper is obtained with the application context, so it does not hold onto
        // this activity instance.
        mFacebookHelper = FacebookHelper.getInstance(getApplicationContext());

        // Must be initiated at once here because we need it during onStart
        // override
        if (savedInstanceState != null)
            if (savedInstanceState.containsKey(KEY_EXTRA_GOOGLE_AUTH_HELPER)) {
                // A helper restored from saved state is rebound to this activity instance and
                // given a fresh Google callback, since the saved one was tied to the previous
                // instance.
                mGoogleAuthenticationHelper = savedInstanceState.getParcelable(KEY_EXTRA_GOOGLE_AUTH_HELPER);
                if (mGoogleAuthenticationHelper != null) {
                    mGoogleAuthenticationHelper.setActivity(this);
                    mGoogleAuthenticationHelper.setSocialTokenCallback(getGoogleCallback());
                }
            }
        // When nothing was restored, a new helper is built and reset the same way it is after
        // every finished Google attempt.
        if (mGoogleAuthenticationHelper == null) {
            mGoogleAuthenticationHelper = new GoogleAuthHelper2(this);
            mGoogleAuthenticationHelper.clearDefaultAccountAndReconnect();
        }

        mAccountManager = AccountManager.get(this);
        // Present only when AccountManager launched the screen; onRequestContinued tells the
        // caller that this UI is now handling the request.
        mAccountAuthenticatorResponse = getIntent().getParcelableExtra(
                AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);

        if (mAccountAuthenticatorResponse != null) {
            mAccountAuthenticatorResponse.onRequestContinued();
        }

        // Registration comes after the helpers and AccountManager are ready, because bus events
        // can call into them right away.
        mAuthenticationApiBus.register(this);

        configureKeyboard(new KeyboardConfiguration().withKeyboardClosed());

        Bundle extra = getIntent().getExtras();
        // The extras are null-checked here, so mBundleId stays null when the app was started
        // without a bundle id.
        if (extra != null && extra.containsKey(KEY_BUNDLE_ID))
            mBundleId = extra.getString(KEY_BUNDLE_ID);

        Log.d(TAG, "Authenticate App: " + mBundleId);
    }

    @Override
    @DebugLog
    protected void onNewIntent(Intent intent) {
        // A link opened in an external browser comes back as a new intent with a data URI, which
        // is routed to the policy or terms handlers.
        super.onNewIntent(intent);
        // External Broswer by user
        if (intent.getData() != null)
            handleClickOnLink(intent.getData());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The options menu is rebuilt on every resume so it matches the current state.
        invalidateOptionsMenu();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The callback can still be null here, so it is set before the helper's onStart runs.
        if (mGoogleAuthenticationHelper.getSocialTokenCallback() == null) {
            mGoogleAuthenticationHelper.setSocialTokenCallback(getGoogleCallback());
        }

        mGoogleAuthenticationHelper.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper is saved as a Parcelable so onCreate can restore it and keep the Google
        // sign-in state across recreation.
        outState.putParcelable(KEY_EXTRA_GOOGLE_AUTH_HELPER, mGoogleAuthenticationHelper);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Paired with the helper's onStart call in onStart.
        mGoogleAuthenticationHelper.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        BaseActivity.logActivityResult(TAG, requestCode, resultCode, data);

        // Handle general auth events
        if (requestCode == 1) {
            mGoogleAuthenticationHelper.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_CANCELED) {
                configureProgressDialog(new ProgressDialogConfiguration(TAG).disMiss());
                mHasClickedOnSocialButton = false;
            }
        } else if (requestCode == 12345
                || requestCode == 1999) {
            if (mGoogleAuthenticationHelper != null) {
                if (resultCode == RESULT_CANCELED) {
                    configureProgressDialog(new ProgressDialogConfiguration(TAG).disMiss());
                    mHasClickedOnSocialButton = false;
                }
                mGoogleAuthenticationHelper.onActivityResult(requestCode, resultCode, data);
            }
        } else if (mFacebookHelper != null) {
            mFacebookHelper.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Closing the dialog here keeps it from outliving the activity; unregistering stops bus
        // events from reaching a destroyed instance.
        configureProgressDialog(new ProgressDialogConfiguration(TAG).disMiss());
        mAuthenticationApiBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // If the container fragment does not consume back, the task goes to the background instead
        // of finishing, so back alone never sends the canceled reply from finish().
        AuthenticationContainerFragment currentFragment = (AuthenticationContainerFragment) findFragmentByTag(AuthenticationContainerFragment.TAG);
        if (!currentFragment.onBackPressed())
            moveTaskToBack(true);

        // Remove pending request on back button
        NetworkManager mgr = NetworkManager.get();
        // The pending network request is deleted whether or not the fragment handled back.
        mgr.deletePendingRequest();

    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onConfigureToolbarRequested(final ToolBarConfiguration request) {
        // Lets fragments change the toolbar by posting on the bus instead of calling the activity
        // directly.
        configureToolbar(request);
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onConfigureKeyboardRequested(final KeyboardConfiguration request) {
        // Same bus-based forwarding for keyboard state.
        configureKeyboard(request);
    }

    // ---------------------------------------------------------------------------------------------
    // # LINKS
    // ---------------------------------------------------------------------------------------------

    @DebugLog
    private void handleClickOnLink(Uri uri) {
        // Matching is done on how the URI ends, compared with string resources; a URI that matches
        // neither does nothing.
        String uriString = uri.toString();
        if (uriString.endsWith(getResources().getString(R.string.privacy_policy)))
            handleClickOnPrivacyPolicy();
        else if (uriString.endsWith(getResources().getString(R.string.terms_and_conditions)))
            handleClickOnTermsAndConditions();
    }

    @DebugLog
    private void handleClickOnPrivacyPolicy() {
        // The launching intent's extras are reused as the fragment arguments, and the chosen URL
        // is added to that same bundle under the web view key.
        Bundle args = getIntent().getExtras();
        String app = args.getString(KEY_BUNDLE_ID);
        String url;

        if (args.containsKey(KEY_PRIVACY_POLICY_URL)) {
            url = args.getString(KEY_PRIVACY_POLICY_URL);
            Log.d(TAG, "Use specified url -> " + url);
        } else {
            // Without a supplied URL, a default one is built from the device locale's country code
            // (such as US) and the bundle id.
            url = "http://policies.example/assets/pp.php?local=" + Locale.getDefault().getCountry()
                    + "&bundle_id=" + app;
            Log.d(TAG, "Use Default url -> " + url);
        }
        args.putString("com.renrofen.android.sdk.impl.activity.WebViewActivity.URl", url);
        Log.d(TAG, "Use url -> " + url);
        // The web view is opened by posting on the fragment bus, not by switching fragments
        // directly here.
        AbstractBaseApplication.getFragmentBus().post(new AuthWebViewRequest(args, AuthWebViewFragment.LINK_TYPE.PRIVACY_POLICY));
    }

    @DebugLog
    private void handleClickOnTermsAndConditions() {
        // Mirrors handleClickOnPrivacyPolicy but uses the terms key and link type.
        Bundle args = getIntent().getExtras();
        String app = args.getString(KEY_BUNDLE_ID);
        String url;
        if (args.containsKey(KEY_TERMS_AND_CONDITIONS_URL)) {
            url = args.getString(KEY_TERMS_AND_CONDITIONS_URL);
            Log.d(TAG, "Use specified url -> " + url);
        } else {
            url = "http://policies.example/assets/tc.php?local=" + Locale.getDefault().getCountry()
                    + "&bundle_id=" + app;
            Log.d(TAG, "Use Default url -> " + url);
        }
        args.putString("com.renrofen.android.sdk.impl.activity.WebViewActivity.URl", url);
        AbstractBaseApplication.getFragmentBus().post(new AuthWebViewRequest(args, AuthWebViewFragment.LINK_TYPE.TERMS_AND_CONDITIONS));
    }

    // ------------------------------------------------------------------
    // # FACEBOOK
    // ------------------------------------------------------------------

    @Subscribe
    @DebugLog
    public void getAuthTokenFromFacebook(final GetFacebookAuthTokenRequest request) {
        // When offline, nothing starts; the request goes to the no-connection snackbar instead.
        if (Network.isConnected(this)) {
            if (!mHasClickedOnSocialButton) {
                mHasClickedOnSocialButton = true;
                // The request is stored and the guard is set before the helper is called, so a
                // second click while the dialog shows is ignored.
                mPendingSocialRequest = request;
                configureProgressDialog(new ProgressDialogConfiguration(TAG)
                        .withMessageId(R.string.connecting));
                mFacebookHelper.getAuthToken(this, new SocialCallback<SocialAuthenticationResponse>() {

                    @Override
                    public void success(SocialAuthenticationResponse socialAuthenticationResponse) {
                        Log.d(TAG, "success");
                        // The Facebook token is exchanged for a service token with the provider
                        // name "facebook"; the outcome comes back on the bus as a
                        // GetAuthTokenResponse or GetAuthTokenError.
                        AuthenticationApiService.getSocialAuthToken(
                                new GetTMSocialAuthTokenRequest(AuthenticationActivity.this,
                                        mAuthenticationApiBus, socialAuthenticationResponse.getToken(), "facebook", null));
                    }

                    @Override
                    public void failure(Error error) {
                        Log.d(TAG, "failure");
                        // A failure clears the guard and closes the dialog so the button works
                        // again.
                        mHasClickedOnSocialButton = false;
                        configureProgressDialog(new ProgressDialogConfiguration(TAG).disMiss());

                    }
                });
            }
        } else
            NetworkManager.get().showNoConnectionSnackBar(request);

    }

    // ------------------------------------------------------------------
    // # GOOGLE
    // ------------------------------------------------------------------

    @Subscribe
    @DebugLog
    public void getAuthTokenFromGoogle(final GetGoogleAuthTokenRequest request) {
        if (Network.isConnected(this)) {
            if (!mHasClickedOnSocialButton) {
                // GET_ACCOUNTS is requested with request code 2. requestPermissions returns
                // whether the permission is still needed: when false the flow starts at once
                // below, and when true it starts later in onPermissionsGranted.
                String[] permissions = new String[]{Manifest.permission.GET_ACCOUNTS};
                boolean needPermission = requestPermissions(permissions, 2, new PermissionManager.PermissionListener() {
                    @Override
                    public String onExplanationRequested(List<String> permissions) {
                        return getString(R.string.permission_explanation_access_google_accounts);
                    }

                    @Override
                    public void onPermissionsGranted(List<String> permissions) {

                        // The grant path repeats the same steps as the immediate path: show the
                        // dialog, remember the request, set the guard and ask the helper for a
                        // token.
                        configureProgressDialog(new ProgressDialogConfiguration(TAG)
                                .withMessageId(R.string.connecting));
                        mPendingSocialRequest = request;
                        mHasClickedOnSocialButton = true;
                        mGoogleAuthenticationHelper.getAuthToken(getGoogleCallback());
                    }

                    @Override
                    public void onPermissionsDenied(List<String> permissions) {

                    }
                });

                // Runs only when the permission was already held, so the two start paths never
                // both run for one click.
                if (!needPermission) {
                    configureProgressDialog(new ProgressDialogConfiguration(TAG)
                            .withMessageId(R.string.connecting));
                    mPendingSocialRequest = request;
                    mHasClickedOnSocialButton = true;
                    mGoogleAuthenticationHelper.getAuthToken(getGoogleCallback());
                }
            }

        } else {
            WelcomeFragment welcomeFragment = (WelcomeFragment) findFragmentByTag(WelcomeFragment.TAG);
            NetworkManager.get()
                    .showNoConnectionSnackBar(request);

        }

    }

    /**
     * A new callback is built on each call. Success exchanges the Google token with the provider
     * "google"; failure goes through AuthApiErrorManager, resets the helper and closes the dialog.
     */
    private GetSocialTokenCallback<SocialAuthenticationResponse> getGoogleCallback() {
        return new GetSocialTokenCallback<SocialAuthenticationResponse>() {

            @Override
            public void onSuccess(SocialAuthenticationResponse socialAuthenticationResponse) {
                AuthenticationApiService.getSocialAuthToken(new GetTMSocialAuthTokenRequest(AuthenticationActivity.this,
                        mAuthenticationApiBus, socialAuthenticationResponse.getToken(), "google", null));
            }

            @Override
            public void onFailure(SocialAuthenticationError error) {

                AuthApiErrorManager errorManager = new AuthApiErrorManager();

                errorManager.handleError(error, new GetSocialAuthTokenRequest(AuthenticationActivity.this, null));
                mHasClickedOnSocialButton = false;
                mGoogleAuthenticationHelper.clearDefaultAccountAndReconnect();
                configureProgressDialog(new ProgressDialogConfiguration(TAG).disMiss());

            }
        };
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    @DebugLog
    public void onGetAuthTokenError(GetAuthTokenError error) {
        Log.d(TAG, "onGetAuthTokenError ");

        configureProgressDialog(new ProgressDialogConfiguration(TAG).disMiss());
        if (error.getKind() != AbstractApiError.ERROR_KIND.HTTP || error.getStatus() != 204)
            mHasClickedOnSocialButton = false;

        // Only HTTP errors with status 204 are acted on; every other error just closes the dialog
        // and clears the guard.
        if (error.getKind() == AbstractApiError.ERROR_KIND.HTTP) {
            // Token does not apply to an existing user
            if (error.getStatus() == 204) {
                // The social token and provider are kept because finishSignUp later sends them
                // with the sign-up request.
                mSocialAuthenticationToken = error.getSocialAuthToken();
                mSocialAuthenticationProvider = error.getSocialAuthTokenProvider();
                AuthenticationApiService.socialSignUp(
                        new SocialSignUpRequest(this, mAuthenticationApiBus,
                                mSocialAuthenticationToken, mSocialAuthenticationProvider, null));

                if (mGoogleAuthenticationHelper != null)
                    mGoogleAuthenticationHelper.clearDefaultAccountAndReconnect();
            }

        }

    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    @DebugLog
    public void onGetAuthTokenResponse(GetAuthTokenResponse response) {
        Log.d(TAG, "onGetAuthTokenResponse ");

        // The Google helper is reset on every successful token, whatever the provider was.
        if (mGoogleAuthenticationHelper != null)
            mGoogleAuthenticationHelper.clearDefaultAccountAndReconnect();

        // Current status
        Bundle extra = getIntent().getExtras();
        final boolean isASignUp = response.isASignUp();
        final String accountType = extra.getString(AccountManager.KEY_ACCOUNT_TYPE);
        final String authTokenType = extra.getString("authenticator_types");

        final String accountName;
        final String accountPassword;
        // Missing credentials are taken from the token. If none are present, or both fields are
        // null, they are replaced outright; if only one field is missing, just that field is
        // filled from the parsed token.
        if (response.getCredentials() == null) {
            // Extract credential and set
            response.setCredentials(TokenUtil.extractCredentials(response.getToken()));
        } else if (response.getCredentials().getUsername() == null && response.getCredentials().getPassword() == null) {
            response.setCredentials(TokenUtil.extractCredentials(response.getToken()));
        } else if (response.getCredentials().getUsername() == null) {
            Credentials credentials = TokenUtil.extractCredentials(response.getToken());
            if (credentials != null) {
                response.setUsername(credentials.getUsername());
            }
        } else if (response.getCredentials().getPassword() == null) {
            Credentials credentials = TokenUtil.extractCredentials(response.getToken());
            if (credentials != null) {
                response.setPassword(credentials.getPassword());
            }
        }

        accountName = response
                .getCredentials()
                .getUsername();
        accountPassword = response
                .getCredentials()
                .getPassword();

        final String authToken = response.getToken();

        // The account is built from the resolved username and the launching account type.
        final Account newAccount = new Account(accountName, accountType);

        // Obtain an account, or create a new one is none is available.
        // Should only be one account all the time
        final Account currentAccount = AuthenticationManager.getAccount(this);
        if (currentAccount != null) {
            if (!currentAccount.name.equals(newAccount.name)) {
                // A different user signs in, so delete the existing account first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Replace deprecated
                    mAccountManager.removeAccount(currentAccount, this, new AccountManagerCallback<Bundle>() {
                        @Override
                        public void run(AccountManagerFuture<Bundle> future) {
                            setResult(newAccount, accountPassword, authTokenType, authToken, isASignUp);
                        }
                    }, null);
                } else {
                    mAccountManager.removeAccount(currentAccount, new AccountManagerCallback<Boolean>() {
                        @Override
                        public void run(AccountManagerFuture<Boolean> future) {
                            setResult(newAccount, accountPassword, authTokenType, authToken, isASignUp);
                        }
                    }, null);
                }


            } else {
                // The same name means the same user, so setResult only updates the password and
                // the token.
                setResult(newAccount, accountPassword, authTokenType, authToken, isASignUp);
            }
        } else {
            setResult(newAccount, accountPassword, authTokenType, authToken, isASignUp);
        }

        // This runs right away, even while an account removal is still pending, so the dialog
        // closes before setResult finishes.
        configureProgressDialog(new ProgressDialogConfiguration(TAG).disMiss());

    }


    @DebugLog
    private void setResult(Account newAccount, String accountPassword, String authTokenType, String authToken, boolean isASignUp) {
        Log.d(TAG, "setResult ");
        // True when no account of this type exists. After the old account has been removed the
        // count is 0, so the account is added; for the same user the count is at least 1, so only
        // the password is replaced.
        Boolean isAddingANewAccount = mAccountManager.getAccountsByType(newAccount.type).length == 0;
        if (isAddingANewAccount) {
            // Creating the account on the device and setting the auth token we got
            // (Not setting the auth token will cause another call to the server to authenticate the user)
            mAccountManager.addAccountExplicitly(newAccount, accountPassword, null);
            // The token is stored in both branches, so AccountManager callers get it without
            // another server round trip.
            mAccountManager.setAuthToken(newAccount, authTokenType, authToken);
        } else {
            // Create new password
            mAccountManager.setPassword(newAccount, accountPassword);
            mAccountManager.setAuthToken(newAccount, authTokenType, authToken);
        }

        // Delegate result
        if (mAccountAuthenticatorResponse != null) {
            // Give back account metadata
            Intent intent = new Intent();
            intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, newAccount.name);
            intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, newAccount.type);
            intent.putExtra(AccountManager.KEY_AUTHTOKEN, authToken);
            intent.putExtra(AccountManager.KEY_BOOLEAN_RESULT, true);
            intent.putExtra("com.renrofen.android.sdk.authentication.AuthenticationManager.KEY_BOOLEAN_IS_A_SIGN_UP", isASignUp);
            mResult = intent.getExtras();
            // When the activity is embedded, the result is set on the parent so the caller gets it
            // from there.
            if (getParent() != null)
                getParent().setResult(Activity.RESULT_OK, intent);
            else
                setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    @Override
    @DebugLog
    public void finish() {
        Log.d(TAG, "finish");
        // Every finish path resets the Google helper and replies to the authenticator, with the
        // saved result if there is one or with a canceled error otherwise.
        mGoogleAuthenticationHelper.clearDefaultAccountAndReconnect();
        // Delegate result
        if (mAccountAuthenticatorResponse != null) {
            // send the result bundle back if set, otherwise send an error.
            if (mResult != null) {
                mAccountAuthenticatorResponse.onResult(mResult);
            } else {
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED,
                        "canceled");
            }
        }

        // The keyboard is closed before finishing so it does not stay open over the next screen.
        configureKeyboard(new KeyboardConfiguration().withKeyboardClosed());
        super.finish();
    }

    // ------------------------------------------------------------------
    // SOCIAL SIGN IN / UP
    // ------------------------------------------------------------------

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    @DebugLog
    public void onSocialSignUpSuccess(SocialSignUpResponse response) {
        Log.d(TAG, "onSocialSignUpSuccess " + response);

        // The guard is cleared here because the social part is done; the flow goes on with a
        // username derived from the email.
        mHasClickedOnSocialButton = false;

        mUserEmail = response.getEmail();

        String expectedUsername = generateUsername(mUserEmail);

        validateUserName(expectedUsername);

    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    @DebugLog
    public void onSocialSignUpError(SocialSignUpError error) {
        Log.d(TAG, "onSocialSignUpError ");

        // The rejected social token is invalidated in the Google helper. A pending Google request
        // is then replayed with the guard cleared; a Facebook request is only logged.
        mGoogleAuthenticationHelper.invalidateToken(error.getWrongSocialToken());
        mHasClickedOnSocialButton = false;
        configureProgressDialog(new ProgressDialogConfiguration(TAG).disMiss());
        if (mPendingSocialRequest != null) {
            if (mPendingSocialRequest instanceof GetGoogleAuthTokenRequest) {
                getAuthTokenFromGoogle((GetGoogleAuthTokenRequest) mPendingSocialRequest);
            }
        }

        Log.e(TAG, "SocialSignUpError - "
                + error.getReason());

    }

    @Subscribe
    public void onProgressDialogChangeRequest(ProgressDialogConfiguration request) {
        configureProgressDialog(request);
    }

    // ------------------------------------------------------------------
    // # SIGN UP
    // ------------------------------------------------------------------

    @DebugLog
    private String generateUsername(String emailAddress) {
        // Example: a local part "Jo.Ann" loses its non-alphanumerics to become "JoAnn", four
        // random digits such as 4821 give "JoAnn4821", and lowercasing gives "joann4821". A null
        // email returns null. The substring replacement runs before lowercasing, so it only
        // matches lowercase occurrences.
        String expectedUsername = null;
        if (emailAddress != null)
            expectedUsername = emailAddress.split("@")[0].replaceAll("[^A-Za-z0-9 ]", "")
                    + StringUtil.getRandomString(4, "1234567890");
        if (expectedUsername != null)
            expectedUsername = expectedUsername.replace("textme", "t3xtm3").toLowerCase();
        return expectedUsername;
    }

    @SuppressWarnings("UnusedDeclaration")
    @DebugLog
    public void signUp(String email, String password) {
        // Entry point for an email and password sign-up; both values are kept for finishSignUp,
        // which runs after the username check.
        mUserEmail = email;
        mUserPassword = password;
        validateUserName(generateUsername(email));
    }

    @DebugLog
    private void validateUserName(String username) {
        Log.d(TAG, "validateUserName -> " + username);
        // A null or empty username sends no check, so the sign-up goes no further.
        if (username != null && username.length() > 0)
            AuthenticationApiService
                    .checkField(new CheckFieldRequest(this, AbstractBaseApplication.getAuthenticationApiBus(),
                            String.valueOf(Validation.FieldType.username),
                            username, null, false));
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    @DebugLog
    public void onUsernameAvailable(CheckFieldResponse response) {

        Log.d(TAG, "onUsernameAvailable -> " + response.toString());

        // The name that was accepted comes back in the response and goes to sign-up together with
        // the stored email and password.
        finishSignUp(response.getField_value(), mUserEmail, mUserPassword);

    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    @DebugLog
    public void onExistingUsername(CheckFieldError error) {

        Log.d(TAG, "onExistingUsername -> " + error.toString());
        // A taken name leads to a new candidate with a new random suffix, which is checked again;
        // this repeats until a check succeeds.
        validateUserName(generateUsername(mUserEmail));

    }

    @DebugLog
    private void finishSignUp(String username, String email, String password) {
        Log.d(TAG, "finishSignUp");

        // A social sign-up has no password, so an 8-digit random one is made up.
        if (password == null)
            password = randomDigits(8);

        // The social token, provider and bundle id come from the fields; the token and provider
        // are null for an email sign-up. The request shows its own progress message.
        AuthenticationApiService.
                signUp(new SignUpRequest(this, AbstractBaseApplication.getAuthenticationApiBus(),
                        username,
                        null,
                        null,
                        null,
                        null,
                        null,
                        mSocialAuthenticationToken,
                        mBundleId,
                        mSocialAuthenticationProvider,
                        password,
                        email, null)
                        .progressDialogMessageId(R.string.creating_account));
    }

    /**
     * Each character is '0' plus a SecureRandom value from 0 to 9, so a draw of 3 gives '3'; a
     * length of 8 gives eight digits, and a length of 0 gives an empty string.
     */
    private static String randomDigits(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++)
            builder.append((char) ('0' + random.nextInt(10)));
        return builder.toString();
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    @DebugLog
    public void onSignUpSuccess(SignUpResponse response) {
        Log.d(TAG, "onSignUpSuccess ");
        // The sign-up result is turned into a token response marked as a sign-up, so it goes
        // through the same account-writing path as a sign-in.
        GetAuthTokenResponse tokenResponse = new GetAuthTokenResponse();
        tokenResponse.setIsASignUp(true);
        tokenResponse.setToken(response.getToken());
        Credentials credentials = TokenUtil.extractCredentials(response.getToken());
        // Email and password from the response are used only when the token yields no password;
        // otherwise the credentials stay null and onGetAuthTokenResponse parses them from the
        // token.
        if (credentials == null || credentials.getPassword() == null)
            tokenResponse.setCredentials(new Credentials(response.getEmail(), response.getPassword()));
        configureProgressDialog(new ProgressDialogConfiguration(TAG).disMiss());
        onGetAuthTokenResponse(tokenResponse);
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    @DebugLog
    public void onSignUpError(SignUpError error) {
        Log.d(TAG, "onSignUpError ");
        configureProgressDialog(new ProgressDialogConfiguration(TAG).disMiss());

        // Every sign-up error shows the same already-existing-email message.
        Snackbar.make(getWindow().getDecorView(), R.string.error_already_existing_email, Snackbar.LENGTH_LONG).show();
    }

    // ---------------------------------------------------------------
    // # Fragment Event Listenings
    // ---------------------------------------------------------------

    @Subscribe
    @DebugLog
    public void onGoogleSignInSignUpRequest(GoogleSignInSignUpRequest request) {
        Log.d(TAG, "onGoogleSignInSignUpRequest ");
        // Each bus request builds a fresh token request bound to the API bus; whether it starts is
        // left to the guard in getAuthTokenFromGoogle.
        getAuthTokenFromGoogle(new GetGoogleAuthTokenRequest(this, mAuthenticationApiBus));
    }

    @Subscribe
    @DebugLog
    public void onFacebookSignInSignUpRequest(FacebookSignInSignUpRequest request) {
        Log.d(TAG, "onFacebookSignInSignUpRequest ");
        // Same for Facebook; the click guard in getAuthTokenFromFacebook decides whether it
        // starts.
        getAuthTokenFromFacebook(new GetFacebookAuthTokenRequest(this, mAuthenticationApiBus));
    }

    @Subscribe
    public void switchToFragment(SwitchToFragmentRequest request) {
        Log.d(TAG, "onFacebookSignInSignUpRequest "+request);
        // Track
        trackScreen(request);

        // Switch
        if (ResetPasswordFragment.TAG.equalsIgnoreCase(request.getFragmentTag()))
            addFragment(ResetPasswordFragment.getInstance(), request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

}
