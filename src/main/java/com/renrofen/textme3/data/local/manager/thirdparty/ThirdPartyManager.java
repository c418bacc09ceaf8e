/*
 * Starts third-party analytics, attribution, push and ad SDKs from the Application and forwards
 * Activity lifecycle calls to them. onActivityCreate and onActivityStart both call initMoPub,
 * which is guarded by the shared static sIsInitializing flag so that concurrent starts don't
 * initialize MoPub twice. The shared User decides whether ads are initialized, which identifiers
 * AppsFlyer and Batch receive, and whether GDPR consent is granted.
 */
package com.renrofen.textme3.data.local.manager.thirdparty;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.batch.android.Batch;
import com.batch.android.BatchActivityLifecycleHelper;
import com.batch.android.Config;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.ConsentData;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;
import com.tapjoy.Tapjoy;
import com.renrofen.freetone.R;
import com.renrofen.textme3.AccountSession;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.request.AdImpressionRequest;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.ReportingRequest;
import com.renrofen.textme3.data.remote.retrofit.reporting.ReportingSender;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ThirdPartyManager {

    private static final String TAG = ThirdPartyManager.class.getCanonicalName();
    /**
     * True while a MoPub initialization is in progress. It is cleared by the SDK's completion
     * callback or by the 10-second delayed reset in initMoPub.
     */
    private static boolean sIsInitializing;

    /**
     * Registers a listener for MoPub impression events. Null data only logs a warning. If
     * formatting the JSON with indent 2 throws, the error is logged and the report is never sent,
     * because formatting happens before sendILRD.
     */
    private static void startMopubILRD(Application application) {
        // Add the listener to receive the impression events.
        ImpressionsEmitter.addListener(new ImpressionListener() {

            @Override
            public void onImpression(String adUnitId, final ImpressionData impressionData) {
                Log.i("ILRD", "impression for adUnitId= " + adUnitId);
                if (impressionData == null) {
                    Log.w("ILRD", "impression data not available for adUnitId= " + adUnitId);
                } else {
                    try {
                        Log.i("ILRD", "impression data adUnitId= " + adUnitId + "data=\n" + impressionData.getJsonRepresentation().toString(2));
                        ReportingSender.sendILRD(new AdImpressionRequest(impressionData));
                    } catch (JSONException e) {
                        Log.e("ILRD", "Can't format impression data. e=" + e.toString());
                    }
                }
            }
        });
    }

    /**
     * MoPub initialization is attempted before MoPub.onCreate. The AppsFlyer customer id is
     * refreshed each time, so a user who signs in later still gets attached.
     */
    public static void onActivityCreate(Activity activity) {
        initMoPub(activity);
        MoPub.onCreate(activity);

        setAppsFlyerCustomerUserId();
    }

    private static void startAmazonWrapper(Application application) {
        AccountSession.noOpWithContext(application.getApplicationContext());
    }

    /**
     * Reads the production Batch app id from resources, registers the lifecycle helper so Batch
     * sees activity transitions, and sets the small icon for push notifications.
     */
    private static void startBatch(Application application) {
        Batch.setConfig(new Config(application.getString(R.string.batch_app_id_prod)));
        application.registerActivityLifecycleCallbacks(new BatchActivityLifecycleHelper());
        Batch.Push.setSmallIconResourceId(R.drawable.ic_notify);
    }

    /**
     * Flurry Analytics
     */
    private static void startFlurry(Application application) {
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(application, application.getString(R.string.flurry_sdk_key));
    }

    private static void startAppsFlyer(Application application) {
        // The listener only logs the attribution data or errors it receives.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d(AppsFlyerLib.class.getSimpleName(), "attribute: " + attrName + " = " +
                            conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d(AppsFlyerLib.class.getSimpleName(), "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d(AppsFlyerLib.class.getSimpleName(), "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d(AppsFlyerLib.class.getSimpleName(), "error onAttributionFailure : " + errorMessage);
            }
        };

        // Initializes AppsFlyer with the key and listener, starts tracking, attaches the user id,
        // then turns off debug logging.
        AppsFlyerLib.getInstance().init(application.getString(R.string.appsflyer_key), conversionListener, application);
        AppsFlyerLib.getInstance().start(application);
        setAppsFlyerCustomerUserId();
        AppsFlyerLib.getInstance().setDebugLog(false);
    }

    /**
     * Does nothing when no shared user exists. The id is set again on the next activity creation.
     */
    private static void setAppsFlyerCustomerUserId() {
        if (User.getShared() != null) {
            AppsFlyerLib.getInstance().setCustomerUserId(User.getShared().getUserIdAsString());
        }
    }

    private static void startFacebook(Application application) {
        FacebookSdk.sdkInitialize(application.getApplicationContext());
        AppEventsLogger.activateApp(application);
    }

    /**
     * Returns the bundle_id resource when it ends with "kindle", for example "a.b.kindle", and the
     * package name otherwise.
     */
    private static String getAppIdentifierForFabric(Application application) {
        if (application.getString(R.string.bundle_id).endsWith("kindle")) {
            return application.getString(R.string.bundle_id);
        } else {
            return application.getPackageName();
        }
    }

    public static void onActivityResumed(Activity activity) {
        MoPub.onResume(activity);
    }

    public static void onActivityPause(AppCompatActivity activity) {
        MoPub.onPause(activity);
    }

    /**
     * Starts Tapjoy and Batch for the activity, attempts MoPub initialization, and tags the Batch
     * user with the user id when a user is loaded.
     */
    public static void onActivityStart(Activity activity) {
        Tapjoy.onActivityStart(activity);
        Tapjoy.setDebugEnabled(false);

        initMoPub(activity);
        Batch.onStart(activity);
        User user = User.getShared(activity);
        if (user != null) {
            Batch.User.editor().setIdentifier(user.getUserIdAsString()).save();
        }

    }

    /**
     * Ads are initialized only for a loaded user without the no-ads option; otherwise a "no_init"
     * report is sent. The Handler binds to the calling thread's Looper, so this must run on a
     * Looper thread, such as the main thread in lifecycle callbacks.
     */
    public static void initMoPub(Activity activity) {
        if (User.getShared() != null && (!User.getShared().noAdsEnabled())) {
            // Every call in the ads branch posts a reset, even when initialization is skipped, so
            // a stuck flag clears within 10 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sIsInitializing = false;
                }
            }, 10000L);
            // Sends a "pre_init" report and starts initialization only if MoPub isn't initialized
            // and no initialization is in progress.
            if (!MoPub.isSdkInitialized() && !sIsInitializing) {
                sIsInitializing = true;
                CoreApiService.sendReportingData(new ReportingRequest(activity, "pre_init",
                        new HashMap<String, String>(1) {
                            {
                                put("adunit_id", "YOUR_MOPUB_AD_UNIT_ID");
                            }
                        }
                ));

                SdkConfiguration sdkConfig = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID").build();
                MoPub.initializeSdk(activity, sdkConfig, new SdkInitializationListener() {
                    @Override
                    public void onInitializationFinished() {
                        sIsInitializing = false;
                        TextMe.getBus().post(new MoPubSDKInitializedEvent());
                        Log.d(TAG, "Done");

                        CoreApiService.sendReportingData(new ReportingRequest(activity, "post_init",
                                new HashMap<String, String>(1) {
                                    {
                                        put("adunit_id", "YOUR_MOPUB_AD_UNIT_ID");
                                    }
                                }
                        ));
                    }
                });

                // GDPR
                MoPub.onStart(activity);

                // The GDPR step runs only when the user's settings mark GDPR as applicable.
                // Consent is granted only when the stored acceptance is TRUE, and null or false
                // leave MoPub's consent state as it is.
                if (User.getShared() != null &&
                        User.getShared().getSettings() != null && User.getShared().getSettings().isGDPR()) {

                    final PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
                    if (personalInformationManager != null) {

                        final ConsentData consentData = personalInformationManager.getConsentData();
                        consentData.getCurrentVendorListLink();
                        consentData.getCurrentPrivacyPolicyLink();

                        // Grant consent if user have accepted
                        if (User.getShared().getSettings().isGdprConsentAccepted() != null
                                && User.getShared().getSettings().isGdprConsentAccepted() == Boolean.TRUE) {
                            personalInformationManager.grantConsent();
                        }
                    }
                }
            }
            return;
        } else {
            CoreApiService.sendReportingData(new ReportingRequest(activity, "no_init"));
            return;
        }
    }
}
