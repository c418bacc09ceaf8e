/*
 * Forwards application activity lifecycle events to a HyprMediate instance, but only while the
 * "com.draratix" SDK reports itself enabled. Every callback follows the same pattern: it logs,
 * returns early if the SDK is disabled, and otherwise brackets its body between startMeasure and
 * stopMeasure on the shared StartTimeStats singleton. Inside that bracket it asserts it is running
 * on the main looper. Only the resume and pause callbacks do real work, and only for the activity
 * the helper reports as the main one. The other callbacks just assert and measure.
 */
package com.draratix.mediate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Class used for ActivityCallbacks to forward on to the mediate
 */
class HyprMediateActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Target of the forwarded events, set once in the constructor; only onActivityResumed and
     * onActivityPaused read it.
     */
    final HyprMediate mediate;

    /**
     * Here measurement starts only if the SDK is enabled, yet stopMeasure is called in every case,
     * whereas the callbacks below skip both calls when the SDK is disabled.
     */
    HyprMediateActivityCallbacks(HyprMediate m) {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/HyprMediate$9;-><init>(Lcom/draratix/mediate/HyprMediate;)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/HyprMediate$9;-><init>(Lcom/draratix/mediate/HyprMediate;)V");
        DexBridge.startMeasureIfSDKEnabled("com.draratix|Lcom/draratix/mediate/HyprMediate$9;-><init>(Lcom/draratix/mediate/HyprMediate;)V");
        mediate = m;
        instance.stopMeasure("Lcom/draratix/mediate/HyprMediate$9;-><init>(Lcom/draratix/mediate/HyprMediate;)V");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/HyprMediate$9;->onActivityCreated(Landroid/app/Activity;Landroid/os/Bundle;)V");
        // Returning before StartTimeStats is fetched means no measurement is started, so no
        // matching stopMeasure is needed; the main-looper assertion is skipped too.
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.draratix",
                "Lcom/draratix/mediate/HyprMediate$9;->onActivityCreated(Landroid/app/Activity;Landroid/os/Bundle;)V");
        // Runs only inside the enabled path, so a disabled SDK never checks the calling thread.
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        instance.stopMeasure("Lcom/draratix/mediate/HyprMediate$9;->onActivityCreated(Landroid/app/Activity;Landroid/os/Bundle;)V");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/HyprMediate$9;->onActivityStarted(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.draratix",
                "Lcom/draratix/mediate/HyprMediate$9;->onActivityStarted(Landroid/app/Activity;)V");
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        instance.stopMeasure("Lcom/draratix/mediate/HyprMediate$9;->onActivityStarted(Landroid/app/Activity;)V");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/HyprMediate$9;->onActivityResumed(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.draratix",
                "Lcom/draratix/mediate/HyprMediate$9;->onActivityResumed(Landroid/app/Activity;)V");
        // The assertion comes before any mediate state is touched, so setLastActivity and onResume
        // only run after the thread check has been made.
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        // Recorded for every resumed activity, including ones that are not the main activity.
        mediate.setLastActivity(activity);
        // Reference identity, not equals: only the exact instance the helper reports triggers
        // onResume and the adapter check.
        if (mediate.helper.mainActivity() == activity) {
            mediate.onResume(activity);

            // If the current adapter was in the process of displaying, it means that it has been dismissed
            if (mediate.isBusy() && HyprMediate.getInstance().mCurrentAdapter != null) {
                mediate.delegateHandler.mediateAdapterFinishedDisplaying(HyprMediate.getInstance().mCurrentAdapter);
            }
        }
        instance.stopMeasure("Lcom/draratix/mediate/HyprMediate$9;->onActivityResumed(Landroid/app/Activity;)V");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/HyprMediate$9;->onActivityPaused(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.draratix",
                "Lcom/draratix/mediate/HyprMediate$9;->onActivityPaused(Landroid/app/Activity;)V");
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        // Unlike resume, pause does not update the last activity and only forwards for the main
        // activity instance.
        if (mediate.helper.mainActivity() == activity) {
            mediate.onPause(activity);
        }
        instance.stopMeasure("Lcom/draratix/mediate/HyprMediate$9;->onActivityPaused(Landroid/app/Activity;)V");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/HyprMediate$9;->onActivityStopped(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.draratix",
                "Lcom/draratix/mediate/HyprMediate$9;->onActivityStopped(Landroid/app/Activity;)V");
        // Stop, save-state and destroy forward nothing to mediate; they only assert the thread and
        // record timing.
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        instance.stopMeasure("Lcom/draratix/mediate/HyprMediate$9;->onActivityStopped(Landroid/app/Activity;)V");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/HyprMediate$9;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.draratix",
                "Lcom/draratix/mediate/HyprMediate$9;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        instance.stopMeasure("Lcom/draratix/mediate/HyprMediate$9;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/HyprMediate$9;->onActivityDestroyed(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.draratix",
                "Lcom/draratix/mediate/HyprMediate$9;->onActivityDestroyed(Landroid/app/Activity;)V");
        // No mediate state is cleared on destroy, so the stored last activity keeps whatever
        // setLastActivity last received.
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        instance.stopMeasure("Lcom/draratix/mediate/HyprMediate$9;->onActivityDestroyed(Landroid/app/Activity;)V");
    }
}
