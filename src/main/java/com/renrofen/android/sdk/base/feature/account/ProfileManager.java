/*
 * Drives user logout. A confirmed logout first asks the backend to unregister this device, then
 * tears down local state. finishLogout runs whether unregistering succeeded or failed, in a fixed
 * order. It closes the user's database, cancels contact sync and deletes stored contacts. It then
 * turns off the app lock, logs out the Android account and relaunches the launcher activity on a
 * fresh task. All methods are static and the class keeps no state.
 */
package com.renrofen.android.sdk.base.feature.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.api.core.CoreApiService;
import com.renrofen.android.sdk.api.core.request.UnregisterDeviceRequest;
import com.renrofen.android.sdk.api.core.response.RegisterDeviceResponse;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;
import com.renrofen.android.sdk.api.util.AbstractApiError;
import com.renrofen.android.sdk.applock.AppLockManager;
import com.renrofen.android.sdk.authentication.AuthenticationManager;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.model.AbstractUser;
import com.renrofen.android.sdk.model.contact.AppContact;
import com.renrofen.android.sdk.model.contact.sync.SyncService;
import com.renrofen.android.sdk.util.device.Device;

public class ProfileManager {

    private static final String TAG = ProfileManager.class.getName();





    /**
     * The message is formatted from a string resource with the user's username and email. Only the
     * positive button leads to logout; the negative one just closes the dialog.
     */
    public static void logoutUser(final Activity activity, final AbstractUser user) {

        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(activity.getResources().getString(R.string.LogoutDialogTitle));
        String errorMessage = activity.getResources().getString(R.string.LogoutDialogMessage, user.getUsername(),
                user.getEmail());
        alertDialog.setMessage(errorMessage);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.LogoutDialogLogoutNow), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The auth token type is read from the application when the button is clicked, not
                // when the dialog was built.
                logout(activity, user, AbstractBaseApplication.getAuthTokenType());
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.LogoutDialogStayLoggedIn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private static void logout(final Activity activity, final AbstractUser user, String authTokenType) {

        // Only delegates; all local cleanup waits in finishLogout until the unregister request
        // reports back.
        unregisterDevice(activity, user, authTokenType);
    }

    private static void unregisterDevice(final Context context, final AbstractUser user, final String authTokenType) {
        // The request identifies this device by its UUID and passes null as its second argument.
        // Both callback branches continue into finishLogout.
        CoreApiService.unregisterDevice(new UnregisterDeviceRequest(context, null, new CoreApiCallback<RegisterDeviceResponse>() {
            @Override
            public void onSuccess(Object registerDeviceResponse) {

                Log.d(TAG, "Device Unregistered " + Device.getUUID(context));
                finishLogout(context, user, authTokenType);
            }

            @Override
            public void onFailure(AbstractApiError failure) {
                Log.d(TAG, "Unable to unregister device " + Device.getUUID(context));
                // Failure also proceeds to finishLogout, so a backend error never leaves the user
                // logged in locally.
                finishLogout(context, user, authTokenType);
            }
        }, Device.getUUID(context)));
    }

    private static void finishLogout(Context context, AbstractUser user, String authTokenType) {

        // Runs first, closing the user's database through the user object before sync is cancelled
        // and contacts are deleted.
        closeDatabase(context, user);

        SyncService.cancelSync(context);

        // Delete from the local database
        try {
            // Any exception from deleting contacts is printed and swallowed, so the app lock,
            // account logout and restart still run.
            AppContact.deleteAll(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        disableAppLock();

        logoutAndroidAccount(context, authTokenType);

        restartApplication(context);
    }

    private static void closeDatabase(Context context, AbstractUser accountManagerUser) {
        // Close the database
        accountManagerUser.logout(context);


    }


    private static void logoutAndroidAccount(Context context, String authTokenType) {
        Log.d(TAG, "logoutAndroidAccount");
        AuthenticationManager.logout(context, authTokenType);
    }

    private static void disableAppLock() {
        Log.d(TAG, "disableAppLock");

        AppLockManager appLockManager = AbstractBaseApplication.getAppLockManager();
        // deactivate is called only when the lock is currently activated. disable runs in every
        // case afterwards.
        if(appLockManager.isAppLockActivated()) {
            // unlock locked state if set
            appLockManager.deactivate();
        }
        appLockManager.disable();
    }

    private static void restartApplication(Context context) {
        Log.d(TAG, "restartApplication");
        Intent i = context.getPackageManager()
                .getLaunchIntentForPackage( context.getPackageName() );
        // CLEAR_TASK together with NEW_TASK wipes the existing task and starts the launcher
        // activity as the root of a new one. Back navigation then cannot return to logged-in
        // screens, and a non-Activity context can still start it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        // Only an Activity context is finished; for other contexts the new task is simply started.
        if(context instanceof Activity) {
            ((Activity)context).finish();
        }
    }
}
