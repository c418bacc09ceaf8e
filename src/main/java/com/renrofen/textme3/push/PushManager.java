/*
 * Receives push messages through AbstractGcmManager and acts on two of their keys. A "message"
 * value is shown as a new-message notification, and a "pa" value is handed to pushToAction on the
 * main thread. For an account update, pushToAction requests a fresh user profile; for an overlay
 * it opens the overlay at the action's "url" parameter. One shared instance is kept, and its
 * stored context is replaced on every getInstance call.
 */
package com.renrofen.textme3.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.renrofen.android.sdk.api.core.CoreApiService;
import com.renrofen.android.sdk.api.core.request.GetUserProfileRequest;
import com.renrofen.android.sdk.gcm.AbstractGcmManager;
import com.renrofen.android.sdk.impl.activity.OverlayActivity;
import com.renrofen.textme3.NotificationManager;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.activity.MainActivity;
import com.renrofen.textme3.model.User;

/**
 * Management of the push notification class
 *
 */
public class PushManager extends AbstractGcmManager {

    private static final String TAG = PushManager.class.getSimpleName();
    private static final String NOTIFICATION_ACTION_UPDATE_TRANSACTION = "update_transaction";
    private static final String NOTIFICATION_ACTION_ACCOUNT_UPDATED = "account_updated";
    private static final String NOTIFICATION_ACTION_VIRTUAL_CURRENCY = "virtual_currency";
    private static final String NOTIFICATION_EXTRA_STATUS = "status";
    private static final String NOTIFICATION_EXTRA_NEW_BALANCE = "new_balance";
    private static final String NOTIFICATION_EXTRA_ACTION = "action";
    private static final String NOTIFICATION_EXTRA_ERROR_CODE = "error_code";
    private static final String NOTIFICATION_EXTRA_MESSAGE = "message";
    /**
     * Key of the action string that pushToAction handles.
     */
    private static final java.lang.String NOTIFICATION_EXTRA_PUSH_TO_ACTION = "pa";

    private Context mContext;
    private static PushManager sInstance;

    /**
     * threadName is used only when the instance is first created; later calls ignore it.
     */
    public static PushManager getInstance(Context context, String threadName) {
        if (sInstance == null) {
            sInstance = new PushManager(context, threadName);
        }
        sInstance.mContext = context;
        return sInstance;
    }

    private PushManager(Context context, String threadName) {
        super(context, threadName);
    }

    @Override
    protected void onMessageReceived(Bundle data) {
        Log.d(TAG, "onMessageReceived");
        if (data.containsKey(NOTIFICATION_EXTRA_MESSAGE)) {
            String message = data.getString(NOTIFICATION_EXTRA_MESSAGE);

            if (message != null) {
                // A fixed literal in the text is replaced by the app_name resource before the
                // notification is shown.
                message = message.replace("TextMe", mContext.getString(R.string.app_name));
                NotificationManager.notifyNewMessage(mContext, message);
            }
        }

        if (data.getString(NOTIFICATION_EXTRA_PUSH_TO_ACTION) != null) {

            // The current Action string, accessible within the handle thread
            final String action = data.getString(NOTIFICATION_EXTRA_PUSH_TO_ACTION);

            // Handing the action to the main looper makes pushToAction, and the activities it may
            // open, run on the UI thread and not on the GCM thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    // Invoke the method on the Main thread
                    pushToAction(action);
                }
            };

            // Run on the main thread
            mainHandler.post(myRunnable);


        }
    }

    private void pushToAction(String action) {
        boolean result = false;
        // "refill" has no handling here beyond leaving result false.
        if(action.equalsIgnoreCase("refill")) {
            result = false;
        } else if(action.equalsIgnoreCase(NOTIFICATION_ACTION_ACCOUNT_UPDATED)) {

            // Validate the user before
            User u = User.getShared(mContext);

            // The profile is requested only for a stored user with a positive id; the result
            // arrives through the core API bus passed in.
            if(u != null && u.getUserId() > 0) {
                CoreApiService.getUserProfile(new GetUserProfileRequest(mContext, TextMe.getBus(), u.getUserId().longValue(), null));
            }

            result = false;
        } else if(action.startsWith("overlay")) {

            try {
                // Open the overlay with the "url" query parameter of the action
                String uri = action;
                // For "overlay?url=abc&x=1" the query is "url=abc&x=1", the pairs are "url=abc"
                // and "x=1", and the overlay opens "abc". Without a "?", array[1] throws and the
                // exception is logged to Crashlytics.
                String[] array = uri.split("\\?", 2);

                String[] params = array[1].split("&");

                for(String p : params) {
                    String[] pa = p.split("=", 2);

                    if(pa[0].equalsIgnoreCase("url")) {

                        OverlayActivity.openOverlay(mContext, pa[1]);

                        break;
                    }
                }

            } catch (Exception e) {
                Crashlytics.logException(e);
            }

            result = false;
        }

        if(result) {
            // Open the main activity
            mContext.startActivity(new Intent(mContext, MainActivity.class));
        }
    }


}
