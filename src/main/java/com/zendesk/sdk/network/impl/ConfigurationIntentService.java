/*
 * Schedules, cancels and handles a repeating background job that refreshes SDK settings from the
 * network. startService registers an inexact hourly alarm with the AlarmManager unless the SDK
 * options turn the service off, and stopService builds a matching PendingIntent so the alarm can
 * be cancelled. Each alarm delivers an intent to onHandleIntent on the IntentService worker
 * thread. That handler skips the fetch when offline, when global sync is off, or when the battery
 * is low and settings are already stored. Otherwise it asks a new ZendeskSdkSettingsProvider for
 * fresh settings, but only once ZendeskConfig reports it is initialised.
 */
package com.zendesk.sdk.network.impl;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.network.SdkOptions;
import com.zendesk.sdk.power.PowerConfig;
import com.zendesk.sdk.storage.SdkStorage;
import com.zendesk.sdk.util.NetworkUtils;

/**
 * An {@link IntentService} subclass for handling settings update requests. Without any input, it
 * automatically updates the settings every hour.
 */
public class ConfigurationIntentService extends IntentService {

    private static final String LOG_TAG = ConfigurationIntentService.class.getSimpleName();

    /**
     * The action, the component and REFRESH_REQUEST_CODE together identify the PendingIntent, so
     * startService and stopService must use the same three values for cancel to find the scheduled
     * alarm.
     */
    private static final String ACTION_START_REFRESH = "com.zendesk.sdk.service.action.REFRESH_CONFIGURATION";
    private static final int REFRESH_REQUEST_CODE = 1000;
    /**
     * Repeat interval in milliseconds: 60 × 60 × 1000 = 3,600,000, one hour.
     */
    private static final long UPDATE_HOURLY = 60 * 60 * 1000;
    /**
     * 15 × 60 × 1000 = 900,000 ms, added to the current elapsed-realtime clock to give the
     * alarm's first trigger time.
     */
    private static final long TRIGGER_AFTER_15_MINUTES = 15 * 60 * 1000;

    public ConfigurationIntentService() {
        super(LOG_TAG);
    }

    /**
     * Starts the settings refresh service.
     * @param context the context accessing the intentService
     */
    public static void startService(Context context) {
        final SdkOptions sdkOptions = ZendeskConfig.INSTANCE.getSdkOptions();

        // Counts as disabled only when both the options and their service options are present and
        // the flag is false; a null at either level leaves the service enabled. When no options
        // were set, getSdkOptions returns defaults, and those report enabled.
        boolean serviceDisabled = sdkOptions != null && sdkOptions.getServiceOptions() != null
            && !sdkOptions.getServiceOptions().isConfigurationServiceEnabled();

        if (serviceDisabled) {
            Logger.w(LOG_TAG,
                "The settings service is disabled in your SDK Options. " +
                    "Please check to see if this is what you intended.");
        } else {
            final Intent intent = new Intent(context, ConfigurationIntentService.class);
            intent.setAction(ACTION_START_REFRESH);

            // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with the same request code and
            // action, and AlarmManager replaces an alarm already set for that PendingIntent, so
            // calling startService again reschedules rather than adding a second alarm.
            final PendingIntent pIntent = PendingIntent.getService(context, REFRESH_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                Logger.d(LOG_TAG, "Alarm manager acquired, scheduling configuration updates");
                // ELAPSED_REALTIME counts time since boot and does not wake a sleeping device; the
                // inexact variant lets the system batch these hourly wakeups with other alarms.
                alarmManager.setInexactRepeating(
                        AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + TRIGGER_AFTER_15_MINUTES,
                        UPDATE_HOURLY,
                        pIntent);
            } else {
                Logger.w(LOG_TAG, "Could not get the Alarm manager, scheduled configuration updates will not work");
            }
        }
    }

    /**
     * Stops the settings refresh service.
     * @param context the context the intent service was started from
     */
    static void stopService(Context context) {
        final Intent intent = new Intent(context, ConfigurationIntentService.class);
        intent.setAction(ACTION_START_REFRESH);
        // This PendingIntent matches the scheduled one by component, action and request code,
        // which is what AlarmManager.cancel compares.
        final PendingIntent pIntent = PendingIntent.getService(context, REFRESH_REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Logger.d(LOG_TAG, "Alarm manager acquired, cancelling configuration updates");
            alarmManager.cancel(pIntent);
        } else {
            Logger.w(LOG_TAG, "Could not get the Alarm manager, scheduled configuration updates will not work");
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Every skip below returns early but leaves the alarm registered, so the next hourly
        // wakeup tries again.
        if (!NetworkUtils.isConnected(this)) {
            //No network available, skipping this wakeup
            Logger.w(LOG_TAG, "No network is available, skipping fetching of SDK settings");
            return;
        }

        if (PowerConfig.getInstance(this).isGlobalSyncDisabled()) {
            //Sync is globally blocked in the app, skipping
            Logger.w(LOG_TAG, "Global sync state is disabled, skipping fetching of SDK settings");
            return;
        }

        // Storage is initialised here from the application context because the stored-settings
        // lookup on the next check needs it.
        SdkStorage.INSTANCE.init(getApplicationContext());

        // Low battery blocks the fetch only when settings are already stored; with nothing stored
        // the download proceeds whatever the battery level.
        if (SdkStorage.INSTANCE.settings().getStoredSettings() != null && PowerConfig.getInstance(this).isBatteryLow()) {
            //We have a local settings, the battery is low, do not process request.
            Logger.w(LOG_TAG, "Battery is low, skipping fetching of SDK settings");
            return;
        }

        //Process request
        if (intent != null && ACTION_START_REFRESH.equals(intent.getAction())) {
            // isInitialized stays false until ZendeskConfig.init passes validation and becomes
            // false again after reset, so no download runs without the stored URL and ids.
            if (ZendeskConfig.INSTANCE.isInitialized()) {
                Logger.d(LOG_TAG, "ZendeskConfig is initialized, proceeding to download settings");
                ZendeskSdkSettingsProvider provider = new ZendeskSdkSettingsProvider();
                // No callback is passed, so the result of the fetch is not observed here.
                provider.getSettings(null);
            } else {
                Logger.w(LOG_TAG, "ZendeskConfig is not initialised, skipping settings download");
            }
        }
    }
}
