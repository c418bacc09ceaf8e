/*
 * Receives Firebase Cloud Messaging traffic and keeps this device's push token in sync. Data
 * messages become notifications through NotificationBuilder when the user's notification
 * preference allows it, and failures are reported to Crashlytics. Each new token comes from
 * onNewToken or from RegisterDeviceTask on a background thread. It is sent to the backend through
 * ApiService, stored in shared preferences with the app version code, and handed to AppsFlyer as
 * the uninstall token. getInstance3 lazily builds one shared instance whose registrationId is read
 * from preferences, while the Android framework uses the no-argument constructor.
 */
package com.renrofen.textme3.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renrofen.sdk.api.core.ApiService;
import com.renrofen.sdk.api.core.request.RegisterDeviceRequest;
import com.renrofen.sdk.api.core.response.RegisterDeviceResponse;
import com.renrofen.sdk.api.core.response.callback.ApiCallback;
import com.renrofen.sdk.api.model.ApiError;
import com.renrofen.sdk.api.model.DeviceRegistration;
import com.renrofen.sdk.util.debug.DebugUtil;
import com.renrofen.textme3.FakeDeviceId;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;

import java.io.IOException;
import java.security.InvalidParameterException;

public class FCMService extends FirebaseMessagingService {

    private static final String TAG = FCMService.class.getSimpleName();
    /**
     * Shared instance created on the first getInstance3 call; later calls return it even if given
     * a different Context.
     */
    static FCMService instance;

    /**
     * Last known token, or null when none is stored; RegisterDeviceTask overwrites it and reuses
     * it when fetching fails.
     */
    private String registrationId;

    public static FCMService getInstance3(Context context) {

        if (instance == null) {
            instance = new FCMService(context);
        }

        return instance;
    }

    public FCMService(Context context) {

        // Seeds the token from preferences; getRegistrationId turns a missing or empty stored
        // value into null.
        registrationId = getRegistrationId(PreferencesHelper.getSharedPreferences(context));

    }

    public FCMService() {

        //the no-arguments constructor is needed by the manifest

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Only messages with a data payload produce a notification; a notification-only payload is
        // just logged below.
        if (remoteMessage.getData().size() > 0) {
            sendNotification(remoteMessage);
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void sendNotification(RemoteMessage remoteMessage) {

        Log.d(TAG, "sendNotification");

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        if (prefs != null) {
            // The preference defaults to true, so notifications show until the user turns them
            // off.
            boolean isNotificationEnable = prefs.getBoolean(getString(R.string.preferences_key_notification_enable_disable), true);
            if (isNotificationEnable) {
                try {
                    new NotificationBuilder(this)
                            .show(remoteMessage);
                } catch (InvalidParameterException e) {
                    // The message content is logged before the exception so the report shows which
                    // payload broke NotificationBuilder.
                    if (remoteMessage != null && remoteMessage.getData() != null) {
                        Crashlytics.log(remoteMessage.toString());
                    }
                    Crashlytics.logException(e);
                } catch (NullPointerException e) {
                    if (remoteMessage != null && remoteMessage.getData() != null) {
                        Crashlytics.log(remoteMessage.toString());
                    }
                    Crashlytics.logException(e);
                }
            }
        }

    }

    @Override
    public void onNewToken(final String refreshedToken) {
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        // The backend call gets no callback, so its outcome only shows as a log line on failure;
        // the token is saved and sent to AppsFlyer regardless of it.
        registerOnBackEnd(refreshedToken, null);
        saveRegistrationId(refreshedToken);
        sendUninstallToken(refreshedToken);
    }

    public void registerDevice(final ApiCallback<DeviceRegistration> callback) {

        Log.d(TAG, "registerDevice");

        // In debug mode FakeDeviceId.apply() runs instead of a real registration, and the callback
        // is never invoked.
        if (DebugUtil.isDebugMode()) {
            FakeDeviceId.apply();

        } else {
            /* Note : register device to FCM can only be done in a background thread */
            new RegisterDeviceTask(callback).execute(null, null);
        }

    }

    private void sendUninstallToken ( String token ) {
        // Any exception from AppsFlyer is printed and swallowed, so it cannot interrupt token
        // handling.
        try {
            AppsFlyerLib.getInstance().updateServerUninstallToken(TextMe.getShared().getApplicationContext(), token);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    private void registerOnBackEnd(final String registrationId, final ApiCallback<DeviceRegistration> callback) {

        Log.d(TAG, "registerOnBackEnd");

        // Builds the request from the application context, device id, token, version name and
        // locale; results are forwarded to the optional callback, and a null callback is skipped.
        ApiService.registerDevice(new RegisterDeviceRequest(
                TextMe.getShared().getApplicationContext(),
                TextMeUp.getDeviceId(),
                registrationId,
                TextMe.getShared().getAppVersionName(),
                TextMe.getShared().getLocaleString(), new ApiCallback<RegisterDeviceResponse>() {

            @Override
            public void onSuccess(Object success) {
                if (callback != null) {
                    callback.onSuccess(success);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                Log.e(TAG, "Error on register device");
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        }));
    }

    private void saveRegistrationId(String registrationId) {
        SharedPreferences prefs = PreferencesHelper.getSharedPreferences(TextMe.getShared().getApplicationContext());
        Log.i(TAG, "Saving regId on app version " + TextMe.getShared().getAppVersionCode());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("REGISTRATION_ID", registrationId);
        // Storing the version code next to the token records which app build saved it.
        editor.putInt("APP_VERSION_CODE", TextMe.getShared().getAppVersionCode()); //Save the version as well
        editor.apply();
    }

    private String getRegistrationId(SharedPreferences prefs) {
        String registrationId = prefs.getString("REGISTRATION_ID", "");
        // For example, a stored "" returns null, so callers test for null rather than for an empty
        // string.
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return null;
        }
        return registrationId;
    }

    /**
     * Perform background registration to Google
     */
    private class RegisterDeviceTask extends AsyncTask<Void, Void, String> {

        /**
         * May be null; it is passed unchanged to registerOnBackEnd.
         */
        private ApiCallback<DeviceRegistration> callback;

        public RegisterDeviceTask(ApiCallback<DeviceRegistration> callback) {
            this.callback = callback;
        }

        @Override
        protected void onPostExecute(String success) {
            // The token returned by doInBackground is only logged here; the callback is served
            // from registerOnBackEnd instead.
            logResult(success);
        }

        @Override
        protected String doInBackground(Void... params) {

            // Without a FirebaseInstanceId there is no token to fetch, so the task ends with a
            // null result.
            if (FirebaseInstanceId.getInstance() == null) {
                return null;
            }
            try {
                // Writes the outer service's field directly, so the new token is also visible to
                // later callers of this instance.
                registrationId = FirebaseInstanceId.getInstance().getToken("YOUR_FCM_SENDER_ID", "FCM");
                registerOnBackEnd(registrationId, callback);
                saveRegistrationId(registrationId);
                sendUninstallToken( registrationId );
            } catch (IOException e) {
                e.printStackTrace();
                // If getToken throws, the field still holds the earlier token from preferences or
                // a previous run, and the backend is re-registered with it. Only when no token was
                // ever known does the callback receive a failure with a null error.
                if (registrationId != null) {
                    registerOnBackEnd(registrationId, callback);
                } else {
                    callback.onFailure(null);
                }
            }

            return registrationId;
        }

        protected void logResult(String success) {
            Log.d(TAG, "RegisterDeviceTask result -> " + success);
        }
    }

}
