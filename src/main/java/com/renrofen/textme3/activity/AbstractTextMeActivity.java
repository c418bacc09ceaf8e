/*
 * Ties the Batch SDK to the activity lifecycle and sends analytics events to Facebook, Batch,
 * Amplitude and AppsFlyer. Subclasses pass their start, stop, new-intent and destroy callbacks on
 * to Batch. On start they also set the Batch user identifier from the session, and on destroy they
 * detach from the three app buses. logEvent reads one event allow-list per service from the
 * current session's settings and hands them to dispatchEvent. dispatchEvent sends the event only
 * to the services whose list contains its name, while Facebook is chosen by the event's tags
 * instead.
 */
package com.renrofen.textme3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amplitude.api.Amplitude;
import com.appsflyer.AppsFlyerLib;
import com.batch.android.Batch;
import com.crashlytics.android.Crashlytics;
import com.renrofen.sdk.api.core.response.AppsFlyerEvents;
import com.renrofen.sdk.api.core.response.SettingsResponse;
import com.renrofen.sdk.authentication.provider.facebook.Analytics;
import com.renrofen.sdk.base.activity.BaseActivity;
import com.renrofen.sdk.base.application.AbstractBaseApplication;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.analytics.AnalyticsEvent2;
import com.renrofen.textme3.session.SessionManager;

import java.util.List;

import org.json.JSONObject;

public abstract class AbstractTextMeActivity extends BaseActivity {

    public static final String TAG = "AbstractTextMeActivity";

    @Override
    protected void onStart() {
        super.onStart();
        Batch.onStart(this);
        final SessionManager sm = SessionManager.getInstance(this);
        // The identifier is saved again on every start, so a changed user is picked up the next
        // time any subclass starts.
        if(sm != null){
            Batch.User.editor()
                    .setIdentifier(sm.getUserId())
                    .save();

        }
    }

    @Override
    protected void onStop() {
        Batch.onStop(this);
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Batch.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");

        Batch.onDestroy(this);

        // Unregister from the event buses
        TextMeUp.getEventBus().b(this);

        TextMeUp.getApiBus().b(this);

        TextMeUp.getUiBus().b(this);

        super.onDestroy();
    }

    /**
     * Log analytics event to the configured analytics services
     */
    public static void logEvent(final AnalyticsEvent2 event) {

        final SessionManager sessionManager = SessionManager.getCurrent();

        // With no current session nothing is sent at all, not even events tagged for Facebook.
        if (sessionManager == null) {
            Log.e(TAG, "No user found");
            return;
        }

        SettingsResponse settings = sessionManager.getSettings();

        // When settings are null all three lists are null, so only the tag-based Facebook branch
        // of dispatchEvent can fire.
        dispatchEvent(TextMeUp.getInstance().getApplicationContext(), event,
                settings != null ? settings.getBatchEvents() : null,
                settings != null ? settings.getAmplitudeEvents() : null,
                settings != null ? settings.getAppsFlyerEvents() : null);
    }

    /**
     * The session is looked up again from the given context. If it is null, only setting the user
     * id and the immediate-upload check are skipped. Batch, Amplitude and AppsFlyer match the
     * event by its exact name.
     */
    public static void dispatchEvent(Context context, final AnalyticsEvent2 event, List<String> batchEvents, List<String> amplitudeEvents, AppsFlyerEvents appsFlyerEvents) {

        final SessionManager sessionManager = SessionManager.getInstance(context);

        // Facebook depends from event tags
        if(event.getTags() != null && event.getTags().contains("facebook")){
            Analytics.getInstance(AbstractBaseApplication.getInstance().getApplicationContext()).trackEvent(event.getName(), event.getValue());
        }

        // Batch
        if (batchEvents != null && batchEvents.contains(event.getName())) {
            // Batch receives the name with dots replaced by underscores, so "call.started" becomes
            // "call_started". The list check above still uses the dotted name.
            Batch.User.trackEvent(event.getName().replace(".", "_"), event.getProperties());
        }

        // Amplitude
        if (amplitudeEvents != null && amplitudeEvents.contains(event.getName())) {

            if (Amplitude.getInstance().a()) {
                Amplitude.getInstance().a(false);
            }
            if (sessionManager != null) {
                Amplitude.getInstance().c(sessionManager.getUserId());
            }
            Amplitude.getInstance().d(DeviceUtils.getDeviceId(context));
            // Both values are put on the event before its parameters are read into the JSON object
            // on the next line.
            event.put("orientation", DeviceUtils.isPortrait() ? "portrait" : "landscape");
            event.put("tablet", DeviceUtils.isTablet());
            Amplitude.getInstance().a(event.getName(), event.getParameters() != null ? new JSONObject(event.getParameters()) : null);

            // The settings are read from the context-based session, not from the lists passed in.
            if (sessionManager != null && sessionManager.getSettings() != null && sessionManager.getSettings().isDontWaitToUploadEvents()) {
                Amplitude.getInstance().d();
            }

            // The Crashlytics log line is written only for events selected for Amplitude.
            Crashlytics.log(Log.DEBUG, "Event", event.getName());
        }

        // AppsFlyer
        if(appsFlyerEvents != null && appsFlyerEvents.contains(event.getName())){
            if(sessionManager !=null) {
                AppsFlyerLib.getInstance().setCustomerUserId(sessionManager.getUserId());
            }
            // AppsFlyer can receive a different event name and parameter set, both derived by
            // appsFlyerEvents from the app's event name and parameters.
            String eventName = appsFlyerEvents.getEventName(event.getName());
            AppsFlyerLib.getInstance().trackEvent(context, eventName, appsFlyerEvents.getAllParameters(event.getName(), event.getParameters()));
        }
    }

}
