/*
 * Broadcast receiver that starts LinphoneService only when a shared User can be obtained. onReceive
 * asks User.getShared for the user and treats an InvalidParameterException as having no user. When
 * a user exists, it starts LinphoneService through its controller.
 */
package com.renrofen.textme3.util.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;

import java.security.InvalidParameterException;

public class DeviceBootReceiver extends BroadcastReceiver {

    private static final String TAG = DeviceBootReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");

        User user = null;
        try {
            // If this throws InvalidParameterException, user stays null and the service start
            // below is skipped.
            user = User.getShared(context);
        } catch (InvalidParameterException e ) {
            // No shared user available
        }

        // Start service if a user exists (i.e., is logged in)
        if (user != null) {
            LinphoneService.Companion.startService(context);
        }
    }
}
