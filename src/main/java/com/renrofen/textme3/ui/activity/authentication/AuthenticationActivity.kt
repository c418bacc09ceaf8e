/*
 * Runs sign-in and sign-up: it hosts the welcome and follow-up fragments, handles their bus
 * events, and turns a Google, Facebook, Smart Lock or email login into an AccountManager account
 * before restarting at SplashScreenActivity. Email sign-up is an asynchronous chain: startSignUp
 * generates a username, the server checks it, a taken name is regenerated, finishSignUp loads app
 * settings if missing, and requestSignUp sends the request, going through reCAPTCHA when the
 * settings require it. A response carrying a verification URL opens a custom tab whose redirect
 * comes back through onNewIntent. Every successful response passes through onGetAuthTokenResponse,
 * optional Smart Lock saving, saveAuthResponse and saveAccount, which picks the next screen.
 */
package com.renrofen.textme3.ui.activity.authentication

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.app.Activity
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife

import com.orhanobut.logger.Logger
import com.batch.android.Batch
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallbacks
import com.google.android.gms.common.api.Status
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.squareup.otto.Subscribe
import timber.log.Timber
import com.renrofen.freetone.R
import com.renrofen.textme3.AbstractBaseApplication
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.android.sdk.authentication.event.ResetPasswordRequest
import com.renrofen.textme3.data.local.events.SmartLockEvent
import com.renrofen.textme3.data.local.events.SoftInputModeEvent
import com.renrofen.textme3.data.local.events.TagEvent
import com.renrofen.textme3.data.local.events.UriRequest
import com.renrofen.textme3.data.local.entity.CampaignInfo
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.entity.auth.Credentials
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.data.local.entity.error.auth.CampaignSignUpError
import com.renrofen.textme3.data.local.entity.error.auth.CheckFieldError
import com.renrofen.textme3.data.local.entity.error.auth.GetAuthTokenError
import com.renrofen.textme3.data.local.entity.error.auth.SignUpError
import com.renrofen.textme3.data.local.entity.error.auth.SocialSignUpError
import com.renrofen.textme3.data.local.entity.form.Validation
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager
import com.renrofen.textme3.data.local.manager.animation.AnimationManager
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardHeightProvider
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardHelper
import com.renrofen.textme3.data.local.manager.network.NetworkErrorSnackbar
import com.renrofen.textme3.data.local.manager.permission.PermissionManager
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.AuthResponseRequest
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.CampaignSignUpRequest
import com.renrofen.android.sdk.authentication.event.FacebookSignInSignUpRequest
import com.renrofen.android.sdk.authentication.event.GoogleSignInSignUpRequest
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.GetTextMeAuthTokenRequest
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.ResponseCallbackRequest
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.SignUpRequest
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.TextInputRequest
import com.renrofen.textme3.data.remote.retrofit.authentication.response.CampaignSignUpResponse
import com.renrofen.textme3.data.remote.retrofit.authentication.response.FieldEntry
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SignUpResponse
import com.renrofen.textme3.data.remote.retrofit.authentication.response.Label
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SocialSignUpResponse
import com.renrofen.textme3.data.remote.retrofit.authentication.analytics.AuthCallback
import com.renrofen.textme3.data.remote.retrofit.authentication.analytics.FacebookAuthenticator
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest
import com.renrofen.textme3.data.remote.retrofit.listener.ResponseListener
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback
import com.renrofen.textme3.data.remote.retrofit.request.CallbackApiRequest
import com.renrofen.textme3.data.remote.retrofit.request.connect.ConnectRequest
import com.renrofen.textme3.data.remote.retrofit.request.disconnect.DisconnectRequest
import com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse
import com.renrofen.textme3.data.remote.retrofit.response.WelcomeSettings
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse
import com.renrofen.textme3.data.remote.retrofit.tml.request.TMLFragmentRequest
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.authentication.resetpassword.ResetPasswordFragment
import com.renrofen.textme3.ui.activity.authentication.reversesignup.ReverseCountdownSignupFragment
import com.renrofen.textme3.ui.activity.authentication.reversesignup.ReverseRequestListener
import com.renrofen.textme3.ui.activity.authentication.reversesignup.PresenterRegistry
import com.renrofen.textme3.ui.activity.authentication.reversesignup.ReverseCountdownSignupPresenter
import com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment
import com.renrofen.textme3.ui.activity.authentication.welcome.DynamicWelcomeFragment
import com.renrofen.textme3.ui.activity.authentication.welcome.WelcomeFragment
import com.renrofen.textme3.ui.activity.base.SimpleBaseActivity
import com.renrofen.textme3.ui.activity.base.fragment.WebViewFragment
import com.renrofen.textme3.ui.activity.main.phone.NewPhoneNumberConfirmationFragment
import com.renrofen.textme3.ui.activity.shared.tml.TMLFragment
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity
import com.renrofen.textme3.util.ActivityResultLogger
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.CustomTabsHelper
import com.renrofen.textme3.util.api.ApiClient
import com.renrofen.textme3.util.auth.TokenUtils
import com.renrofen.textme3.util.connectivity.NetworkUtils
import com.renrofen.textme3.util.ui.StringUtils

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Arrays
import java.util.Locale

import javax.inject.Inject

import retrofit.RetrofitError
import retrofit.client.Response

class AuthenticationActivity @Inject constructor() : SimpleBaseActivity(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, Injectable, HasAndroidInjector {

    /**
     * Stays null when DeviceHelper reports Google services disabled. In that case verifyRecaptcha
     * and onSmartLockEvent do nothing, and onGetAuthTokenResponse skips the Smart Lock save and
     * stores the account directly.
     */
    private var googleApiClient : GoogleApiClient? = null
    /**
     * Also left null when Google services are disabled, so getAuthTokenFromGoogle then starts no
     * sign-in activity.
     */
    private var googleSignInClient : GoogleSignInClient? = null

    /**
     * The root welcome fragment. After recreation it is found again by tag, so back presses,
     * campaign info and campaign sign-up errors reach the live instance instead of a stale one.
     */
    private var currentFragment : WelcomeFragment? = null

    /**
     * No flow waits on these callbacks. The Smart Lock save path checks isConnected itself at the
     * moment it needs the client.
     */
    override fun onConnected(bundle: Bundle?) {
        Log.i(TAG, "Google API cilent connection success")
    }

    override fun onConnectionSuspended(cause: Int) {
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.i(TAG, "Google API cilent connection failed$connectionResult")
    }

    /**
     * Read once in onCreate to build the AuthenticationViewModel, whose fields outlive
     * configuration changes while this activity is recreated.
     */
    @Inject
    lateinit var vmFactory : ViewModelProvider.Factory

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    /**
     * Holds email, password, social token and provider, bundle id, app settings and welcome
     * settings for the whole flow. Because it is lateinit, getAppSettingsResponse checks
     * isInitialized before reading it.
     */
    private lateinit var vm: AuthenticationViewModel

    /**
     * Present only when an AccountManager authenticator request launched this activity. finish
     * reports the outcome to it.
     */
    private var accountManagerResponse: AccountAuthenticatorResponse? = null
    private var resultBundle: Bundle? = null

    /**
     * Blocks a second Google or Facebook attempt while one is running. It is cleared on a Facebook
     * error, a Google ApiException, a non-204 token error, and social sign-up success or error.
     */
    private var requestInProgress: Boolean = false
    /**
     * The last social request object. onSocialSignUpError checks its type to decide on a Google
     * retry, and onSmartLockEvent skips reading credentials while it is set.
     */
    private var pendingRequest: AbstractApiRequest? = null

    /**
     * Keeps the login state while the Smart Lock save prompt (request 1222) is on screen, so
     * onActivityResult can still store the account afterwards.
     */
    private var authTokenResponse: LoginState? = null

    /**
     * At most one dialog is kept. configureProgressDialog dismisses the current one before
     * creating the next.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Bound in onStart and unbound in onDestroy. The client and session fill in only after the
     * service connects, so openCustomTab may build its intent with a null session.
     */
    private var customTabsConnection: CustomTabsServiceConnection? = null
    private var customTabsClient: CustomTabsClient? = null
    private var customTabsSession: CustomTabsSession? = null

    /**
     * A sign-up response that asked for captcha verification. It survives recreation through
     * instance state until the redirect reaches onNewIntent, which resends its email and password.
     */
    private var cachedSignUpResponse: SignUpResponse? = null
    /**
     * The last generated username, taken before generateUsername's substitution and lowercasing.
     * It is reused by signUpWithCaptcha and by the reverse countdown captcha callback.
     */
    private var cachedUsername: String? = null

    /**
     * campaignId, captchaRequested and signUpSource are set by startSignUp and copied into every
     * SignUpRequest built afterwards.
     */
    private var campaignId: Int? = null
    /**
     * Set from outside through setReverseSignUp. It selects the reverse analytics tags and
     * navigation in saveAccount and the special back handling of the confirmation screen.
     */
    private var reverseSignUp: Boolean = false
    private var captchaRequested: Boolean = false
    /**
     * The last successful sign-up response. saveAccount reads it to choose between the new-number
     * deep link, a wizard deep link or the splash screen.
     */
    private var signUpResponse: SignUpResponse? = null
    private var signUpSource: String? = null

    @JvmField
    @BindView(R.id.toolbar)
    var toolbar: Toolbar? = null

    /**
     * Added as the social parameter of the authentication_success event. Only the Google and
     * Facebook request handlers set it.
     */
    private var socialSignUpProvider: String? = null
    private var accountManager: AccountManager? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * Facebook login helper. It also receives each activity result whose request code is not
     * handled here, as long as data is non-null.
     */
    private var authManager: FacebookAuthenticator? = null
    /**
     * When set and the back stack is empty, a back press is handed to the current welcome fragment
     */
    var isFragmentBackPending: Boolean = false
    private var pendingRequestCode = -1

    companion object {

        /**
         * Used as the log tag and as the owner passed to every ProgressDialogConfiguration.
         */
        val TAG: String = AuthenticationActivity::class.java.simpleName

    }

    /**
     * Builds the Smart Lock request once and reuses it. It asks for saved passwords plus Google
     * and Facebook identities. The backing field declared below is initialised at construction,
     * before any call.
     */
    private fun buildCredentialRequest(): CredentialRequest {
        if (credentialRequest == null) {
            credentialRequest = CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setAccountTypes(("https://accounts.google.com"), ("https://www.facebook.com"))
                .build()
        }
        return credentialRequest as CredentialRequest
    }

    private var credentialRequest: CredentialRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the observers and before the saved-state block below, because both write
        // into vm.
        vm = ViewModelProvider(this, vmFactory).get(AuthenticationViewModel::class.java)

        // Welcome screens request Google or Facebook sign-in through this LiveData. Any other
        // target is only logged.
        vm.navigatorLiveData.observe(this, Observer { navigationTarget ->

            Log.d(TAG, "welcome viewmodel launching fragment")

            when (navigationTarget) {
                AuthenticationViewModel.NavigationTarget.GOOGLE_SIGN_IN -> onGoogleSignInSignUpRequest(GoogleSignInSignUpRequest())
                AuthenticationViewModel.NavigationTarget.FACEBOOK_SIGN_IN -> onFacebookSignInSignUpRequest(FacebookSignInSignUpRequest())
                else -> Logger.d("Unhandled destination: $navigationTarget")
            }
        })

        // Opens the GDPR consent deep link each time availability is reported true, but only if
        // the loaded app settings contain such a link.
        vm.isGdprAvailableLiveData().observe(this, Observer { gdprAvailable ->
            if (gdprAvailable && (vm.appSettingsResponse != null && vm.appSettingsResponse?.gdprConsentDeeplink != null)) {
                openDeepLinkHelper(vm.appSettingsResponse?.gdprConsentDeeplink)
            }
        })

        // Phones are locked to portrait. Tablet layouts keep free rotation.
        if (!DeviceHelper.isTabletUI(this)) {
           this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Removes the translucent status bar from API 21 on, so the layout does not draw under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        setContentView(R.layout.activity_authentication)
        ButterKnife.bind(this)

        // The colours are applied before setSupportActionBar, so the action bar takes over the
        // already styled toolbar.
        toolbar?.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        toolbar?.setTitleTextColor(resources.getColor(R.color.white))
        setSupportActionBar(toolbar)

        this.authManager = FacebookAuthenticator.getInstance(applicationContext)

        // Welcome settings from the launching intent decide which welcome fragment is used below.
        // A copy from saved state replaces them on recreation.
        val welcomeSettings = intent.getParcelableExtra<WelcomeSettings>("welcome_settings")
        welcomeSettings?.let {
            vm.welcomeSettings = it
        }

        // On recreation the fragment manager restores the fragments itself, so only cached data is
        // read back and the existing welcome fragment is found by tag. The keys must match
        // onSaveInstanceState character for character, including the misspelt one.
        val bundle = savedInstanceState
        if (bundle != null) {
            if (bundle.containsKey("cached repsonse before captcha")) {
                cachedSignUpResponse = bundle.getParcelable("cached repsonse before captcha")
            }
            if (bundle.containsKey("cached generated username")) {
                cachedUsername = bundle.getString("cached generated username")
            }
            if (bundle.containsKey("app_settings_response")) {
                vm.appSettingsResponse = bundle.getParcelable("app_settings_response")
            }

            if (bundle.containsKey("welcome_settings")) {
                vm.welcomeSettings = bundle.getParcelable("welcome_settings")
            }
            currentFragment = supportFragmentManager.findFragmentByTag(WelcomeFragment.TAG) as? WelcomeFragment
        } else {
            // First launch: the action bar starts hidden. DynamicWelcomeFragment is used when
            // welcome settings exist, the default WelcomeFragment otherwise.
            supportActionBar?.hide()

            currentFragment = vm.welcomeSettings?.let {
                DynamicWelcomeFragment.newInstance() as WelcomeFragment
            } ?: WelcomeFragment.create()

            // Replaced under WelcomeFragment.TAG so the lookup by tag after recreation finds it.
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction
                .replace(R.id.fragment_container, currentFragment as Fragment, WelcomeFragment.TAG)
                .commit()
        }

        accountManager = AccountManager.get(this)
        // When an AccountManager caller launched this screen, onRequestContinued tells it the
        // authenticator is still working on the request.
        accountManagerResponse = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        if (accountManagerResponse != null) {
            accountManagerResponse?.onRequestContinued()
        }

        // Starts with the keyboard closed. applyKeyboardConfiguration only hides it.
        applyKeyboardConfiguration(KeyboardConfiguration(this).withKeyboardClosed())

        val intent = intent
        val extras = intent.extras
        // An optional bundle id from the caller is stored in vm and later sent with every
        // buildSignUpRequest.
        if ((extras != null) && extras.containsKey("AuthenticationActivity.BUNDLE_ID")) {
            vm.bundleId = extras.getString("AuthenticationActivity.BUNDLE_ID")
        }

        Log.d(TAG, "Authenticate App: ${vm.bundleId}")

        // The API client is auto-managed, so it connects and disconnects with this activity's
        // lifecycle. It carries SafetyNet for reCAPTCHA and the Credentials API for Smart Lock.
        if (!DeviceHelper.isGoogleServicesDisabled()) {
            googleApiClient = GoogleApiClient.Builder(this).enableAutoManage(this, this)
                .addApi(SafetyNet.API)
                .addApi(Auth.CREDENTIALS_API)
                .addConnectionCallbacks(this)
                .build()

            val googleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN

            // Requests an ID token for the server client id, along with the account id and email.
            // handleSignInTask passes that token to the backend.
            googleSignInClient =
                GoogleSignIn.getClient(
                    this, GoogleSignInOptions.Builder(googleSignInOptions)
                        .requestId()
                        .requestIdToken(getString(R.string.server_client_id))
                        .requestEmail()
                        .build()
                )
        }
    }

    override fun onStart() {
        super.onStart()

        // Batch receives the lifecycle calls from onStart, onStop, onDestroy and onNewIntent.
        Batch.onStart(this)
        onAnalyticsEvent(AnalyticsEvent("start.welcome"))
        // Binds the custom tabs service only once. The connection field stays set until onDestroy
        // clears it, so later onStart calls skip the bind.
        if (customTabsConnection == null) {
            registerCustomTabsService()
        }

    }

    override fun onResume() {
        super.onResume()
        supportInvalidateOptionsMenu()
        setupKeyboardHeightProvider()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        // Records the stop event before Batch.onStop, while the analytics setup is still active.
        onAnalyticsEvent(AnalyticsEvent("stop.welcome"))
        Batch.onStop(this)
        super.onStop()
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")

        // Disconnecting the Google Api Client
        if (googleApiClient != null && googleApiClient?.isConnected!!) {
            googleApiClient?.stopAutoManage(this)
            googleApiClient?.disconnect()
        }

        Batch.onDestroy(this);
        // Dismisses any open progress dialog so it does not outlive the activity's window.
        configureProgressDialog(ProgressDialogConfiguration(TAG).dismiss())

        // Unbinds the custom tabs connection and clears the field so no second unbind can happen.
        if (customTabsConnection != null) {
            unbindService(customTabsConnection!!);
            customTabsConnection = null;
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed")

        // Every back press closes the keyboard first, whichever branch follows.
        applyKeyboardConfiguration(KeyboardConfiguration(this).withKeyboardClosed())

        val supportFragmentManager = supportFragmentManager
        val backStackEntryCount = supportFragmentManager.backStackEntryCount

        // With nothing stacked, a fragment may set isFragmentBackPending. The next back then only
        // collapses the welcome bottom sheet and clears the flag.
        if (backStackEntryCount == 0 && isFragmentBackPending) {
            currentFragment?.collapseBottomSheet()
            isFragmentBackPending = false
            return
        } else {
            // After a reverse sign-up, leaving the new-number confirmation screen counts as
            // success. Analytics are posted and the task restarts at the splash screen with
            // IS_A_SIGN_UP.
            if (backStackEntryCount > 0 && supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name == NewPhoneNumberConfirmationFragment.TAG && reverseSignUp) {
                TextMeUp.getBus().post(AnalyticsEvent("reversed_signup_success", ArrayList(Arrays.asList("batch"))))
                TextMeUp.getBus().post(AnalyticsEvent("Rev Empty Inbox Shown", ArrayList(Arrays.asList("facebook"))))
                val intent = Intent(this, SplashScreenActivity::class.java)
                intent.putExtra("IS_A_SIGN_UP", true)
                finishAndRemoveTask()
                startActivity(intent)
                return
            }
            // From the reverse countdown screen, back goes to number picking, and the countdown
            // presenter is unregistered in every case.
            if (backStackEntryCount > 0 && supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name == ReverseCountdownSignupFragment.TAG) {
                val supportFragmentManager = supportFragmentManager
                if (supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 2) != null) {
                    // Flag 0 pops back to the number picking step and keeps that step on the stack.
                    supportFragmentManager.popBackStackImmediate(ReversePickNumberFragment.TAG, 0)
                }
                PresenterRegistry.getInstance().unregisterPresenter(ReverseCountdownSignupPresenter.TAG)
                return
            }
        }

        // With nothing stacked, back leaves the activity. Popping the last entry returns to the
        // welcome screen, so the toolbar is hidden first. Deeper stacks just pop one entry.
        when (backStackEntryCount) {
            0 -> super.onBackPressed()
            1 -> {
                configureToolbar(ToolbarConfiguration().hidden())
                applyKeyboardConfiguration(KeyboardConfiguration(this).withKeyboardClosed())

                supportFragmentManager.popBackStack()
            }
            else -> supportFragmentManager.popBackStack()
        }
    }

    /**
     * Runs after onCreate, so the values here overwrite those onCreate already restored. The
     * social token and provider are restored only here.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        if (savedInstanceState.containsKey("app_settings_response")) {
            vm.appSettingsResponse = savedInstanceState.getParcelable("app_settings_response")
        }

        if (savedInstanceState.containsKey("AuthenticationActivity.SOCIAL_AUTH_TOKEN")) {
            vm.socialAuthenticationToken = savedInstanceState.getString("AuthenticationActivity.SOCIAL_AUTH_TOKEN")
        }

        if (savedInstanceState.containsKey("KEY_SOCIAL_AUTH_PROVIDER")) {
            vm.socialAuthenticationProvider = savedInstanceState.getString("KEY_SOCIAL_AUTH_PROVIDER")
        }

        if (savedInstanceState.containsKey("welcome_settings")) {
            vm.welcomeSettings = savedInstanceState.getParcelable("welcome_settings")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Null values are stored as well, so containsKey is still true on restore and the restore
        // writes null back.
        outState.putParcelable("cached repsonse before captcha", cachedSignUpResponse)
        outState.putString("cached generated username", cachedUsername)
        outState.putParcelable("app_settings_response", vm.appSettingsResponse)

        outState.putString("AuthenticationActivity.SOCIAL_AUTH_TOKEN", vm.socialAuthenticationToken)
        outState.putString("KEY_SOCIAL_AUTH_PROVIDER", vm.socialAuthenticationProvider)

        // Welcome settings are saved only when present. A null value therefore never hides the
        // copy that came from the launching intent.
        vm.welcomeSettings?.let{
            outState.putParcelable("welcome_settings", it)
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Receives the captcha redirect built in onSignUpSuccess, plus other deep links that reach
     * this activity while it is running.
     */
    override fun onNewIntent(intent: Intent) {
        Batch.onNewIntent(this, intent)

        super.onNewIntent(intent)
        if (intent.data != null) {
            val path = intent.data?.path
            // Any path containing /captcha goes to the reverse countdown fragment if one exists.
            // Otherwise only the exact path /captcha resends sign-up. Example: path /captcha with
            // verification_token=abc calls signUpWithCaptcha(cached email, cached password,
            // "abc"). Without a cached response nothing is sent.
            if (path != null && path.contains("/captcha")) {
                val reverseCountdownSignupFragment = supportFragmentManager.findFragmentByTag(ReverseCountdownSignupFragment.TAG) as ReverseCountdownSignupFragment?
                if (reverseCountdownSignupFragment != null) {
                    reverseCountdownSignupFragment.onCaptchaVerified(cachedUsername, cachedSignUpResponse?.getEmail(), cachedSignUpResponse?.getPassword(), intent.data)
                } else if (path == "/captcha") {
                    FacebookAuthenticator.getInstance(this).logEvent("Captcha Clicked")
                    cachedSignUpResponse?.let {
                        signUpWithCaptcha(it.getEmail(), it.getPassword(), intent.data?.getQueryParameter("verification_token"))
                    }
                }
            } else {
                // Other links are matched against the privacy, terms and data-sharing resources in
                // handleDeepLinkUri.
                handleDeepLinkUri(intent.data)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ActivityResultLogger.logActivityResult(TAG, requestCode, resultCode, data)
        // 1221 is the Smart Lock picker started by resolveCredentialStatus. The chosen credential
        // is used to log in.
        if (requestCode == 1221) {
            if (resultCode == Activity.RESULT_OK) {
                val credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                handleCredential(credential)
            } else {
                Log.e(TAG, "Credential Read: NOT OK")
            }
        } else if (requestCode == 1222) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d(TAG, "SAVE: OK")
            } else {
                Log.e(TAG, "SAVE: Canceled by user")
            }
            saveAuthResponse(authTokenResponse)
        } else if (requestCode == 1) {

            configureProgressDialog(ProgressDialogConfiguration(TAG).withMessageId(R.string.connecting))

            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInTask(task)
            } catch (e:Exception) {
                AppLogger.logException(e)
            }
        } else if (this.authManager != null && data != null) {
            this.authManager!!.onActivityResult(requestCode, resultCode, data)
        }

        // super still runs, so fragments that started activities get their results too.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Makes this activity's own toolbar the action bar again, after configureToolbar may have
     * installed another one.
     */
    fun reloadToolbar() {
        setSupportActionBar(this.toolbar)
    }

    /**
     * Only RESOLUTION_REQUIRED opens the account picker, and its answer comes back as request
     * 1221. Any other failure, for example no saved credentials, is only logged.
     */
    private fun resolveCredentialStatus(status: Status?) {
        if (status != null && status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
            try {
                status.startResolutionForResult(this, 1221)
            } catch (e: IntentSender.SendIntentException) {
                Log.e(TAG, "STATUS: Failed to send resolution.", e)
            }
        } else {
            Log.e(TAG, "STATUS: Unsuccessful credential request.")
        }
    }

    /**
     * A dismiss request wins when a dialog exists. A message string then wins over a resource id.
     * A configuration with neither, or with an id of 0 or less, leaves the current dialog alone.
     * Example: withMessageId(R.string.connecting) replaces any open dialog with a new one showing
     * that text.
     */
    @Subscribe
    public override fun configureProgressDialog(progressDialogConfiguration: ProgressDialogConfiguration) {
        if (progressDialogConfiguration.isDisMissingRequested && progressDialog != null) {
            progressDialog?.dismiss()
            progressDialog = null
            return
        }
        val message: String? = progressDialogConfiguration.progressDialogMessage

        if (message != null) {
            if (progressDialog != null) {
                progressDialog?.dismiss()
            }
            progressDialog = ProgressDialog(this);
            progressDialog?.setMessage(message);
            progressDialog?.show();
        } else if (progressDialogConfiguration.progressDialogMessageId > 0) {
            if (progressDialog != null) {
                progressDialog?.dismiss()
            }
            progressDialog = ProgressDialog(this);
            progressDialog?.setMessage(getString(progressDialogConfiguration
                .progressDialogMessageId));
            progressDialog?.show();
        }

    }

    /**
     * Forwards the event together with the per-service event lists from app settings. Before
     * settings are loaded, all four lists are passed as null.
     */
    @Subscribe
    fun onAnalyticsEvent(analyticsEvent: AnalyticsEvent?) {
        ActivityResultLogger.trackEvent(
            this,
            analyticsEvent,
            vm.appSettingsResponse?.batchEvents,
            vm.appSettingsResponse?.firebaseEvents,
            vm.appSettingsResponse?.mixPanelEvents,
            vm.appSettingsResponse?.appsFlyerEvents
        )
    }

    fun setPendingRequestCode(code: Int) {
        this.pendingRequestCode = code;
    }

    /**
     * Lets fragments reach the same client. It is null when Google services are disabled.
     */
    fun getGoogleApiClient() = googleApiClient

    @Subscribe
    fun onConfigureKeyboardRequested(configuration: KeyboardConfiguration) {
        applyKeyboardConfiguration(configuration)
    }

    /**
     * Checks are made in order, so a link containing both the privacy and terms markers opens only
     * the privacy policy. A null uri turns into the text "null" through Kotlin's nullable
     * toString.
     */
    private fun handleDeepLinkUri(uri: Uri?) {

        val link: String = uri.toString();
        if (link.contains(resources.getString(R.string.privacy_policy))) {
            openPrivacyPolicy();
        } else if (link.contains(resources.getString(R.string.terms_and_conditions))) {
            openTermsConditions();
        } else if (link.contains(resources.getString(R.string.sharing_of_data_consent))) {
            openAdPartners();
        }
    }


    /**
     * Builds the support page address from the API base URL, the path, the default locale's
     * country as local, the bundle id and a fixed app version, then opens it like any TagEvent.
     * Example: privacy-policy with country FR gives
     * base/api/support/privacy-policy/android/?local=FR&bundle_id=… .
     */
    private fun openSupportUrl(path : String) {
        val server = ApiClient.getBaseUrl(this);
        val appLanguage: String = Locale.getDefault().country
        val url = "$server/api/support/$path/android/?local=$appLanguage&bundle_id=${TextMeUp.getShared().getBundleId()}&app_version=3.28.3"
        onOpenUrlEvent(TagEvent(url))
    }

    private fun openAdPartners() {
        openSupportUrl("ad-partners")
    }

    private fun openPrivacyPolicy() {
        openSupportUrl("privacy-policy")
    }

    private fun openTermsConditions() {
        openSupportUrl("terms-conditions")
    }

    /**
     * With no network the request goes to the no-network snackbar. Otherwise, when idle, the
     * request is parked, the guard and dialog are set, and Facebook login starts. On success the
     * token carried in Label.name is exchanged for a backend token with provider facebook.
     */
    @Subscribe
    fun getAuthTokenFromFacebook(apiRequest: ConnectRequest?) {
        if (NetworkUtils.isConnected(this)) {
            if (!requestInProgress) {
                requestInProgress = true

                this.pendingRequest = apiRequest;
                configureProgressDialog(ProgressDialogConfiguration(TAG).withMessageId(R.string.connecting))

                authManager?.login(this, object : AuthCallback<Label> {
                        override fun onSuccess(socialAuthenticationResponse: Label) {
                            AppLogger.logInfo("successful login with Facebook")
                            AuthRequests.requestSocialAuthToken(AuthResponseRequest(this@AuthenticationActivity, TextMeUp.getApiBus(), socialAuthenticationResponse.name, "facebook", null))
                        }

                    // Failure clears the guard and the dialog so the Facebook button can be used
                    // again. A null message is logged as Unknown Error.
                    override fun onError(error: Error) {
                        Toast.makeText(applicationContext, resources.getString(R.string.facebook_auth_error), Toast.LENGTH_LONG).show()
                        val errorMessage = error.message ?: "Unknown Error"
                        AppLogger.log("failure to login with Facebook: $errorMessage")

                        requestInProgress = false
                        configureProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
                    }
                })
            }
        } else {
            NetworkErrorSnackbar.getInstance().showNoNetworkError(apiRequest)
        }
    }

    /**
     * Starts the Google account chooser with request code 1, handled in onActivityResult. The
     * guard is set before launch, so further taps are ignored until a result or error clears it.
     */
    @Subscribe
    fun getAuthTokenFromGoogle(apiRequest: DisconnectRequest?) {
        if (NetworkUtils.isConnected(this)) {
            if (!requestInProgress) {
                this.pendingRequest = apiRequest
                this.requestInProgress = true
                val signInIntent = googleSignInClient?.signInIntent
                signInIntent?.let { startActivityForResult(it, 1) }
            }
        } else {
            val welcomeFragment = supportFragmentManager.findFragmentByTag(WelcomeFragment.TAG) as WelcomeFragment?
            NetworkErrorSnackbar.getInstance().showNoNetworkError(apiRequest)
        }
    }

    /**
     * Google counterpart of the Facebook success path: the ID token travels in Label.name and is
     * exchanged with provider google.
     */
    private fun googleAuthCallback(): ResponseListener<Label> {
        return object : ResponseListener<Label> {
            override fun onResult(socialAuthenticationResponse: Label) {
                AuthRequests.requestSocialAuthToken(AuthResponseRequest(this@AuthenticationActivity, TextMeUp.getApiBus(), socialAuthenticationResponse.name, "google", null))
            }
        }
    }

    /**
     * HTTP 204 from the token exchange is handled as a social account with no user yet. The token
     * and provider from the error are stored in vm and a social sign-up starts with them. Any
     * other error only ends the request.
     */
    @Subscribe
    fun onGetAuthTokenError(error: GetAuthTokenError) {
        Log.d(TAG, "onGetAuthTokenError ")
        configureProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
        if (error.kind == ApiError.ErrorKind.HTTP && error.status == 204) {
            vm.socialAuthenticationToken = error.socialAuthToken
            vm.socialAuthenticationProvider = error.socialAuthProvider
            AuthRequests.socialSignUp2(ResponseCallbackRequest(this, TextMeUp.getApiBus(), vm.socialAuthenticationToken, vm.socialAuthenticationProvider, null))
        } else {
            requestInProgress = false
        }
    }

    /**
     * Fills in credentials from the token when they are missing. No credentials, or both fields
     * null, means everything is replaced by the parsed token. One missing field is taken from it
     * only when parsing succeeds. Example: username null and password set means only the username
     * comes from the token.
     */
    private fun saveAuthResponse(response: LoginState?) {
        val intent = intent
        val extras = intent.extras

        var username: String? = null
        var password: String? = null

        if (response == null) {
            Timber.e("response is null")
            return
        }

        val isSignUp = response.isSignUp()
        val accountType = getString(R.string.account_type)

        val credentials: Credentials? = response.getCredentials()

        if (credentials == null) {
            val tokenDecoded = TokenUtils.parseCredentials(response.getToken())
            response.setCredentials(tokenDecoded)
        } else {
            if (credentials.username == null && credentials.password == null) {
                val tokenDecoded = TokenUtils.parseCredentials(response.getToken())
                response.setCredentials(tokenDecoded)
            } else if (credentials.username == null) {
                val tokenDecoded = TokenUtils.parseCredentials(response.getToken())
                if (tokenDecoded != null) {
                    response.setUsername(tokenDecoded.username)
                }
            } else if (credentials.password == null) {
                val tokenDecoded = TokenUtils.parseCredentials(response.getToken())
                if (tokenDecoded != null) {
                    response.setPassword(tokenDecoded.password)
                }
            }
        }

        // The fallbacks are the null locals, so a username still missing here makes the !! below
        // throw.
        username = response.getCredentials()?.username ?: username
        password = response.getCredentials()?.password ?: password

        val authToken = response.getToken()

        var account: Account? = Account(username!!, accountType)

        // When a differently named account is already registered, it is removed first and the new
        // one is saved in the removal callback. The overload taking an activity exists only from
        // API 22. The same name, or no old account, saves at once.
        val oldAccount = AuthenticationManager.getAccount()

        if (oldAccount != null) {

            if (!TextUtils.equals(oldAccount.name, account?.name)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    accountManager?.removeAccount(
                        oldAccount,
                        this@AuthenticationActivity,
                        AccountManagerCallback<Bundle> { future ->
                            saveAccount(account, password, "com.renrofen.textme", authToken, isSignUp)
                        }, null
                    )
                } else {
                    accountManager?.removeAccount(oldAccount,
                        AccountManagerCallback<Boolean> { future ->
                            saveAccount(account, password, "com.renrofen.textme", authToken, isSignUp)
                        }, null
                    )
                }
            } else {
                saveAccount(account, password, "com.renrofen.textme", authToken, isSignUp)
            }
        } else {
            saveAccount(account, password, "com.renrofen.textme", authToken, isSignUp);
        }

    }

    @Subscribe
    fun onGetAuthTokenResponse(response: LoginState) {
        // Clears any response parked for an earlier save prompt, so only this one can be stored
        // after request 1222.
        this.authTokenResponse = null

        Logger.d("onGetAuthTokenResponse() ")

        // With Smart Lock disabled, or the client missing or not connected, the account is stored
        // at once without offering the credentials.
        if (DeviceHelper.isSmartLockDisabled()) {
            saveAuthResponse(response)
        } else if (googleApiClient != null && googleApiClient!!.isConnected) {
            // Getting values of username and password
            if (!TextUtils.isEmpty(response.getCredentials()?.username)) {

                var username: String? = response.getCredentials()?.username

                // Email-like usernames are replaced by the username inside the token when it has
                // one, so Smart Lock stores the account username instead of the email.
                if (username != null && username.contains("@")) {
                    val tokenDecoded = TokenUtils.parseCredentials(response.getToken())
                    if (tokenDecoded != null && !TextUtils.isEmpty(tokenDecoded.username)) {
                        username = tokenDecoded.username
                    }
                }

                val credential = Credential
                    .Builder(username!!)
                    .setPassword(response.getCredentials().password)
                    .build()

                // Every outcome of the save ends in saveAuthResponse, either directly or through
                // request 1222 in onActivityResult.
                Auth.CredentialsApi.save(googleApiClient!!, credential)
                    .setResultCallback(object : ResultCallbacks<Status>() {
                        override fun onSuccess(result: Status) {
                            onStatusOk(result)
                        }

                        private fun onStatusOk(status: Status) {
                            Log.d(TAG, "SAVE: OK")
                            saveAuthResponse(response)
                        }

                        override fun onFailure(status: Status) {
                            // A resolvable failure shows the save prompt and parks the response
                            // for onActivityResult. Without a resolution the account is stored
                            // immediately.
                            if (status.hasResolution()) {
                                authTokenResponse = response
                                try {
                                    status.startResolutionForResult(
                                        this@AuthenticationActivity,
                                        1222
                                    )
                                } catch (e: IntentSender.SendIntentException) {
                                    Log.e(TAG, "STATUS: Failed to send resolution.", e)
                                    authTokenResponse = null
                                }

                            } else {
                                saveAuthResponse(response)
                            }
                        }
                    })
            } else {
                saveAuthResponse(response)
            }
        } else {
            saveAuthResponse(response)
        }

        // Runs right after the save is started, not when it finishes, so the dialog closes before
        // the callbacks above.
        configureProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
    }

    /**
     * Adds the account explicitly only when no account of this type exists. Otherwise it sets the
     * password and auth token on the given account. AccountManager failures are logged so the
     * navigation below still runs.
     */
    private fun saveAccount(
        account: Account?, userPassword: String?, authTokenType: String?,
        authToken: String?,
        isSignUp: Boolean
    ) {
        Log.d(TAG, "setResult ")

        try {
            val existingAccounts = accountManager?.getAccountsByType(account?.type)
            val isAddAccount = existingAccounts?.isEmpty()

            if (isAddAccount == true) {
                accountManager?.addAccountExplicitly(account, userPassword, null)
                accountManager?.setAuthToken(account, authTokenType, authToken)
            } else {
                accountManager?.setPassword(account, userPassword)
                accountManager?.setAuthToken(account, authTokenType, authToken);
            }
        } catch (e: Exception) {
            Logger.e("Error adding account to account manager: ${e.message}")
        }

        // authentication_success is tagged regular or reverse and signup or login, plus the social
        // provider when one was used.
        val eventSignup = AnalyticsEvent("authentication_success")
        val decodedToken = TokenUtils.parseToken(authToken)
        // A token that cannot be parsed gives the text "null", because toString is called on the
        // nullable userId.
        val userId = decodedToken?.userId.toString()

        // Regular sign-up has three branches. A free number restarts at splash and then opens the
        // new_phonenumber deep link. Layouts open a wizard deep link and then restart. Otherwise
        // the task restarts at splash directly. Every branch carries IS_A_SIGN_UP.
        if (isSignUp && !reverseSignUp) {
            eventSignup.putParam("type", "regular").putParam("from", "signup")
            socialSignUpProvider?.let { eventSignup.putParam("social", it) }
            onAnalyticsEvent(eventSignup)
            if (signUpResponse != null && signUpResponse!!.isFreeNumberAvailable()) {
                handleSignUpNavigation(userId)
                openDeepLinkWithPrefix(getString(R.string.deeplink_action) + "new_phonenumber");
            } else if (signUpResponse != null && signUpResponse?.getLayouts() != null) {
                try {
                    val encodedPage =
                        URLEncoder.encode(StorePageResponse.listToJson(signUpResponse?.getLayouts()), "UTF-8")
                    // Example: layouts serialised as JSON are URL-encoded, giving deeplink_action
                    // + "wizard&json=%5B…%5D&header=1". openDeepLinkWithPrefix then puts the query
                    // start in front.
                    val deepLink = getString(R.string.deeplink_action) + "wizard&json=" +
                        encodedPage + "&header=1"
                    openDeepLinkWithPrefix(deepLink);
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace();
                }

                handleSignUpNavigation(userId)

            } else {
                FacebookAuthenticator.getInstance(this).logEvent("Number allocation not shown during sign up")
                val intent = Intent(this, SplashScreenActivity::class.java);
                intent.putExtra("IS_A_SIGN_UP", true);
                finishAndRemoveTask()
                startActivity(intent);
            }
        } else if (reverseSignUp && isSignUp) {
            eventSignup.putParam("type", "reverse").putParam("from", "signup")
            socialSignUpProvider?.let { eventSignup.putParam("social", it) }
            onAnalyticsEvent(eventSignup)
            FacebookAuthenticator.getInstance(this).logEvent("Rev New Number Success")
            val userAcceptedJsonMDN = supportFragmentManager.findFragmentByTag(
                ReverseCountdownSignupFragment.TAG) as ReverseCountdownSignupFragment?


            if (signUpResponse != null && signUpResponse?.getLayouts() != null) {
                try {
                    val encodedPage =
                        URLEncoder.encode(StorePageResponse.listToJson(signUpResponse?.getLayouts()), "UTF-8");
                    val deepLink = getString(R.string.deeplink_action) + "wizard&json=" +
                        encodedPage + "&header=1"
                    openDeepLinkWithPrefix(deepLink);
                } catch (ex: UnsupportedEncodingException) {
                    ex.printStackTrace();
                }
                val intent = Intent(this, SplashScreenActivity::class.java);
                intent.putExtra("IS_A_SIGN_UP", true);
                finishAndRemoveTask();
                startActivity(intent);
            } else {
                AppLogger.logWithPriority(Log.ERROR, TAG, "ReverseCountdownSignupFragment is null!")
                val intent = Intent(this, SplashScreenActivity::class.java);
                intent.putExtra("IS_A_SIGN_UP", true);
                finishAndRemoveTask();
                startActivity(intent);
            }
        } else if (!isSignUp) {

            if (vm.appSettingsResponse?.isReverseSignUp == true) {
                eventSignup.putParam("type", "reverse").putParam("from", "login")
            } else {
                eventSignup.putParam("type", "regular").putParam("from", "login")
            }
            socialSignUpProvider?.let { eventSignup.putParam("social", it) }
            onAnalyticsEvent(eventSignup)

            val intent = Intent(this, SplashScreenActivity::class.java);
            finishAndRemoveTask();
            startActivity(intent);
        }

    }

    /**
     * Clears the task and starts the splash screen flagged as a sign-up.
     */
    private fun handleSignUpNavigation(userId: String) {
        val intent = Intent(this, SplashScreenActivity::class.java);
        intent.putExtra("IS_A_SIGN_UP", true);
        finishAndRemoveTask()
        startActivity(intent);
    }

    /**
     * Callers pass only the action part. The query-string start resource is added in front before
     * the shared application handles the deep link.
     */
    private fun openDeepLinkWithPrefix(deepLink: String?) {
        val link =
            DeepLink(this, getString(R.string.query_string_start) + deepLink);
        TextMeUp.getShared().handleDeepLink(link);
    }

    fun setReverseSignUp(reverseSignUp: Boolean) {
        this.reverseSignUp = reverseSignUp
    }

    /**
     * An AccountManager caller always gets an answer when the activity finishes: the result bundle
     * when one exists, otherwise a cancel.
     */
    override fun finish() {
        Log.d(TAG, "finish")
        // Send the AccountAuthenticatorResponse to the caller
        if (accountManagerResponse != null) {
            // Send the result bundle back to the caller.
            if (resultBundle != null) {
                accountManagerResponse?.onResult(resultBundle!!)
            } else {
                accountManagerResponse?.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
        }

        super.finish()
    }

    /**
     * A social sign-up returns an email, and the flow then continues like an email sign-up by
     * generating a username from it and checking availability.
     */
    @Subscribe
    fun onSocialSignUpSuccess(response: SocialSignUpResponse) {
        Log.d(TAG, "onSocialSignUpSuccess $response")
        requestInProgress = false
        vm.userEmail = response.getEmail()
        checkUsernameAvailability(generateUsername(vm.userEmail))
    }

    /**
     * Retries the Google sign-in when the pending request was a Google auth token request
     *
     * @param error - occurred Error of type SocialSignUpError
     */
    @Subscribe
    fun onSocialSignUpError(error: SocialSignUpError) {
        Log.d(TAG, "onSocialSignUpError ")
        val pendingRequest = pendingRequest
        // A failed social sign-up retries Google only when the pending request came from the
        // Google flow; other failures only clear requestInProgress, so the social buttons work again.
        // requestInProgress has to be cleared first, or the guard in getAuthTokenFromGoogle would
        // skip the retry.
        requestInProgress = false
        if (pendingRequest != null && pendingRequest is DisconnectRequest) {
            getAuthTokenFromGoogle(pendingRequest)
        }
        Log.e(TAG, "SocialSignUpError - ${error.reason}")
    }

    fun generateUsername(email: String?): String? {
        if (email?.length == null) {
            return null
        }

        val array = email.split("@")
        var userName = array[0].replace("[^A-Za-z0-9 ]".toRegex(), "")
        userName += StringUtils.randomString(4, "1234567890")

        this.cachedUsername = userName.toString()
        return userName?.replace("textme", "t3xtm3")?.lowercase()
    }

    /**
     * Stores the sign-up data and checks whether the username generated from the email is available
     */
    fun startSignUp(email: String?, password: String?, campaignId: Int?, captchaRequested: Boolean, source: String?) {
        // These values are read later by finishSignUp and buildSignUpRequest, after the
        // asynchronous username check has answered.
        vm.userEmail = email
        vm.userPassword = password
        this.campaignId = campaignId
        this.captchaRequested = captchaRequested
        this.signUpSource = source

        val generatedUsername = generateUsername(email)
        checkUsernameAvailability(generatedUsername)
    }

    /**
     * Validate if the generated user name is available
     */
    private fun checkUsernameAvailability(username: String?) {
        // A null or empty username sends no check, so the sign-up chain stops at this point.
        Log.d(TAG, "validateUserName -> $username")

        username?.let {
            if (username.isNotEmpty()) {
                AuthRequests.checkField2(TextInputRequest(this, TextMeUp.getApiBus(),
                    Validation.FieldType.username.toString(), username, null, false))
            }
        }
    }

    /**
     * Username available case
     */
    @Subscribe
    fun onUsernameAvailable(fieldEntry: FieldEntry) {
        // Continues with the value carried by the entry, together with the email and password kept
        // in vm.
        Log.d(TAG, "onUsernameAvailable -> $fieldEntry")
        val username: String? = fieldEntry.getFieldValue()
        val email = vm.userEmail

        val password = vm.userPassword
        finishSignUp(username, email, password)
    }

    /**
     * Username already exists case
     */
    @Subscribe
    fun onExistingUsername(checkFieldError: CheckFieldError) {
        // A taken name is answered with a new name and new random digits. This repeats for each
        // name the server rejects.
        Log.d(TAG, "onExistingUsername -> $checkFieldError")
        checkUsernameAvailability(generateUsername(vm.userEmail))
    }

    private fun finishSignUp(username: String?, email: String?, password: String?) {
        Log.d(TAG, "finishSignUp")

        // A missing password becomes eight random digits. A missing email stops the sign-up before
        // anything is sent.
        var password = password

        if (password == null) {
            password = StringUtils.randomString(8, "1234567890")
        }

        if (email == null) {
            return
        }

        // requestSignUp reads the captcha flag from app settings, so they are fetched first when
        // absent. The password is kept in a final local for the callback.
        if (vm.appSettingsResponse == null) {
            val pleaseReturnMe = password
            CoreApiService.getAppSettings(CallbackApiRequest(this, null,
                object : CoreApiCallback<AppSettingsResponse> {
                    override fun onSuccess(apiResponse: AppSettingsResponse) {
                        vm.appSettingsResponse = apiResponse
                        requestSignUp(username, email, pleaseReturnMe)
                    }

                    // If app settings fail to load, sign-up stops and an error is shown.
                    override fun onFailure(error: ApiError) {
                        configureProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
                        Snackbar.make(findViewById<View>(R.id.content)!!, R.string.error_auto_signup_failed, Snackbar.LENGTH_LONG).show()
                    }
            }))
        } else {
            requestSignUp(username, email, password)
        }
    }

    private fun requestSignUp(username: String?, email: String?, password: String?) {
        // When app settings demand a captcha, the reCAPTCHA token is obtained first and the
        // request is sent from verifyRecaptcha. Otherwise it is sent directly without a token.
        if (vm.appSettingsResponse?.isUseCapthcha == true) {
            verifyRecaptcha(null, username, email, password)
        } else {
            val signUpWithPassword = buildSignUpRequest(username, email, password, null)
            AuthRequests.signUp2(signUpWithPassword, (vm.appSettingsResponse?.isUseCapthcha == true))
        }
    }

    /**
     * The request goes out on the sign-up bus with vm's social token, provider and bundle id, so
     * email and social sign-ups share this builder. The creating_account message is shown while it
     * runs.
     */
    private fun buildSignUpRequest(username: String?, email: String?, password: String?, recaptchaResponse: String?): SignUpRequest {
        return SignUpRequest(
            this, TextMeUp.getSignUpBus(), username, null, null, signUpSource, campaignId, null, vm.socialAuthenticationToken,
            vm.bundleId, vm.socialAuthenticationProvider, password, email, recaptchaResponse, captchaRequested, null)
            .withProgressMessage(R.string.creating_account)
    }

    @Subscribe
    fun onSignUpSuccess(signUpResponse: SignUpResponse) {
        Log.d(TAG, "onSignUpSuccess ")
        // Campaign responses are left to onCampaignSignUpSuccess, so they are not handled twice
        // here.
        if (signUpResponse is CampaignSignUpResponse) {
            return
        }

        if (signUpResponse.getVerificationUrl() != null) {
            val verificationUrl =
                "${signUpResponse.getVerificationUrl()}&redirect=$packageName.authenticationactivity:///captcha"
            cachedSignUpResponse = signUpResponse
            openCustomTab(verificationUrl)
        } else {
            // Builds a sign-up login state. The response's email and password are added only when
            // the token carries no password. The response is kept for saveAccount's navigation
            // choice.
            val response = LoginState().apply {
                setSignUp(true)
                setToken(signUpResponse.getToken())

                val tokenDecoded = TokenUtils.parseCredentials(signUpResponse.getToken())
                if (tokenDecoded?.password == null) {
                    setCredentials(Credentials(signUpResponse.getEmail(), signUpResponse.getPassword()));
                }

            }

            this.signUpResponse = signUpResponse

            onGetAuthTokenResponse(response);
        }
    }

    /**
     * Resends the sign-up with the captcha token through a direct Retrofit callback instead of a
     * bus, using the cached username and the application context.
     */
    fun signUpWithCaptcha(email: String?, password: String?, verificationToken: String?) {
        configureProgressDialog(ProgressDialogConfiguration(TAG).withMessageId(R.string.creating_account))

        // For an email sign-up (provider null) any leftover social token is dropped, so it is not
        // sent with the request.
        if (vm.socialAuthenticationProvider == null) {
            vm.socialAuthenticationToken = null
            vm.socialAuthenticationProvider = null
        }

        // Signs out of the Google client, so the next Google sign-in shows the account chooser
        // again.
        googleSignInClient?.signOut()

        val applicationContext = AbstractBaseApplication.getInstance().applicationContext

        val callback = object : retrofit.Callback<SignUpResponse> {
            override fun success(response: SignUpResponse, response2: Response) {
                onSignUpSuccess(response)
            }

            override fun failure(error: RetrofitError) {
                Log.e(TAG, "Failed to signup with non reverse sign up and captcha :( ", error)
                configureProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
                Snackbar.make(findViewById<View>(R.id.content)!!, R.string.error_auto_signup_failed, Snackbar.LENGTH_LONG).show()
            }
        }

        val signUpRequest = SignUpRequest(
            applicationContext, null, cachedUsername, null, null, signUpSource, campaignId, null, vm.socialAuthenticationToken,
            null, vm.socialAuthenticationProvider, password, email, verificationToken, captchaRequested, callback)
        AuthRequests.signUp2(signUpRequest, vm.appSettingsResponse?.isUseCapthcha == true)
    }

    /**
     * Uses the pre-connected session when there is one. If no browser can take the tab, the URL
     * opens in an in-app WebViewFragment added to the back stack, so back closes it.
     */
    private fun openCustomTab(url: String) {
        val builder = CustomTabsIntent.Builder(customTabsSession)
        builder.setToolbarColor(resources.getColor(R.color.colorPrimary))
        builder.setStartAnimations(this, R.anim.fade_in, R.anim.fade_out)
        builder.setExitAnimations(this, R.anim.fade_in, R.anim.fade_out)
        builder.setShowTitle(true)
        val customTabsIntent = builder.build()
        CustomTabsHelper.prepareIntent(this, customTabsIntent, url)
        try {
            customTabsIntent.launchUrl(this, Uri.parse(url))
        } catch (e: Exception) {
            AppLogger.log("Chrome Not Available Error - defaulting to webView")
            val fragment: Fragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putString("WebViewActivity.URl", url)
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, WebViewFragment.TAG).addToBackStack(WebViewFragment.TAG)
                .commit()
        }
    }

    /**
     * Any sign-up error is shown with the already-existing-email message, whatever its cause.
     */
    @Subscribe
    fun onSignUpError(error: SignUpError?) {
        Log.d(TAG, "onSignUpError ")
        configureProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
        Snackbar.make(findViewById<View>(R.id.content)!!, R.string.error_already_existing_email, Snackbar.LENGTH_LONG).show()
    }

    @Subscribe
    fun campaignSignUp(campaignSignUpRequest: CampaignSignUpRequest) {
        Log.d(TAG, "campaignSignUp")
        // Attaches this activity and the application context to the request before it is sent with
        // the creating_account progress message.
        campaignSignUpRequest.setActivity(this)
        campaignSignUpRequest.setContext(applicationContext)
        AuthRequests.campaignSignUp2(campaignSignUpRequest.setProgressMessageId(R.string.creating_account))
    }

    @Subscribe
    fun onCampaignSignUpSuccess(response: CampaignSignUpResponse) {
        Log.d(TAG, "onCampaignSignUpSuccess ")
        // Like onSignUpSuccess, but fallback credentials are also used when the token cannot be
        // parsed. A non-empty action opens as a deep link before the account is stored.
        val loginState = LoginState()
        loginState.setSignUp(true)
        loginState.setToken(response.getToken())
        val credentials = TokenUtils.parseCredentials(response.getToken())
        if (credentials == null || credentials.password == null) {
            loginState.setCredentials(Credentials(response.getEmail(), response.getPassword()))
        }
        signUpResponse = response
        if (response.getAction() != null && response.getAction().isNotEmpty()) {
            openDeepLinkWithPrefix(response.getAction())
        }
        onGetAuthTokenResponse(loginState)
    }

    @Subscribe
    fun onCampaignSignUpError(error: CampaignSignUpError) {
        Log.d(TAG, "onCampaignSignUpError " + error.message)
        // Shows the failure and restarts the welcome fragment's get-started step, so the user can
        // try again.
        configureProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
        Snackbar.make(findViewById<View>(R.id.content)!!, R.string.error_auto_signup_failed, Snackbar.LENGTH_LONG).show()
        currentFragment?.triggerGetStarted()
    }

    @Subscribe
    fun onPlayStoreCampaignIdReceived(info: CampaignInfo?) {
        currentFragment?.applyCampaignInfo(info)
    }

    /**
     * Does nothing without a Google API client. It asks SafetyNet for a token with the site key
     * resource. A non-empty token goes to a ReverseRequestListener sender, or otherwise becomes a
     * regular sign-up request. finishSignUp passes null as the sender.
     */
    fun verifyRecaptcha(
        sender: Any?,
        username: String?,
        email: String?,
        password: String?
    ) {
        if (googleApiClient == null) {
            return
        }

        val publicSiteKey = getString(R.string.recaptcha_production_site_key)

        SafetyNet.SafetyNetApi.verifyWithRecaptcha(googleApiClient, publicSiteKey)
            .setResultCallback({ recaptchaTokenResult: SafetyNetApi.RecaptchaTokenResult ->
                val status = recaptchaTokenResult.getStatus()
                if ((status != null) && status.isSuccess()) {
                    AppLogger.log("reCAPTCHA success when communicating with the reCAPTCHA service.")
                    Log.d(
                        TAG,
                        "reCAPTCHA success when communicating with the reCAPTCHA service."
                    )

                    val userResponseToken = recaptchaTokenResult.getTokenResult()
                    if (userResponseToken.isNotEmpty()) {
                        Log.d(TAG, "reCAPTCHA verification token received")

                        if (sender is ReverseRequestListener) {
                            sender.onRecaptchaVerified(username, email, password, null, null, recaptchaTokenResult.getTokenResult())
                        } else {
                            val signUpWithPassword =
                                buildSignUpRequest(username, email, password, userResponseToken)

                            AuthRequests.signUp2(
                                signUpWithPassword,
                                (vm.appSettingsResponse?.isUseCapthcha == true)
                            )
                        }

                    }
                } else {
                    AppLogger.log("Error occurred when communicating with the reCAPTCHA service.")
                    var errorMessage: String? = null

                    // Failure codes are matched against RecaptchaError. Only a code found there
                    // produces a log line and the captcha_error toast. Any other code is ignored.
                    if (RecaptchaError.RECAPTCHA_INVALID_SITEKEY.value == status?.statusCode) {
                        errorMessage =
                            "The site key is invalid. Check that you've registered an API key successfully and that you've correctly copied the site key as a parameter when calling the API."
                    } else if (RecaptchaError.RECAPTCHA_INVALID_KEYTYPE.value == status.statusCode) {
                        errorMessage = "The type of site key is invalid."
                    } else if (RecaptchaError.RECAPTCHA_INVALID_PACKAGE_NAME.value == status.statusCode) {
                        errorMessage =
                            "The calling app's package name doesn't match any of the names that you've associated with the site key."
                    } else if (RecaptchaError.UNSUPPORTED_SDK_VERSION.value == status.statusCode) {
                        errorMessage =
                            "The API isn't supported on the device's Android SDK version. Upgrade to a new version of the Android SDK, then try communicating with the API again."
                    } else if (RecaptchaError.TIMEOUT.value == status.statusCode) {
                        errorMessage =
                            "The session timed out as the API waited for a response, either because the user didn't interact with the CAPTCHA or because the CAPTCHA loading process itself timed out. Wait for the user to invoke the API again. In the meantime, you can inform the user that they must complete the CAPTCHA to continue using your app."
                    } else if (RecaptchaError.NETWORK_ERROR.value == status.statusCode) {
                        errorMessage =
                            "There is no Internet connection. After ensuring connectivity, try communicating with the API again."
                    } else if (RecaptchaError.ERROR.value == status.statusCode) {
                        errorMessage = "The operation encountered a general failure."
                    }

                    if (errorMessage != null) {
                        AppLogger.log("Error occurred when communicating with the reCAPTCHA service. error: $errorMessage")

                        val toastMessage = resources.getString(R.string.captcha_error)
                        Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show()
                        Log.d(
                            TAG,
                            "Error occurred when communicating with the reCAPTCHA service. error: $errorMessage"
                        )
                    }
                }
            })
    }

    /**
     * Opens deep links posted as UriRequest. Parsing or opening errors are printed and dropped.
     */
    @Subscribe
    fun onDeepLinkEvent(event: UriRequest) {
        try {
            val deepLink = DeepLink(this, event.getUri());
            deepLink.openDeepLink(this);
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    private fun handleCredential(credential: Credential?) {

        // Only credentials without an account type, which are saved passwords, log in here. Google
        // or Facebook identities chosen from Smart Lock are ignored.
        if (credential?.getAccountType() == null) {

            vm.appSettingsResponse?.let{
                if (!it.isReverseSignUp) {
                    val eventSignup = AnalyticsEvent("login_start")
                    eventSignup.putParam("type", "regular")
                    onAnalyticsEvent(eventSignup)
                }
            }

            val finishLoginRequest = GetTextMeAuthTokenRequest(
                this,
                null,
                credential?.id,
                credential?.password,
                object : ApiCallback<LoginState> {
                    override fun onSuccess(response: LoginState) {

                        val eventSignUp = AnalyticsEvent("login_register")
                        eventSignUp.putParam("type", if (vm.appSettingsResponse?.isReverseSignUp == true) "reverse" else "regular")
                            .putParam("via", "smartlock")
                        onAnalyticsEvent(eventSignUp);

                        saveAuthResponse(response);
                    }

                    override fun onFailure(error: ApiError) {
                        Log.e(TAG, error.reason)

                        // HTTP 400 is treated as wrong credentials. A toast is shown and the
                        // stored credential is deleted so Smart Lock stops offering it. The delete
                        // result is ignored.
                        if (error.status == 400) {

                            Toast.makeText(this@AuthenticationActivity, R.string.incorrect_username_or_password, Toast.LENGTH_LONG).show()

                            Auth.CredentialsApi.delete(getGoogleApiClient()!!, credential!!).setResultCallback(
                                object : ResultCallbacks<Status>() {
                                    override fun onSuccess(result: Status) {
                                        onStatusResult(result)
                                    }

                                    fun onStatusResult(result: Status) {
                                    }

                                    override fun onFailure(status: Status) {
                                    }
                                })
                        } else {
                            AppLogger.logInfo("Unhandled ApiError: ${error.status}")
                            Timber.e("Api error is null")
                        }
                    }
                })

                AuthRequests.requestAuthToken(finishLoginRequest.setProgressMessageId(R.string.connecting))
        }
    }

    private fun handleSignInTask(task: Task<GoogleSignInAccount>?) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled. The catch closes
            // the dialog opened in onActivityResult and clears the guard.
            val account: GoogleSignInAccount? = task?.getResult(ApiException::class.java)
            vm.socialAuthenticationToken = account?.idToken;
            val response = Label()
            response.name = account?.idToken

            googleAuthCallback().onResult(response)

        } catch (e: ApiException) {
            Log.w(TAG, "signInResult:failed code=" + e.statusCode)
            configureProgressDialog((ProgressDialogConfiguration(TAG).dismiss()))
            requestInProgress = false
        }
    }

    /**
     * Null until the custom tabs service has connected.
     */
    fun getCustomTabsSessionValue() = customTabsSession

    @Subscribe
    fun onGoogleSignInSignUpRequest(signInClicked: GoogleSignInSignUpRequest?) {
        // Records the provider for vm and for analytics and clears the earlier login state. It
        // then starts Google sign-in with a DisconnectRequest, whose type lets onSocialSignUpError
        // recognise the Google flow.
        Log.d(TAG, "onGoogleSignInSignUpRequest ")
        vm.socialAuthenticationProvider = "google"
        vm.clearLoginState()
        socialSignUpProvider = "google"
        this.getAuthTokenFromGoogle(DisconnectRequest(this, TextMeUp.getApiBus()))
    }

    @Subscribe
    fun onFacebookSignInSignUpRequest(signInClicked: FacebookSignInSignUpRequest?) {
        // Facebook counterpart. The ConnectRequest type keeps onSocialSignUpError from retrying
        // Google after a Facebook failure.
        Log.d(TAG, "onFacebookSignInSignUpRequest ")
        vm.socialAuthenticationProvider = "facebook"
        vm.clearLoginState()
        socialSignUpProvider = "facebook"
        this.getAuthTokenFromFacebook(ConnectRequest(this, TextMeUp.getApiBus()))
    }

    fun showActionBar() {
        supportActionBar?.show()
    }

    fun setActionBarTitle(title: String?) {
        supportActionBar?.title = title
    }

    fun hideActionBar() {
        supportActionBar?.hide()
    }

    fun enableActionBarHomeButton() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /** Removes the back arrow from the action bar, for screens the user must not leave by Back. */
    fun hideBackNavigation() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Reads saved credentials only when Smart Lock is enabled and no social request is pending.
     * Success logs in directly. Anything else may open the picker through resolveCredentialStatus.
     */
    @Subscribe
    fun onSmartLockEvent(event: SmartLockEvent?) {
        if (DeviceHelper.isSmartLockDisabled()) {
            return
        }
        if (googleApiClient != null && pendingRequest == null) {
            Auth.CredentialsApi.request(googleApiClient!!, buildCredentialRequest()).setResultCallback { credentialRequestResult ->
                if (credentialRequestResult.status.isSuccess) {
                    handleCredential(credentialRequestResult.credential)
                } else {
                    resolveCredentialStatus(credentialRequestResult.status)
                }
            }
        }
    }

    @Subscribe
    fun onResetPasswordRequest(event: ResetPasswordRequest?) {
        val fm = supportFragmentManager
        // A repeated request is ignored while the reset screen is already shown, and so is any
        // request once the activity is finishing. The screen replaces the container and is
        // stacked, so back returns.
        if (fm.findFragmentByTag(ResetPasswordFragment.TAG) as ResetPasswordFragment? == null && !isFinishing) {
            val transaction = fm.beginTransaction()
            if (AnimationManager.areAnimationsEnabled()) {
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
            }
            transaction.replace(R.id.fragment_container, ResetPasswordFragment.newInstance(), ResetPasswordFragment.TAG)
                .addToBackStack(ResetPasswordFragment.TAG)
            transaction.commit()
        }
    }

    @Subscribe
    fun configureToolbar(config: ToolbarConfiguration) {
        // Acts only on the toolbar carried by the configuration. A hidden configuration just sets
        // GONE, yet the navigation icon rules below still apply.
        val toolbar = config.getToolbar()
        if (toolbar != null) {
            if (!config.isVisible()) {
                toolbar.visibility = View.GONE
            } else {
                toolbar.setTitleTextColor(resources.getColor(R.color.white))
                toolbar.visibility = View.VISIBLE
                var hasTitle = false
                if (config.hasTitle()) {
                    toolbar.title = config.getTitle()
                    hasTitle = true
                }
                // A title resource is applied after a text title, so it wins when both are set.
                // With neither, the title is emptied so no earlier title remains.
                if (config.hasTitleResourceId()) {
                    toolbar.setTitle(config.getTitleResourceId())
                    hasTitle = true
                }
                if (!hasTitle) {
                    toolbar.title = ""
                }
                setSupportActionBar(toolbar)
            }
            // Without a drawer, the navigation icon is the configured back drawable, the default
            // arrow, or none when no back button is wanted.
            if (!config.hasDrawer()) {
                if (config.hasBackButton()) {
                    if (!config.hasBackButtonDrawableResourceId()) {
                        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                    } else {
                        toolbar.setNavigationIcon(config.getBackButtonResourceId())
                    }
                } else if (!config.hasBackButton()) {
                    toolbar.navigationIcon = null
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow takes the same path as the system back button, including the reverse
        // sign-up special cases.
        return if (item.itemId != android.R.id.home) {
            super.onOptionsItemSelected(item)
        } else {
            onBackPressed()
            true
        }
    }

    /**
     * A new provider is created and added as a lifecycle observer on every resume.
     */
    private fun setupKeyboardHeightProvider() {
        keyboardHeightProvider = null
        val provider = KeyboardHeightProvider(this)
        keyboardHeightProvider = provider
        lifecycle.addObserver(provider)
    }

    /**
     * Whatever configuration is passed, the only effect is hiding the soft keyboard.
     */
    protected fun applyKeyboardConfiguration(request: KeyboardConfiguration) {
        KeyboardHelper.hideKeyboard(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The shared PermissionManager sees the result before super passes it on to fragments.
        PermissionManager.getInstance().handleRequestResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @Subscribe
    fun onOpenUrlEvent(event: TagEvent) {
        // Same browser-or-WebView fallback as openCustomTab, but with a close icon and no
        // pre-connected session attached.
        val customTabsIntent = CustomTabsIntent.Builder().setShowTitle(true)
            .setCloseButtonIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_close_white_24dp))
            .setToolbarColor(resources.getColor(R.color.colorPrimary)).build()
        val tabIntent = customTabsIntent.intent
        tabIntent.data = Uri.parse(event.getValue())
        CustomTabsHelper.prepareIntent(this, customTabsIntent, event.getValue())
        try {
            customTabsIntent.launchUrl(this, Uri.parse(event.getValue()))
        } catch (e: Exception) {
            AppLogger.log("Chrome Not Available Error - defaulting to webView")
            val fragment: Fragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putString("WebViewActivity.URl", event.getValue())
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, WebViewFragment.TAG).addToBackStack(WebViewFragment.TAG)
                .commit()
        }
    }

    @Subscribe
    fun onChangeKeyboardSoftInputModeEvent(event: SoftInputModeEvent) {
        // Lets fragments switch the window's soft input mode through the bus.
        if (window != null) {
            window.setSoftInputMode(event.getMode())
        }
    }

    fun registerCustomTabsService() {
        // When connected, it warms up the browser and opens a session reporting to
        // NavigationCallback. The connection is stored before binding, so onStart does not bind
        // again and onDestroy can unbind.
        val connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                customTabsClient = client
                customTabsClient?.warmup(0L)
                customTabsSession = customTabsClient?.newSession(NavigationCallback())
            }

            override fun onServiceDisconnected(name: ComponentName) {
            }
        }
        customTabsConnection = connection
        customTabsConnection?.let {
            CustomTabsClient.bindCustomTabsService(this, packageName, it)
        }
    }

    fun openDeepLinkHelper(link: String?) {
        // Opens a link through DeepLink.openHelper. The GDPR consent observer in onCreate uses it.
        DeepLink.openHelper(this, link)
    }

    fun showTmlFragment(request: TMLFragmentRequest, clearBackStack: Boolean) {
        // clearBackStack pops the whole stack first (null name). The TML fragment is then shown as
        // non-cancelable and stacked under its tag.
        if (clearBackStack) {
            popBackStackToName(null)
        }
        request.setCancelable(false)
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, TMLFragment.newInstance(request), TMLFragment.TAG)
            .addToBackStack(TMLFragment.TAG)
        commitTransactionSafely(transaction)
    }

    fun removeTmlFragment() {
        // Pops back to the entry named TMLFragment.TAG, the name used when it was added.
        popBackStackToName(TMLFragment.TAG)
    }

    fun setSignUpResponse(response: SignUpResponse?) {
        signUpResponse = response
    }

    fun getSocialAuthenticationProvider(): String? {
        return vm.socialAuthenticationProvider
    }

    fun getSocialAuthenticationToken(): String? {
        return vm.socialAuthenticationToken
    }

    fun setCachedSignUpResponse(response: SignUpResponse?) {
        cachedSignUpResponse = response
    }

    fun getAppSettingsResponse(): AppSettingsResponse? {
        // Prefers the vm copy once the vm exists and has settings, otherwise the app-wide
        // settings. The isInitialized check lets callers use it even before onCreate has created
        // vm.
        if (this::vm.isInitialized && vm.appSettingsResponse != null) {
            return vm.appSettingsResponse
        }
        return TextMeUp.getShared().getAppSettings()
    }

    fun setAppSettingsResponse(response: AppSettingsResponse?) {
        // Writes both the vm and the app-wide copy, so getAppSettingsResponse gives the same
        // answer from either source.
        vm.appSettingsResponse = response
        TextMeUp.getShared().setAppSettings(response)
    }

    /**
     * Callback for the custom tabs session.
     */
    inner class NavigationCallback : CustomTabsCallback() {
        override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
            super.onNavigationEvent(navigationEvent, extras)
        }

        override fun extraCallback(callbackName: String, args: Bundle?) {
            super.extraCallback(callbackName, args)
        }
    }

    /**
     * Status codes of reCAPTCHA verification failures.
     */
    enum class RecaptchaError constructor(
        /**
         * Status code of the error.
         */
        val value: Int
    ) {
        /**
         * Indicates an invalid app key.
         */
        RECAPTCHA_INVALID_SITEKEY(12007),
        /**
         * Indicates an invalid app key type.
         */
        RECAPTCHA_INVALID_KEYTYPE(12008),
        /**
         * Indicates an invalid app name.
         */
        RECAPTCHA_INVALID_PACKAGE_NAME(12013),
        /**
         * Indicates the SDK doesn't support this version.
         */
        UNSUPPORTED_SDK_VERSION(12006),
        /**
         * Indicates a timeout error.
         */
        TIMEOUT(15),
        /**
         * Indicates a network connection error.
         */
        NETWORK_ERROR(7),
        /**
         * Indicates a general failure.
         */
        ERROR(13)
    }

}
