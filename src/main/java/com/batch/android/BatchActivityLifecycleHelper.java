/*
 * Activity lifecycle callbacks that forward start, stop and destroy events to Batch.onStart,
 * Batch.onStop and Batch.onDestroy. The created, paused, resumed and save-state events reach
 * handle methods with empty bodies, which a subclass can override. Every on* callback first logs
 * and returns at once if DexBridge reports the com.batch SDK disabled. Otherwise it wraps its
 * handle call in startMeasure and stopMeasure on the shared StartTimeStats instance, both keyed by
 * that callback's signature string. Construction follows the same pattern: log, call
 * startMeasureIfSDKEnabled, then stopMeasure.
 */
package com.batch.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

@TargetApi(14)
@com.batch.android.annotation.Keep
public class BatchActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    //    SafeDK: Execution Logging
    private BatchActivityLifecycleHelper(StartTimeStats startTimeStats) {
        Logger.d("Batch|SafeDK: Execution> Lcom/batch/android/BatchActivityLifecycleHelper;-><init>()V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.batch|Lcom/batch/android/BatchActivityLifecycleHelper;-><init>()V")) {
            return;
        }
    }

    /**
     * Only reached through onActivityStarted's gate. An event skipped while the SDK is reported
     * disabled is not stored or replayed later, so Batch.onStart never receives it.
     */
    public void handleActivityStarted(Activity activity) {
        Batch.onStart(activity);
    }

    public void handleActivityStopped(Activity activity) {
        Batch.onStop(activity);
    }

    public void handleActivityDestroyed(Activity activity) {
        Batch.onDestroy(activity);
    }

    /**
     * loggedStartTimeStats runs before the private constructor because this(...) must be the first
     * statement, so its log line precedes the private constructor's.
     */
    public BatchActivityLifecycleHelper() {
        this(loggedStartTimeStats());
        StartTimeStats.getInstance().stopMeasure("Lcom/batch/android/BatchActivityLifecycleHelper;-><init>()V");
    }

    private static StartTimeStats loggedStartTimeStats() {
        Logger.d("Batch|SafeDK: Execution> Lcom/batch/android/BatchActivityLifecycleHelper;-><init>()V");
        return StartTimeStats.getInstance();
    }

    @Override
//    SafeDK: Execution Logging
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.d("Batch|SafeDK: Execution> Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityCreated(Landroid/app/Activity;Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.batch")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.batch", "Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityCreated(Landroid/app/Activity;Landroid/os/Bundle;)V");
        // No try/finally surrounds this call, so an exception thrown by an overriding handle
        // method skips the stopMeasure below.
        handleActivityCreated(activity, savedInstanceState);
        startTimeStats.stopMeasure("Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityCreated(Landroid/app/Activity;Landroid/os/Bundle;)V");
    }

    @Override
//    SafeDK: Execution Logging
    public void onActivityDestroyed(Activity activity) {
        Logger.d("Batch|SafeDK: Execution> Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityDestroyed(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.batch")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.batch", "Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityDestroyed(Landroid/app/Activity;)V");
        // Forwards to Batch.onDestroy only while enabled; when the gate returns early, that
        // activity's destroy event is lost.
        handleActivityDestroyed(activity);
        startTimeStats.stopMeasure("Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityDestroyed(Landroid/app/Activity;)V");
    }

    @Override
//    SafeDK: Execution Logging
    public void onActivityPaused(Activity activity) {
        Logger.d("Batch|SafeDK: Execution> Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityPaused(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.batch")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.batch", "Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityPaused(Landroid/app/Activity;)V");
        handleActivityPaused(activity);
        startTimeStats.stopMeasure("Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityPaused(Landroid/app/Activity;)V");
    }

    @Override
//    SafeDK: Execution Logging
    public void onActivityResumed(Activity activity) {
        Logger.d("Batch|SafeDK: Execution> Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityResumed(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.batch")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.batch", "Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityResumed(Landroid/app/Activity;)V");
        handleActivityResumed(activity);
        startTimeStats.stopMeasure("Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityResumed(Landroid/app/Activity;)V");
    }

    @Override
//    SafeDK: Execution Logging
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.d("Batch|SafeDK: Execution> Lcom/batch/android/BatchActivityLifecycleHelper;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.batch")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.batch", "Lcom/batch/android/BatchActivityLifecycleHelper;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
        handleActivitySaveInstanceState(activity, outState);
        startTimeStats.stopMeasure("Lcom/batch/android/BatchActivityLifecycleHelper;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
    }

    @Override
//    SafeDK: Execution Logging
    public void onActivityStarted(Activity activity) {
        Logger.d("Batch|SafeDK: Execution> Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityStarted(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.batch")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.batch", "Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityStarted(Landroid/app/Activity;)V");
        handleActivityStarted(activity);
        startTimeStats.stopMeasure("Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityStarted(Landroid/app/Activity;)V");
    }

    @Override
//    SafeDK: Execution Logging
    public void onActivityStopped(Activity activity) {
        Logger.d("Batch|SafeDK: Execution> Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityStopped(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.batch")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.batch", "Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityStopped(Landroid/app/Activity;)V");
        // Forwards to Batch.onStop, pairing with the start event forwarded by onActivityStarted
        // for the same activity.
        handleActivityStopped(activity);
        startTimeStats.stopMeasure("Lcom/batch/android/BatchActivityLifecycleHelper;->onActivityStopped(Landroid/app/Activity;)V");
    }

    /**
     * Empty defaults. An override still runs only after the gate and inside the timing pair of its
     * matching on* callback.
     */
    public void handleActivityCreated(Activity activity, Bundle savedInstanceState) {}

    public void handleActivityPaused(Activity activity) {}

    public void handleActivityResumed(Activity activity) {}

    public void handleActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
