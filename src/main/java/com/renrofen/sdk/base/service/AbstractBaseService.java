/*
 * Base for the app's Android services. On creation it logs the device name, model and SDK level
 * and the installed version code, loads the default shared preferences into a field subclasses can
 * read, and registers the service on the bus from TextMeUp.getBus(). On destruction it unregisters
 * before the framework teardown runs. Both bus calls go through static helpers that do nothing
 * when DexBridge reports the "com.squareup.otto" SDK disabled, and that otherwise time the bus
 * call with StartTimeStats.
 */
package com.renrofen.sdk.base.service;

import android.app.Service;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.textme3.TextMeUp;

public abstract class AbstractBaseService extends Service {

    private static final String logTag = "AbstractBaseService";
    /**
     * Default shared preferences for this service's context; null until onCreate has run, so
     * subclasses must not read it earlier.
     */
    protected SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        logDeviceInfo();
        logAppVersion();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        com.renrofen.sdk.base.service.AbstractBaseService.registerOnBus(TextMeUp.getBus(), this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to a service
        // that is being torn down.
        com.renrofen.sdk.base.service.AbstractBaseService.unregisterFromBus(TextMeUp.getBus(), this);
        super.onDestroy();
    }

    private void logDeviceInfo() {
        String message = "DEVICE="+ Build.DEVICE+
                "\nMODEL=" + Build.MODEL+
                "\nSDK=" + Build.VERSION.SDK;
        Log.i(logTag, message);
    }

    private void logAppVersion() {
        PackageInfo packageInfo = null;
        try {
            // Flags of 0 ask for no extra package data; a NameNotFoundException leaves packageInfo
            // null, so the "unknown" message is logged instead.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, "NameNotFoundException");
            e.printStackTrace();
        }
        if (packageInfo != null)
            Log.i(logTag, "App version is " + packageInfo.versionCode);
        else
            Log.i(logTag, "App version is unknown");
    }

    public static void registerOnBus(Bus bus, Object object) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
        // When this check reports otto disabled, the object is never registered and its handlers
        // receive no events; unregisterFromBus makes the same check, so the two stay matched.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
        bus.register(object);
        StartTimeStats.getInstance().stopMeasure("Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
    }

    public static void unregisterFromBus(Bus bus, Object object) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
        bus.unregister(object);
        StartTimeStats.getInstance().stopMeasure("Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
    }
}
