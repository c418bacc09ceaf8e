package com.renrofen.textme3

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService
import com.renrofen.textme3.data.local.manager.network.NetworkManager2
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsBottomSheetDialogFragment
import androidx.fragment.app.FragmentActivity
import com.renrofen.textme3.util.CustomTabsHelper
import com.renrofen.android.sdk.base.application.config.ApplicationConfiguration
import java.util.Locale
import android.net.Uri
import android.content.Intent
import android.content.ActivityNotFoundException
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.ad.TextMeAd
import com.renrofen.textme3.data.local.events.AdOrigin
import com.renrofen.textme3.data.local.events.AdRequestContext
import s4.InterstitialAd
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.jakewharton.processphoenix.ProcessPhoenix
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.renrofen.ads.data.local.manager.tapjoy.TapjoyManager
import com.renrofen.ads.data.local.model.admob.controller.AdMobInterstitialController
import com.renrofen.ads.data.local.model.max.controller.MaxInterstitialController
import com.renrofen.ads.data.repository.AdsRepository
import com.renrofen.textme3.ads.refactor.NativeAdPreloader
import com.renrofen.core.data.local.info.CoreAppInfo
import com.renrofen.core.ui.color.ColorSet
import com.renrofen.push.core.data.local.PushData
import com.renrofen.push.core.data.local.PushNotifications
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.textme3.data.local.entity.BusProvider
import com.renrofen.textme3.data.local.entity.CallData
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.entity.PushNotification
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper3
import com.renrofen.textme3.data.local.manager.applock.TMAppLock
import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver
import com.renrofen.android.sdk.util.lifecycle.ApplicationLifeCycleManager
import com.renrofen.textme3.data.local.manager.ui.OverlayManager
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.data.repository.settings.SettingsRepo
import com.renrofen.textme3.data.repository.user.UserRepository
import com.renrofen.textme3.ui.activity.test.ABSwitch
import dagger.hilt.android.HiltAndroidApp
import de.greenrobot.dao.query.QueryBuilder
import com.renrofen.textme3.data.local.events.ShowLastLoadedAdEvent
import s4.InterstitialController
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import q4.PlacementProvider
import startup.ApplicationInjector
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * Main application for the TextMe project
 */
@HiltAndroidApp open class TextMe : Hilt_TextMe() {

    /**
     * DI
     */
    @Inject
    lateinit var appLifecycleObserver: AppLifecycleObserver

    @Inject
    lateinit var lifeCycleManager: ApplicationLifeCycleManager

    @Inject
    lateinit var devToolsSharedPrefs: DevToolsSharedPrefs

    @Inject
    lateinit var adRepository: AdsRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var settingsRepository: SettingsRepo

    @Inject
    lateinit var appLockManager: TMAppLock

    @Inject
    lateinit var coreAppInfo: CoreAppInfo

    @Inject
    lateinit var nativeAdPreloader: NativeAdPreloader

    private var interstitialController: InterstitialController? = null
    private var placementProvider: PlacementProvider? = null

    /**
     * Deep link kept until the app is able to open it.
     */
    var stashedDeeplink: DeepLink? = null

    fun getUserAgent(): String {
        // The user may be absent, in which case id and username are set to null on the shared
        // agent before the string is read.
        coreAppInfo.network.netUserAgent.id = userRepository.get()?.getIdText()
        coreAppInfo.network.netUserAgent.username = userRepository.get()?.username

        val userAgent = coreAppInfo.network.netUserAgent.userAgent
        com.orhanobut.logger.Logger.d(userAgent)
        return userAgent
    }

    private fun initMemoryClass() {
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // memoryClass is in megabytes; the result is one eighth of the heap limit in bytes. For
        // example, 256 MB gives 256 * 1048576 / 8 = 33554432. The product is Int arithmetic, so a
        // class of 2048 MB or more would overflow.
        memoryClass = activityManager.memoryClass * 1048576 / 8
    }

    private fun disableQueryFlags() {
        // Turn off greenDAO query logging
        QueryBuilder.LOG_SQL = false
        QueryBuilder.LOG_VALUES = false
    }

    override fun onCreate() {
        // Set before super.onCreate() because Hilt injection and anything it starts may call
        // getShared(), which reads the lateinit instance and throws if it is unset.
        instance = this

        super.onCreate()

        // When init is skipped, none of the setup below runs: the bus has no subscriber here, no
        // process observer is added, memoryClass stays 0 and push notifications are not collected.
        if (ApplicationInjector.from(this).shouldSkipInit()) {
            return
        }

        checkStrictMode()
        disableQueryFlags()
        bus.register(this)
        registerApiService()
        lifeCycleManager.enable()
        registerProcessObserver(appLifecycleObserver)
        // The app lock (AppLockManager2) locks on the process's return to the foreground.
        registerProcessObserver(appLockManager as LifecycleObserver)
        // Loads and shows the native ads the chats ask for (MPNativeLoadEvent / MPNativeShowEvent).
        registerProcessObserver(nativeAdPreloader)
        initMemoryClass()
        observePushNotifications()
        NotificationHelper3.getInstance(this)



    }

    @Subscribe
    fun onShowPostCallAdEvent(event: ShowLastLoadedAdEvent) {
        if (getInterstitialController() != null) {
            Timber.tag("POSTCALL").d("SHOW: $event")

            Timber.d("interstitial - MIN1: " + CallData.minCallLengthForPostCallAd + " MIN2: " + CallData.minCallLengthForPostCallAd)

            // A negative minCallLength means no ad is wanted, so only the else branch logs. When
            // the call is shorter than a non-negative minimum, nothing is logged.
            if (CallData.minCallLengthForPostCallAd >= 0) {
                if (event.callDuration >= CallData.minCallLengthForPostCallAd) {
                    // The ad is not shown here; unless another deep link is already pending, an
                    // interstitial deep link is stashed so that isInterstitialShowPending()
                    // reports it and a consumer can open it later.
                    if (!hasStashedDeeplink()) stashDeeplink(DeepLink(this, "?action=interstitial_show"))
                    Logger.LOGGER.d("interstitial Showing Interstitial Ad")
                }
            } else {
                Logger.LOGGER.d("interstitial Call duration was less than the required amount to show ad")
            }

            // Resets the threshold after every event handled with a controller, so the next call
            // must set it again. It is left unchanged when no controller exists.
            CallData.minCallLengthForPostCallAd = -1
        }
    }

    override fun onTerminate() {
        lifeCycleManager.disable()
        super.onTerminate()
    }

    fun restart(context: Context?) {
        try{
            ProcessPhoenix.triggerRebirth(context)
        }catch (e: RuntimeException) {
            Logger.LOGGER.d("Got an exception while restarting the app $e")
            Logger.LOGGER.logException(e)
            e.printStackTrace()

            Logger.LOGGER.d("Let's try again")

            // The second attempt is not wrapped, so a repeated RuntimeException propagates to the
            // caller.
            ProcessPhoenix.triggerRebirth(context)
        }
    }

    /**
     * Stash a deep link to be opened later
     * @see .consumeStashedDeeplink
     */
    fun stashDeeplink(deeplink: DeepLink?) {
        stashedDeeplink = deeplink
    }

    /**
     * Get and clear the stashed deep link
     */
    fun consumeStashedDeeplink(): DeepLink? {
        // Read and clear together so that a stashed link is handed out at most once. This is not
        // synchronized.
        val d: DeepLink? = stashedDeeplink
        stashedDeeplink = null
        return d
    }


    @DelicateCoroutinesApi
    private fun observePushNotifications() {
        GlobalScope.launch {
            // collectLatest cancels handling of the previous push when a new one arrives, so a
            // slow handler may not finish for bursts of pushes.
            PushNotifications.pushFlow.collectLatest {
                PushNotification(this@TextMe).handlePushNotification(it.json)
                when(it.type) {
                    PushData.Type.CALL -> { Timber.d("call") }
                    PushData.Type.MESSAGE -> { Timber.d("message") }
                    PushData.Type.ACTION -> { Timber.d("action") }
                    PushData.Type.EVENT -> { Timber.d("event") }
                    PushData.Type.URL -> { Timber.d("url") }
                    else -> {}
                }
            }
        }
    }



    fun getInterstitialController(): InterstitialController? {
        // The controller is created once and cached. Ad-free users, or settings that select
        // neither Max nor AdMob, get null, and creation is retried on every call until it
        // succeeds.
        if (interstitialController == null && !adRepository.isAdFree()) {
            if (ABSwitch.isMax(settingsRepository.getSettings())) {
                interstitialController =
                    MaxInterstitialController(bus, settingsRepository.getSettings(), adRepository)
            } else if (ABSwitch.isAdMob(settingsRepository.getSettings())) {
                interstitialController = AdMobInterstitialController(settingsRepository.getSettings(), adRepository)
            } else {
                interstitialController = null
            }
        }

        return interstitialController
    }

    fun getPlacementProvider(): PlacementProvider? {
        // Tapjoy is used only when an ad network is selected. The user id is captured at creation
        // time and not refreshed afterwards.
        if (placementProvider == null &&
            !adRepository.isAdFree()){
            if(ABSwitch.isMax(settingsRepository.getSettings()) || ABSwitch.isAdMob(settingsRepository.getSettings())){
                placementProvider = TapjoyManager(this, adRepository, userRepository.get()?.getIdText(), bus)
            }
        }
        return placementProvider
    }


    private fun registerProcessObserver(observer: LifecycleObserver) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }


    fun getAppUuid() : String{
        // Without a registration id, each call returns a new random UUID, so the value is not
        // stable across calls.
        return coreAppInfo.appData.registrationId ?: UUID.randomUUID().toString()
    }

    fun getBundleId() : String {
        return resources.getString(com.renrofen.push.R.string.bundle_id)
    }

    fun getGdprUrl() : String {
        return coreAppInfo.appData.kazooUrl ?: ""
    }

    fun getEndPointType(): AppSettingsResponse.EndPointType {
        var endPointType = AppSettingsResponse.EndPointType.PRODUCTION
        val appSettings = settingsRepository.getSettings()
        if (appSettings != null) {
            // The settings resolve the endpoint (given the dev-tools choice) only when they exist;
            // otherwise PRODUCTION is used.
            endPointType = appSettings.endPointType(
                overrideEndPointType = DevToolsSharedPrefs.getAPIEndpoint(this))
        }
        return endPointType
    }

    private fun checkStrictMode() {
        // The returned flag is discarded, so this call has no effect on strict mode.
        devToolsSharedPrefs.isStrictModeEnabled()
    }

    fun hasStashedDeeplink(): Boolean {
        return stashedDeeplink != null
    }

    fun isInterstitialShowPending(): Boolean {
        return hasStashedDeeplink() && stashedDeeplink !=null && stashedDeeplink!!.isInterstitialShow
    }

    fun openDeepLink(context: Context?, link: String?) {
        if (TextUtils.isEmpty(link)) {
            return
        }

        val deepLink = DeepLink(context, link)
        handleDeepLink(deepLink)
    }


    val isCertificatePinningEnabled: Boolean
        get() {
            val appSettings = settingsRepository.getSettings()
            return appSettings != null && appSettings.isCertificatePinningEnabled
        }


    /**
     * The key the app identifies itself with on the API: its bundle id.
     */
    fun getAppKey(): String = getBundleId()

    /** The installed version name ("3.33.17"), or "" when the package cannot be read. */
    fun getAppVersion(): String {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun getVersionString(): String = getAppVersion()

    /** The installed version code, or 0 when the package cannot be read. */
    @Suppress("DEPRECATION")
    fun getAppVersionCode(): Int {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    fun getVersionCode(): Int = getAppVersionCode()

    /** The agent string the app sends in its User-Agent header. */
    fun getDeviceUserAgent(): String = getUserAgent()

    /** The endpoint the app's API (and its profile pictures) live under. */
    fun getTextMeUrl(): AppSettingsResponse.EndPointType = getEndPointType()

    /** Whether the user lets the app post notifications. */
    fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(this).areNotificationsEnabled()

    fun restartApp(context: Context?) = restart(context)

    /** Keeps a deep link until the app is able to open it. */
    fun setPendingDeepLink(deepLink: DeepLink?) = stashDeeplink(deepLink)

    var deepLink: DeepLink?
        get() = stashedDeeplink
        set(value) = stashDeeplink(value)

    /**
     * The app settings the sign-up screens fetched last (minimum age, GDPR, reverse sign-up...), kept
     * here so that every screen of the session reads the same ones; null until fetched.
     */
    private var appSettings: com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse? = null

    fun getAppSettings(): com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse? = appSettings

    fun setAppSettings(settings: com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse?) {
        appSettings = settings
    }

    fun handleDeepLink(context: Context?, link: String?) = openDeepLink(context, link)

    fun handleDeepLink(link: String?) = openDeepLink(this, link)

    /**
     * Opens an already built deep link now, or keeps it until the app is able to open it. In the
     * background, links that are not background-safe are stashed instead, replacing any earlier
     * stashed link. Exceptions while opening are printed and swallowed.
     */
    fun handleDeepLink(deepLink: DeepLink) {
        if (isAppForeground() || deepLink.backgroundOk()) {
            try {
                deepLink.openDeepLink()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            stashedDeeplink = deepLink
        }
    }

    /** The app's name as the user sees it. */
    fun getAppName(): String = getString(R.string.app_name)

    fun openDeeplink(context: Context?, link: String?) = openDeepLink(context, link)

    /** The app opens its own pending deep links (see [setPendingDeepLink]). */
    fun getDeepLinkHandler(): TextMe = this

    /** Opens the pending deep link, if any, from the given activity, and forgets it. */
    fun openDeepLink(activity: Activity) {
        consumeStashedDeeplink()?.openDeepLink(activity)
    }

    /** Opens a web address: in a Custom Tab from an activity, else in any app that views it. */
    fun openUrl(context: Context?, url: String?) {
        if (context == null || TextUtils.isEmpty(url)) {
            return
        }
        if (context is Activity) {
            CustomTabsHelper.openUrl(context, url)
        } else {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                Timber.e(e, "No app can open %s", url)
            }
        }
    }

    /** Logs the current user out locally (after the account itself is gone): see [UserRepository.logout]. */
    fun logout(activity: Activity?) {
        userRepository.logout(activity ?: this)
    }

    /** This install's device id, the one the API requests send (device_uid). */
    fun getDeviceUid(): String? = DeviceHelper.getDeviceUuid2(this)

    /** The device's locale as the API takes it (language_COUNTRY). */
    fun getLocale(): String = Locale.getDefault().toString()

    /** Shows the developer tools sheet (DevToolsBottomSheetDialogFragment) over the given activity. */
    fun openDebugScreen(context: Context?) {
        if (context is FragmentActivity) {
            DevToolsBottomSheetDialogFragment().show(context.supportFragmentManager, DevToolsBottomSheetDialogFragment.TAG)
        }
    }

    /**
     * Whether a message notification hands its avatar to the bus (ConversationAvatar) instead of
     * being shown. No screen of the app subscribes to that event, so the notification is always
     * shown.
     */
    fun shouldPostConversationAvatar(): Boolean = false

    /** The client id a purchase receipt is saved under: the app's bundle id. */
    fun getClientId(): String = getBundleId()

    /** The app configuration in the form the older SDK classes read (AbstractBaseApplication.setConfiguration). */
    fun getConfiguration(): ApplicationConfiguration {
        val config = appConfig!!
        return ApplicationConfiguration(
            config.appName,
            config.accountType,
            BuildConfig.BUILD_TYPE == "debug",
            com.renrofen.android.sdk.util.ColorSet(resources.getString(com.renrofen.push.R.string.default_color_name)),
            config.authTokenType,
            config.accountAuthTokenTypes.toTypedArray()
        ).withAppAgent(config.appAgent)
    }

    /** Shows the loaded interstitial (of the ad unit asked for) when the user gets ads. */
    fun showInterstitial(adRequestContext: AdRequestContext) {
        getInterstitialController()?.show(adRequestContext.activity, adRequestContext.adUnitId)
    }

    /**
     * Loads an interstitial for the ad unit the origin names, else the settings' fullscreen one, when
     * the user gets ads.
     */
    fun loadInterstitial(adOrigin: AdOrigin) {
        val ad = InterstitialAd(TextMeAd.Placement.INBOX, alias = AdUnitId.AdUnitType.FULLSCREEN_INTERSTITIAL.alias)
        ad.adUnitId = adOrigin.adUnitId
        getInterstitialController()?.load(adOrigin.activity, ad)
    }

    @Volatile
    private var advertisingInfo: AdvertisingIdClient.Info? = null
    private val advertisingFetchInFlight = AtomicBoolean(false)

    /**
     * The advertising id, unless the user limits ad tracking. The first call starts a background
     * fetch, and calls answer null until it has finished.
     */
    fun getAdvertisingId(): String? {
        val info = advertisingInfo
        if (info == null) {
            if (advertisingFetchInFlight.compareAndSet(false, true)) Thread {
                try {
                    advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(this)
                } catch (e: Exception) {
                    Timber.w(e, "advertising id unavailable")
                } finally {
                    advertisingFetchInFlight.set(false)
                }
            }.start()
            return null
        }
        return if (info.isLimitAdTrackingEnabled) null else info.id
    }

    fun getGoogleAdId(): String? = getAdvertisingId()

    /**
     * Global application configuration
     */
    data class AppConfig(
        val bundleId: String,
        val appName: String,
        val accountType: String,
        val authTokenType: String,
        val accountAuthTokenTypes: List<String>,
        val appAgent: String,
        val colorSet: ColorSet
    )

    data class AppAgent(
        val appName: String,
        val versionName: String,
        val release: String,
        val manufacturer: String,
        val model: String
    ) {
        fun toUserAgentString(): String {
            // For example, "TextMe/3.33.17 (Android 14; Google Pixel 8;)", with a trailing
            // semicolon inside the parentheses.
            return String.format("%s/%s (Android %s; %s %s;)",
                appName,
                versionName,
                release,
                manufacturer,
                model)
        }
    }

    /**
     * What the API clients read from the running application: the endpoint the settings (and the
     * dev-tools choice) resolve to, whether lazy update is on, and the token the app identifies
     * itself with on the authentication calls.
     */
    class ApiSettings(private val app: TextMe) {
        fun getEndPointType(): AppSettingsResponse.EndPointType = app.getEndPointType()

        /** No settings turn lazy update on. */
        fun isLazyUpdateEnabled(): Boolean = false

        fun getAppToken(): String = app.getAppKey()
    }

    /**
     * The running application as state holders read it: the application, its context, its bus
     * and its auth token type.
     */
    class AppState {
        fun getApp(): TextMe = getShared()

        fun getContext(): Context = getShared().applicationContext

        fun getAppContext(): Context = getShared().applicationContext

        fun getBus(): Bus = bus

        fun getAuthTokenType(): String = TextMe.getAuthTokenType()

        /** The user agent the API requests send. */
        fun getUserAgent(): String = getShared().getUserAgent()

        /** The app's connectivity monitor, made on first use. */
        fun getNetworkMonitor(): NetworkManager2 = monitor

        private val monitor: NetworkManager2 by lazy {
            NetworkManager2(getShared(), getShared().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        }
    }

    companion object {

        private var apiService: CoreApiService? = null

        /**
         * The API service takes the requests posted on the bus (a setting's update, a promotion's
         * unlock), as the older Application registered it: once a process.
         */
        private fun registerApiService() {
            if (apiService == null) apiService = CoreApiService().also { bus.register(it) }
        }

        private val TAG = TextMe::class.java.simpleName

        @JvmField
        var flag: Boolean = false

        @JvmStatic
        fun getShared(): TextMe {
            return instance
        }


        private var sharedBus: Bus? = null

        /**
         * Shared event bus, created on first use.
         */
        @JvmStatic
        val bus: Bus
            @JvmName("sharedBus") get() {
                // Lazy creation is unsynchronized; it relies on BusProvider returning the same bus
                // for the same name if two threads race.
                if (sharedBus == null) {
                    sharedBus = BusProvider.getInstance("Event_Common_Bus")
                }
                return sharedBus!!
            }

        @JvmStatic
        var overlayManager: OverlayManager? = null
            get() {
                if (field == null) {
                    field = OverlayManager()
                }
                return field
            }
            private set

        @JvmStatic
        var memoryClass = 0

        /**
         * Cached app settings
         */
        @JvmStatic
        var appSettingsResponse: AppSettingsResponse? = null

        /**
         * Specific instance to reference to application
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var instance: TextMe

        /**
         * Whether the app is in background
         */
        @JvmStatic
        fun isAppInBackground() : Boolean {
            val lcState = ProcessLifecycleOwner.get().lifecycle.currentState
            // Background is reported if either the observer says BACKGROUND or the process
            // lifecycle is below STARTED, so this is not simply the negation of isAppForeground().
            return AppLifecycleObserver.getState().value == AppLifecycleObserver.AppLifecycleState.BACKGROUND || (lcState != Lifecycle.State.STARTED && lcState != Lifecycle.State.RESUMED)
        }

        @JvmStatic
        fun isAppForeground() : Boolean{
            return ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }

        /**
         * Textme Specific application global configuration
         */
        fun initAppConfig(resources: Resources) {
            appConfig = AppConfig(
                bundleId = resources.getString(com.renrofen.push.R.string.bundle_id),
                appName = resources.getString(R.string.app_name),
                accountType = resources.getString(com.renrofen.push.R.string.account_type),
                authTokenType = resources.getString(com.renrofen.push.R.string.app_auth_token_type),
                accountAuthTokenTypes = resources.getStringArray(com.renrofen.push.R.array.account_token_types).toList(),
                appAgent = "${
                    AppAgent(
                        appName = resources.getString(R.string.app_name),
                        versionName = "3.33.17",
                        release = Build.VERSION.RELEASE,
                        manufacturer = Build.MANUFACTURER,
                        model = Build.MODEL
                    ).toUserAgentString()
                }",
                colorSet = ColorSet(resources.getString(com.renrofen.push.R.string.default_color_name))
            )
        }

        @JvmStatic
        var appConfig: AppConfig? = null
            get() {
                // Built on first read from the application's resources, which requires instance to
                // be set. Concurrent first reads may build it twice.
                if (field == null) {
                    initAppConfig(getShared().resources)
                }
                return field
            }
            private set

        /**
         * Rebuilds the app configuration from the given resources
         */
        @JvmStatic
        fun init(resources: Resources?) {
            // A null argument keeps the existing configuration.
            if (resources != null) {
                initAppConfig(resources)
            }
        }

        @JvmStatic
        var currentTestMethod: String = ""

        @JvmStatic
        fun getAccountType(): String {
            // appConfig is never null here because its getter builds it on demand; the `!!` only
            // satisfies the nullable type.
            return appConfig!!.accountType
        }

        @JvmStatic
        fun getAuthTokenType(): String {
            return appConfig!!.authTokenType
        }

        @JvmStatic
        fun getAccountTokenTypes(): Array<String> {
            return appConfig!!.accountAuthTokenTypes.toTypedArray()
        }

        @JvmStatic
        fun getAppAgent(): String {
            return appConfig!!.appAgent
        }

        @JvmStatic
        fun getColorSet(): ColorSet {
            return appConfig!!.colorSet
        }

        /*
         * Names under which the rest of the program reaches the running application, its shared
         * bus and its settings (each answers from the one TextMe instance).
         */

        /** The one shared event bus ("Event_Common_Bus"). */
        @JvmStatic
        fun getBus(): Bus = bus

        @JvmStatic
        fun getEventBus(): Bus = bus

        @JvmStatic
        fun eventBus(): Bus = bus

        @JvmStatic
        fun getInstance(): TextMe = getShared()

        /** The running application, as the settings read the app's name and open its deep links. */
        @JvmStatic
        fun getAppManager(): TextMe = getShared()

        @JvmStatic
        fun application(): TextMe = getShared()

        /** The running application's context. */
        @JvmStatic
        fun getAppContext(): Context = getShared().applicationContext

        @JvmStatic
        fun appContext(): Context = getAppContext()

        @JvmStatic
        fun getContext(): Context = getAppContext()

        @JvmStatic
        val context: Context
            @JvmName("appContextValue") get() = getAppContext()

        @JvmStatic
        fun isInBackground(): Boolean = isAppInBackground()

        @JvmStatic
        fun isInForeground(): Boolean = isAppForeground()

        /** The API settings of the running application. */
        @JvmStatic
        fun getSettings(): ApiSettings = ApiSettings(getShared())

        /** The running application's state, as the managers and screens read it. */
        @JvmField
        val appState: AppState = AppState()

    }

}
