/*
 * Broadcast receiver that starts PhoneService only when a shared User can be obtained. onReceive
 * asks User.getShared for the user and treats an InvalidParameterException as having no user. When
 * a user exists, it starts PhoneService with an explicit ACTION_MAIN intent.
 */
package com.renrofen.textme3.util.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renrofen.textme3.model.User;
import com.renrofen.textme3.phone.PhoneService;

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
            Intent lLinphoneServiceIntent = new Intent(Intent.ACTION_MAIN);
            lLinphoneServiceIntent.setClass(context, PhoneService.class);
            context.startService(lLinphoneServiceIntent);
        }
    }
}
