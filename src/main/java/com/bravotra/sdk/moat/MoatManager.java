/*
 * Wraps the ad-view tracking library so an app can start its analytics once and attach a tracker
 * to each ad WebView. Every call into the library goes through a static wrapper. Each wrapper logs
 * the call and asks DexBridge whether the "com.ixdenor.analytics" package is enabled. Only if it
 * is enabled does the wrapper time the call with StartTimeStats and delegate; otherwise it returns
 * null or does nothing. StartMoatAnalytics builds options, sets two flags and then starts the
 * shared MoatAnalytics instance, while createTracker builds a factory, then a tracker, then
 * attaches a logging listener.
 */
package com.bravotra.sdk.moat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.ixdenor.analytics.mobile.mat.MoatAnalytics;
import com.ixdenor.analytics.mobile.mat.MoatFactory;
import com.ixdenor.analytics.mobile.mat.MoatOptions;
import com.ixdenor.analytics.mobile.mat.TrackerListener;
import com.ixdenor.analytics.mobile.mat.WebAdTracker;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MoatManager {
    /**
     * Returns null when the package is disabled: the factory wrapper returns null, the tracker
     * wrapper returns null before touching the factory, and the setListener wrapper leaves the
     * null tracker alone.
     */
    public static WebAdTracker createTracker(WebView webView) {
        MoatFactory create = safedk_MoatFactory_create_e9d83704f507170a284a5eec0898c9e2();
        WebAdTracker createWebAdTracker = safedk_MoatFactory_createWebAdTracker_8643a458606967833e2ab7d3ab9438e8(create, webView);
        // The listener only writes debug logs under the "MoatTracker" tag and ignores the string
        // each callback receives.
        safedk_WebAdTracker_setListener_cc1de914302c89b95623ba543ae28019(createWebAdTracker, new TrackerListener() {
            @Override
            public void onTrackingStarted(String str) {
                Log.d("MoatTracker", "onTrackingStarted");
            }

            @Override
            public void onTrackingFailedToStart(String str) {
                Log.d("MoatTracker", "onTrackingFailedToStart");
            }

            @Override
            public void onTrackingStopped(String str) {
                Log.d("MoatTracker", "onTrackingStopped");
            }
        });
        return createWebAdTracker;
    }

    /**
     * Does nothing unless context is an Activity, so an Application or Service context starts no
     * analytics. The Activity is used only to reach its Application, which is what start receives.
     */
    public static void StartMoatAnalytics(Context context) {
        if (context instanceof Activity) {
            MoatOptions moatOptions = safedk_MoatOptions_init_b9b7b1c50e23cdb57e73d7cb3bcf6b81();
            // Both flags are written before the options are handed to start; the order of these
            // two writes does not matter.
            safedk_putField_Z_disableAdIdCollection_27ee05d06b6596c60d9db612e710f451(moatOptions, true);
            safedk_putField_Z_disableLocationServices_1a33527bba3cafe375c4dffb1e01e72c(moatOptions, true);
            safedk_MoatAnalytics_start_12750a4a427d53e67232b6386772dd08(safedk_MoatAnalytics_getInstance_ae1af67743e59351c2703aa61cd5ebd1(), moatOptions, ((Activity) context).getApplication());
            // Logged whenever context is an Activity, even when a disabled package turned every
            // wrapper above into a no-op.
            Log.d("startMoat", "Starting MoatAnalytics");
        }
    }

    /**
     * Returns the library's shared MoatAnalytics instance, or null when the package is disabled.
     */
    public static MoatAnalytics safedk_MoatAnalytics_getInstance_ae1af67743e59351c2703aa61cd5ebd1() {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/ixdenor/analytics/mobile/mat/MoatAnalytics;->getInstance()Lcom/ixdenor/analytics/mobile/mat/MoatAnalytics;");
        // This enabled check is repeated in every wrapper, and it is what keeps calls for a
        // disabled package from reaching the library.
        if (!DexBridge.isSDKEnabled("com.ixdenor.analytics")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        // startMeasure takes the package and a call signature, and the matching stopMeasure passes
        // only the same signature string, so the two strings must stay identical. If the delegated
        // call throws, stopMeasure is not reached.
        instance.startMeasure("com.ixdenor.analytics", "Lcom/ixdenor/analytics/mobile/mat/MoatAnalytics;->getInstance()Lcom/ixdenor/analytics/mobile/mat/MoatAnalytics;");
        MoatAnalytics instance2 = MoatAnalytics.getInstance();
        instance.stopMeasure("Lcom/ixdenor/analytics/mobile/mat/MoatAnalytics;->getInstance()Lcom/ixdenor/analytics/mobile/mat/MoatAnalytics;");
        return instance2;
    }

    /**
     * Returns without dereferencing moatAnalytics when the package is disabled, so the null from
     * the getInstance wrapper does not reach start in StartMoatAnalytics.
     */
    public static void safedk_MoatAnalytics_start_12750a4a427d53e67232b6386772dd08(MoatAnalytics moatAnalytics, MoatOptions moatOptions, Application application) {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/ixdenor/analytics/mobile/mat/MoatAnalytics;->start(Lcom/ixdenor/analytics/mobile/mat/MoatOptions;Landroid/app/Application;)V");
        if (!DexBridge.isSDKEnabled("com.ixdenor.analytics")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.ixdenor.analytics", "Lcom/ixdenor/analytics/mobile/mat/MoatAnalytics;->start(Lcom/ixdenor/analytics/mobile/mat/MoatOptions;Landroid/app/Application;)V");
        moatAnalytics.start(moatOptions, application);
        instance.stopMeasure("Lcom/ixdenor/analytics/mobile/mat/MoatAnalytics;->start(Lcom/ixdenor/analytics/mobile/mat/MoatOptions;Landroid/app/Application;)V");
    }

    /**
     * The enabled check comes before any use of moatFactory, so a null factory from the create
     * wrapper comes back as a null tracker.
     */
    public static WebAdTracker safedk_MoatFactory_createWebAdTracker_8643a458606967833e2ab7d3ab9438e8(MoatFactory moatFactory, WebView webView) {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/ixdenor/analytics/mobile/mat/MoatFactory;->createWebAdTracker(Landroid/webkit/WebView;)Lcom/ixdenor/analytics/mobile/mat/WebAdTracker;");
        if (!DexBridge.isSDKEnabled("com.ixdenor.analytics")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.ixdenor.analytics", "Lcom/ixdenor/analytics/mobile/mat/MoatFactory;->createWebAdTracker(Landroid/webkit/WebView;)Lcom/ixdenor/analytics/mobile/mat/WebAdTracker;");
        WebAdTracker createWebAdTracker = moatFactory.createWebAdTracker(webView);
        instance.stopMeasure("Lcom/ixdenor/analytics/mobile/mat/MoatFactory;->createWebAdTracker(Landroid/webkit/WebView;)Lcom/ixdenor/analytics/mobile/mat/WebAdTracker;");
        return createWebAdTracker;
    }

    /**
     * Calls MoatFactory.create each time it runs, and createTracker calls it once for every
     * tracker it builds.
     */
    public static MoatFactory safedk_MoatFactory_create_e9d83704f507170a284a5eec0898c9e2() {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/ixdenor/analytics/mobile/mat/MoatFactory;->create()Lcom/ixdenor/analytics/mobile/mat/MoatFactory;");
        if (!DexBridge.isSDKEnabled("com.ixdenor.analytics")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.ixdenor.analytics", "Lcom/ixdenor/analytics/mobile/mat/MoatFactory;->create()Lcom/ixdenor/analytics/mobile/mat/MoatFactory;");
        MoatFactory create = MoatFactory.create();
        instance.stopMeasure("Lcom/ixdenor/analytics/mobile/mat/MoatFactory;->create()Lcom/ixdenor/analytics/mobile/mat/MoatFactory;");
        return create;
    }

    /**
     * Unlike the value-returning wrappers, this wrapper and the field setters do their work inside
     * the enabled check instead of returning early. When the package is disabled, a null tracker
     * is never dereferenced.
     */
    public static void safedk_WebAdTracker_setListener_cc1de914302c89b95623ba543ae28019(WebAdTracker webAdTracker, TrackerListener trackerListener) {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/ixdenor/analytics/mobile/mat/WebAdTracker;->setListener(Lcom/ixdenor/analytics/mobile/mat/TrackerListener;)V");
        if (DexBridge.isSDKEnabled("com.ixdenor.analytics")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.ixdenor.analytics", "Lcom/ixdenor/analytics/mobile/mat/WebAdTracker;->setListener(Lcom/ixdenor/analytics/mobile/mat/TrackerListener;)V");
            webAdTracker.setListener(trackerListener);
            instance.stopMeasure("Lcom/ixdenor/analytics/mobile/mat/WebAdTracker;->setListener(Lcom/ixdenor/analytics/mobile/mat/TrackerListener;)V");
        }
    }

    /**
     * Writes the public disableAdIdCollection field of the given options directly, with the same
     * enabled check and timing as the method wrappers.
     */
    public static void safedk_putField_Z_disableAdIdCollection_27ee05d06b6596c60d9db612e710f451(MoatOptions moatOptions, boolean z) {
        Logger.d("MoatAnalytics|SafeDK: Field> Lcom/ixdenor/analytics/mobile/mat/MoatOptions;->disableAdIdCollection:Z");
        if (DexBridge.isSDKEnabled("com.ixdenor.analytics")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.ixdenor.analytics", "Lcom/ixdenor/analytics/mobile/mat/MoatOptions;->disableAdIdCollection:Z");
            moatOptions.disableAdIdCollection = z;
            instance.stopMeasure("Lcom/ixdenor/analytics/mobile/mat/MoatOptions;->disableAdIdCollection:Z");
        }
    }

    /**
     * Works like the ad-id setter but writes disableLocationServices.
     */
    public static void safedk_putField_Z_disableLocationServices_1a33527bba3cafe375c4dffb1e01e72c(MoatOptions moatOptions, boolean z) {
        Logger.d("MoatAnalytics|SafeDK: Field> Lcom/ixdenor/analytics/mobile/mat/MoatOptions;->disableLocationServices:Z");
        if (DexBridge.isSDKEnabled("com.ixdenor.analytics")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.ixdenor.analytics", "Lcom/ixdenor/analytics/mobile/mat/MoatOptions;->disableLocationServices:Z");
            moatOptions.disableLocationServices = z;
            instance.stopMeasure("Lcom/ixdenor/analytics/mobile/mat/MoatOptions;->disableLocationServices:Z");
        }
    }

    /**
     * Constructs options with the library's defaults, or returns null when disabled. The field
     * setters then skip that null.
     */
    public static MoatOptions safedk_MoatOptions_init_b9b7b1c50e23cdb57e73d7cb3bcf6b81() {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/ixdenor/analytics/mobile/mat/MoatOptions;-><init>()V");
        if (!DexBridge.isSDKEnabled("com.ixdenor.analytics")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.ixdenor.analytics", "Lcom/ixdenor/analytics/mobile/mat/MoatOptions;-><init>()V");
        MoatOptions moatOptions = new MoatOptions();
        instance.stopMeasure("Lcom/ixdenor/analytics/mobile/mat/MoatOptions;-><init>()V");
        return moatOptions;
    }
}
