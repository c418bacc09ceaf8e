/*
 * IntentService for Google Cloud Messaging: it registers the device with GCM and with the back
 * end, persists the result, and dispatches incoming push messages. The constructor loads any saved
 * registration ID and compares the saved app version code with the current one. registerDevice
 * runs RegisterDeviceTask off the main thread. The task gets a registration ID from GCM, sends it
 * to the back end through CoreApiService, and saves it with the version code in the "GCM"
 * preferences file. onHandleIntent sorts received intents by message type, hands regular messages
 * to the subclass's onMessageReceived, and then releases the wake lock taken when
 * mWakefulBroadcastReceiver started the service.
 */
package com.renrofen.android.sdk.gcm;

import android.app.Activity;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.android.sdk.api.core.request.RegisterDeviceRequest;
import com.renrofen.android.sdk.api.core.response.RegisterDeviceResponse;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;
import com.renrofen.android.sdk.api.util.AbstractApiError;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMeUp;

import hugo.weaving.DebugLog;

import java.io.IOException;

public abstract class AbstractGcmManager extends IntentService {

    private static final String TAG = AbstractGcmManager.class.getSimpleName();

    /**
     * Sender ID passed to GoogleCloudMessaging.register when the task registers.
     */
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Holds the preferences file for Google Cloud Messaging.
     */
    private static final String SHARED_PREFERENCE_GCM = "GCM";
    /**
     * The version code is saved next to the registration ID so that appVersionUpdated can later
     * spot a change of app version.
     */
    private static final String SHARED_PREFERENCE_KEY_APP_VERSION_CODE = "APP_VERSION_CODE";
    private static final String SHARED_PREFERENCE_KEY_REGISTRATION_ID = "REGISTRATION_ID";

    /**
     * The {@link Context} that the {@link #mGoogleCloudMessaging} is registered to.
     */
    private Context mContext;

    /**
     * Created on the first registration inside doInBackground and reused after that.
     */
    private GoogleCloudMessaging mGoogleCloudMessaging;
    /**
     * Null when nothing is saved, because an empty stored string maps to null; the registration
     * task overwrites it from its background thread.
     */
    private String mRegistrationId;

    /**
     * The context serves preferences and GCM, and registerOnBackEnd casts it to Activity, so
     * registration needs an Activity context.
     */
    protected AbstractGcmManager(Context context, String name) {
        super(name);

        mContext = context;
        final SharedPreferences gcmPreferences = getGCMPreferences(mContext);
        mRegistrationId = getRegistrationId(gcmPreferences);

        if (mRegistrationId == null) {
            if (appVersionUpdated(gcmPreferences)) {
            }
        }

    }

    /**
     * Returns at once; the result arrives only through the callback. The two null Void arguments
     * are ignored by doInBackground.
     */
    @DebugLog
    public void registerDevice(int appVersionCode, CoreApiCallback<AbstractApiResponse> callback) {
        Log.d(TAG, "registerDevice");
        new RegisterDeviceTask(appVersionCode, callback).execute(null, null);
    }

    private class RegisterDeviceTask extends AsyncTask<Void, Void, String> {

        /**
         * May be null; every use below checks for null first.
         */
        private CoreApiCallback<AbstractApiResponse> mCallback;
        private int mAppVersionCode;

        public RegisterDeviceTask(int appVersionCode, CoreApiCallback<AbstractApiResponse> callback) {
            this.mCallback = callback;
            this.mAppVersionCode = appVersionCode;
        }

        @Override
        @DebugLog
        protected String doInBackground(Void... params) {
            // The message is only logged, in onPostExecute.
            String msg = "";
            try {

                if (mGoogleCloudMessaging == null) {
                    mGoogleCloudMessaging = GoogleCloudMessaging.getInstance(mContext);
                }

                if (mGoogleCloudMessaging != null) {
                    // register blocks on the network, which is why it runs in doInBackground. An
                    // IOException thrown here jumps to the outer catch, so in that case nothing is
                    // sent or saved on this path.
                    try {
                        // Guard against a NullPointerException thrown during registration.
                        mRegistrationId = mGoogleCloudMessaging.register(GCM_SENDER_ID);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        if (mCallback != null) {
                            mCallback.onFailure(null);
                        }
                        return "Error :" + e.getMessage();
                    }
                } else {
                    Log.e(TAG, "Unable to register to GoogleCloudMessaging -> GoogleCloudMessaging instance is null");
                }

                msg = "Device registered, registration ID=" + mRegistrationId;

                // Send the registration ID to the back-end.
                registerOnBackEnd(mRegistrationId, mCallback);
                // Save the registration.
                saveRegistrationId(mRegistrationId, mAppVersionCode);

            } catch (IOException ex) {
                // When a registration ID from preferences or an earlier run is known, it is still
                // sent to the back end. Otherwise the caller gets onFailure(null), so callbacks
                // must accept a null error.
                msg = "Error :" + ex.getMessage();
                if (mRegistrationId != null) {
                    registerOnBackEnd(mRegistrationId, mCallback);
                } else if (mCallback != null) {
                    mCallback.onFailure(null);
                }

            }
            return msg;
        }

        @Override
        @DebugLog
        protected void onPostExecute(String result) {
            // Runs on the main thread and only logs the message returned by doInBackground.
            Log.d(TAG, "RegisterDeviceTask result -> " + result);
        }
    }

    @DebugLog
    private void registerOnBackEnd(String registrationId, final CoreApiCallback<AbstractApiResponse> callback) {
        Log.d(TAG, "registerOnBackEnd");
        CoreApiService.registerDevice(new RegisterDeviceRequest((Activity) mContext, TextMeUp.getCoreApiBus(), registrationId, TextMe.getShared().getBundleId(), TextMe.getShared().getAppVersion(), new CoreApiCallback<RegisterDeviceResponse>() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(AbstractApiError abstractApiError) {
                Log.e(TAG, "Error on register device");
                if (callback != null) {
                    callback.onFailure(abstractApiError);
                }
            }
        }));
    }

    /**
     * The ID and the version code are written in one edit, so they stay paired; apply commits in
     * the background. For example, saving on version 42 stores APP_VERSION_CODE=42 next to the ID.
     */
    private void saveRegistrationId(String registrationId, int appVersionCode) {
        final SharedPreferences prefs = getGCMPreferences(mContext);
        Log.i(TAG, "Saving regId on app version " + appVersionCode);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SHARED_PREFERENCE_KEY_REGISTRATION_ID, registrationId);
        editor.putInt(SHARED_PREFERENCE_KEY_APP_VERSION_CODE, appVersionCode);
        editor.apply();
    }

    private String getRegistrationId(SharedPreferences gcmPreferences) {
        // The empty default means a missing key and an empty saved value both give null.
        String registrationId = gcmPreferences.getString(SHARED_PREFERENCE_KEY_REGISTRATION_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return null;
        }
        return registrationId;
    }

    private boolean appVersionUpdated(SharedPreferences gcmPreferences) {
        boolean hasBeenUpdated = false;
        // The MIN_VALUE default differs from any version code the app reports, so a first run
        // counts as updated. For example, nothing stored and current 12 gives true; stored 12 and
        // current 12 gives false.
        final int registeredVersion = gcmPreferences.getInt(SHARED_PREFERENCE_KEY_APP_VERSION_CODE, Integer.MIN_VALUE);
        final int currentVersion = TextMe.getShared().getAppVersionCode();
        if (registeredVersion != currentVersion) {
            hasBeenUpdated = true;
        }
        return hasBeenUpdated;
    }

    /**
     * Called on the IntentService worker thread with the message extras; the wake lock is released
     * only after this returns.
     */
    protected abstract void onMessageReceived(Bundle bundle);

    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Send errors and deleted-message notices are only logged; only MESSAGE_TYPE_MESSAGE
        // reaches the subclass.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type. Since it is likely that GCM
             * will be extended in the future with new message types, just ignore
             * any message types you're not interested in, or that you don't
             * recognize.
             * */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                Log.e(TAG, "Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                Log.d(TAG, "Deleted messages on server: " + extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {
                onMessageReceived(extras);
            }
        }
        //  Release the wake lock provided by the WakefulBroadcastReceiver.
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }


    /**
     * Points the received intent, which setComponent changes in place, at the AbstractGcmManager
     * component in this app's package, and starts it under a wake lock that onHandleIntent
     * releases.
     */
    WakefulBroadcastReceiver mWakefulBroadcastReceiver = new WakefulBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Explicitly specify that this concrete AbstractGcmManager subclass will handle the intent.
            ComponentName comp = new ComponentName(context.getPackageName(),
                    AbstractGcmManager.this.getClass().getName());

            // Start the service, keeping the device awake while it is launching.
            startWakefulService(context, (intent.setComponent(comp)));
            // Reports RESULT_OK to the sender of an ordered broadcast.
            setResultCode(Activity.RESULT_OK);
        }
    };

    /**
     * MODE_PRIVATE limits the file to this app; the constructor reads this same file and
     * saveRegistrationId writes it.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCE_GCM, Context.MODE_PRIVATE);
    }

}
