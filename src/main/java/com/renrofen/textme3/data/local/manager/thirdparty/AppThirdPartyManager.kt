/*
 * Starts and configures the analytics, attribution, push and ad-impression SDKs around the app
 * lifecycle, depending on the current user's do-not-sell setting. onCreate sets up Firebase from
 * string resources, keeps analytics collection off and tags Crashlytics with the user. It then
 * reads the user's settings in a main-thread coroutine and either leaves tracking off or turns it
 * on and starts each SDK in turn. onResume repeats the Crashlytics tagging and the same settings
 * check before setting the AppsFlyer customer id. onDestroy cancels the scope's job, stopping
 * onCreate's coroutine if it is still running, and releases billing.
 */
package com.renrofen.textme3.data.local.manager.thirdparty

import android.app.Application
import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.batch.android.Config
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.flurry.android.FlurryAgent
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mopub.network.ImpressionData
import com.mopub.network.ImpressionListener
import com.mopub.network.ImpressionsEmitter
import com.renrofen.freetone.R
import com.renrofen.textme3.AccountSession
import com.renrofen.textme3.data.local.manager.billing.BillingManager
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.data.remote.retrofit.reporting.ReportingSender
import com.renrofen.textme3.data.remote.retrofit.request.AdImpressionRequest
import com.renrofen.textme3.util.AppLogger
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException

/**
 * Third party SDK handler class
 *
 */
class AppThirdPartyManager @Inject constructor(
    var application: Application,
    val userRepository: SettingsRepository
) : CoroutineScope {

    companion object {
        const val TAG = "AppThirdPartyManager"
    }

    /**
     * Launched work runs on the main thread; this SupervisorJob is the job that onDestroy cancels,
     * ending every coroutine started from this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()


    fun onCreate() {

        // Firebase is initialized with options built from string resources; this must come before
        // the Analytics and Crashlytics calls below, which use the default app it creates.
        val options = FirebaseOptions.Builder()
            .setApplicationId(application.resources.getString(R.string.google_app_id))
            .setApiKey(application.resources.getString(R.string.google_api_key))
            .setDatabaseUrl(application.resources.getString(R.string.firebase_database_url))
            .setGcmSenderId(application.resources.getString(R.string.gcm_senderId))
            .setProjectId(application.resources.getString(R.string.project_id))
        FirebaseApp.initializeApp(application, options.build())

        // Collection starts off and is switched on only inside the coroutine when the user has not
        // opted out, so nothing is collected while settings are still being read.
        FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(false)
        initUserForCrashlytics()

        // The helpers called here switch to IO or Main themselves and each finishes before the
        // next starts, so the SDKs start in the listed order.
        launch {

            var shouldDisableTrackingData = false
            val currentUser = userRepository.getCurrentUser()
            // A missing user or missing settings leaves the flag false, so tracking is on by
            // default: a signed-out user, for example, gets every SDK started.
            if (currentUser?.settings != null) {
                shouldDisableTrackingData = currentUser.settings.getCCPADoNotSell()
            }

            // When CCPADoNotSell is true, none of the SDKs below are started in this run of
            // onCreate.
            if (shouldDisableTrackingData) {
                Log.d(TAG, "CCPA DO NOT SELL")
                FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(false)
            } else {
                // Track analytics data
                FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(true)
                // Launch Third party SDK launch

                startAppsFlyer(application)
                startFacebook(application)
                startAmazonWrapper(application)
                startBatch(application)
                startFlurry(application)
                // Not a suspend helper: it only registers a listener and runs on Main within this
                // coroutine.
                startMopubILRD(application)
            }

        }
    }

    fun onResume() {

        initUserForCrashlytics()

        // Same rule as onCreate: a null user or null settings means tracking is allowed.
        var shouldDisableTrackingData = false
        val currentUser = userRepository.getCurrentUser()
        if (currentUser?.settings != null) {
            shouldDisableTrackingData = currentUser.settings.getCCPADoNotSell()
        }

        if (!shouldDisableTrackingData) {
            // Resume AppsFlyer settings
            resumeAppsFlyer()
        }

    }

    fun onDestroy() {
        // Cancelling the shared job stops onCreate's coroutine at its next suspension point, so
        // SDKs not yet started stay unstarted.
        coroutineContext[Job]?.cancel()

        BillingManager.getInstance().release()
    }

    /**
     * Launch facebook
     */
    private suspend fun startFacebook(application: Application) = withContext(Dispatchers.IO) {
        FacebookSdk.sdkInitialize(application.applicationContext)
        AppEventsLogger.activateApp(application)
    }

    /**
     * Launch AppsFlyer
     */
    private suspend fun startAppsFlyer(application: Application) = withContext(Dispatchers.IO) {

        // Attribution callbacks only log each key and its value; failures are logged with their
        // message and nothing is retried.
        val conversionDataListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
                for (attrName in conversionData.keys) {
                    Log.d(
                        AppsFlyerLib::class.java.simpleName,
                        "attribute: $attrName = ${conversionData[attrName]}"
                    )
                }
            }

            override fun onConversionDataFail(errorMessage: String) {
                Log.d(AppsFlyerLib::class.java.simpleName, "error getting conversion data: $errorMessage")
            }

            override fun onAppOpenAttribution(conversionData: Map<String, String>) {
                for (attrName in conversionData.keys) {
                    Log.d(AppsFlyerLib::class.java.simpleName, "attribute: $attrName = ${conversionData[attrName]}")
                }
            }

            override fun onAttributionFailure(errorMessage: String) {
                Log.d(AppsFlyerLib::class.java.simpleName, "error onAttributionFailure : $errorMessage")
            }
        }

        // The key and listener are registered before tracking starts; debug logging is turned off
        // afterwards.
        AppsFlyerLib.getInstance().init(application.getString(R.string.appsflyer_key), conversionDataListener, application)
        AppsFlyerLib.getInstance().start(application)
        AppsFlyerLib.getInstance().setDebugLog(false)

    }

    private fun resumeAppsFlyer() {
        try {
            // Skips the call when no user is signed in; any exception from the repository or the
            // SDK is logged and swallowed, so resume continues.
            if (userRepository.getCurrentUser() != null) {
                AppsFlyerLib.getInstance().setCustomerUserId(userRepository.getCurrentUser()?.userIdAsString)
            }
        } catch (e: Exception) {
            AppLogger.logMessage(e.toString())
            e.printStackTrace()
        }
    }

    /**
     * Launch Flurry
     */
    private suspend fun startFlurry(application: Application) = withContext(Dispatchers.Main) {

        val builder = FlurryAgent.Builder()
            .withLogEnabled(false)

        builder.build(application, application.getString(R.string.flurry_sdk_key))
    }

    /**
     * Launch Batch SDK
     */
    private suspend fun startBatch(application: Application) = withContext(Dispatchers.IO) {
        Batch.setConfig(Config(application.getString(R.string.batch_app_id_prod)))
        // Registered on each onCreate run that reaches this point, so Batch sees the activity
        // lifecycle events that follow.
        application.registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())
        // Tells batch to display our notification icon
        val notificationIconResourceId: Int = R.drawable.monster_noti
        Batch.Push.setSmallIconResourceId(notificationIconResourceId)
    }

    /**
     * Launch Amazon wrapper
     */
    private suspend fun startAmazonWrapper(application: Application) = withContext(Dispatchers.Main) {
        AccountSession.noOpWithContext(application)
    }

    /**
     * Each impression is logged. When data is present it is pretty-printed with a two-space indent
     * and then sent through ReportingSender. A JSON formatting failure throws before the send, so
     * that impression is only logged as an error.
     */
    private fun startMopubILRD(application: Application){
        ImpressionsEmitter.addListener(object : ImpressionListener {
            override fun onImpression(adUnitId: String, impressionData: ImpressionData?) {
                Log.i("ILRD", "impression for adUnitId= $adUnitId")
                if (impressionData == null) {
                    Log.w("ILRD", "impression data not available for adUnitId= $adUnitId")
                } else {
                    try {
                        Log.i("ILRD", "impression data adUnitId= ${adUnitId}data=\n${impressionData.jsonRepresentation.toString(2)}")
                        ReportingSender.sendILRD(AdImpressionRequest(impressionData))
                    } catch (e: JSONException) {
                        Log.e("ILRD","Can't format impression data. e=$e")
                    }
                }
            }
        })
    }

    private fun initUserForCrashlytics() {
        val user = userRepository.getCurrentUser()
        AppLogger.logWithTag(Log.INFO, TAG,"initCrashlyticsUserInfo() : $user")

        try {
            // A null user is recorded as "Unknown ID"; Crashlytics errors are reported through
            // AppLogger instead of being thrown to the lifecycle caller.
            FirebaseCrashlytics.getInstance().setUserId(user?.userIdAsString ?: "Unknown ID")
        } catch (e: Exception){
            AppLogger.recordException(e)
        }
    }

}
