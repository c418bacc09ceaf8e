/*
 * Adapts Chartboost's rewarded-video SDK to the HyprMediate adapter interface. init validates
 * appID and appSignature from the config map, starts Chartboost, installs the inner CBDelegate and
 * registers this object for activity lifecycle events; canShowAd and showAd then query and play
 * the "Default" location. CBDelegate turns Chartboost callbacks into start, reward, finish and
 * failure reports to the HyprMediateAdapterDelegate stored by init, sharing the
 * mTryingShowingVideo flag with showAd. Each Chartboost call goes through a static wrapper that
 * logs, is skipped when DexBridge reports Chartboost disabled, and is timed with StartTimeStats;
 * lifecycle callbacks are gated and timed the same way under the adapter's own package id.
 */
package com.draratix.mediate;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Map;

/**
 * Implements both the mediation adapter contract and Application.ActivityLifecycleCallbacks, so
 * one object forwards the host's main-activity lifecycle to Chartboost. Instance state is expected
 * to be touched on the main thread, which assertMyLooperIsMainLooper checks only in debuggable
 * builds.
 */
public class Chartboost_HyprAdapter implements HyprMediateAdapter, Application.ActivityLifecycleCallbacks
{
    private static final String ADAPTER_NAME = "Chartboost";
    /**
     * Returned by version() and appended to the mediation string given to Chartboost in init, so
     * for mediator version X that string is "HyprMediate-X-16".
     */
    private static final int ADAPTER_VERSION = 16;
    /**
     * Returned unchanged by requiredAdapterAPIVersion, which skips the main-thread check.
     */
    private static final int REQUIRED_MEDIATION_API_VERSION = 3;
    /**
     * Required key in the adapterConfig map passed to init; its value must be a non-empty String
     * or init reports failure and returns null.
     */
    protected static final String HYPR_MEDIATE_APP_CONFIG_KEY_APP_ID =  "appID";
    /**
     * Second required key, checked only after appID passes, with the same three failure cases:
     * missing, not a String or null, and empty.
     */
    protected static final String HYPR_MEDIATE_APP_CONFIG_KEY_APP_SIGNATURE =  "appSignature";
    /**
     * Optional key read only when the Unity player class is present; a missing or non-String value
     * becomes "Unknown Version".
     */
    private static final String UNITY_3D_VERSION_KEY = "unityVersion";

    /**
     * Assigned by init before any validation, so even a failed init reports through it. showAd and
     * the CBDelegate callbacks dereference it without a null check, so they depend on init having
     * run first.
     */
    protected HyprMediateAdapterDelegate delegate;
    /**
     * Created in init and passed to Chartboost.setDelegate there and again when a recreated main
     * activity is adopted; resetDelegate swaps in a new instance without passing it to Chartboost.
     */
    protected CBDelegate cbDelegate;

    /**
     * Kept after init so onActivityCreated can restart Chartboost with the same credentials when
     * the main activity is recreated.
     */
    protected String mAppID;
    protected String mAppSignature;

    /**
     * Class name of the activity passed to init. It is set before lifecycle callbacks are
     * registered, so the callbacks never see it null, and onActivityCreated compares against it to
     * adopt a recreated main activity.
     */
    protected String mMainActivityClass;
    /**
     * The only activity whose lifecycle is forwarded to Chartboost; handlers compare against it by
     * reference, and onActivityDestroyed clears it so a later instance of the same class can take
     * over.
     */
    protected Activity mMainActivity;

    /**
     * True from the moment showAd asks Chartboost to play until willDisplayVideo or
     * didFailToLoadRewardedVideo clears it. Load failures reach the mediator only while it is
     * true, so failures of background caching are just logged.
     */
    protected boolean mTryingShowingVideo;

    // Flag to indicate whether or not we can throw an exception if something unexpected
    // happens. Exceptions can only be thrown in a development environment
    private boolean _canThrowException;

    ///////////////////////////////////////
    //		Construction
    ///////////////////////////////////////

    private Chartboost_HyprAdapter(StartTimeStats startTimeStats)
    {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/Chartboost_HyprAdapter;-><init>()V");
        // When startMeasureIfSDKEnabled returns false the constructor returns early; the fields
        // then keep Java's defaults, which equal the values assigned below, so the object ends in
        // the same state either way.
        if (!DexBridge.startMeasureIfSDKEnabled("com.draratix|Lcom/draratix/mediate/Chartboost_HyprAdapter;-><init>()V")) {
            return;
        }
        // Properties that need to be initialized to constructor defaults.
        delegate = null;
        cbDelegate = null;
        mAppID = null;
        mAppSignature = null;
        mMainActivityClass= null;
        mMainActivity = null;
        mTryingShowingVideo = false;
        // Stays false until init reads the application's debuggable flag, so the main-thread check
        // cannot throw before then.
        _canThrowException = false;
    }

    public Chartboost_HyprAdapter()
    {
        // The logging helper runs inside the this(...) argument because that call must be the
        // constructor's first statement; stopMeasure then runs with the same signature string
        // after the private constructor returns, including after its early return.
        this(logConstructionAndGetStats());
        StartTimeStats.getInstance().stopMeasure("Lcom/draratix/mediate/Chartboost_HyprAdapter;-><init>()V");
    }

    /**
     * Evaluated as the argument to this(...), the only place code can run before the delegated
     * constructor; the private constructor's body does not use the returned StartTimeStats.
     */
    private static StartTimeStats logConstructionAndGetStats()
    {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/Chartboost_HyprAdapter;-><init>()V");
        return StartTimeStats.getInstance();
    }

    ///////////////////////////////////////
    //		HyprMediateAdapter Methods
    ///////////////////////////////////////

    private void assertMyLooperIsMainLooper() {
        // Throws only when _canThrowException is true, which init derives from the debuggable
        // flag; in release builds, or before init has set the flag, calls from other threads pass
        // without any error.
        if(_canThrowException & ! Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new RuntimeException("Expected to be on the main thread, but something went wrong. If you experience this error, please contact support@adapter.example.");
        }
    }

    @Override
    public HyprMediateAdapter init(Activity activity, Map<String, Object> adapterConfig,
                                   String customID, HyprMediateAdapterDelegate adapterDelegate)
    {
        // This check runs before _canThrowException is assigned below, so on a first init it sees
        // the constructor's false and cannot throw.
        assertMyLooperIsMainLooper();

        /**
         * Used to determine if we can throw errors if necessary. Checks whether the application
         * is marked debuggable, which implies a development environment.
         */
        _canThrowException = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // store delegate for callbacks
        delegate = adapterDelegate;

        // App Id
        if (!adapterConfig.containsKey(HYPR_MEDIATE_APP_CONFIG_KEY_APP_ID))
        {
            // Returning null after the report is the failure signal: nothing below runs, so
            // Chartboost is never started and no lifecycle callbacks are registered for this
            // adapter.
            delegate.mediateAdapterFailedToInitializeWithError(this, "Chartboost_HyprAdapter could not initialize - appID is a required field");
            return null;
        }
        else
        {
            Object temp = adapterConfig.get(HYPR_MEDIATE_APP_CONFIG_KEY_APP_ID);
            // A null value also fails instanceof, so a map holding appID null or appID 123 takes
            // the "must be a string" branch, while appID "" takes the empty-string branch.
            if (temp != null && temp instanceof String)
            {
                mAppID = (String) temp;
                // mAppID keeps the empty string after this failure because init does not clear it
                // on the way out.
                if (mAppID.isEmpty()) {
                    delegate.mediateAdapterFailedToInitializeWithError(this, "Chartboost_HyprAdapter could not initialize - appID must be a non-empty string");
                    return null;
                }
            }
            else
            {
                delegate.mediateAdapterFailedToInitializeWithError(this, "Chartboost_HyprAdapter could not initialize - appID must be a string");
                return null;
            }
        }

        // App Signature
        if (!adapterConfig.containsKey(HYPR_MEDIATE_APP_CONFIG_KEY_APP_SIGNATURE))
        {
            // The signature checks mirror the appID checks in the same order: missing key, then
            // null or non-String, then empty; each failure reports once and returns null.
            delegate.mediateAdapterFailedToInitializeWithError(this, "Chartboost_HyprAdapter could not initialize - expected key " + HYPR_MEDIATE_APP_CONFIG_KEY_APP_SIGNATURE);
            return null;
        }

        else
        {
            Object temp = adapterConfig.get(HYPR_MEDIATE_APP_CONFIG_KEY_APP_SIGNATURE);
            if (temp != null && temp instanceof String)
            {
                mAppSignature = (String) temp;
                if (mAppSignature.isEmpty()) {
                    delegate.mediateAdapterFailedToInitializeWithError(this, "Chartboost_HyprAdapter could not initialize - appSignature must be a non-empty string");
                    return null;
                }
            }
            else
            {
                delegate.mediateAdapterFailedToInitializeWithError(this, "Chartboost_HyprAdapter could not initialize - appSignature must be a string");
                return null;
            }
        }

        // Logged at debug level only after both credentials have passed validation.
        HyprMediateLog.d(ADAPTER_NAME + "_HyprAdapter initializing with appId=" + mAppID + " and appSignature=" + mAppSignature);
        // Created before Chartboost starts but handed to Chartboost only further down, after the
        // Unity framework and logging setup.
        cbDelegate = new CBDelegate();
        // Starts Chartboost with the validated credentials and the activity given to init; if
        // DexBridge reports Chartboost disabled the wrapper returns without starting it, and every
        // later wrapped call is skipped the same way.
        safedk_Chartboost_startWithAppId_12fd46b10883ae4402234479fa984409(activity, mAppID, mAppSignature);


        // Additional Code for Unity 3D Integration
        if (isRunningWithingUnity3d())
        {
            // The unityVersion entry is consulted only in this branch; outside Unity it is
            // ignored.
            String unity3DVersion = getUnity3DVersion(adapterConfig);

            HyprMediateLog.i("Setting " + ADAPTER_NAME + " Unity Version Framework to " + unity3DVersion);
            // Tells Chartboost the host framework is Unity, with the configured version string or
            // "Unknown Version" when it is absent.
            safedk_Chartboost_setFramework_3a0d66d4b641b514167fba7795cfe6e4(safedk_getSField_Chartboost$CBFramework_CBFrameworkUnity_0aa6bf65c8cc6de3a9d71ba54aef9c12(), unity3DVersion);
        }

        // Verbose Chartboost logging follows the same debuggable check that enables the
        // main-thread assertion, so release builds leave the logging level untouched.
        if (_canThrowException) {
            safedk_Chartboost_setLoggingLevel_116677e0fd254cfc5f22e425aa0b1e10(safedk_getSField_CBLogging$Level_ALL_8d171d8e2ee1dad9151b91c1089e135b());
        }

        // From here the lifecycle handlers forward only this activity's events, until it is
        // destroyed and a new instance of the same class is created.
        mMainActivity = activity;
        mMainActivityClass = activity.getClass().getName();

        Application application = activity.getApplication();
        if (this != null)
        {
            // Registered after mMainActivity and mMainActivityClass are set, so the first callback
            // already has values to compare against. Registering does not replay events that
            // already happened, which is why onCreate, onStart and onResume are called by hand
            // below.
            application.registerActivityLifecycleCallbacks(this);
        }

        // The delegate is set before the create, start and resume calls so that any callbacks they
        // lead to reach CBDelegate.
        safedk_Chartboost_setDelegate_2bbbb78cd95d64ec8528b6a6b846c127(cbDelegate);
        safedk_Chartboost_onCreate_f13e9567818acd60006306e338e4f155(activity);
        safedk_Chartboost_onStart_f1274b3f8a0c83d4687a3a6ff6870613(activity);
        safedk_Chartboost_onResume_b5250b69a582e5fb8c4a125b16410d2f(activity);

        // Requests a rewarded video for "Default", the same location string used by
        // chartboostHasRewardedVideo and chartboostShowRewardedVideo; changing one of the three
        // means changing all of them.
        safedk_Chartboost_cacheRewardedVideo_dbfa1ecf7790938a2315a14d8b75ec1e("Default");
        // Automatic caching is turned on after the first explicit cache request.
        safedk_Chartboost_setAutoCacheAds_17f92395a1a51a26292c603c9c8669ed(true);
        // Forwards the customID given to init; setUserId later overwrites it through the same
        // wrapper.
        safedk_Chartboost_setCustomId_aa0dc7e193c53ac8afe97206b9b25297(customID);

        // Identifies this adapter to Chartboost with a string built from the mediator's version
        // and ADAPTER_VERSION, e.g. "HyprMediate-X-16"; returning this is the success signal to
        // the caller.
        safedk_Chartboost_setMediation_aa9585aca1149f8d46996d20212bf913(safedk_getSField_Chartboost$CBMediation_CBMediationHyprMX_f0db3c7ee2a94e57d129b94c908a53af(), "HyprMediate-" + HyprMediate.getInstance().version() + "-" + ADAPTER_VERSION);
        return this;
    }

    @Override
    public void canShowAd(HyprMediate.CanShowAdCallback canShowAdCallback)
    {
        assertMyLooperIsMainLooper();

        // Availability is read once and that value is reported, so the cache request below cannot
        // change this answer; only a later call can see its effect. When Chartboost is disabled
        // the wrapper returns false, so the callback gets false.
        boolean videoStatus = chartboostHasRewardedVideo();
        if(!videoStatus)
        {
            HyprMediateLog.d(ADAPTER_NAME + " has No Video to show, requesting cache");
            // Asks Chartboost for a fresh rewarded video so a later query may succeed; the
            // callback for this call still receives false.
            safedk_Chartboost_cacheRewardedVideo_dbfa1ecf7790938a2315a14d8b75ec1e("Default");
        }
        canShowAdCallback.OnResult(videoStatus);
    }

    @Override
    public void showAd(Activity activity)
    {
        assertMyLooperIsMainLooper();

        // Availability is checked again because it can change between canShowAd and showAd. The
        // flag is raised before the show call so that a load failure arriving during the attempt
        // is reported as a display failure.
        if (chartboostHasRewardedVideo()) {
            mTryingShowingVideo = true;
            chartboostShowRewardedVideo();
        } else {
            // Reports a display failure right away without asking Chartboost to show anything;
            // mTryingShowingVideo stays as it was.
            delegate.mediateAdapterFailedToDisplay(this, new HyprMediateError(
                    HyprMediateError.ErrorType.AD_ERROR, ADAPTER_NAME, ADAPTER_NAME+" stopped having an ad available just before attempting to play an ad."));
        }
    }

    @Override
    public void setUserId(String userID)
    {
        assertMyLooperIsMainLooper();

        // Replaces the custom ID set in init with the given user ID; the value is passed through
        // without checks.
        safedk_Chartboost_setCustomId_aa0dc7e193c53ac8afe97206b9b25297(userID);
    }

    @Override
    public int version()
    {
        assertMyLooperIsMainLooper();

        return ADAPTER_VERSION;
    }

    @Override
    public String adProviderSdkVersion() {
        // When Chartboost is disabled the wrapper returns whatever DexBridge.generateEmptyObject
        // produces for String instead of the SDK's version.
        return safedk_Chartboost_getSDKVersion_080e4eca3638cfa6a5a5d507a3de610f();
    }

    @Override
    public int requiredAdapterAPIVersion()
    {
        return REQUIRED_MEDIATION_API_VERSION;
    }

    /**
     * Left empty: pause and resume reach Chartboost through the activity lifecycle callbacks
     * instead of these adapter hooks.
     */
    @Override
    public void onResume(Activity activity)
    {
    }

    @Override
    public void onPause(Activity activity)
    {
    }

    private boolean isRunningWithingUnity3d() {
        boolean value;
        try {
            // Passing false for initialize loads the class without running UnityPlayer's static
            // initializer; ClassNotFoundException means the player is absent and the result is
            // false.
            Class.forName("com.unity3d.player.UnityPlayer", false, getClass().getClassLoader());
            value = true;
        } catch (ClassNotFoundException cnfe) {
            value = false;
        }
        HyprMediateLog.d("Is running within Unity 3D = " + value);
        return value;
    }

    /**
     * Package-private reader for the optional unityVersion entry; a missing key, a null value or a
     * non-String value all yield "Unknown Version".
     */
    String getUnity3DVersion(Map<String, Object> adapterConfig) {
        String unity3DVersion = null;

        Object temp = adapterConfig.get(UNITY_3D_VERSION_KEY);
        if (temp != null && temp instanceof String)
        {
            unity3DVersion  = (String) temp;
        } else {
            HyprMediateLog.d("Could not parse unity ads from custom ID");
            unity3DVersion = "Unknown Version";
        }

        return unity3DVersion;
    }
    
    
    /**
     * Protected so subclasses may override it; both canShowAd and showAd take their availability
     * answer from here.
     */
    protected boolean chartboostHasRewardedVideo()
    {
        return safedk_Chartboost_hasRewardedVideo_d55d3037de7161198e9c3eb72f064e28("Default");
    }

    /**
     * Reached only from showAd after a positive availability check and after mTryingShowingVideo
     * has been raised.
     */
    protected void chartboostShowRewardedVideo()
    {
        safedk_Chartboost_showRewardedVideo_eff60591a9ef0771d60440ea266247d2("Default");
    }
    
    /////////////////////////////////////////////////
    // Chartboost Lifecycle Handling
    /////////////////////////////////////////////////

    public void safedk_Chartboost_HyprAdapter_onActivityCreated_014360a9d135ab766c7e8d275760740e(Activity activity, Bundle savedInstanceState)
    {
        // Adopts a recreated main activity: after onActivityDestroyed cleared mMainActivity, the
        // first created activity whose class name matches the init activity becomes the new main
        // activity, and Chartboost gets onCreate, a restart with the stored credentials and
        // cbDelegate again. While mMainActivity is set, newly created activities of any class are
        // ignored.
        if (mMainActivity == null && mMainActivityClass.equals(activity.getClass().getName()))
        {
            mMainActivity = activity;
            safedk_Chartboost_onCreate_f13e9567818acd60006306e338e4f155(mMainActivity);
            safedk_Chartboost_startWithAppId_12fd46b10883ae4402234479fa984409(mMainActivity, mAppID, mAppSignature);
            safedk_Chartboost_setDelegate_2bbbb78cd95d64ec8528b6a6b846c127(cbDelegate);
        }
    }

    public void safedk_Chartboost_HyprAdapter_onActivityStarted_47ed52cc0692a71a7a0c8f1a36f708be(Activity activity) {
        // Comparison is by reference, so events from any other activity, including a second
        // instance of the same class, are not forwarded.
        if (activity == mMainActivity)
        {
        	safedk_Chartboost_onStart_f1274b3f8a0c83d4687a3a6ff6870613(activity);
        }
    }

    public void safedk_Chartboost_HyprAdapter_onActivityResumed_87e3f069be83bb7eebfe83309c092788(Activity activity) {
        if (activity == mMainActivity)
        {
        	safedk_Chartboost_onResume_b5250b69a582e5fb8c4a125b16410d2f(activity);
        }
    }

    /**
     * Pause and stop are forwarded only for the main activity, keeping Chartboost paired with a
     * single activity's lifecycle.
     */
    public void safedk_Chartboost_HyprAdapter_onActivityPaused_4cad5b08020013a39d0825ae1aeb26b7(Activity activity) {
        if (activity == mMainActivity)
        {
        	safedk_Chartboost_onPause_49dfe0653b7e249a896454a9b6377934(activity);
        }
    }

    public void safedk_Chartboost_HyprAdapter_onActivityStopped_7b608db67cf9e2f20f4334d3b6666e0a(Activity activity) {
        if (activity == mMainActivity)
        {
        	safedk_Chartboost_onStop_619e3be2ab3cb315e83a47791bebf5de(activity);
        }
    }

    /**
     * Saved state is not forwarded to Chartboost; the outer callback still logs and times this
     * empty call.
     */
    public void safedk_Chartboost_HyprAdapter_onActivitySaveInstanceState_5e9f3e7f810430a6bb4bc7da7c7ea8f2(Activity activity, Bundle outState) {
    }

    public void safedk_Chartboost_HyprAdapter_onActivityDestroyed_164f71159e7ebd978f6400cd9de98a3d(Activity activity) {
        // After onDestroy is forwarded, clearing mMainActivity drops the reference to the
        // destroyed activity and lets onActivityCreated adopt the next instance of the same class.
        if (activity == mMainActivity)
        {
        	safedk_Chartboost_onDestroy_46e04bb1a5bfa2727662cb1f37a34773(activity);
        	mMainActivity = null;
        }
    }

    // Lifecycle callbacks run only when the host SDK is enabled, and are measured

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        // Each lifecycle callback follows this pattern: log, return without work when DexBridge
        // reports the adapter's own package disabled, otherwise run the matching handler between
        // startMeasure and stopMeasure. There is no finally block, so a throwing handler skips
        // stopMeasure.
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityCreated(Landroid/app/Activity;Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.draratix", "Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityCreated(Landroid/app/Activity;Landroid/os/Bundle;)V");
        safedk_Chartboost_HyprAdapter_onActivityCreated_014360a9d135ab766c7e8d275760740e(activity, savedInstanceState);
        stats.stopMeasure("Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityCreated(Landroid/app/Activity;Landroid/os/Bundle;)V");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start events reach Chartboost only when both checks pass: this one for the adapter's
        // package and the wrapper's for Chartboost.
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityStarted(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.draratix", "Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityStarted(Landroid/app/Activity;)V");
        safedk_Chartboost_HyprAdapter_onActivityStarted_47ed52cc0692a71a7a0c8f1a36f708be(activity);
        stats.stopMeasure("Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityStarted(Landroid/app/Activity;)V");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityResumed(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.draratix", "Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityResumed(Landroid/app/Activity;)V");
        safedk_Chartboost_HyprAdapter_onActivityResumed_87e3f069be83bb7eebfe83309c092788(activity);
        stats.stopMeasure("Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityResumed(Landroid/app/Activity;)V");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityPaused(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.draratix", "Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityPaused(Landroid/app/Activity;)V");
        safedk_Chartboost_HyprAdapter_onActivityPaused_4cad5b08020013a39d0825ae1aeb26b7(activity);
        stats.stopMeasure("Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityPaused(Landroid/app/Activity;)V");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityStopped(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.draratix", "Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityStopped(Landroid/app/Activity;)V");
        safedk_Chartboost_HyprAdapter_onActivityStopped_7b608db67cf9e2f20f4334d3b6666e0a(activity);
        stats.stopMeasure("Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityStopped(Landroid/app/Activity;)V");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.draratix", "Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
        safedk_Chartboost_HyprAdapter_onActivitySaveInstanceState_5e9f3e7f810430a6bb4bc7da7c7ea8f2(activity, outState);
        stats.stopMeasure("Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityDestroyed(Landroid/app/Activity;)V");
        // A disabled adapter package also skips the handler that clears mMainActivity, so the
        // stored activity reference is kept.
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.draratix", "Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityDestroyed(Landroid/app/Activity;)V");
        safedk_Chartboost_HyprAdapter_onActivityDestroyed_164f71159e7ebd978f6400cd9de98a3d(activity);
        stats.stopMeasure("Lcom/draratix/mediate/Chartboost_HyprAdapter;->onActivityDestroyed(Landroid/app/Activity;)V");
    }
    
    protected void resetDelegate()
    {
        // Chartboost keeps its previous delegate until setDelegate is called with this new
        // instance, which onActivityCreated does when it adopts a recreated main activity.
        cbDelegate = new CBDelegate();
    }

    /////////////////////////////////////////////////
    // Measured Chartboost SDK calls; skipped when the SDK is disabled
    /////////////////////////////////////////////////

    public static void safedk_Chartboost_cacheRewardedVideo_dbfa1ecf7790938a2315a14d8b75ec1e(String location) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->cacheRewardedVideo(Ljava/lang/String;)V");
        // Every static Chartboost wrapper below follows one pattern: log the call, return early
        // when DexBridge reports Chartboost disabled, otherwise run the call between startMeasure
        // and stopMeasure with the same signature string; void wrappers just skip the call.
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->cacheRewardedVideo(Ljava/lang/String;)V");
        Chartboost.cacheRewardedVideo(location);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->cacheRewardedVideo(Ljava/lang/String;)V");
    }

    public static String safedk_Chartboost_getSDKVersion_080e4eca3638cfa6a5a5d507a3de610f() {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->getSDKVersion()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            // A value-returning wrapper cannot simply skip, so when disabled it returns
            // DexBridge.generateEmptyObject for its declared type instead of the SDK's answer.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->getSDKVersion()Ljava/lang/String;");
        String sdkVersion = Chartboost.getSDKVersion();
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->getSDKVersion()Ljava/lang/String;");
        return sdkVersion;
    }

    public static boolean safedk_Chartboost_hasRewardedVideo_d55d3037de7161198e9c3eb72f064e28(String location) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->hasRewardedVideo(Ljava/lang/String;)Z");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            // The disabled fallback is false, so canShowAd reports no ad and showAd reports a
            // display failure.
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->hasRewardedVideo(Ljava/lang/String;)Z");
        boolean hasRewardedVideo = Chartboost.hasRewardedVideo(location);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->hasRewardedVideo(Ljava/lang/String;)Z");
        return hasRewardedVideo;
    }

    public static void safedk_Chartboost_onCreate_f13e9567818acd60006306e338e4f155(Activity activity) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onCreate(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onCreate(Landroid/app/Activity;)V");
        // Called from init and from onActivityCreated when a recreated main activity is adopted.
        Chartboost.onCreate(activity);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->onCreate(Landroid/app/Activity;)V");
    }

    public static void safedk_Chartboost_onDestroy_46e04bb1a5bfa2727662cb1f37a34773(Activity activity) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onDestroy(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onDestroy(Landroid/app/Activity;)V");
        // Called only from the main activity's destroy handler, just before mMainActivity is
        // cleared.
        Chartboost.onDestroy(activity);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->onDestroy(Landroid/app/Activity;)V");
    }

    public static void safedk_Chartboost_onPause_49dfe0653b7e249a896454a9b6377934(Activity activity) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onPause(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onPause(Landroid/app/Activity;)V");
        // Reached only through onActivityPaused for the main activity; the adapter's own onPause
        // does nothing.
        Chartboost.onPause(activity);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->onPause(Landroid/app/Activity;)V");
    }

    public static void safedk_Chartboost_onResume_b5250b69a582e5fb8c4a125b16410d2f(Activity activity) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onResume(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onResume(Landroid/app/Activity;)V");
        // Called once in init by hand and afterwards for each resume of the main activity.
        Chartboost.onResume(activity);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->onResume(Landroid/app/Activity;)V");
    }

    public static void safedk_Chartboost_onStart_f1274b3f8a0c83d4687a3a6ff6870613(Activity activity) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onStart(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onStart(Landroid/app/Activity;)V");
        Chartboost.onStart(activity);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->onStart(Landroid/app/Activity;)V");
    }

    public static void safedk_Chartboost_onStop_619e3be2ab3cb315e83a47791bebf5de(Activity activity) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->onStop(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->onStop(Landroid/app/Activity;)V");
        Chartboost.onStop(activity);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->onStop(Landroid/app/Activity;)V");
    }

    public static void safedk_Chartboost_setAutoCacheAds_17f92395a1a51a26292c603c9c8669ed(boolean autoCache) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->setAutoCacheAds(Z)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->setAutoCacheAds(Z)V");
        // Called once, from init, with true.
        Chartboost.setAutoCacheAds(autoCache);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->setAutoCacheAds(Z)V");
    }

    public static void safedk_Chartboost_setCustomId_aa0dc7e193c53ac8afe97206b9b25297(String customId) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->setCustomId(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->setCustomId(Ljava/lang/String;)V");
        // Used by init with customID and by setUserId with a later user ID.
        Chartboost.setCustomId(customId);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->setCustomId(Ljava/lang/String;)V");
    }

    public static void safedk_Chartboost_setDelegate_2bbbb78cd95d64ec8528b6a6b846c127(ChartboostDelegate chartboostDelegate) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->setDelegate(Lcom/chartboost/sdk/ChartboostDelegate;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->setDelegate(Lcom/chartboost/sdk/ChartboostDelegate;)V");
        // Called from init and on adoption of a recreated main activity, each time with the
        // current cbDelegate.
        Chartboost.setDelegate(chartboostDelegate);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->setDelegate(Lcom/chartboost/sdk/ChartboostDelegate;)V");
    }

    public static void safedk_Chartboost_setFramework_3a0d66d4b641b514167fba7795cfe6e4(Chartboost.CBFramework framework, String frameworkVersion) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->setFramework(Lcom/chartboost/sdk/Chartboost$CBFramework;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->setFramework(Lcom/chartboost/sdk/Chartboost$CBFramework;Ljava/lang/String;)V");
        // Called only from init, and only when the Unity player class is present.
        Chartboost.setFramework(framework, frameworkVersion);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->setFramework(Lcom/chartboost/sdk/Chartboost$CBFramework;Ljava/lang/String;)V");
    }

    public static void safedk_Chartboost_setLoggingLevel_116677e0fd254cfc5f22e425aa0b1e10(CBLogging.Level level) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->setLoggingLevel(Lcom/chartboost/sdk/Libraries/CBLogging$Level;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->setLoggingLevel(Lcom/chartboost/sdk/Libraries/CBLogging$Level;)V");
        // Called only in debuggable builds, with level ALL.
        Chartboost.setLoggingLevel(level);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->setLoggingLevel(Lcom/chartboost/sdk/Libraries/CBLogging$Level;)V");
    }

    public static void safedk_Chartboost_setMediation_aa9585aca1149f8d46996d20212bf913(Chartboost.CBMediation mediation, String mediationVersion) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->setMediation(Lcom/chartboost/sdk/Chartboost$CBMediation;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->setMediation(Lcom/chartboost/sdk/Chartboost$CBMediation;Ljava/lang/String;)V");
        // Called once, from init, after all other setup.
        Chartboost.setMediation(mediation, mediationVersion);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->setMediation(Lcom/chartboost/sdk/Chartboost$CBMediation;Ljava/lang/String;)V");
    }

    public static void safedk_Chartboost_showRewardedVideo_eff60591a9ef0771d60440ea266247d2(String location) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->showRewardedVideo(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->showRewardedVideo(Ljava/lang/String;)V");
        // Called only from chartboostShowRewardedVideo.
        Chartboost.showRewardedVideo(location);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->showRewardedVideo(Ljava/lang/String;)V");
    }

    public static void safedk_Chartboost_startWithAppId_12fd46b10883ae4402234479fa984409(Activity activity, String appId, String appSignature) {
        Logger.d("Chartboost|SafeDK: Call> Lcom/chartboost/sdk/Chartboost;->startWithAppId(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost;->startWithAppId(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;)V");
        // Called from init and again when a recreated main activity is adopted, each time with the
        // stored credentials.
        Chartboost.startWithAppId(activity, appId, appSignature);
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost;->startWithAppId(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;)V");
    }

    public static CBLogging.Level safedk_getSField_CBLogging$Level_ALL_8d171d8e2ee1dad9151b91c1089e135b() {
        Logger.d("Chartboost|SafeDK: SField> Lcom/chartboost/sdk/Libraries/CBLogging$Level;->ALL:Lcom/chartboost/sdk/Libraries/CBLogging$Level;");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            // When disabled, the three enum-constant readers return DexBridge.generateEmptyObject
            // for their type; init passes that object straight to the matching setter wrapper,
            // which performs the same enabled check.
            return (CBLogging.Level) DexBridge.generateEmptyObject("Lcom/chartboost/sdk/Libraries/CBLogging$Level;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Libraries/CBLogging$Level;->ALL:Lcom/chartboost/sdk/Libraries/CBLogging$Level;");
        CBLogging.Level level = CBLogging.Level.ALL;
        stats.stopMeasure("Lcom/chartboost/sdk/Libraries/CBLogging$Level;->ALL:Lcom/chartboost/sdk/Libraries/CBLogging$Level;");
        return level;
    }

    public static Chartboost.CBFramework safedk_getSField_Chartboost$CBFramework_CBFrameworkUnity_0aa6bf65c8cc6de3a9d71ba54aef9c12() {
        Logger.d("Chartboost|SafeDK: SField> Lcom/chartboost/sdk/Chartboost$CBFramework;->CBFrameworkUnity:Lcom/chartboost/sdk/Chartboost$CBFramework;");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return (Chartboost.CBFramework) DexBridge.generateEmptyObject("Lcom/chartboost/sdk/Chartboost$CBFramework;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost$CBFramework;->CBFrameworkUnity:Lcom/chartboost/sdk/Chartboost$CBFramework;");
        Chartboost.CBFramework framework = Chartboost.CBFramework.CBFrameworkUnity;
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost$CBFramework;->CBFrameworkUnity:Lcom/chartboost/sdk/Chartboost$CBFramework;");
        return framework;
    }

    public static Chartboost.CBMediation safedk_getSField_Chartboost$CBMediation_CBMediationHyprMX_f0db3c7ee2a94e57d129b94c908a53af() {
        Logger.d("Chartboost|SafeDK: SField> Lcom/chartboost/sdk/Chartboost$CBMediation;->CBMediationDraraTix:Lcom/chartboost/sdk/Chartboost$CBMediation;");
        if (!DexBridge.isSDKEnabled("com.chartboost")) {
            return (Chartboost.CBMediation) DexBridge.generateEmptyObject("Lcom/chartboost/sdk/Chartboost$CBMediation;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.chartboost", "Lcom/chartboost/sdk/Chartboost$CBMediation;->CBMediationDraraTix:Lcom/chartboost/sdk/Chartboost$CBMediation;");
        // Read only by init, which passes it with the version string to setMediation.
        Chartboost.CBMediation mediation = Chartboost.CBMediation.CBMediationDraraTix;
        stats.stopMeasure("Lcom/chartboost/sdk/Chartboost$CBMediation;->CBMediationDraraTix:Lcom/chartboost/sdk/Chartboost$CBMediation;");
        return mediation;
    }

    /////////////////////////////////////////////////
    // Chartboost Delegate Handling
    /////////////////////////////////////////////////

    public class CBDelegate extends ChartboostDelegate
    {
        /**
         * Returns true for every location and only logs; it does not consult mTryingShowingVideo.
         */
        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            assertMyLooperIsMainLooper();

            HyprMediateLog.d(String.format("%s shouldDisplayRewardedVideo(%s)", ADAPTER_NAME, location != null ? location : "null"));
            return true;
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            // Cache successes are only logged; availability is polled through hasRewardedVideo
            // instead.
            assertMyLooperIsMainLooper();
            
            HyprMediateLog.d(String.format("%s didCacheRewardedVideo(%s)", ADAPTER_NAME, location != null ? location : "null"));
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            assertMyLooperIsMainLooper();
            
            HyprMediateLog.d(String.format("%s didFailToLoadRewardedVideo(%s, %s)", ADAPTER_NAME, location != null ? location : "null", error));
            // A failure is reported only while a show is pending, and only once: the flag is
            // cleared after reporting, so a further failure for the same attempt is logged but not
            // forwarded.
            if(mTryingShowingVideo)
            {
                delegate.mediateAdapterFailedToDisplay(Chartboost_HyprAdapter.this, new HyprMediateError(
                        HyprMediateError.ErrorType.AD_ERROR, ADAPTER_NAME, ADAPTER_NAME+" "+error));
                mTryingShowingVideo = false;
            }
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            assertMyLooperIsMainLooper();

            HyprMediateLog.d(String.format("%s didDismissRewardedVideo(%s)", ADAPTER_NAME, location != null ? location : "null"));
            // Dismissal is the event reported as finished displaying, so the mediator gets one
            // finish report per dismissal.
            delegate.mediateAdapterFinishedDisplaying(Chartboost_HyprAdapter.this);


        }

        @Override
        public void didCloseRewardedVideo(String location) {
            assertMyLooperIsMainLooper();
            
            // Close is only logged; the finish report comes from didDismissRewardedVideo.
            HyprMediateLog.d(String.format("%s didCloseRewardedVideo(%s)", ADAPTER_NAME, location != null ? location : "null"));
        }

        @Override
        public void didClickRewardedVideo(String location) {
            assertMyLooperIsMainLooper();
            
            // Clicks are logged but not forwarded to the mediator.
            HyprMediateLog.d(String.format("%s didClickRewardedVideo(%s)", ADAPTER_NAME, location != null ? location : "null"));
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            assertMyLooperIsMainLooper();
            
            // The reward amount appears only in the log; the mediator is told that a reward
            // happened, not how much.
            HyprMediateLog.d(ADAPTER_NAME + " didCompleteRewardedVideo(" + location + ","+reward+")");
            delegate.mediateAdapterRewardReceived(Chartboost_HyprAdapter.this);
        }
        
        @Override
        public void didDisplayRewardedVideo(String location) {
            assertMyLooperIsMainLooper();
            
            // Display is only logged; the started report comes from willDisplayVideo.
            HyprMediateLog.d(ADAPTER_NAME + " didDisplayRewardedVideo " + location);
        }

        @Override
        public void willDisplayVideo(String location) {
            assertMyLooperIsMainLooper();
            
            HyprMediateLog.d(ADAPTER_NAME + " willDisplayVideo "+location);
            // Clearing the flag here means a load failure after playback has begun is no longer
            // reported as a display failure; the mediator then learns the ad started.
            mTryingShowingVideo = false;
            delegate.mediateStartedDisplaying(Chartboost_HyprAdapter.this);
        }
    }

}
