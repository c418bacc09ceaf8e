/*
 * Starts CallLogReportingService on each broadcast it receives, carrying an extras bundle whose
 * "action to perform" entry holds "end log collection". Both calls go through the static wrappers
 * below, which log each call before passing it on.
 */
package com.renrofen.textme3.phone;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Asks CallLogReportingService to end the log collection.
 */
public class CallLogReportingShutdownReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, CallLogReportingService.class);
        Bundle bundle = new Bundle();
        bundle.putString("action to perform", "end log collection");
        // The bundle is put on the intent before startService, so the request reaches the service
        // with the start intent.
        safedk_Intent_putExtras(serviceIntent, bundle);
        safedk_Context_startService(context, serviceIntent);
    }

    /**
     * Logs the call and then starts the service; for a null intent it skips startService and
     * returns the object DexBridge.generateEmptyObject builds for ComponentName.
     */
    public static ComponentName safedk_Context_startService(Context context, Intent service) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startService(Landroid/content/Intent;)Landroid/content/ComponentName;");
        if (service == null) {
            return (ComponentName) DexBridge.generateEmptyObject("Landroid/content/ComponentName;");
        }
        return context.startService(service);
    }

    /**
     * Logs the call and then copies the extras; for a null intent it returns the object
     * DexBridge.generateEmptyObject builds for Intent.
     */
    public static Intent safedk_Intent_putExtras(Intent intent, Bundle extras) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtras(Landroid/os/Bundle;)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putExtras(extras);
    }
}
