/*
 * Reports a MoPub native ad impression to the server when one of its impression tracker URLs
 * starts with a prefix from the user's settings. Early returns cover a missing ad, user, settings
 * or prefix list. The ad's tracker set is read by reflection and checked against each prefix. The
 * first match is sent as a "mopub_imp" reporting request and the method stops. Reflection and
 * other failures are logged.
 */
package com.renrofen.textme3.ads.monetization;

import android.content.Context;
import android.util.Log;

import com.mopub.nativeads.NativeAd;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AdEvent;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.ReportingRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.util.AppLogger;

import java.lang.reflect.Field;
import java.util.Set;

public class LTVHelper {

    private static final String TAG = LTVHelper.class.getName();

    /**
     * Log impression to the server
     *
     * @param ad a valid {@link NativeAd} ad impression event
     */
    public static void logImpression(final NativeAd ad) {

        Context context = TextMeUp.getInstance().getApplicationContext();

        User user = User.getShared(context);

        if (ad == null || user == null) {
            // Nothing to do
            return;
        }

        SettingsResponse settingsResponse = user.getSettings(context);

        if (settingsResponse == null || settingsResponse.getMopubTrackerUrls() == null) {
            // Nothing to do
            return;
        }

        String provider = AdEvent.normalizeProvider(ad.getClass().getCanonicalName());

        if (provider != "mopub") {
            // Unsupported provider
            return;
        }

        try {
            // Get the impression trackers with reflection
            Field field = ad.getClass().getDeclaredField("mImpressionTrackers");

            // Allows the field to be read even when the NativeAd class does not expose it
            // publicly.
            field.setAccessible(true);

            Set<String> impressionTrackers = (Set<String>) field.get(ad);

            // Trackers form the outer loop and prefixes the inner one, so the first tracker in set
            // order that matches any prefix is the only one sent; for trackers [a, b] that both
            // match, only a is reported.
            for (String impressionTracker : impressionTrackers) {
                for (String mopubPattern : settingsResponse.getMopubTrackerUrls()) {
                    if (impressionTracker.startsWith(mopubPattern)) {
                        // send it for the LTV
                        CoreApiService.sendReportingData(new ReportingRequest(context, "mopub_imp", impressionTracker));
                        // Stop the loop
                        return;
                    }
                }
            }

        } catch (NoSuchFieldException e) {
            // Reached when the ad's class declares no mImpressionTrackers field; nothing is
            // reported.
            e.printStackTrace();
            Log.e(TAG, "Unable to log impression");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception any) {
            // Also catches failures such as a null or non-Set field value, and logs them through
            // AppLogger.
            AppLogger.INSTANCE.log(any);
        }
    }
}
