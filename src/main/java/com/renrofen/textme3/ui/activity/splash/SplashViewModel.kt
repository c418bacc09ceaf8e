/*
 * Drives the splash screen: it reads a sign-up flag from the launching intent, works out the
 * user's login state, refreshes or fetches the profile, and then tells a SplashView which screen
 * to open or which error to show. startAuthenticationFlow runs on the main dispatcher and moves
 * the blocking work (auth refresh, welcome settings, profile refresh, analytics) onto the IO
 * dispatcher. Some of its branches navigate straight away; others leave navigation to
 * onProfileUtilEvent, which the UI bus calls when a profile result arrives. loginStatus,
 * welcomeSettings and navigator are shared between the flow and that bus handler. The view model
 * registers on the bus when it is built and unregisters, and cancels its coroutines, in onCleared.
 */
package com.renrofen.textme3.ui.activity.splash

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.AndroidViewModel
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.callback.SessionCallback
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.events.ProfileUtilEvent
import com.renrofen.textme3.data.local.manager.analytics.LegacyMixpanelHelper
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse
import com.renrofen.textme3.data.remote.retrofit.response.WelcomeSettings
import com.renrofen.textme3.ui.activity.test.ColdStartChecker
import com.renrofen.textme3.util.ActivityResultLogger
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.CallSurveyPrefs
import com.renrofen.textme3.util.connectivity.NetworkUtils
import com.renrofen.textme3.util.profile.ProfileRefreshUtil
import com.renrofen.textme3.util.ThemeUtils
import com.renrofen.textme3.util.auth.AuthScope
import com.renrofen.textme3.util.auth.LoginHelper
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit.RetrofitError

/**
 * View model for the splash screen
 * @param application application context
 * @constructor create instance of viewModel
 */
class SplashViewModel @Inject constructor(application: Application) : AndroidViewModel(application), CoroutineScope {

    companion object {
        /**
         * Intent extra read by getExtras; when the extra is absent, isASignUp keeps its current
         * value.
         */
        const val KEY_IS_A_SIGN_UP = "IS_A_SIGN_UP"
    }

    /**
     * Bus event asking for a push action, e.g. "push_refresh" to refresh the device's push
     * registration; tag names the sender.
     */
    data class PushActionEvent(val tag: String, val action: String)

    /**
     * Errors reported to the splash view
     */
    enum class NavigationError {
        /**
         * NO_NETWORK is shown to a signed-out user who is offline, and also when fetching backend
         * settings for a signed-in user fails.
         */
        NO_NETWORK,
        OLD_SOCIAL_ACCOUNT,
        UNKNOWN
    }

    //isASignUp is true when the screen was started for a sign-up
    private var isASignUp: Boolean = false
    /**
     * Set at the start of startAuthenticationFlow. The bus handler checks isInitialized because
     * events can arrive before the flow has started.
     */
    private lateinit var navigator: SplashView
    /**
     * Filled only on the connected, signed-out, token-less path. It stays null if that fetch fails
     * or the path is not taken, and null is then passed to navigateToAuthentication.
     */
    private var welcomeSettings: WelcomeSettings? = null

    //loginStatus is the login status of user,
    // default state should be signed_OUT which would be set by LoginHelper class
    private var loginStatus: LoginHelper.AuthState = LoginHelper.AuthState.SIGNED_OUT

    //To check if dark theme is enabled.
    private var isDarkThemeOn: Boolean = ThemeUtils.INSTANCE.isDarkTheme(getApplication())

    init {
        // Registering here lets onProfileUtilEvent run as soon as the view model exists. onCleared
        // undoes it.
        TextMeUp.getUiBus().register(this)
    }

    /**
     * Get the backing value for [isDarkThemeOn]
     */
    fun isDarkThemeOn() = isDarkThemeOn

    /**
     * Set then backing value for [isDarkThemeOn]
     * @param isDarkThemeOn whether theme is on or off
     */
    fun setDarkThemeOn(isDarkThemeOn: Boolean) {
        this.isDarkThemeOn = isDarkThemeOn
    }

    /**
     * Exposed method to get intent extras
     */
    fun getExtras(intent: Intent) {
        if (intent.hasExtra(KEY_IS_A_SIGN_UP))
            // Must run before startAuthenticationFlow, which passes isASignUp to the profile
            // calls.
            isASignUp = intent.getBooleanExtra(KEY_IS_A_SIGN_UP, false)
    }

    /**
     * Main keeps navigator calls on the UI thread. SupervisorJob keeps one failing child from
     * cancelling its siblings. onCleared cancels this job.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * Start the authentication flow, once called will try to authenticate the user and show proper activity
     * @param activity activity
     * @param navigator view interface
     */
    fun startAuthenticationFlow(activity: Activity, navigator: SplashView) = launch {
        // Stored first so the bus handler can navigate even while this coroutine is still
        // suspended.
        this@SplashViewModel.navigator = navigator
        AppLogger.logWriter.debug("Starting auth flow")
        loginStatus = LoginHelper.INSTANCE.authState
        // Fast path for an already signed-in state: it suspends until the profile refresh returns,
        // then navigates without checking the network.
        if (loginStatus == LoginHelper.AuthState.SIGNED_IN) {
            AppLogger.logWriter.debug("LoginStatus : Signed in")
            startAnalytics()
            refreshUserProfile(LoginHelper.INSTANCE.token, isASignUp)
            startNextActivityWithSettings(navigator)
            return@launch
        } else {
            // Runs the auth refresh off the main thread; await suspends this coroutine without
            // blocking the UI.
            val loginTask = async(Dispatchers.IO) { LoginHelper.INSTANCE.refreshAuthState(getApplication()) }
            loginStatus = loginTask.await()
        }
        if (NetworkUtils.isConnected(activity.applicationContext)) {
            AppLogger.logWriter.debug("Network connected.")
            // In this connected block, the SIGNED_IN branch does not navigate itself;
            // onProfileUtilEvent is where navigation follows a profile result.
            when (loginStatus) {
                LoginHelper.AuthState.SIGNED_IN -> {
                    AppLogger.logWriter.debug("LoginStatus : Signed in")
                    getUserProfileFromServer(LoginHelper.INSTANCE.token, isASignUp)
                    startAnalytics()
                }
                LoginHelper.AuthState.SIGNED_OUT -> {
                    AppLogger.logWriter.debug("LoginStatus : Signed out")
                    // With no token, the user is sent to authentication together with the fetched
                    // welcome settings. With a token, a background profile fetch is tried instead.
                    if (LoginHelper.INSTANCE.token == null) {
                        AppLogger.logWriter.debug("Waiting for WelcomeSettings")

                        val welcomeSettingsTask = async(Dispatchers.IO) { cacheWelcomeSettings() }

                        welcomeSettings = welcomeSettingsTask.await()
                        startNextActivity(navigator)
                    } else {
                        AppLogger.logWriter.debug("LoginHelper token is not null")
                        // Child coroutine on IO; the outer coroutine does not wait for it.
                        launch(Dispatchers.IO) {
                            getUserProfileFromServer(LoginHelper.INSTANCE.token, isASignUp)
                            startAnalytics()
                        }
                    }
                }
                else -> {
                }
            }
        }
        // A separate check rather than an else, so connectivity is queried a second time.
        if (!NetworkUtils.isConnected(activity.applicationContext)) {
            AppLogger.logWriter.debug("Network disconnected.")
            when (loginStatus) {
                LoginHelper.AuthState.SIGNED_IN -> {
                    AppLogger.logWriter.debug("LoginStatus : Signed in")
                    // Offline and signed in: refresh the cached profile, then run analytics and
                    // open the main screen below.
                    refreshUserProfile(LoginHelper.INSTANCE.token, isASignUp)
                }
                LoginHelper.AuthState.SIGNED_OUT -> {
                    AppLogger.logWriter.debug("LoginStatus : Signed out")
                    navigator.showError(NavigationError.NO_NETWORK)
                    return@launch
                }
                else -> return@launch
            }
            startAnalytics()
            startNextActivity(navigator)
        }
    }

    /**
     * Fetch [WelcomeSettings] synchronously from the server
     * @return null if api call failed
     */
    private fun cacheWelcomeSettings(): WelcomeSettings? {
        // A RetrofitError is logged and turns into null; other exceptions reach the caller.
        var result: WelcomeSettings? = null
        try {
            result = CoreApiService.getWelcomeSettingsSync()
        } catch (e: RetrofitError) {
            AppLogger.logWriter.debug("Failed to get WelcomeSettings ${e.response}")
        }
        return result
    }

    /**
     * Receive [ProfileUtilEvent] from the event bus
     * Behaviour depends on event type result
     */
    @Subscribe
    fun onProfileUtilEvent(event: ProfileUtilEvent?) {
        // Success navigates only if a navigator is set and a shared User exists; otherwise nothing
        // happens. Failure always sets SIGNED_OUT, even before a navigator exists.
        if (event != null && event.isSuccessful) {
            if (::navigator.isInitialized) {
                AppLogger.logWriter.info("onProgressDialogConfigurationEvent:- from ProfileUtil");
                val shared = User.getShared()
                shared?.let {
                    loginStatus = LoginHelper.AuthState.SIGNED_IN
                    startNextActivityWithSettings(navigator)
                }
            }
        } else {
            loginStatus = LoginHelper.AuthState.SIGNED_OUT
            if (::navigator.isInitialized) {
                // Example: result code 400 gives OLD_SOCIAL_ACCOUNT, while a null event has a null
                // resultCode and gives UNKNOWN.
                when (event?.resultCode) {
                    400 -> navigator.showError(NavigationError.OLD_SOCIAL_ACCOUNT)
                    else -> navigator.showError(NavigationError.UNKNOWN)
                }
            }
        }
    }


    /**
     * Opens the next screen once the signed-in user has settings: without cached settings,
     * navigation waits for the backend session callback, and both failure callbacks are shown as
     * NO_NETWORK.
     */
    private fun startNextActivityWithSettings(navigator: SplashView) {
        val shared = User.getShared()
        // A missing shared user also navigates at once; loginStatus then decides the target
        // screen.
        if (shared == null || shared.settings != null) {
            startNextActivity(navigator)
            AppLogger.logWriter.info("Starting Next Activity")
        } else {
            AppLogger.logWriter.info("Fetching settings from backend")
            // The callback captures navigator, so the view passed in here receives the later
            // result.
            shared.getSettingsFromBackend(getApplication(), object : SessionCallback {
                override fun onSessionStarted(response: SettingsResponse?) {
                    AppLogger.logWriter.info("onSessionStarted: Session started")
                    startNextActivity(navigator)
                }

                override fun onSessionStartedWithoutNetwork(response: SettingsResponse?) {
                    AppLogger.logWriter.info("onSessionStartedWithoutNetwork: No network available")
                    navigator.showError(NavigationError.NO_NETWORK)
                }

                override fun onErrorStartingSession(response: SettingsResponse?) {
                    AppLogger.logWriter.info("onErrorStartingSession: Error starting session")
                    navigator.showError(NavigationError.NO_NETWORK)
                }
            })
        }
    }

    private fun getUserProfileFromServer(token: String?, isASignUp: Boolean) {
        ProfileRefreshUtil.refreshDeviceAndFetchProfile(token, isASignUp)
    }

    /**
     * Callers suspend until the refresh finishes on IO.
     */
    private suspend fun refreshUserProfile(token: String?, isASignUp: Boolean) = withContext(Dispatchers.IO) {
        ProfileRefreshUtil.refreshUserProfile(token, isASignUp)
    }

    /**
     * Start analytics on user login identification
     */
    private suspend fun startAnalytics() = withContext(Dispatchers.IO) {
        // Identifies the user only when both the user and its id string are non-null; logResult
        // runs in every case.
        val user = LoginHelper.INSTANCE.user
        user?.let {
            val userIdAsString = user.userIdAsString
            userIdAsString?.let {
                LegacyMixpanelHelper.getInstance().identify(true, userIdAsString)
            }
        }
        ActivityResultLogger.logResult()
    }

    /**
     * Navigate to respective activity depending on login status
     */
    private fun startNextActivity(view: SplashView) {
        com.orhanobut.logger.Logger.i("LOGIN STATUS : $loginStatus")
        // Every state other than SIGNED_OUT leads to the main screen.
        if (loginStatus == LoginHelper.AuthState.SIGNED_OUT) {
            view.navigateToAuthentication(welcomeSettings)
        } else {
            view.navigateToMain()
        }
    }

    /**
     * Init Day Night mode if needed only.
     */
    fun initDayNightTheme(isReleaseMode: Boolean) {
        val defaultMode: Int = AppCompatDelegate.getDefaultNightMode()
        var mode = ThemeUtils.INSTANCE.getSavedThemeMode(getApplication())

        // Nothing changes when the current default already equals the saved mode.
        if (defaultMode != mode) {
            // Release mode applies the saved mode. Otherwise a default is computed, saved under
            // KEY_DAY_NIGHT_THEME, and applied, ignoring the saved mode.
            if (isReleaseMode) {
                AppLogger.logWriter.info("Theme mode initialized: $mode")

                // An unspecified mode falls back to following the system.
                if (mode == -100)
                    // P is API 28. Example: a saved mode of -100 on API 27 becomes
                    // MODE_NIGHT_AUTO_BATTERY.
                    mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    else
                        AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                AppCompatDelegate.setDefaultNightMode(mode)
            } else {
                val newMode =
                    if (DeviceHelper.isAmazonDevice(false)) {
                        AppCompatDelegate.MODE_NIGHT_NO
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                        else
                            AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                    }
                CallSurveyPrefs.INSTANCE.putInt(
                    getApplication(),
                    "KEY_DAY_NIGHT_THEME",
                    newMode
                )
                AppCompatDelegate.setDefaultNightMode(newMode)
            }
        }

    }

    /**
     * Check if the new cold start is enabled
     */
    fun isNewColdStart(): Boolean {
        return ColdStartChecker.shouldShowColdStart()
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine launched from this scope, including the IO children.
        coroutineContext[Job]?.cancel()
        try {
            // unregister can throw if this object is not registered; the exception is caught and
            // only printed.
            TextMeUp.getUiBus().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Display a toast after logout
     * @param context the context
     */
    fun displayLoggedOutToastIfNeeded(context: Context) {
        if (AuthScope.PREFS.isLogoutToastPending(context)) {
            // The flag is cleared before the toast is shown, so each pending logout shows the
            // toast at most once.
            AuthScope.PREFS.setLogoutToastPending(context, false)
            Toast.makeText(
                context, R.string.error_wrong_credentials_logged_out,
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
