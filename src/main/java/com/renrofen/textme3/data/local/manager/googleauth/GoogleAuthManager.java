/*
 * Manages a Google API client used for saved credentials (Credentials API plus Places APIs) and
 * drives logout and account deletion for the app user. A lazily created shared instance owns the
 * client, which stays null when DeviceHelper.isAmazon() is true or when building it throws, so
 * each use of the client first checks that it is non-null and connected. Logout posts a progress
 * dialog, asks the server to unregister the device, and on either reply clears local data: user
 * session, app contacts, legacy settings, app lock, auth token, phone service, sign-up flag, then
 * Google auto sign-in and sign-in. Account deletion calls the server first, may delete the saved
 * credential, then runs the same logout path.
 */
package com.renrofen.textme3.data.local.manager.googleauth;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Places;
import com.renrofen.database.DatabaseHelper;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.AccountSession;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.contact.AppContact;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.entity.user.AbstractUser;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.permission.PermissionManager;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.DeleteAccountRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.UnregisterDeviceRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.DeleteAccountResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.RegisterDeviceResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.auth.AccountUtils;

import java.util.List;

/**
 * Handles the logout, account deletion and saved credentials of the app user.
 */
public class GoogleAuthManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Besides log output, TAG is passed to each ProgressDialogConfiguration posted here, both when
     * showing and when dismissing.
     */
    private final static String TAG = "com.renrofen.textme3.data.local.manager.k.a";

    /**
     * Set by the first getInstance call and cleared only by clearInstance; until then every caller
     * shares this object and its client.
     */
    private static GoogleAuthManager instance;
    /**
     * Null when isAmazon is true, when building fails, or after clearInstance; it may also point
     * at a client that has been disconnected by stopClient.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Get the shared instance of the google auth manager, creating it with the given activity if needed.
     */
    public static synchronized GoogleAuthManager getInstance(FragmentActivity activity) {
        // While an instance exists, the activity passed to later calls is ignored, so the client
        // stays bound to the first activity until clearInstance is called.
        if (instance == null) {
            instance = new GoogleAuthManager(activity);
        }

        return instance;
    }

    private GoogleAuthManager(final FragmentActivity activity) {
        if (DeviceHelper.isAmazon()) {
            googleApiClient = null;
        } else {
            // Reset client
            releaseClient(activity);
            connectClient(activity);
        }
    }

    private void connectClient(final FragmentActivity activity) {
        // Initiate google client api for smart lock
        try {
            // enableAutoManage ties the client to the activity's lifecycle, so the library
            // connects it when the activity starts and disconnects it when it stops, and registers
            // this object as the failure listener. If building throws, the exception is logged and
            // googleApiClient keeps its previous value.
            googleApiClient = new GoogleApiClient.Builder(activity)
                    .addApi(Auth.CREDENTIALS_API)
                    .addConnectionCallbacks(this)
                    .addApi(Places.GEO_DATA_API)
                    .addApi(Places.PLACE_DETECTION_API)
                    .enableAutoManage(activity, this)
                    .build();
        } catch (Exception e) {
            AppLogger.INSTANCE.logException(e);
        }
    }

    private void releaseClient(final FragmentActivity activity) {
        // Release the client
        if (googleApiClient != null && googleApiClient.isConnected()) {
            // stopAutoManage detaches the client from the activity's lifecycle handling before
            // disconnect closes it; a client that is not connected, including one still
            // connecting, is left untouched.
            googleApiClient.stopAutoManage(activity);
            googleApiClient.disconnect();
        }
    }

    /**
     * user and password may be null; a null user skips user.logout, and the password is forwarded
     * to the auth token invalidation. This path always passes clearAccount as false.
     */
    public void logout(final Activity activity, @Nullable final AbstractUser user, @Nullable final String password) {
        // The progress dialog is posted before the logout work starts. The Amazon path ends with
        // AccountSession.noOpAlt() and skips unregistering the device and the Google sign-out.
        TextMe.getBus().post(new ProgressDialogConfiguration(TAG).withMessageId(com.renrofen.freetone.R.string.logging_out));

        if (DeviceHelper.isAmazon()) {
            AccountSession.noOpAlt();
        } else {
            unregisterDeviceAndClearData(activity, user, password, false);
        }
    }

    /**
     * Unregister the device, then clear the app user data. (Accounts, preferences, contact...)
     */
    public void unregisterDeviceAndClearData(final Context context, @Nullable final AbstractUser user, @Nullable final String password, final boolean clearAccount) {

        // The request carries the device id from DeviceHelper.getDeviceUuid2; both success and
        // failure continue to clearLocalData, so local data is cleared whether or not the server
        // accepted the unregistration.
        CoreApiService.unregisterDevice(new UnregisterDeviceRequest(context, null, new CoreApiCallback<RegisterDeviceResponse>() {

            @Override
            public void onSuccess(RegisterDeviceResponse data) {
                Log.d(TAG, "Device Unregistered " + DeviceHelper.getDeviceUuid2(context));
                clearLocalData(context, user, password, clearAccount);
            }

            @Override
            public void onFailure(ApiError error) {
                Log.d(TAG, "Unable to unregister device " + DeviceHelper.getDeviceUuid2(context));

                clearLocalData(context, user, password, clearAccount);
            }
        }, DeviceHelper.getDeviceUuid2(context)));
    }

    /**
     * Clear the data locally on the device
     *
     * @param context  context
     * @param user     user
     * @param password password
     * @param clearAccount clear the account after log out
     */
    private void clearLocalData(final Context context, @Nullable final AbstractUser user, @Nullable final String password, final boolean clearAccount) {

        // Logout the user
        logoutUser(context, user);

        // Delete the app contacts if allowed
        try {
            // Contacts are deleted only when WRITE_CONTACTS is granted; any exception here is
            // printed and the rest of the cleanup still runs.
            if (PermissionManager.hasPermission(context, Manifest.permission.WRITE_CONTACTS)) {
                AppContact.deleteAll(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The legacy helper is constructed only when DatabaseHelper.databaseExists reports a
        // database, and then only its user settings are cleared.
        if (DatabaseHelper.databaseExists(context)) {
            // Clear the legacy database
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            Log.d(TAG, "Legacy database found: " + databaseHelper.getDatabaseName());
            databaseHelper.clearUserSettings();
        }

        // Disable lock on the app if enabled
        disableAppLock();

        // Invalidate the account auth token
        logoutAndroidAccount(context, password);

        // The phone service is stopped before the sign-up flag is set and
        // AuthenticationManager.logout ends the session.
        LinphoneService.stop(context);

        // Set flag for signup since we logged out
        TextMe.getShared().getSharedPreferences("AUTH_PREFS", Context.MODE_PRIVATE).edit().putBoolean("IS_A_SIGN_UP", true).apply();

        // Logout
        AuthenticationManager.logout(context);

        // Auto sign-in is disabled only through a connected client; the returned status is passed
        // to handleStatus and nothing else waits on it.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            // Disable Auto Sign-in of user
            Auth.CredentialsApi.disableAutoSignIn(googleApiClient).setResultCallback(status -> handleStatus(status));
        }

        // The GoogleSignIn client is built here from the context, independently of
        // googleApiClient, so this sign-out runs whatever state googleApiClient is in.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestIdToken(context.getString(com.renrofen.freetone.R.string.server_client_id))
                .requestEmail()
                .build();

        GoogleSignIn.getClient(context, gso).signOut();
    }

    /**
     * Logout the current user
     *
     * @param user
     */
    private void logoutUser(final Context context, @Nullable AbstractUser user) {

        // A null user only skips this step; the remaining cleanup in clearLocalData still runs.
        if (user != null) {
            // Logout
            user.logout(context);
        }
    }

    /**
     * Invalidate the auth token of the account.
     *
     * @param context  context
     * @param password password of the account
     */
    private void logoutAndroidAccount(Context context, String password) {
        Log.d(TAG, "logoutAndroidAccount");

        // password may be null when logout was called without one; it is passed on unchanged.
        AuthenticationManager.invalidateAuthToken(context, password);
    }

    /**
     * Disable the app lock on the phone if any.
     */
    private void disableAppLock() {
        Log.d(TAG, "disableAppLock");
        // The reset goes through the app lock manager held by the TextMe shared instance, so the
        // lock no longer applies after logout.
        TextMe.getShared().getAppLockManager().reset();
    }

    private static void handleStatus(Status status) {
        // Do nothing
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // For credential manager
    }

    @Override
    public void onConnectionSuspended(int i) {
        // For credential manager
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // For credential manager
    }

    /**
     * Only the positive button leads to deleteAccount. Touching outside does not close the dialog,
     * and Cancel also posts a dismiss for the progress dialog under TAG.
     */
    public void showDeleteAccountDialog(final FragmentActivity activity, final GoogleApiClient.ConnectionCallbacks handler) {
        AlertDialog dialog = new AlertDialog.Builder(activity, com.renrofen.freetone.R.style.AlertDialogStyle).create();
        dialog.setTitle(com.renrofen.freetone.R.string.DeleteAccount);

        // The confirmation message is a format string filled with the app name.
        dialog.setMessage(activity.getResources().getString(com.renrofen.freetone.R.string.delete_account_confirm, activity.getString(io.presage.R.string.app_name)));
        dialog.setCanceledOnTouchOutside(false);

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(com.renrofen.freetone.R.string.DeleteAccount), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteAccount(activity);
            }
        });

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(com.tapjoy.android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());
            }
        });

        dialog.show();
    }

    /**
     * Delete account on the app.
     */
    public void deleteAccount(final FragmentActivity activity) {

        // This progress dialog stays up until one of the callbacks below posts a dismiss; every
        // success and failure path posts one.
        TextMe.getBus().post(new ProgressDialogConfiguration(TAG).withMessageId(com.tapjoy.android.R.string.please_wait));

        // The server deletion is keyed on the shared user's id; a failure leaves local data
        // untouched and shows the server's error message in a toast.
        CoreApiService.deleteAccount(new DeleteAccountRequest(activity, null, User.getShared(activity).getUserId(), new CoreApiCallback<DeleteAccountResponse>() {

            @Override
            public void onSuccess(DeleteAccountResponse data) {
                // Any one of these skips the Credentials API step and goes straight to logout: the
                // feature check is true, there is no client, the client is not connected, or there
                // is no shared user.
                if (DeviceHelper.isFeatureEnabled() || googleApiClient == null || !googleApiClient.isConnected() || User.getShared() == null) {
                    logout(activity, User.getShared(activity), TextMe.getAuthTokenType());
                    TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                } else {

                    // The credential to delete is built the same way saveCredentials builds one,
                    // from the username and a password, here the stored one.
                    Credential mCredential = new Credential.Builder(User.getShared().getUsername())
                            .setPassword(AccountUtils.getStoredPassword(activity))
                            .build();

                    // Logout and the dismiss run on both success and failure, so a credential that
                    // cannot be deleted never blocks logging out.
                    Auth.CredentialsApi.delete(googleApiClient, mCredential).setResultCallback(new ResultCallbacks<Status>() {
                        @Override
                        public void onSuccess(@NonNull Status status) {
                            logout(activity, User.getShared(activity), TextMe.getAuthTokenType());
                            TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                        }

                        @Override
                        public void onFailure(@NonNull Status status) {
                            logout(activity, User.getShared(activity), TextMe.getAuthTokenType());
                            TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                        }
                    });
                }
            }

            @Override
            public void onFailure(ApiError error) {
                TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Save user credential which will be use for auto-signin in login activity.
     */
    public void saveCredentials(final Activity activity, final String password) {

        // Saving needs a shared user, isAmazon false and a connected client; if any is missing the
        // call does nothing and the password is not stored.
        if (User.getShared() != null && !DeviceHelper.isAmazon() && googleApiClient != null && googleApiClient.isConnected()) {

            // Save credentials
            String email = User.getShared().getUsername();

            Credential.Builder credentialBuilder = new Credential.Builder(email).setPassword(password);

            if (User.getShared().getProfilePictureUrl() != null) {
                credentialBuilder.setProfilePictureUri(Uri.parse(User.getShared().getProfilePictureUrl()));
            }

            List<PhoneNumber> mPhonelist = PhoneNumber.getValidPhoneNumbers(activity);

            // A null or empty list leaves the credential without a name; with two valid numbers,
            // only the first one's formatted form is used.
            if (mPhonelist != null && mPhonelist.size() > 0) {
                credentialBuilder.setName(mPhonelist.get(0).getFormattedNumber());
            }

            //Save the credentials
            Auth.CredentialsApi.save(googleApiClient, credentialBuilder.build()).setResultCallback(new ResultCallbacks<Status>() {
                @Override
                public void onSuccess(@NonNull Status status) {
                    Log.d(TAG, "SAVE: OK");
                }

                @Override
                public void onFailure(@NonNull Status status) {
                    // When the failure offers a resolution, the system UI for it is started and
                    // its result comes back to the activity with request code 1222; a failure
                    // without a resolution is dropped.
                    if (status.hasResolution()) {
                        try {

                            status.startResolutionForResult(activity, 1222);
                        } catch (IntentSender.SendIntentException e) {
                            Log.e(TAG, "STATUS: Failed to send resolution.", e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reconnect the Google API client if disconnected
     */
    public void reconnectClient(final FragmentActivity activity) {

        // A null client is never rebuilt here, and a connected or connecting client is left alone;
        // only a disconnected one is replaced by a newly built client.
        if (googleApiClient != null && !googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
            connectClient(activity);
        }
    }

    /**
     * Stop the Google API client if started
     *
     * @param activity the context
     */
    public void stopClient(final FragmentActivity activity) {
        // Only a connected client is released; the field keeps the disconnected client, so a later
        // reconnectClient builds a new one.
        releaseClient(activity);
    }

    public void clearInstance() {
        // With the static instance cleared, the next getInstance builds a new manager and a new
        // client bound to the activity it receives.
        GoogleAuthManager.instance = null;
        try {
            googleApiClient = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
