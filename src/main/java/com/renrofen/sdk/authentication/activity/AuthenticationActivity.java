package com.renrofen.sdk.authentication.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.batch.android.Batch;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Task;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.api.authentication.AuthService;
import com.renrofen.sdk.api.authentication.callback.AuthCallback;
import com.renrofen.sdk.api.authentication.callback.SignUpCallback;
import com.renrofen.sdk.api.authentication.error.AuthTokenError;
import com.renrofen.sdk.api.authentication.error.CampaignSignUpError;
import com.renrofen.sdk.api.authentication.error.ExistingUsernameError;
import com.renrofen.sdk.api.authentication.error.SignUpError;
import com.renrofen.sdk.api.authentication.error.SocialSignUpError;
import com.renrofen.sdk.api.authentication.request.CampaignSignUpRequest;
import com.renrofen.sdk.api.authentication.request.LoginRequest;
import com.renrofen.sdk.api.authentication.request.PlayStoreCampaignId;
import com.renrofen.sdk.api.authentication.request.SignUpRequest;
import com.renrofen.sdk.api.authentication.request.SocialAuthTokenRequest;
import com.renrofen.sdk.api.authentication.request.SocialLoginRequest;
import com.renrofen.sdk.api.authentication.request.UsernameAvailabilityRequest;
import com.renrofen.sdk.api.authentication.response.AuthTokenResponse;
import com.renrofen.sdk.api.authentication.response.CampaignSignUpResponse;
import com.renrofen.sdk.api.authentication.response.SignUpResponse;
import com.renrofen.sdk.api.authentication.response.SocialSignUpSuccess;
import com.renrofen.sdk.api.authentication.response.SocialTokenResponse;
import com.renrofen.sdk.api.authentication.response.UsernameAvailabilityResponse;
import com.renrofen.sdk.api.common.ApiError;
import com.renrofen.sdk.api.common.ApiFactory;
import com.renrofen.sdk.api.common.AuthProviderCallback;
import com.renrofen.sdk.api.common.ResponseCallback;
import com.renrofen.sdk.api.core.RequestQueue;
import com.renrofen.sdk.api.core.response.callback.ApiCallback;
import com.renrofen.sdk.authentication.AccountHelper;
import com.renrofen.sdk.authentication.event.FacebookSignInRequest;
import com.renrofen.sdk.authentication.event.GoogleSignInRequest;
import com.renrofen.sdk.authentication.event.ResetPasswordRequest;
import com.renrofen.sdk.authentication.event.StartFlowEvent;
import com.renrofen.sdk.authentication.fragment.ResetPasswordFragment;
import com.renrofen.sdk.authentication.fragment.SignInSignUpFragment;
import com.renrofen.sdk.authentication.model.AccountCredentials;
import com.renrofen.sdk.authentication.provider.FacebookTokenCallback;
import com.renrofen.sdk.authentication.provider.facebook.Analytics;
import com.renrofen.sdk.authentication.provider.facebook.FacebookAuthRequest;
import com.renrofen.sdk.authentication.provider.google.GoogleAuthRequest;
import com.renrofen.sdk.authentication.util.AccountUtils;
import com.renrofen.sdk.base.activity.BaseActivity;
import com.renrofen.sdk.base.application.AbstractBaseApplication;
import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.sdk.base.fragment.util.AnimationChecker;
import com.renrofen.sdk.config.ui.ActivityHelper;
import com.renrofen.sdk.config.ui.ProgressDialogConfig;
import com.renrofen.sdk.event.OpenUrlEvent;
import com.renrofen.sdk.util.ContactNormalizer;
import com.renrofen.sdk.util.CustomTabsHelper;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.network.NetworkUtil;
import com.renrofen.sdk.util.network.OfflineRequestQueue;
import com.renrofen.sdk.widget.form.field.UsernameFieldKeys;
import com.renrofen.sdk.widget.keyboard.KeyboardHandler;
import com.renrofen.textme3.AppInitializer;
import com.renrofen.textme3.DeepLinkHandler;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.activity.AbstractTextMeActivity;
import com.renrofen.textme3.activity.SimpleBaseActivity;
import com.renrofen.textme3.activity.SplashScreenActivity;
import com.renrofen.textme3.api.tml.ui.TMLFragmentRequest;
import com.renrofen.textme3.api.tml.ui.fragment.TmlFragmentFactory;
import com.renrofen.textme3.model.AnalyticsEvent2;
import com.renrofen.textme3.model.DeepLinkEvent;
import com.renrofen.textme3.model.NavigationEvent;
import com.renrofen.textme3.model.SoftInputModeEvent;
import com.renrofen.textme3.fragment.phone.NewPhoneNumberConfirmationFragment;
import com.renrofen.textme3.fragment.reversesignup.AppSettingsRequest;
import com.renrofen.textme3.fragment.reversesignup.AppSettingsResponse;
import com.renrofen.textme3.fragment.reversesignup.ReverseCaptchaHandler;
import com.renrofen.textme3.fragment.reversesignup.ReverseCountdownSignupFragment;
import com.renrofen.textme3.fragment.reversesignup.ReversePickNumberFragment;
import com.renrofen.textme3.fragment.reversesignup.ReverseSignUpTracker;
import com.renrofen.textme3.fragment.reversesignup.WelcomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;
import timber.log.Timber;

/**
 * Implements the Google API client connection callbacks only to log connection results; because
 * googleApiClient uses enableAutoManage, its connect and disconnect follow this activity's
 * lifecycle.
 */
public class AuthenticationActivity extends SimpleBaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Used both as the log tag and as the tag of every ProgressDialogConfig built in this class.
     */
    public static final String TAG2 = "";
    /**
     * Bundle key for captchaSignUpResponse, which must survive recreation while the user is away
     * in the captcha browser tab; onCreate reads it back.
     */
    private static final String BUNDLE_CAPTCHA_SIGN_UP_RESPONSE = "cached repsonse before captcha";
    /**
     * Bundle key for generatedUsername, needed after recreation because signUpNewAccount sends
     * that value on the captcha retry.
     */
    private static final String BUNDLE_GENERATED_USERNAME = "cached generated username";
    /**
     * Request code for the Smart Lock save prompt started in onGetAuthTokenResponse;
     * onActivityResult continues registration with pendingAuthResponse whatever the user chose.
     */
    private static final int REQUEST_REGISTER = 1222;
    /**
     * Holds at most one dialog: configureProgressDialog dismisses the previous dialog before
     * creating another, and nulls the field when asked to dismiss.
     */
    @Nullable
    private ProgressDialog progressDialog2 = null;
    /**
     * Access to the {@link CredentialsApi}
     */
    public GoogleApiClient googleApiClient;
    /**
     * Set when a Google or Facebook sign-in starts so repeated requests are ignored; cleared on
     * provider failure, on a token error other than HTTP 204, and on a social sign-up success or
     * error.
     */
    private boolean signingIn = false;

    /**
     * Provider token and provider name sent with every SignUpRequest built here; both are written
     * in onSaveInstanceState and read back in onRestoreInstanceState.
     */
    protected String socialAuthToken;
    protected String socialAuthProvider;
    private AccountManager accountManager;
    /**
     * Asks for Facebook tokens, logs named events, and receives the activity results whose request
     * codes the switch in onActivityResult doesn't handle itself.
     */
    private Analytics authProviderManager;
    /**
     * Last social request started; onSocialSignUpError retries it when it is a GoogleAuthRequest,
     * and onSmartLockEvent asks for saved credentials only while it is null.
     */
    private AuthProviderCallback pendingAuthCallback;
    /**
     * Present only when the launching intent carried KEY_ACCOUNT_AUTHENTICATOR_RESPONSE; finish()
     * answers it with resultBundle or with a cancel error.
     */
    private AccountAuthenticatorResponse accountAuthenticatorResponse;
    /**
     * Filled by saveAccount with account name, type and token; stays null if storing the account
     * threw, which makes finish() report a cancel.
     */
    private Bundle resultBundle;
    private WelcomeFragment welcomeFragment;
    /**
     * Sign-up response kept while the captcha page is open; onNewIntent reuses its email and
     * password to repeat the sign-up with the verification token.
     */
    private SignUpResponse captchaSignUpResponse;
    /**
     * Read from the intent extras in onCreate and sent only through buildSignUpRequest.
     */
    private String appBundleId;
    /**
     * Holds the value given to storeSignUpDetails or onSocialSignUpSuccess; it seeds
     * generateUsername and is passed as the email argument of continueSignUp.
     */
    private String userName;
    /**
     * Null in social flows, in which case continueSignUp substitutes a generated password.
     */
    private String password;
    @Nullable
    private Integer referralId = null;
    /**
     * Null until loaded, set or restored; continueSignUp fetches it on demand, and
     * onAnalyticsEvent passes no event lists while it is null.
     */
    private AppSettingsResponse appSettingsResponse;
    private String source;
    /**
     * True only after setReverseSignUp(true); selects the reverse branches in saveAccount and in
     * onBackPressed.
     */
    private boolean reverseSignUp = false;
    private boolean optIn = false;
    /**
     * Username from the latest generateUsername call, stored before lowercase textme is removed
     * and the text is lowercased; signUpNewAccount sends it on the captcha retry.
     */
    private String generatedUsername;
    /**
     * Provider name written under the social analytics key in saveAccount; set by the Google and
     * Facebook request handlers.
     */
    String socialProvider = null;
    /**
     * When true and the back stack is empty, onBackPressed hides the welcome bottom sheet and
     * clears the flag instead of navigating.
     */
    private boolean welcomeHandled = false;
    private int pendingRequestCode = -1;
    /**
     * Auth response parked while the Smart Lock save prompt is on screen; registerAccount receives
     * it when REQUEST_REGISTER returns.
     */
    private AuthTokenResponse pendingAuthResponse = null;
    public void setPendingRequestCode(int requestCode) {this.pendingRequestCode = requestCode;}
    public boolean isWelcomeHandled() {return this.welcomeHandled;}
    public void setWelcomeHandled(boolean welcomeHandled) { this.welcomeHandled = welcomeHandled; }

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private CustomTabsClient customTabsClient;
    /**
     * Set by bindCustomTabsService once the service connects; until then getCustomTabsSession
     * returns null.
     */
    private CustomTabsSession customTabsSession;
    private CustomTabsServiceConnection customTabsConnection;
    /**
     * Last regular or campaign sign-up response; saveAccount reads its free-number flag to choose
     * the next screen.
     */
    private SignUpResponse lastSignUpResponse;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lock to portrait mode on small device
        if(!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // From API 21 the translucent status flag is cleared so the window gets a normal status
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The layout must be set before ButterKnife.bind fills toolbar from it, and
        // setSupportActionBar needs that bound toolbar.
        this.setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);

        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);

        FragmentManager fragmentManager = getSupportFragmentManager();

        authProviderManager = Analytics.getInstance(getApplicationContext());

        // On recreation the fragment manager restores the fragments itself, so only cached fields
        // are read here; welcomeFragment then stays null and the methods that use it skip the
        // call.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(BUNDLE_CAPTCHA_SIGN_UP_RESPONSE)) {
                captchaSignUpResponse = savedInstanceState.getParcelable(BUNDLE_CAPTCHA_SIGN_UP_RESPONSE);
            }
            if (savedInstanceState.containsKey(BUNDLE_GENERATED_USERNAME)) {
                generatedUsername = savedInstanceState.getString(BUNDLE_GENERATED_USERNAME);
            }
            if (savedInstanceState.containsKey("app_settings_response")) {
                appSettingsResponse = savedInstanceState.getParcelable("app_settings_response");
            }
        } else {
            // Fresh start: the action bar is hidden and the welcome fragment placed without a back
            // stack entry, so it remains the root screen under everything pushed later.
            getSupportActionBar().hide();
            welcomeFragment = WelcomeFragment.newInstance();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, welcomeFragment)
                    .commit();
        }
        accountManager = AccountManager.get(this);
        accountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        // onRequestContinued tells the account manager that its request is now being handled in
        // this UI; finish() later delivers the answer.
        if (accountAuthenticatorResponse != null) {
            accountAuthenticatorResponse.onRequestContinued();
        }
        configureKeyboard(new ActivityHelper(this).hideKeyboard());
        final Bundle extras = this.getIntent().getExtras();
        if(extras != null && extras.containsKey("com.renrofen.sdk.authentication.activity.AuthenticationActivity.BUNDLE_ID")) {
            this.appBundleId = extras.getString("com.renrofen.sdk.authentication.activity.AuthenticationActivity.BUNDLE_ID");
        }
        Log.d(TAG2, "Authenticate App: " + this.appBundleId);


        // Must run after setContentView, because the handler attaches to the first child of the
        // content view.
        this.initKeyboardHandler();

        // Both Google clients are built only when Play services are available; otherwise
        // googleApiClient stays null and the Smart Lock and reCAPTCHA code skips its work.
        if (!DeviceUtils.isGooglePlayServicesUnavailable()) {
            // SafetyNet serves the reCAPTCHA check and the credentials API serves Smart Lock;
            // connection failures arrive in onConnectionFailed because this activity is the
            // auto-manage listener.
            this.googleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(SafetyNet.API)
                    .addApi(Auth.CREDENTIALS_API)
                    .addConnectionCallbacks(this)
                    .build();

            // Configure Sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestId()
                    .requestIdToken(getString(R.string.server_client_id))
                    .requestEmail()
                    .build();

            // Its sign-in intent is launched with request code 1 in getAuthTokenFromGoogle, and
            // onActivityResult reads the result for that code.
            googleSignInClient = GoogleSignIn.getClient(this, gso);

        }
    }

    private GoogleSignInClient googleSignInClient = null;

    /**
     * Puts the bound toolbar back as action bar, for example after configureToolbar installed the
     * toolbar a ToolbarBuilder carried.
     */
    public void configureActionBar() {
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Update intent for batch
        Batch.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Captcha return: the redirect built in onSignUpSuccess ends in :///captcha, giving the
        // path /captcha. With a ReverseCountdownSignupFragment on screen the result goes to it;
        // otherwise only an exact /captcha path repeats the regular sign-up.
        if (intent.getData() != null) {
            if (intent.getData().getPath() != null && intent.getData().getPath().startsWith("/captcha")) {
                final ReverseCountdownSignupFragment captchaFragment = (ReverseCountdownSignupFragment) getSupportFragmentManager().findFragmentByTag(ReverseCountdownSignupFragment.TAG);
                if (captchaFragment != null) {
                    captchaFragment.onCaptchaResult(generatedUsername, captchaSignUpResponse.getEmail(), captchaSignUpResponse.getPassword(), intent.getData());
                } else if (intent.getData().getPath().equals("/captcha")) {
                    Analytics.getInstance(this).logEvent("Captcha Clicked");
                    if (captchaSignUpResponse != null) {
                        // The verification_token query parameter becomes the captcha token of the
                        // repeated sign-up, sent with the cached email and password.
                        final String secretKey = intent.getData().getQueryParameter("verification_token");
                        signUpNewAccount(captchaSignUpResponse.getEmail(), captchaSignUpResponse.getPassword(), secretKey);
                    }
                }
            } else {
                // Any other URI with data is treated as a legal link and matched by how its text
                // ends.
                handleLegalLink(intent.getData());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the options menu each time the activity returns to the foreground.
        supportInvalidateOptionsMenu();
    }

    /***
     * Check the Status of a Credential
     * @param status to test
     */
    private void handleCredentialStatus(Status status) {
        // RESOLUTION_REQUIRED opens the credential chooser; its result comes back to
        // onActivityResult under request code 1221 and continues in signInWithCredential. Other
        // codes are only logged.
        switch (status.getStatusCode()) {
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Prompt the user to choose a saved credential;
                    status.startResolutionForResult(this, 1221);
                } catch (IntentSender.SendIntentException pIntentSenderException) {
                    Log.e(TAG2, "STATUS: Failed to send resolution.", pIntentSenderException);
                }
                break;
            default:
                Log.e(TAG2, "STATUS: Unsuccessful credential request.");
        }
    }

    private void signInWithCredential(final Credential pCredential) {
        // Only credentials without an account type, that is password credentials, are signed in;
        // Google or Facebook credentials returned by the request are ignored here.
        if (pCredential.getAccountType() == null) {
            // login_start is logged only when settings are known and not in reverse mode.
            if (appSettingsResponse != null && !appSettingsResponse.isReverseSignUp()) {
                onAnalyticsEvent(new AnalyticsEvent2("login_start").put("type", "regular"));
            }
            // Logs in with the stored id and password; success goes straight to registerAccount,
            // skipping the Smart Lock save step of onGetAuthTokenResponse, and the dialog shows
            // the connecting message meanwhile.
            AuthService.execute(new LoginRequest(this, null, pCredential.getId(), pCredential.getPassword(), new ResponseCallback<AuthTokenResponse>() {
                @Override
                public void onSuccess(AuthTokenResponse response) {
                    AnalyticsEvent2 analyticsEvent = new AnalyticsEvent2("login_register");
                    if (appSettingsResponse != null && appSettingsResponse.isReverseSignUp()) {
                        analyticsEvent.put("type", "reverse").put("via", "smartlock");
                    } else {
                        analyticsEvent.put("type", "regular").put("via", "smartlock");
                    }
                    onAnalyticsEvent(analyticsEvent);
                    registerAccount(response);
                }

                @Override
                public void onFailure(ApiError pApiError) {
                    Log.e(TAG2, pApiError.getMessage());
                    // HTTP 400 is read as wrong username or password: the user is told, and the
                    // stored credential is deleted from Smart Lock so it isn't offered again. The
                    // delete result is ignored.
                    if (pApiError != null && pApiError.getStatusCode() == 400) {
                        Toast.makeText(AuthenticationActivity.this, R.string.incorrect_username_or_password, Toast.LENGTH_LONG).show();
                        PendingResult<Status> result = Auth.CredentialsApi.delete(googleApiClient, pCredential);
                        result.setResultCallback(new ResultCallbacks<Status>() {
                            @Override
                            public void onSuccess(@NonNull Status status) {
                                handleStatus(status);
                            }

                            @Override
                            public void onFailure(@NonNull Status status) {
                                // NOOP
                            }

                            public void handleStatus(@NonNull Status status) {
                                // NOOP
                            }

                        });
                    } else {
                        Timber.c("Api error is null");
                    }
                }
            }).withProgressMessage(R.string.connecting));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Batch.onStart(this);
        // start.welcome here and stop.welcome in onStop are logged as a pair for each visible
        // period.
        onAnalyticsEvent(new AnalyticsEvent2("start.welcome"));
        // Binding on start makes a warmed-up Custom Tabs session available before openCaptchaTab
        // needs one.
        this.bindCustomTabsService();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the two social fields, which onCreate doesn't read; app settings are read in
        // both places, so this later read overwrites the earlier one with the same value.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("app_settings_response")) {
            appSettingsResponse = savedInstanceState.getParcelable("app_settings_response");
        }
        if (savedInstanceState.containsKey("com.renrofen.sdk.authentication.activity.AuthenticationActivity.SOCIAL_AUTH_TOKEN")) {
            socialAuthToken = savedInstanceState.getString("com.renrofen.sdk.authentication.activity.AuthenticationActivity.SOCIAL_AUTH_TOKEN");
        }
        if (savedInstanceState.containsKey("KEY_SOCIAL_AUTH_PROVIDER")) {
            socialAuthProvider = savedInstanceState.getString("KEY_SOCIAL_AUTH_PROVIDER");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Null fields are stored as null, so a restore gives null again rather than a missing key.
        bundle.putParcelable(BUNDLE_CAPTCHA_SIGN_UP_RESPONSE, captchaSignUpResponse);
        bundle.putString(BUNDLE_GENERATED_USERNAME, generatedUsername);
        bundle.putParcelable("app_settings_response", appSettingsResponse);
        bundle.putString("com.renrofen.sdk.authentication.activity.AuthenticationActivity.SOCIAL_AUTH_TOKEN", socialAuthToken);
        bundle.putString("KEY_SOCIAL_AUTH_PROVIDER", socialAuthProvider);
        // super runs after the fields are written, so the fragment state is saved into the same
        // bundle.
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStop() {
        onAnalyticsEvent(new AnalyticsEvent2("stop.welcome"));
        Batch.onStop(this);
        super.onStop();
    }

    @Override
    public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        // Request codes: 1221 is the Smart Lock chooser, REQUEST_REGISTER the Smart Lock save
        // prompt, 1 the Google sign-in intent; every other code goes to authProviderManager.
        BaseActivity.logActivityResult(TAG2, pRequestCode, pResultCode, pData);
        // Sign in using a credential
        switch (pRequestCode) {
            case 1221:

                if (pResultCode == RESULT_OK) {
                    // credential read
                    Credential pCredential = pData.getParcelableExtra(Credential.EXTRA_KEY);
                    // The chosen credential comes from the Credential.EXTRA_KEY extra of the
                    // result data.
                    signInWithCredential(pCredential);
                } else {
                    Log.e(TAG2, "Credential Read: NOT OK");
                }
                break;

            case REQUEST_REGISTER:
                // resolution for save credential responded
                if (pResultCode == RESULT_OK) {
                    Log.d(TAG2, "SAVE: OK");
                } else {
                    Log.e(TAG2, "SAVE: Canceled by user");
                }
                // Registration continues whether the save was accepted or canceled, using the
                // response parked before the prompt.
                registerAccount(pendingAuthResponse);
                break;
            case 1:
                // A connecting dialog covers the token exchange; handleSignInResult dismisses it
                // again if the sign-in failed.
                this.configureProgressDialog(new ProgressDialogConfig(TAG2).withMessage(R.string.connecting));
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(pData);
                handleSignInResult(task);
                break;
            default:
                if (this.authProviderManager != null) {
                   this.authProviderManager.onActivityResult(pRequestCode, pResultCode, pData);
                }
                break;
        }
        // super runs after the switch for every code, including those handled above.
        super.onActivityResult(pRequestCode, pResultCode, pData);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {

            // getResult throws ApiException when the Google sign-in did not succeed, which sends
            // control to the catch below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Signed in successfully, forward the id token.
            socialAuthToken = account.getIdToken();
            // The ID token was kept in socialAuthToken so a later SignUpRequest can send it; here
            // it is wrapped for the Google callback.
            SocialTokenResponse authResponse = new SocialTokenResponse();

            authResponse.setToken(account.getIdToken());
            // The Google callback exchanges the token through SocialAuthTokenRequest under
            // provider name google.
            this.createGoogleAuthCallback().onSuccess(authResponse);

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG2, "signInResult:failed code=" + e.getStatusCode());
            // On failure the dialog goes away and signingIn is cleared so the user can start
            // another sign-in.
            configureProgressDialog(new ProgressDialogConfig(TAG2).dismiss());
            signingIn = false;
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG2, "onDestroy");
        Batch.onDestroy(this);
        // Dismissing the dialog here keeps its window from outliving the activity.
        configureProgressDialog(new ProgressDialogConfig(TAG2).dismiss());
        releaseKeyboardHandler();
        super.onDestroy();
        if (customTabsConnection != null) {
            // The connection is unbound and the field nulled so a later call finds nothing to
            // unbind.
            unbindService(customTabsConnection);
            customTabsConnection = null;
        }
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG2, "onBackPressed");
        // The keyboard is hidden before any navigation happens.
        configureKeyboard(new ActivityHelper(this).hideKeyboard());

        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackCount = fragmentManager.getBackStackEntryCount();
        // Empty back stack with welcomeHandled set: back only hides the welcome bottom sheet and
        // clears the flag, without leaving the activity.
        if (backStackCount == 0 && welcomeHandled) {

            if(this.welcomeFragment != null) {
                this.welcomeFragment.hideBottomSheet();
            }

            this.welcomeHandled = false;

        } else {
            // Examines the top entry by its back stack name, which the fragments pushed in this
            // class use as their tag.
            if (backStackCount > 0) {
                // last entry
                FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(backStackCount - 1);
                final String entryTag = entry.getName();
                // At the phone confirmation step of a reverse sign-up, back completes the flow:
                // two analytics events are posted, this activity finishes and the splash screen
                // starts. The return skips the generic pop below.
                if (entryTag.equals(NewPhoneNumberConfirmationFragment.TAG) && reverseSignUp) {
                    TextMeUp.getBus().c(new AnalyticsEvent2("reversed_signup_success", new ArrayList<String>(Arrays.asList("batch"))));
                    TextMeUp.getBus().c(new AnalyticsEvent2("Rev Empty Inbox Shown", new ArrayList<String>(Arrays.asList("facebook"))));
                    Intent startSplashIntent = new Intent(this, SplashScreenActivity.class);

                    finish();
                    startActivity(startSplashIntent);

                    return;

                } else if (entryTag.equals(ReverseCountdownSignupFragment.TAG)) {
                    // Show the ReversePickNumberFragment underneath
                    FragmentManager fm = getSupportFragmentManager();

                    // Pops back to the ReversePickNumberFragment entry while keeping it (flag 0),
                    // then tells the reverse sign-up tracker that back was pressed.
                    if(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2) != null) {
                        fm.popBackStackImmediate(ReversePickNumberFragment.TAG, 0);
                    }

                    ReverseSignUpTracker.getInstance().dispatch(ReverseCaptchaHandler.BACK_PRESSED_EVENT);
                }
            }
            // Generic step, using the count read at the top. Example: a count of 1 means the only
            // pushed screen is leaving, so the default toolbar returns and the keyboard hides
            // before the pop; a count of 0 hands back to the framework, which leaves the activity.
            if (backStackCount > 0) {
                if (backStackCount == 1) {
                    configureToolbar(new ToolbarBuilder().build());
                    configureKeyboard(new ActivityHelper(this).hideKeyboard());
                }
                fragmentManager.popBackStack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Subscribe
    public void onConfigureKeyboardRequested(ActivityHelper helper) {
        configureKeyboard(helper);
    }

    /**
     * Handle legal link
     * @param legalLink
     */
    private void handleLegalLink(final Uri legalLink) {
        // Matches by suffix only: a link ending with the privacy_policy string opens the privacy
        // page, one ending with terms_and_conditions opens the terms, and anything else is
        // ignored.
        String legalRequested = legalLink.toString();
        if (legalRequested.endsWith(getResources().getString(R.string.privacy_policy))) {
            openPrivacyPolicy();
        } else if (legalRequested.endsWith(getResources().getString(R.string.terms_and_conditions))) {
               openTermsAndConditions();
        }
    }

    /**
     * Open Privacy Policy
     */
    private void openPrivacyPolicy() {
        // Adds the device country as the local parameter, the bundle id and a fixed app version to
        // the API base URL, then opens it in a Custom Tab through onOpenUrlEvent.
        String url = ApiFactory.getBaseUrl(this) + "/api/support/privacy-policy/android/?local=" + Locale.getDefault().getCountry() + "&bundle_id=" + TextMeUp.getInstance().getBundleId() + "&app_version=3.18.2";
        this.onOpenUrlEvent(new OpenUrlEvent(url));
    }

    /**
     * Open Terms and Conditions
     */
    private void openTermsAndConditions() {
        // Same query parameters as openPrivacyPolicy, on the terms path.
        String url = ApiFactory.getBaseUrl(this) + "/api/support/terms-conditions/android/?local=" + Locale.getDefault().getCountry() + "&bundle_id=" + TextMeUp.getInstance().getBundleId() + "&app_version=3.18.2";
        this.onOpenUrlEvent(new OpenUrlEvent(url));

    }

    @Subscribe
    public void getAuthTokenFromFacebook(FacebookAuthRequest facebookAuthRequest) {
        // Offline, the request is queued in OfflineRequestQueue and no dialog appears; online,
        // signingIn drops a second request while one is running.
        if(NetworkUtil.isConnected(this)) {
            if (!signingIn) {
                signingIn = true;
                // Kept so onSmartLockEvent won't ask for saved credentials during the social flow.
                pendingAuthCallback = facebookAuthRequest;
                configureProgressDialog(new ProgressDialogConfig(TAG2).withMessage(R.string.connecting));
                authProviderManager.requestToken(this, new FacebookTokenCallback<SocialTokenResponse>() {
                    @Override
                    public void onSuccess(SocialTokenResponse response) {
                        Log.d(TAG2, "success");
                        // The Facebook token is exchanged under provider name facebook; signingIn
                        // stays set until a non-204 token error or a social sign-up result clears
                        // it.
                        AuthService.execute(new SocialAuthTokenRequest(AuthenticationActivity.this, TextMeUp.getRequestBus(), response.getToken(), "facebook", null));
                    }

                    @Override
                    public void onFailure(Error error) {
                        Log.d(TAG2, "failure");
                        // Provider failure ends the attempt: the guard and the dialog are both
                        // cleared.
                        signingIn = false;
                        configureProgressDialog(new ProgressDialogConfig(TAG2).dismiss());
                    }
                });
            }
        } else {
            OfflineRequestQueue.getInstance().enqueue(facebookAuthRequest);
        }
    }

    /**
     * Configure Progress dialog that shows when fetching data
     *
     * @param event
     */
    @Override
    @Subscribe
    public void configureProgressDialog(ProgressDialogConfig event) {
        // Dismiss
        if (event.isDismiss() && progressDialog2 != null) {
            // Dismiss acts only when a dialog exists; a dismiss config with no dialog falls
            // through to the message branches, which create nothing unless a message is also set.
            progressDialog2.dismiss();
            progressDialog2 = null;
        } else if (event.getMessage() != null) {

            // A literal message wins over a resource id; either way any open dialog is dismissed
            // first so only one stays on screen.
            if (progressDialog2 != null) {
                progressDialog2.dismiss();
            }
            progressDialog2 = new ProgressDialog(this);
            progressDialog2.setMessage(event.getMessage());

            progressDialog2.show();

        } else if (event.getMessageResId() > 0 ) {
            if (progressDialog2 != null) {
                progressDialog2.dismiss();
            }
            progressDialog2 = new ProgressDialog(this);
            progressDialog2.setMessage(getString(event.getMessageResId()));

            progressDialog2.show();

        }
    }

    @Subscribe
    public void getAuthTokenFromGoogle(GoogleAuthRequest googleAuthRequest) {
        // Same guard and offline queue as the Facebook path, but no dialog yet; onActivityResult
        // shows it once the sign-in screen returns.
        if(NetworkUtil.isConnected(this)) {
            if (!signingIn) {
                pendingAuthCallback = googleAuthRequest;
                signingIn = true;
                // Request code 1 is the case onActivityResult uses to read the Google sign-in
                // result.
                startActivityForResult(googleSignInClient.getSignInIntent(), 1);
            }
        } else {
            WelcomeFragment welcomeFragment = (WelcomeFragment) getSupportFragmentManager().findFragmentByTag(WelcomeFragment.TAG);
            // Offline Google requests are queued in OfflineRequestQueue instead of starting the
            // sign-in intent.
            OfflineRequestQueue.getInstance().enqueue(googleAuthRequest);
        }
    }

    /**
     * A new callback on each call; it handles only success, sending the ID token through
     * SocialAuthTokenRequest with provider google.
     */
    private AuthCallback<SocialTokenResponse> createGoogleAuthCallback() {
        return new AuthCallback<SocialTokenResponse>() {
            @Override
            public void onSuccess(SocialTokenResponse response) {
                AuthService.execute(new SocialAuthTokenRequest(AuthenticationActivity.this, TextMeUp.getRequestBus(), response.getToken(), "google", null));
            }
        };
    }

    /**
     * Provide a way to handle auth token error
     * @param authTokenError
     */
    @Subscribe
    public void onGetAuthTokenError(AuthTokenError authTokenError) {
        Log.d(TAG2, "onGetAuthTokenError ");
        this.configureProgressDialog(new ProgressDialogConfig(TAG2).dismiss());
        // HTTP 204 from the token exchange is answered by a SocialLoginRequest with the same token
        // and provider, stored first so a later sign-up can reuse them; any other error ends the
        // social attempt.
        if ( authTokenError.getKind() == ApiError.Kind.HTTP && authTokenError.getStatusCode() == 204) {
            this.socialAuthToken = authTokenError.getToken();
            this.socialAuthProvider = authTokenError.getProvider();
            AuthService.execute(new SocialLoginRequest(this, TextMeUp.getRequestBus(), socialAuthToken, socialAuthProvider, null));
        } else {
            signingIn = false;
        }
    }

    private void registerAccount(final AuthTokenResponse authResponse) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // A null response only logs and returns, so nothing is stored and the activity stays open.
        if (authResponse == null) {
            Timber.c("response is null");
            return;
        }
        final boolean signUp = authResponse.isSignUp();
        final String accountType = getString(R.string.account_type);
        // Missing credential parts are filled from the token through AccountUtils.getCredentials.
        // Example: credentials with a name but no password take only the decoded password; null
        // credentials, or both parts null, are replaced whole.
        if (authResponse.getCredentials() == null ) {
            final AccountCredentials credentials = AccountUtils.getCredentials(authResponse.getToken());
            authResponse.setCredentials(credentials);
        } else if (authResponse.getCredentials().getAccountName() == null && authResponse.getCredentials().getPassword() == null) {
            final AccountCredentials credentials = AccountUtils.getCredentials(authResponse.getToken());
            authResponse.setCredentials(credentials);
        } else if (authResponse.getCredentials().getAccountName() == null) {
            final AccountCredentials credentials = AccountUtils.getCredentials(authResponse.getToken());
            if (credentials != null) {
                authResponse.setAccountName(credentials.getAccountName());
            }
        } else if (authResponse.getCredentials().getPassword() == null) {
            final AccountCredentials credentials = AccountUtils.getCredentials(authResponse.getToken());
            if (credentials != null) {
                authResponse.setPassword(credentials.getPassword());
            }
        }

        // The account type comes from the account_type resource, while the token type passed to
        // saveAccount is a fixed string.
        final String accountName = authResponse.getCredentials().getAccountName();
        final String accountPassword = authResponse.getCredentials().getPassword();
        final String authToken = authResponse.getToken();
        final Account account = new Account(accountName, accountType);
        final Account existingAccount = AccountHelper.getCurrentAccount();
        // A different existing account is removed first and the new one saved in the removal
        // callback, so saving waits for the removal; the same name, or no account, saves at once.
        // From API 22 the overload taking an activity is used.
        if (existingAccount != null) {
            if (!existingAccount.name.equals(account.name)) {
                // Remove existing account
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    accountManager.removeAccount(existingAccount, this, new AccountManagerCallback<Bundle>() {
                        @Override
                        public void run(AccountManagerFuture<Bundle> future) {
                            saveAccount(account, accountPassword, "com.renrofen.textme", authToken, signUp);
                        }
                    }, null);

                } else {
                    accountManager.removeAccount(existingAccount, new AccountManagerCallback<Boolean>() {
                        @Override
                        public void run(AccountManagerFuture<Boolean> future) {
                            saveAccount(account, accountPassword, "com.renrofen.textme", authToken, signUp);
                        }
                    }, null);
                }
            } else {
                saveAccount(account, accountPassword, "com.renrofen.textme", authToken, signUp);
            }
        } else {
            saveAccount(account, accountPassword, "com.renrofen.textme", authToken, signUp);
        }
    }

    @Subscribe
    public void onGetAuthTokenResponse(final AuthTokenResponse authResponse) {
        // Cleared first so a response parked for an earlier prompt isn't reused.
        pendingAuthResponse = null;
        Log.d(TAG2, "onGetAuthTokenResponse ");

        // A Smart Lock save is tried only when Smart Lock is enabled, the client is connected and
        // the response has a non-empty account name; otherwise registration goes straight on.
        if (!DeviceUtils.isSmartLockDisabled() && googleApiClient != null) {
            if (googleApiClient.isConnected() && authResponse.getCredentials() != null && !TextUtils.isEmpty(authResponse.getCredentials().getAccountName())) {
                String email = authResponse.getCredentials().getAccountName();
                // A name containing @ is replaced by the account name decoded from the token when
                // one exists. Example: an e-mail name with a token whose credentials hold a
                // username saves the credential under that username.
                if (email.contains("@")) {
                    final AccountCredentials credentials = AccountUtils.getCredentials(authResponse.getToken());
                    if (credentials != null && !TextUtils.isEmpty(credentials.getAccountName())) {
                        email = credentials.getAccountName();
                    }
                }
                final Credential credential = new Credential.Builder(email)
                        .setPassword(authResponse.getCredentials().getPassword()).build();
                // Saving is asynchronous: success registers; failure with a resolution parks the
                // response and shows the save prompt, which returns under REQUEST_REGISTER;
                // failure without one registers anyway.
                final PendingResult<Status> pendingResult = Auth.CredentialsApi.save(googleApiClient, credential);
                pendingResult.setResultCallback(new ResultCallbacks<Status>() {
                    @Override
                    public void onSuccess(@NonNull Status status) {
                        handleSaveSuccess(status);
                    }

                    public void handleSaveSuccess(@NonNull Status status) {
                        Log.d(TAG2, "SAVE: OK");
                        // Continue sign up
                        registerAccount(authResponse);
                    }

                    @Override
                    public void onFailure(@NonNull Status status) {
                        if (status.hasResolution()) {
                            // Try to resolve the save request. This will prompt the user if the credential is new.
                            try {
                                pendingAuthResponse = authResponse;
                                status.startResolutionForResult(AuthenticationActivity.this, REQUEST_REGISTER);
                            } catch (IntentSender.SendIntentException e) {
                                // Could not resolve the request
                                Log.e(TAG2, "STATUS: Failed to send resolution.", e);
                                pendingAuthResponse = null;
                            }
                        } else {
                            // Request has no resolution
                            // Continue sign up
                            registerAccount(authResponse);
                        }
                    }
                });
            } else {
                registerAccount(authResponse);
            }
        } else {
            registerAccount(authResponse);
        }
        // Configure progress dialog
        configureProgressDialog(new ProgressDialogConfig(TAG2).dismiss());
    }

    private void saveAccount(Account account, String accountPassword, String authTokenType, String authToken, boolean pSignUp) {
        Log.d(TAG2, "setResult ");
        try {

            // With no account of this type yet, the account is added with its password; otherwise
            // the password is set on the given account. Both branches then store the token under
            // the given token type.
            final Boolean hasNoAccounts = accountManager.getAccountsByType(account.type).length == 0;
            if (hasNoAccounts) {
                accountManager.addAccountExplicitly(account, accountPassword, null);
                accountManager.setAuthToken(account, authTokenType, authToken);
            } else {
                accountManager.setPassword(account, accountPassword);
                accountManager.setAuthToken(account, authTokenType, authToken);
            }
            // Handed to the account manager's caller in finish()
            resultBundle = new Bundle();
            resultBundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            resultBundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            resultBundle.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        } catch (final Exception pE) {
            // A storing failure is only logged; the flow still moves to the next screen, and
            // finish() then reports a cancel because resultBundle was never set.
            Log.e(TAG2, "Error adding account to account manager: " + pE.getMessage());
        }
        // authentication_success carries type (regular or reverse), from (signup or login) and,
        // after a social sign-in, social with the provider name.
        final AnalyticsEvent2 event = new AnalyticsEvent2("authentication_success");
        // Regular sign-up: if the last sign-up response offered a free number, the splash screen
        // starts and a new_phonenumber deep link is stored as pending; otherwise the splash screen
        // starts without one.
        if (pSignUp && !reverseSignUp) {
            event.put("type", "regular").put("from", "signup");
            if (socialProvider != null) {
                event.put("social", socialProvider);
            }
            onAnalyticsEvent(event);
            // Regular sign up
            if (lastSignUpResponse != null && lastSignUpResponse.isFreeNumberAvailable()) {
                // Free country
                launchSplashScreen(String.valueOf(AccountUtils.decodeToken(authToken).getUserId()));
                openDeepLinkAction(getString(R.string.deeplink_action) + "new_phonenumber");
            } else {
                // Not free, go to main screen
                Analytics.getInstance(this).logEvent("Number allocation not shown during sign up");
                final Intent splashScreenIntent = new Intent(this, SplashScreenActivity.class);
                finish();
                startActivity(splashScreenIntent);
            }
        } else if (reverseSignUp && pSignUp) {
            // Reverse sign-up reaches phone confirmation through the countdown fragment only when
            // that fragment is still found and canCommit is true; otherwise the splash screen
            // starts instead.
            event.put("type", "reverse").put("from", "signup");
            if (socialProvider != null) {
                event.put("social", socialProvider);
            }
            onAnalyticsEvent(event);
            // Go next NewPhoneNumberConfirmationFragment
            Analytics.getInstance(this).logEvent("Rev New Number Success");
            ReverseCountdownSignupFragment fragment = (ReverseCountdownSignupFragment) getSupportFragmentManager().findFragmentByTag(ReverseCountdownSignupFragment.TAG);

            // Make sure we didn't go back to the ReversePickNumber fragment during token verification
            if (fragment != null && canCommit) {
                fragment.navigateToPhoneConfirmation();
            } else {
                Crashlytics.log(6, TAG2, "ReverseCountdownSignupFragment is null!");
                final Intent splashScreenIntent = new Intent(this, SplashScreenActivity.class);
                finish();
                startActivity(splashScreenIntent);
            }
        } else if (!pSignUp) {
            // Login: the analytics type follows the reverse flag of the app settings rather than
            // the reverseSignUp field, then the splash screen starts.
            if (appSettingsResponse != null && appSettingsResponse.isReverseSignUp()) {
                event.put("type", "reverse").put("from", "login");
                if (socialProvider != null) {
                    event.put("social", socialProvider);
                }
                onAnalyticsEvent(event);
            } else {
                event.put("type", "regular").put("from", "login");
                if (socialProvider != null) {
                    event.put("social", socialProvider);
                }
                onAnalyticsEvent(event);
            }

            final Intent splashScreenIntent = new Intent(this, SplashScreenActivity.class);
            finish();
            startActivity(splashScreenIntent);
        }
    }

    /**
     * Open deep link action after launching main activity
     *
     * @param pAction
     */
    private void openDeepLinkAction(String pAction) {
        // The action is appended to the query_string_start resource and stored on TextMeUp as a
        // pending deep link; nothing is opened here.
        final DeepLinkHandler pDeepLinkHandler = new DeepLinkHandler(this, getString(R.string.query_string_start) + pAction);
        TextMeUp.getInstance().setPendingDeepLink(pDeepLinkHandler);
    }

    /**
     * Mark the current flow as a reverse sign up
     *
     * @param pUserFirstTime
     */
    public void setReverseSignUp(boolean pUserFirstTime) {
        this.reverseSignUp = pUserFirstTime;
    }

    @Override
    public void finish() {
        Log.d(TAG2, "finish");
        // Answers the account manager before finishing: the saved result if saveAccount filled it,
        // otherwise ERROR_CODE_CANCELED.
        if (this.accountAuthenticatorResponse != null) {
            if (this.resultBundle != null) {
                this.accountAuthenticatorResponse.onResult(this.resultBundle);
            } else {
                this.accountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
        }
        super.finish();
    }

    @Subscribe
    public void onSocialSignUpSuccess(SocialSignUpSuccess socialSignUpSuccess) {
        Log.d(TAG2, "onSocialSignUpSuccess "  + socialSignUpSuccess);
        // The social step is over, so signingIn is cleared and the user name from the provider
        // seeds the username search.
        signingIn = false;
        userName = socialSignUpSuccess.getUserName();
        validateUsername(generateUsername(userName));
    }

    @Subscribe
    public void onSocialSignUpError(SocialSignUpError socialSignUpError) {
        Log.d(TAG2, "onSocialSignUpError ");
        signingIn = false;
        // Only a Google request is retried; since signingIn was just cleared,
        // getAuthTokenFromGoogle launches a new sign-in intent.
        if (pendingAuthCallback != null && pendingAuthCallback instanceof GoogleAuthRequest) {
            getAuthTokenFromGoogle((GoogleAuthRequest)pendingAuthCallback);
        }
        Log.e(TAG2, "SocialSignUpError - " + socialSignUpError.getMessage());

    }

    public String generateUsername(String userName) {
        String username = null;
        if (userName != null) {
            username = userName.split("@")[0].replaceAll("", "") + ContactNormalizer.randomString(4, "");
            generatedUsername = username;
        }
        if (username != null) {
            username = username.replace("textme", "");
            username = username.toLowerCase();
        }
        return username;
    }

    public void storeSignUpDetails(String name, String password, @Nullable Integer referralId, boolean optIn, String source) {
        this.userName = name;
        this.password = password;
        this.referralId = referralId;
        this.optIn = optIn;
        this.source = source;
        // Starts the e-mail sign-up: the inputs are kept in fields for continueSignUp, then a
        // username derived from the name is checked.
        String user = generateUsername(userName);
        validateUsername(user);
    }

    /**
     * Validate username
     *
     * @param userName
     */
    private void validateUsername(String userName) {
        Log.d(TAG2, "validateUserName -> " + userName);

        // A null or empty username sends no request, so the flow stops there.
        if (userName != null && userName.length() > 0) {
            AuthService.execute(new UsernameAvailabilityRequest(AuthenticationActivity.this, TextMeUp.getRequestBus(), String.valueOf(UsernameFieldKeys.username), userName, null, false));
        }
    }

    @Subscribe
    public void onUsernameAvailable(UsernameAvailabilityResponse usernameAvailabilityResponse) {
        Log.d(TAG2, "onUsernameAvailable -> " + usernameAvailabilityResponse.toString());
        // The accepted username from the response is used, with the stored name field as email and
        // the stored password.
        String userName = usernameAvailabilityResponse.getUsername();
        continueSignUp(userName, this.userName, this.password);
    }

    @Subscribe
    public void onExistingUsername(ExistingUsernameError existingUsernameError) {
        Log.d(TAG2, "onExistingUsername -> " + existingUsernameError.toString());

        // A taken username leads to a new one with a fresh suffix from the same stored name, and
        // the check runs again.
        String userName = generateUsername(this.userName);
        //call validate username again
        validateUsername(userName);
    }

    /**
     * Continue signup sends data to sign up API
     */
    private void continueSignUp(final String userName, final String email, @Nullable String password) {
        Log.d(TAG2, "finishSignUp");

        // Social flows carry no password, so one from ContactNormalizer.randomString(8, ...) is
        // used.
        if (password == null) {
            password = ContactNormalizer.randomString(8, "");
        }

        // Without an email no sign-up is sent and the method returns silently.
        if (email == null) {
            return;
        }

        // Without app settings the sign-up waits for AppSettingsRequest: on success the settings
        // are stored, analytics is set up from the event list, then submitSignUp runs. A failed
        // settings request ends the flow with no message.
        if (appSettingsResponse == null) {
            final String finalPassword = password;
            RequestQueue.add(new AppSettingsRequest(this, null, new ApiCallback<AppSettingsResponse>() {
                @Override
                public void onSuccess(AppSettingsResponse bootstrapResponse) {
                    appSettingsResponse = bootstrapResponse;
                    // Init analytics with session tracking behavior
                    if(appSettingsResponse != null && appSettingsResponse.getAmplitudeEvents() != null) {
                        // The first flag is true when the event list is empty, the second when it
                        // contains tracking_session_events; for example a list holding only
                        // tracking_session_events gives false, true.
                        AppInitializer.initAnalytics(TextMeUp.getInstance(), appSettingsResponse.getAmplitudeEvents().size() == 0, appSettingsResponse.getAmplitudeEvents().contains("tracking_session_events"));
                    }
                    submitSignUp(userName, email, finalPassword);
                }

                @Override
                public void onFailure(ApiError pApiError) {

                }
            }));
        } else {
            submitSignUp(userName, email, password);
        }
    }

    private void submitSignUp(final String userName, final String email, final String password) {
        // With reCAPTCHA enabled the token is fetched first through verifyCaptchaAndSignUp with a
        // null requester; otherwise the request goes out without a captcha token.
        if (appSettingsResponse.isReCaptchaEnabled()) {
            verifyCaptchaAndSignUp(null, userName, email, password);
        } else {
            AuthService.execute(this.buildSignUpRequest(userName, email, password, null), appSettingsResponse.isReCaptchaEnabled());
        }
    }

    private SignUpRequest buildSignUpRequest(final String userName, final String email, final String password, @Nullable final String captchaToken) {
        // Combines the arguments with fields collected during the flow (source, referralId,
        // socialAuthToken, appBundleId, socialAuthProvider, optIn), posts results on the sign-up
        // bus and shows the creating-account message.
        return new SignUpRequest(this, TextMeUp.getSignUpBus(), userName, null, null, source, referralId, null, socialAuthToken, appBundleId, socialAuthProvider, password, email, captchaToken, optIn, null).withProgressMessage(R.string.creating_account);
    }

    @Subscribe
    public void onSignUpSuccess(SignUpResponse signUpResponse) {
        Log.d(TAG2, "onSignUpSuccess ");

        // Campaign responses are SignUpResponse instances handled in onCampaignSignUpSuccess, so
        // they stop here.
        if (signUpResponse instanceof CampaignSignUpResponse) {
            return;
        }

        if (signUpResponse.getVerificationUrl() != null) {
            String verificationUrl = signUpResponse.getVerificationUrl() + "&redirect=" + getPackageName() +".authenticationactivity:///captcha";
            captchaSignUpResponse = signUpResponse;
            openCaptchaTab(verificationUrl);
        } else {
            // Sign up completed
            final AuthTokenResponse authResponse = new AuthTokenResponse();
            authResponse.setSignUp(true);
            authResponse.setToken(signUpResponse.getToken());
            final AccountCredentials credentials = AccountUtils.getCredentials(signUpResponse.getToken());
            // When the token yields no password, credentials come from the response email and
            // password; otherwise registerAccount decodes them from the token.
            if (credentials == null || credentials.getPassword() == null) {
                authResponse.setCredentials(new AccountCredentials(signUpResponse.getEmail(), signUpResponse.getPassword()));
            }
            // Stored before registration so saveAccount can read the free-number flag.
            lastSignUpResponse = signUpResponse;
            onGetAuthTokenResponse(authResponse);
        }
    }

    /**
     * Sign UP just by email and password
     *
     * @param pEmail
     * @param pPasssword
     * @param pCaptchaToken
     */
    public void signUpNewAccount(String pEmail, String pPasssword, final String pCaptchaToken) {
        // Captcha retry: a dialog is shown, the Google client signed out, and a sign-up sent with
        // generatedUsername, the cached social fields and the verification token, using the
        // application context.
        configureProgressDialog(new ProgressDialogConfig(TAG2).withMessage(R.string.creating_account));

        // Without a provider the token is cleared too, so an e-mail retry sends no social token.
        if (socialAuthProvider == null) {
            socialAuthToken = null;
            socialAuthProvider = null;
        }

        if (googleSignInClient != null) {
            googleSignInClient.signOut();
        }

        AuthService.execute(new SignUpRequest(AbstractBaseApplication.getInstance().getApplicationContext(), null, generatedUsername, null, null, source, referralId, null, socialAuthToken, null, socialAuthProvider, pPasssword, pEmail, pCaptchaToken, optIn, new SignUpCallback() {
            @Override
            public void success(Object response, Response response2) {
                // The raw response is cast to SignUpResponse and handled like any other sign-up
                // success; failures are only logged.
                onSuccess((SignUpResponse) response, response2);
            }

            public void onSuccess(SignUpResponse response, Response response2) {
                onSignUpSuccess(response);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG2, "Failed to signup with non reverse sign up and captcha :( ", error);
            }
        }), appSettingsResponse.isReCaptchaEnabled());
    }

    private void openCaptchaTab(final String pUrl) {
        // Create secure browser
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(this.getCustomTabsSession());

        // Uses the session from bindCustomTabsService when connected, fade animations in both
        // directions and the page title in the toolbar.
        builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        builder.setStartAnimations(this, R.anim.fade_in, R.anim.fade_out);
        builder.setExitAnimations(this, R.anim.fade_in, R.anim.fade_out);

        builder.setShowTitle(true);

        final CustomTabsIntent customTabsIntent = builder.build();
        CustomTabsHelper.configure(this, customTabsIntent, pUrl);
        customTabsIntent.launchUrl(this, Uri.parse(pUrl));
    }

    @Subscribe
    public void onSignUpError(SignUpError signUpError) {
        Log.d(TAG2, "onSignUpError ");
        // Every sign-up error dismisses the dialog and shows the error_already_existing_email
        // message.
        configureProgressDialog(new ProgressDialogConfig(TAG2).dismiss());
        Snackbar.make(this.findViewById(R.id.content), R.string.error_already_existing_email, Snackbar.LENGTH_LONG).show();
    }

    @Subscribe
    public void campaignSignUp(CampaignSignUpRequest request) {
        Log.d(TAG2, "campaignSignUp");
        // The request gets this activity as subscriber and the application context before it runs.
        request.setSubscriber(this);
        request.setContext(this.getApplicationContext());
        AuthService.execute(request.withProgressMessage(R.string.creating_account));
    }

    @Subscribe
    public void onCampaignSignUpSuccess(CampaignSignUpResponse campaignSignUpResponse) {
        Log.d(TAG2, "onCampaignSignUpSuccess ");
        // Same credential handling as onSignUpSuccess; a non-empty action is stored as a pending
        // deep link before registration moves to the next screen.
        final AuthTokenResponse authResponse = new AuthTokenResponse();
        authResponse.setSignUp(true);
        authResponse.setToken(campaignSignUpResponse.getToken());
        final AccountCredentials credentials = AccountUtils.getCredentials(campaignSignUpResponse.getToken());
        if (credentials == null || credentials.getPassword() == null) {
            authResponse.setCredentials(new AccountCredentials(campaignSignUpResponse.getEmail(), campaignSignUpResponse.getPassword()));
        }
        lastSignUpResponse = campaignSignUpResponse;
        if (campaignSignUpResponse.getAction() != null && !campaignSignUpResponse.getAction().isEmpty()) {
            this.openDeepLinkAction(campaignSignUpResponse.getAction());
        }
        onGetAuthTokenResponse(authResponse);
    }

    @Subscribe
    public void onCampaignSignUpError(CampaignSignUpError campaignSignUpError) {
        Log.d(TAG2, "onCampaignSignUpError " + campaignSignUpError.getDescription());
        // Dismisses the dialog, shows the failure message and restarts the welcome carousel when
        // the fragment reference exists.
        configureProgressDialog(new ProgressDialogConfig(TAG2).dismiss());
        Snackbar.make(this.findViewById(R.id.content), R.string.error_auto_signup_failed, Snackbar.LENGTH_LONG).show();
        if (welcomeFragment != null) {
            welcomeFragment.restartCarousel();
        }
    }

    @Subscribe
    public void onPlayStoreCampaignIdReceived(PlayStoreCampaignId pPlayStoreCampaignId) {
        // Campaign ids reach the welcome fragment only when welcomeFragment was set on a fresh
        // start.
        if (welcomeFragment != null) {
            welcomeFragment.applyCampaign(pPlayStoreCampaignId);
        }
    }

    @Subscribe
    public void onGoogleSignInSignUpRequest(GoogleSignInRequest googleSignInRequest) {
        Log.d(TAG2, "onGoogleSignInSignUpRequest ");
        // socialAuthProvider goes into the sign-up request and socialProvider into analytics;
        // typed name and password are cleared so only social values drive sign-up.
        socialAuthProvider = "google";
        userName = null;
        password = null;
        socialProvider = "google";
        getAuthTokenFromGoogle(new GoogleAuthRequest(this, TextMeUp.getRequestBus()));
    }

    @Subscribe
    public void onFacebookSignInSignUpRequest(FacebookSignInRequest facebookSignInRequest) {
        Log.d(TAG2, "onFacebookSignInSignUpRequest ");
        // Facebook counterpart of the Google handler: same field resets, provider name facebook.
        socialAuthProvider = "facebook";
        userName = null;
        password = null;
        socialProvider = "facebook";
        getAuthTokenFromFacebook(new FacebookAuthRequest(this, TextMeUp.getRequestBus()));
    }

    /**
     * Show action bar
     */
    public void showActionBar() {
        getSupportActionBar().show();
    }

    /**
     * Set actin bar title
     * @param title
     */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Hide action bar
     */
    public void hideActionBar() {
        getSupportActionBar().hide();
    }

    /**
     * Enable home up
     */
    public void enableHomeUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Subscribe
    public void onStartFlow(StartFlowEvent startFlowEvent) {
        // Clears social and typed state, then adds SignInSignUpFragment over the welcome screen
        // (add, not replace) with the intent extras, unless it is already present or the activity
        // is finishing.
        socialAuthProvider = null;
        userName = null;
        password = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        SignInSignUpFragment signInSignUpFragment = (SignInSignUpFragment) fragmentManager.findFragmentByTag(SignInSignUpFragment.TAG);
        if (signInSignUpFragment == null && !isFinishing()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (AnimationChecker.areAnimationsEnabled()) {
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
            }
            fragmentTransaction.add(R.id.fragment_container, SignInSignUpFragment.newInstance(getIntent().getExtras()), SignInSignUpFragment.TAG).addToBackStack(SignInSignUpFragment.TAG);
            fragmentTransaction.commit();
        }
    }

    /***
     * Start requesting credentials for smart lock
     *
     * @param pEvent Navigation event that could trigger the retrieve of credentials OR the landing back
     * on the application from a Signup OR a login
     */
    @Subscribe
    public void onSmartLockEvent(NavigationEvent pEvent) {

        // Nothing is requested when Smart Lock is disabled, the client is missing, or a social
        // request is pending.
        if (DeviceUtils.isSmartLockDisabled()) {
            return;
        }

        if (googleApiClient != null && pendingAuthCallback == null) {

            PendingResult<CredentialRequestResult> result = Auth.CredentialsApi.request(googleApiClient, buildCredentialRequest());
            result.setResultCallback(new ResultCallback<CredentialRequestResult>() {
                @Override
                public void onResult(CredentialRequestResult credentialRequestResult) {
                    handleResult(credentialRequestResult);
                }

                private void handleResult(CredentialRequestResult credentialRequestResult) {
                    if (credentialRequestResult.getStatus().isSuccess()) {
                        // Successfully read the credential without any user interaction, this
                        // means there was only a single credential and the user has auto
                        // sign-in enabled.
                        signInWithCredential(credentialRequestResult.getCredential());
                    } else {
                        // A failed read may still offer the credential chooser;
                        // handleCredentialStatus decides.
                        handleCredentialStatus(credentialRequestResult.getStatus());
                    }
                }
            });
        }

    }

    @Subscribe
    public void onResetPasswordRequest(ResetPasswordRequest resetPasswordRequest) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ResetPasswordFragment resetPasswordFragment = (ResetPasswordFragment) fragmentManager.findFragmentByTag(ResetPasswordFragment.TAG);
        // Replaces the current screen with ResetPasswordFragment and pushes it under its tag,
        // unless it is already present or the activity is finishing.
        if (resetPasswordFragment == null && !isFinishing()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, ResetPasswordFragment.newInstance(), ResetPasswordFragment.TAG).addToBackStack(ResetPasswordFragment.TAG);
            if (AnimationChecker.areAnimationsEnabled()) {
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
            }
            fragmentTransaction.commit();
        }
    }

    private void launchSplashScreen(String token) {
        // finish() runs first so the account manager gets its answer, then the splash screen
        // starts.
        Intent splashScreenIntent = new Intent(this, SplashScreenActivity.class);
        finish();
        startActivity(splashScreenIntent);
    }

    @Subscribe
    public void configureToolbar(ToolbarBuilder toolbarBuilder) {
        // Works on the Toolbar carried by the builder, which need not be the bound one; a hidden
        // toolbar is only set to GONE.
        Toolbar toolbar = toolbarBuilder.getToolbar();
        if (toolbar != null) {
            if (!toolbarBuilder.isVisible()) {
                toolbar.setVisibility(View.GONE);
            } else {
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                toolbar.setVisibility(View.VISIBLE);
                boolean set = false;
                // A resource title overrides a string title when both are set, because it is
                // applied second; with neither, the title is emptied.
                if (toolbarBuilder.hasTitle()) {
                    toolbar.setTitle(toolbarBuilder.getTitle());
                    set = true;
                }
                if (toolbarBuilder.hasTitleResId()) {
                    toolbar.setTitle(toolbarBuilder.getTitleResId());
                    set = true;
                }
                if (!set) {
                    toolbar.setTitle("");
                }

                setSupportActionBar(toolbar);
            }

            // Show back
            if (!toolbarBuilder.keepNavigationIcon()) {
                // Unless the builder keeps the current icon, a back request shows the builder's
                // icon or ic_arrow_back, and no back request removes the icon.
                if (toolbarBuilder.showBackButton()) {
                    if (!toolbarBuilder.hasCustomNavigationIcon()) {
                        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
                    } else {
                        toolbar.setNavigationIcon(toolbarBuilder.getNavigationIcon());
                    }
                } else if (!toolbarBuilder.showBackButton()) {
                    toolbar.setNavigationIcon(null);
                }
            }
        }
    }

    /**
     * Select options bar
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves exactly like the back key, including the back stack rules of
            // onBackPressed.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so every instance of this activity shares it; configureKeyboard ignores calls while
     * it is null.
     */
    private static KeyboardHandler keyboardHandler;

    private void initKeyboardHandler() {
        // Attaches to the first child of the content view, so the layout must already be set.
        keyboardHandler = KeyboardHandler.getInstance().attach(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }

    private void releaseKeyboardHandler() {
        // Detaches from the same first child of the content view that initKeyboardHandler attached
        // to.
        keyboardHandler.detach(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }

    protected void configureKeyboard(@NonNull ActivityHelper helper) {
        if (keyboardHandler != null)
            keyboardHandler.configure(helper);
    }

    /**
     * When requesting permissios with {@link PermissionManager} forward calls to manager from this method
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        // Results go to PermissionManager first, then to super.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe
    public void onOpenUrlEvent(OpenUrlEvent openUrlEvent) {
        // Opens any URL in a Custom Tab with a white close icon and the primary toolbar colour;
        // unlike openCaptchaTab it uses no session.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setShowTitle(true).setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_white_24dp))
                .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                .build();
        customTabsIntent.intent.setData(Uri.parse(openUrlEvent.getUrl()));
        CustomTabsHelper.configure(this, customTabsIntent, openUrlEvent.getUrl());
        customTabsIntent.launchUrl(this, Uri.parse(openUrlEvent.getUrl()));
    }

    @Subscribe
    public void onChangeKeyboardSoftInputModeEvent(SoftInputModeEvent event) {
        if (getWindow() != null) {
            // Applies the requested soft input mode only when a window exists.
            getWindow().setSoftInputMode(event.getMode());
        }
    }

    public void bindCustomTabsService() {
        // On connection the browser is warmed up and a session created with
        // CustomTabsNavigationCallback; a disconnection leaves the old client and session in
        // place.
        customTabsConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
                customTabsClient = client;
                customTabsClient.warmup(0L);
                customTabsSession = customTabsClient.newSession(new CustomTabsNavigationCallback());
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };

        CustomTabsClient.bindCustomTabsService(this, this.getPackageName(), customTabsConnection);
    }

    public CustomTabsSession getCustomTabsSession() {
        // Null until the Custom Tabs service has connected.
        return customTabsSession;
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.i(TAG2, "Google API cilent connection success");
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i(TAG2, "Google API cilent connection failed" + connectionResult);
    }

    public void handleDeepLink(String pDeepLink) {
        DeepLinkHandler.openDeepLink(this, pDeepLink);
    }

    public void showTmlFragment(final TMLFragmentRequest pTMLFragmentRequest, final boolean clearStack) {
        // With clearStack the back stack is first cleared through popBackStackToTag(null); the
        // request is marked non-standalone, its fragment replaces the current screen and is pushed
        // under TMLFragment, the name popTmlFragment uses.
        if(clearStack) {
            popBackStackToTag(null);
        }
        pTMLFragmentRequest.setStandalone(false);
        commitTransaction(getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, TmlFragmentFactory.newInstance(pTMLFragmentRequest), "TMLFragment").addToBackStack("TMLFragment"));
    }

    public void popTmlFragment() {
        popBackStackToTag("TMLFragment");
    }

    public String getSocialAuthProvider() {
        return socialAuthProvider;
    }

    public String getSocialAuthToken() {
        return socialAuthToken;
    }

    public void setCaptchaSignUpResponse(SignUpResponse response) {
        this.captchaSignUpResponse = response;
    }

    /**
     * Retrieve AppSettings downloaded at the Start of the authentication flow.
     * @return
     */
    public AppSettingsResponse getAppSettings() {
        // Falls back to the settings held by TextMeUp when none were loaded here.
        if(appSettingsResponse != null) {
            return appSettingsResponse;
        } else {
            return TextMeUp.getInstance().getAppSettings();
        }
    }

    public void setAppSettings(final AppSettingsResponse appSettingsResponse) {
        this.appSettingsResponse = appSettingsResponse;
        // Stored on this activity and on TextMeUp, then analytics is set up from the event list
        // with the same flags as continueSignUp.
        TextMeUp.getInstance().setAppSettings(appSettingsResponse);
        if(appSettingsResponse != null && appSettingsResponse.getAmplitudeEvents() != null) {
            // Init analytics with session tracking behavior
            AppInitializer.initAnalytics(TextMeUp.getInstance(), appSettingsResponse.getAmplitudeEvents().size() == 0, appSettingsResponse.getAmplitudeEvents().contains("tracking_session_events"));
        }
    }

    /**
     * Dispatch an analytics event with the event lists of the app settings
     * @param event
     */
    @Subscribe
    public void onAnalyticsEvent(AnalyticsEvent2 event) {
        // Each list stays null without app settings; AbstractTextMeActivity.dispatchEvent gets the
        // event with the batch, amplitude and default lists.
        List<String> batchEvents = null;
        List<String> amplitudeEvents = null;
        List<String> defaultEvents = null;
        // If the settings bring back the lists
        if(appSettingsResponse != null) {
            batchEvents = appSettingsResponse.getBatchEvents();
        }
        if(appSettingsResponse != null) {
            amplitudeEvents = appSettingsResponse.getAmplitudeEvents();
        }
        if(appSettingsResponse != null) {
            defaultEvents = appSettingsResponse.getDefaultEvents();
        }
        AbstractTextMeActivity.dispatchEvent(this, event, batchEvents, amplitudeEvents, defaultEvents);
    }

    /**
     * Verify captcha token
     * @param requester
     * @param userName
     * @param email
     * @param password
     */
    public void verifyCaptchaAndSignUp(final Object requester, final String userName, final String email, final String password) {

        // Without a Google API client nothing happens and no sign-up is sent.
        if (googleApiClient == null) {
            return;
        }

        // The production site key resource is used for every check.
        String siteKey = getString(R.string.recaptcha_production_site_key);

        SafetyNet.SafetyNetApi.verifyWithRecaptcha(googleApiClient, siteKey).setResultCallback(new ResultCallback<SafetyNetApi.RecaptchaTokenResult>() {
            @Override
            public void onResult( SafetyNetApi.RecaptchaTokenResult response) {
                handleResult(response);
            }

            private void handleResult(SafetyNetApi.RecaptchaTokenResult response) {
                Status status = response.getStatus();
                // Success with a non-empty token continues: a ReverseCaptchaHandler requester gets
                // the token, any other requester (submitSignUp passes null) sends the sign-up with
                // it.
                if (status != null && status.isSuccess()) {
                    Crashlytics.log("reCAPTCHA success when communicating with the reCAPTCHA service.");
                    Log.d(TAG2, "reCAPTCHA success when communicating with the reCAPTCHA service.");
                    // An empty token ends the flow here with no message.
                    if (!response.getTokenResult().isEmpty()) {
                        // A reCAPTCHA token is available and is sent along with the sign up.
                        Log.d(TAG2, "reCAPTCHA verification token received");
                        if (requester instanceof ReverseCaptchaHandler) {
                            ((ReverseCaptchaHandler)requester).onCaptchaVerified(userName, email, password, null, null, response.getTokenResult());
                        } else {
                            final String captchaToken = response.getTokenResult().toString();
                            AuthService.execute(buildSignUpRequest(userName, email, password, captchaToken), appSettingsResponse.isReCaptchaEnabled());
                        }
                    }
                } else {
                    // An error occurred when communicating with the reCAPTCHA service.
                    Crashlytics.log("Error occurred when communicating with the reCAPTCHA service.");
                    // Failure maps the status code through RecaptchaErrorCode to a log text; only
                    // a known code logs that text and shows the captcha_error toast, while others
                    // leave just the generic log line above.
                    String errorMessage = null;
                    if (RecaptchaErrorCode.RECAPTCHA_INVALID_SITEKEY.getValue() == status.getStatusCode()) {
                        errorMessage = "The site key is invalid. Check that you've registered an API key successfully and that you've correctly copied the site key as a parameter when calling the API.";
                    } else if (RecaptchaErrorCode.RECAPTCHA_INVALID_KEYTYPE.getValue() == status.getStatusCode()) {
                        errorMessage = "The type of site key is invalid.";
                    } else if (RecaptchaErrorCode.RECAPTCHA_INVALID_PACKAGE_NAME.getValue() == status.getStatusCode()) {
                        errorMessage = "The calling app's package name doesn't match any of the names that you've associated with the site key.";
                    } else if (RecaptchaErrorCode.UNSUPPORTED_SDK_VERSION.getValue() == status.getStatusCode()) {
                        errorMessage = "The API isn't supported on the device's Android SDK version. Upgrade to a new version of the Android SDK, then try communicating with the API again.";
                    } else if (RecaptchaErrorCode.TIMEOUT.getValue() == status.getStatusCode()) {
                        errorMessage = "The session timed out as the API waited for a response, either because the user didn't interact with the CAPTCHA or because the CAPTCHA loading process itself timed out. "
                                + "Wait for the user to invoke the API again. In the meantime, you can inform the user that they must complete the CAPTCHA to continue using your app.";
                    } else if (RecaptchaErrorCode.NETWORK_ERROR.getValue() == status.getStatusCode()) {
                        errorMessage = "There is no Internet connection. After ensuring connectivity, try communicating with the API again.";
                    } else if (RecaptchaErrorCode.ERROR.getValue() == status.getStatusCode()) {
                        errorMessage = "The operation encountered a general failure.";
                    }
                    if (errorMessage != null) {
                        Crashlytics.log("Error occurred when communicating with the reCAPTCHA service. error: " + errorMessage);
                        Toast.makeText(AuthenticationActivity.this, getResources().getString(R.string.captcha_error), Toast.LENGTH_LONG).show();
                        Log.d(TAG2, "Error occurred when communicating with the reCAPTCHA service. error: " + errorMessage);
                    }
                }
            }
        });
    }

    /**
     * Status codes compared with Status.getStatusCode() when reCAPTCHA verification fails;
     * getValue returns the code given to each constant.
     */
    public enum RecaptchaErrorCode {
        // com.google.android.gms.safetynet.SafetyNetClient#verifyWithRecaptcha was not called with a valid API key
        // Or, you have not successfully registered the key pair to ReCaptcha console
        RECAPTCHA_INVALID_SITEKEY(12007),

        //  The key type does not match the operation performed
        RECAPTCHA_INVALID_KEYTYPE(12008),

        // Package name does not match with the calling app
        RECAPTCHA_INVALID_PACKAGE_NAME(12013),

        // SDK doesn't support this API
        UNSUPPORTED_SDK_VERSION(12006),

        // The session timed out as the API waited for a response
        TIMEOUT(15),

        // There is no Internet connection
        NETWORK_ERROR(CommonStatusCodes.NETWORK_ERROR),

        // The operation encountered a general failure.
        ERROR(7);

        private final int value;

        RecaptchaErrorCode(final int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Build (once) the request used to retrieve saved smart lock credentials
     */
    private CredentialRequest credentialRequest;
    /**
     * Password credentials and the two listed federated account types may be returned;
     * signInWithCredential then acts only on password credentials.
     */
    private CredentialRequest buildCredentialRequest() {
        if (credentialRequest == null) {
            credentialRequest = new CredentialRequest.Builder()
                    .setPasswordLoginSupported(true)
                    .setAccountTypes("https://accounts.google.com", "https://www.facebook.com")
                    .build();
        }
        return credentialRequest;
    }

    /**
     * Handle deep link event
     * @param deepLinkEvent
     */
    @Subscribe
    public void onDeepLinkEvent(DeepLinkEvent deepLinkEvent) {
        // Any exception while building or running the handler is printed and swallowed, so a bad
        // link stops only this deep link.
        try {
            DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, deepLinkEvent.getUrl());
            deepLinkHandler.execute(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passed to newSession in bindCustomTabsService; it forwards navigation and extra callbacks to
     * the base class without other handling.
     */
    class CustomTabsNavigationCallback extends CustomTabsCallback {
        public CustomTabsNavigationCallback() {
        }

        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            super.onNavigationEvent(navigationEvent, extras);
        }

        @Override
        public void extraCallback(String callbackName, Bundle args) {
            super.extraCallback(callbackName, args);
        }

    }

}
