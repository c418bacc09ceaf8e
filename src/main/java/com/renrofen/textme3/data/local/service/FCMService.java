/*
 * Receives Firebase Cloud Messaging traffic and keeps the backend informed of this device's push
 * token. Incoming data payloads go to PushNotification, while notification payloads are only
 * logged. A new token always goes through the same three steps, in order: register it on the
 * backend, store it in the GCM preferences with the app version code, then pass it to AppsFlyer as
 * the uninstall token. This holds whether the token is pushed through onNewToken or fetched on
 * demand by registerDevice. registerDevice wires three separate listeners onto Firebase
 * instance-id requests: one logs, one handles success and one reports failure.
 */
package com.renrofen.textme3.data.local.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renrofen.textme3.AccountSession;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.PushNotification;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.RegisterDeviceRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.prefs.GcmPrefs;

import java.util.Map;

import kotlin.text.StringsKt;

public final class FCMService extends FirebaseMessagingService {

    public static final Companion Companion = new Companion();

    private static final String TAG =  FCMService.class.getSimpleName();

    /**
     * Null when Android creates the service through the no-argument constructor.
     */
    private final Context context;

    private SharedPreferences preferences;
    /**
     * Starts as the token saved in preferences, or null, and is overwritten by every new or
     * fetched token.
     */
    private String registrationId;

    public static final String getTAG() {
        return TAG;
    }

    /**
     * On message received by FCM
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        AppLogger.Companion.logWithTag(Log.DEBUG, TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        Map<String, String> data = remoteMessage.getData();
        // Data messages are handled whether or not a notification payload is also present; the two
        // checks run independently.
        if (!data.isEmpty()) {
            handleDataMessage(remoteMessage);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            AppLogger.Companion.logWithTag(Log.DEBUG, TAG,"Message Notification Body: " + notification.getBody());
        }

    }

    /**
     * Handle data message
     */
    private void handleDataMessage(RemoteMessage remoteMessage) {
        if(remoteMessage != null) {
            // A new PushNotification is built for each message and handed the raw key/value
            // payload.
            PushNotification notification = new PushNotification(this);
            final Map<String, String> data = remoteMessage.getData();
            // Create a Push Notification
            notification.handlePushNotification(data);
        }

    }

    /**
     * Constructor used by Android, without a context
     */
    public FCMService() {
        // With a null context the preferences are never read, so registrationId stays null until a
        // token arrives.
        this(null);
    }

    /**
     * Constructor with an optional context used to load the saved registration id
     */
    public FCMService(Context context) {
        super();
        this.context = context;
        // A missing context or a missing preference store both leave preferences and
        // registrationId null.
        if (context != null) {
            preferences = GcmPrefs.getGcmPreferences(context);
            if (preferences != null) {
                this.registrationId = getSavedRegistrationId(preferences);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        AppLogger.Companion.logWithTag(Log.DEBUG, TAG, "Refreshed token: " + token);
        registrationId = token;
        // No caller waits on this registration, so the callback is null; RegisterDeviceCallback
        // then only logs failures.
        registerOnBackEnd(registrationId, null);
        saveRegistrationId(registrationId);
        updateUninstallToken(registrationId);
    }

    public void registerDevice(CoreApiCallback<EmptyErrorHolder> registerDeviceCallback) {
        AppLogger.Companion.logWithTag(Log.DEBUG, TAG, "registerDevice");

        // Amazon devices skip Firebase entirely, and the callback passed in is then never called.
        if(DeviceHelper.isAmazon()) {
            AccountSession.noOpInit();
        } else {
            fetchInstanceId(registerDeviceCallback);
        }
    }

    /**
     * Fetch instance Id from firebase
     */
    private void fetchInstanceId(final CoreApiCallback<EmptyErrorHolder> registerDeviceCallback) {

        // Each getInstanceId call gets its own listener. This one only logs the outcome; the next
        // handles success and the third reports failure to the caller.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(InstanceIdLogListener.INSTANCE);

        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener() {
            /**
             * Executed when the get token asynchronous function succeed
             */
            @Override
            public void onSuccess(Object instanceIdResult) {
                handleInstanceId((InstanceIdResult) instanceIdResult);
            }

            private final void handleInstanceId(InstanceIdResult instanceIdResult) {
                // Runs the same steps as onNewToken in the same order, except that the caller's
                // callback learns the outcome of the backend registration.
                registrationId = instanceIdResult.getToken();
                AppLogger.Companion.logWithTag(Log.DEBUG, TAG, "Registration Id : " + registrationId);

                // We register regardless of what happen before
                registerOnBackEnd(registrationId, registerDeviceCallback);
                saveRegistrationId(registrationId); // store the new registration
                updateUninstallToken(registrationId);
            }
        });

        FirebaseInstanceId.getInstance().getInstanceId().addOnFailureListener(new RegistrationFailureListener(registerDeviceCallback));

    }

    private void updateUninstallToken(String registrationId) {
        try {
            // AppsFlyer errors are printed and swallowed. This step runs last, so a failure here
            // never undoes or blocks the backend call or the saved token.
            AppsFlyerLib.getInstance().updateServerUninstallToken(TextMe.getShared().getApplicationContext(), registrationId);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Send registration id to the backend, in order to be able to receive notification later.
     */
    private void registerOnBackEnd(String regid, final CoreApiCallback<EmptyErrorHolder> callback) {
        AppLogger.Companion.logWithTag(Log.DEBUG, TAG, "registerOnBackEnd");

        // The caller's callback is wrapped so backend failures are logged before being forwarded.
        // The request also carries the app's bundle id and version string.
        RegisterDeviceRequest deviceRequest = new RegisterDeviceRequest(TextMe.getShared(), TextMe.getBus(), regid, TextMe.getShared().getBundleId(), TextMe.getShared().getVersionString(), new RegisterDeviceCallback(callback));
        CoreApiService.registerDevice(deviceRequest);
    }

    /**
     * Store the registration id to some preferences
     */
    private void saveRegistrationId(String regid) {
        // Uses the application-wide instance rather than the context field, so saving also works
        // when the service was built without a context.
        SharedPreferences prefs = GcmPrefs.getGcmPreferences(TextMe.getShared());
        // Save the current Version code too
        AppLogger.Companion.logWithTag(Log.DEBUG, TAG, "Saving regId on app version " + TextMe.getShared().getVersionCode());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("REGISTRATION_ID", regid);
        // Written in the same editor as the token, so both values are applied together. apply()
        // updates memory at once and writes to disk in the background.
        editor.putInt("APP_VERSION_CODE", TextMe.getShared().getVersionCode());
        editor.apply();
    }

    /**
     * Gets the current registration ID from the device specific shared preferences
     * @return registration ID, or null if there is no existing
     *         registration ID.
     */
    private String getSavedRegistrationId(SharedPreferences prefs) {
        // A missing key yields "", and blank values count as missing too: "  " passes isBlank and
        // comes back as null. Callers therefore see only null or a non-blank token.
        String regId = prefs.getString("REGISTRATION_ID", "");
        if ((regId == null || StringsKt.isBlank(regId))) {
            AppLogger.Companion.logWithTag(Log.ERROR, TAG, "Registration not found.");
            regId = null; // no registration id to send to registration
        }
        return regId;
    }

    @Override
    public void onDestroy() {
        AppLogger.Companion.logWithTag(Log.DEBUG, TAG, "FCMService Destroyed");
        super.onDestroy();
    }

    /**
     * Has no members; it exists only as the type of the static Companion field.
     */
    public static final class Companion {
        private Companion() {}
    }

}
