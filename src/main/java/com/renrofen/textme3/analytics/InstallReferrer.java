/*
 * Handles the Play Store install referral broadcast and reads the "referrer" query string from its
 * extras. Two values are stored in the "textme_prefs" shared preferences: the utm_source value
 * after an "id:" prefix is saved as reward_user, and a non-empty utm_campaign is saved as
 * campaign_id and posted on the app bus as a PlayStoreCampaignId. Whatever the extras hold, it
 * then schedules a SignupNotificationReminder broadcast for 30 minutes later.
 */
package com.renrofen.textme3.analytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.renrofen.sdk.api.authentication.event.PlayStoreCampaignId;
import com.renrofen.sdk.util.ContactNormalizer;
import com.renrofen.textme3.SignupNotificationReminder;
import com.renrofen.textme3.TextMe;

import java.util.HashMap;

/**
 * The receiver for the Play Store referral.
 *
 */
public class InstallReferrer extends BroadcastReceiver {

    private static final String TAG = InstallReferrer.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {

            String referrer = extras.getString("referrer");

            if (referrer != null) {
                // Split by paramaters separated
                try {
                    HashMap<String, String> categories = ContactNormalizer.parseQueryString(referrer);
                    String referrerUserId = categories.get("utm_source");
                    // The value is decoded before the prefix check, so an encoded source such as
                    // "id%3A42" still matches and "42" is stored.
                    if (referrerUserId != null && Uri.decode(referrerUserId).startsWith("id:")) {
                        savePreference(context, "reward_user", Uri.decode(referrerUserId).replace("id:", ""));
                    }

                    String campaignId = categories.get("utm_campaign");
                    if (campaignId != null && !campaignId.isEmpty()) {
                        savePreference(context, "campaign_id", campaignId);
                        // Report the campaign ID now.
                        TextMe.getBus().post(new PlayStoreCampaignId(campaignId));
                    }

                } catch (Exception e) {
                    // A parse failure only prints the stack trace, so the reminder below is still
                    // scheduled.
                    e.printStackTrace();
                }
            }

        }

        Log.d(TAG, "Let's schedule a reminder");

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one matching PendingIntent, so a second
        // referral replaces the pending alarm rather than adding another.
        PendingIntent displayNotificationIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, SignupNotificationReminder.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager  = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // 1000 * 60 * 30 = 1,800,000 ms. Elapsed realtime keeps counting while the device sleeps,
        // and the WAKEUP type wakes it to deliver the alarm.
        long futureInMillis = SystemClock.elapsedRealtime() + (1000 * 60 * 30); // 30 minutes
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, displayNotificationIntent);
    }

    public void savePreference(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("textme_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored before onReceive returns.
        editor.commit();
    }

}
