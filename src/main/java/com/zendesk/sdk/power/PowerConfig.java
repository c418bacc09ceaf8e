/*
 * Lazily created singleton that reads the battery once, on first request, and decides whether the
 * charge is high enough. It also reports whether global auto-sync is on. The battery decision is a
 * snapshot taken from the sticky ACTION_BATTERY_CHANGED broadcast, and it changes afterwards only
 * through setBatteryOk. The sync state, by contrast, is read from ContentResolver on every call
 * whenever the READ_SYNC_SETTINGS permission was granted.
 */
package com.zendesk.sdk.power;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;

import com.zendesk.logger.Logger;

import java.util.Locale;

/**
 * Simple class which maintains battery and sync settings state.
 * @hide
 */
public class PowerConfig {

    private static final String LOG_TAG = PowerConfig.class.getSimpleName();

    public static final float FIFTEEN_PERCENT_BATTERY_CHARGE = 0.15f;
    public static final float THIRTY_PERCENT_BATTERY_CHARGE = 0.3f;

    private static PowerConfig sInstance;

    /**
     * Snapshot taken at construction; this class changes it afterwards only through setBatteryOk.
     */
    private boolean mBatteryOk;
    /**
     * Stays false when the battery broadcast is missing, because the permission is checked only in
     * the else branch; sync is then always reported as enabled.
     */
    private boolean mHasReadSyncSettingsPermission;

    private PowerConfig(final Context context) {

        Logger.d(LOG_TAG, "PowerConfig is initialising...");

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver returns the last sticky battery intent without subscribing
        // to later updates.
        Intent batteryStatus = context.getApplicationContext().registerReceiver(null, filter);

        if (batteryStatus == null) {
            Logger.w(LOG_TAG, "Battery status is unknown, assuming it is ok...");
            mBatteryOk = true;

        } else {
            int rawLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int rawScale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The level is a fraction of the scale; for example, level 45 with scale 100 gives
            // 0.45.
            float batteryLevel = ((float) rawLevel / (float) rawScale);

            int rawPlugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

            // Only AC power counts as charging here; USB or wireless charging is treated as not
            // charging.
            boolean isCharging = rawPlugged == BatteryManager.BATTERY_PLUGGED_AC;

            Logger.d(LOG_TAG, String.format(Locale.US, "Ac charging is %s and battery capacity is %s", isCharging, batteryLevel));

            // Example: on AC at 0.20 the battery is OK; unplugged at 0.20 it is not; above 0.30 it
            // is OK whether or not it is charging.
            mBatteryOk = (isCharging && batteryLevel > FIFTEEN_PERCENT_BATTERY_CHARGE)
                    || (batteryLevel > THIRTY_PERCENT_BATTERY_CHARGE);

            Logger.d(LOG_TAG, String.format(Locale.US, "Initial battery state is OK?: %s", mBatteryOk));

            // check the READ_SYNC_SETTINGS permission once, it is needed to read the global sync setting

            int hasPermission = context.checkCallingOrSelfPermission(Manifest.permission.READ_SYNC_SETTINGS);
            mHasReadSyncSettingsPermission = (hasPermission == PackageManager.PERMISSION_GRANTED);

            Logger.d(LOG_TAG, String.format(Locale.US, "Has permission to read sync settings: %s", mHasReadSyncSettingsPermission));
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized PowerConfig getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new PowerConfig(context);
        }
        return sInstance;
    }

    public boolean isBatteryLow() {
        return !mBatteryOk;
    }

    public boolean isBatteryOk() {
        return mBatteryOk;
    }

    public boolean isGlobalSyncDisabled() {
        return !isGlobalSyncEnabled();
    }

    public boolean isGlobalSyncEnabled() {
        // Without the permission the setting cannot be read, so sync is assumed to be enabled.
        return mHasReadSyncSettingsPermission ? ContentResolver.getMasterSyncAutomatically() : true;
    }

    void setBatteryOk(final boolean batteryOk) {
        Logger.d(LOG_TAG, "Setting batteryOk to: " + batteryOk);
        mBatteryOk = batteryOk;
    }

}
