/*
 * Broadcast receiver that, while DexBridge reports the com.batch SDK enabled, times a call to
 * handleReceive. handleReceive reads an object and a tag from the incoming Intent through c's
 * static methods. It builds a Notification from that object and the Context and hands the context,
 * tag and Notification back to the object. Construction and each onReceive are bracketed by Logger
 * output and StartTimeStats start and stop calls.
 */
package com.batch.android;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.batch.android.g.c.c;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

@com.batch.android.annotation.Keep
public class AlarmNotificationBroadcastReceiver extends BroadcastReceiver {

    //    SafeDK: Execution Logging
    private AlarmNotificationBroadcastReceiver(StartTimeStats startTimeStats) {
        super();
        Logger.d("Batch|SafeDK: Execution> Lcom/batch/android/AlarmNotificationBroadcastReceiver;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.batch|Lcom/batch/android/AlarmNotificationBroadcastReceiver;-><init>()V");
    }

    /**
     * A null context or intent makes this a no-op. A null object from c.a or a null Notification
     * also ends it without calling a. The tag from c.b is not checked for null before it is passed
     * on.
     */
    public void handleReceive(Context context, Intent intent) {
        if (intent != null && context != null) {
            c alarmNotification = c.a(intent);
            String tag = c.b(intent);
            if (alarmNotification != null) {
                Notification notification = alarmNotification.b(context);
                if (notification != null) {
                    alarmNotification.a(context, tag, notification);
                }
            }
        }
    }

    /**
     * Android creates manifest receivers through a public no-arg constructor. This one logs first,
     * because this(...) must be the first statement, then stops the measure after the private
     * constructor returns.
     */
    public AlarmNotificationBroadcastReceiver() {
        this(loggedStartTimeStats());
        StartTimeStats.getInstance().stopMeasure("Lcom/batch/android/AlarmNotificationBroadcastReceiver;-><init>()V");
    }

    private static StartTimeStats loggedStartTimeStats() {
        Logger.d("Batch|SafeDK: Execution> Lcom/batch/android/AlarmNotificationBroadcastReceiver;-><init>()V");
        return StartTimeStats.getInstance();
    }

    @Override
//    SafeDK: Execution Logging
    public void onReceive(Context context, Intent intent) {
        Logger.d("Batch|SafeDK: Execution> Lcom/batch/android/AlarmNotificationBroadcastReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        // When disabled, the method returns before any measure starts, so the broadcast is dropped
        // and no stopMeasure is needed.
        if (!DexBridge.isSDKEnabled("com.batch")) {
            return;
        }
        LocationBridge.monitorLocationAccess("com.batch", intent, "onReceive");
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.batch", "Lcom/batch/android/AlarmNotificationBroadcastReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        // No try/finally surrounds this call, so an exception from handleReceive skips the
        // stopMeasure below.
        handleReceive(context, intent);
        startTimeStats.stopMeasure("Lcom/batch/android/AlarmNotificationBroadcastReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
    }
}
