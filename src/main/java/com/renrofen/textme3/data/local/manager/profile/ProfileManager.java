/*
 * Handles logout, account deletion and Smart Lock credentials for the signed-in user through one
 * shared instance created from the first activity that asks for it. On non-Kindle devices it keeps
 * an auto-managed GoogleApiClient for the Credentials and Places APIs, reconnected on resume and
 * disconnected on pause. logout first unregisters the device (through ADM on Kindle, through the
 * core API elsewhere), and either callback then runs finishLogout, which clears local data, the
 * app lock, the stored account, the SIP service and the Google sign-in. deleteAccount asks for
 * confirmation, calls the server, deletes the Smart Lock credential when it can, and then goes
 * through logout.
 */
package com.renrofen.textme3.data.local.manager.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.SharedPreferences;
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
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Places;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.push.core.data.repository.ADMRepo;
import com.renrofen.push.core.data.repository.PushRepo;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.contact.AppContact;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.local.manager.device.Device;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.DeleteAccountRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.UnregisterDeviceRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.DeleteAccountResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.RegisterDeviceResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.data.repository.user.UserRepository;
import com.renrofen.textme3.di.module.activity.ActivityEntryPointModule;

import adm.ADMUnregisterResponse;

import java.util.List;


import logging.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;


import timber.log.Timber;

public class ProfileManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private final static String TAG = ProfileManager.class.getCanonicalName();
    /**
     * Cleared by onDestroy, so the next getInstance call builds a fresh instance bound to the
     * activity that calls it.
     */
    private static ProfileManager sInstance;
    /**
     * Null on Kindle, or when building it failed; every use checks for null and for a live
     * connection first.
     */
    private GoogleApiClient credentialsClient;

    private ProfileManager(FragmentActivity fragmentActivity) {
        // The entry point supplies the user and push repositories used throughout. The app's graph
        // is built by hand (no generated Hilt components), so the user repository is the
        // application's injected one, and the push repository, asked for only on Kindle, is the
        // ADM one.
        final PushRepo pushRepo = new ADMRepo(fragmentActivity);
        hiltEntryPoint = new ActivityEntryPointModule.ProfileManagerEntryPoint() {
            @Override
            public UserRepository userRepository() {
                return TextMe.getShared().getUserRepository();
            }

            @Override
            public PushRepo pushRepository() {
                return pushRepo;
            }
        };
        // Kindle skips Google Play services entirely, so Smart Lock and Google sign-out calls
        // there find no client.
        if (Device.isKindle()) {
            credentialsClient = null;
        } else {
            disconnect(fragmentActivity);
            connect(fragmentActivity);
        }
    }

    ActivityEntryPointModule.ProfileManagerEntryPoint hiltEntryPoint;


    private void connect(FragmentActivity fragmentActivity) {
        try {
            // enableAutoManage ties the client's connection to the activity's lifecycle, with this
            // class receiving connection failures.
            credentialsClient = new GoogleApiClient.Builder(fragmentActivity)
                    .addApi(Auth.CREDENTIALS_API)
                    .addConnectionCallbacks(this)
                    .addApi(Places.GEO_DATA_API)
                    .addApi(Places.PLACE_DETECTION_API)
                    .enableAutoManage(fragmentActivity, this)
                    .build();
        } catch (Exception ex) {
            Logger.LOGGER.logException(ex);
        }
    }

    private void disableAppLock() {
        TextMe.Companion.getInstance().getAppLockManager().reset();
    }

    private void disconnect(FragmentActivity fragmentActivity) {
        // stopAutoManage must run before disconnect, or the auto-manage hook would connect the
        // client again on the next activity start.
        if (credentialsClient != null && credentialsClient.isConnected()) {
            credentialsClient.stopAutoManage(fragmentActivity);
            credentialsClient.disconnect();
        }
    }

    /**
     * Runs from every unregister callback, success or failure, so the local logout happens even
     * when the server can't be reached.
     */
    private void finishLogout(Context context, User user, String accountType, boolean isAccountDeletion) {
        // Close database if exists
        closeDatabase(context, user);

        try {
            // Delete app contacts
            if (PermissionManager.isPermissionAlreadyGranted(context, Manifest.permission.WRITE_CONTACTS)) {
                AppContact.deleteAll(context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        disableAppLock();

        // The app lock is reset before the Android account is logged out and removed.
        logoutAndroidAccount(context, accountType);

        // Stops the SIP call service so that no calls arrive for the user who logged out.
        LinphoneService.stop(context);


        SharedPreferences prefs = TextMe.Companion.getInstance().getSharedPreferences("AUTH_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Marks the next authentication as a sign-up in the AUTH_PREFS store.
        editor.putBoolean("IS_A_SIGN_UP", true);
        editor.apply();

        AuthenticationManager.logout(context);


        // Turns off Smart Lock auto sign-in so that the user is not signed straight back in; the
        // result is ignored.
        if (credentialsClient != null && credentialsClient.isConnected()) {
            Auth.CredentialsApi.disableAutoSignIn(credentialsClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(@NonNull Status status) {

                        }
                    });

        }
        // The Google sign-in client is rebuilt with the same server client ID, then signed out, on
        // every path including Kindle.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestIdToken(context.getString(com.renrofen.push.R.string.server_client_id))
                .requestEmail()
                .build();
        GoogleSignInClient  mGoogleSignInClient = GoogleSignIn.getClient(context,gso);
        mGoogleSignInClient.signOut();

    }


    /**
     * The activity argument only matters on the first call, or the first call after onDestroy;
     * later callers get the existing instance.
     */
    public static synchronized ProfileManager getInstance(FragmentActivity fragmentActivity) {
        if (sInstance == null) {
            sInstance = new ProfileManager(fragmentActivity);
        }
        return sInstance;
    }


    private void unregisterKindle(final Context context, final User user, final String accountType, final boolean isAccountDeletion) {
        Timber.w("unregisterKindle");

        // finishLogout is reached only through the ADM callbacks, so it runs only when the push
        // repository is an ADMRepo.
        if (hiltEntryPoint.pushRepository() instanceof ADMRepo) {
            ((ADMRepo) hiltEntryPoint.pushRepository()).unregisterDevice(new Callback<ADMUnregisterResponse>() {
                @Override
                public void failure(RetrofitError error) {
                    Timber.e("Failed to unregister kindle device: " + error.getMessage());
                    // A failed unregister is logged and the logout still completes.
                    finishLogout(context, user, accountType, isAccountDeletion);
                }

                @Override
                public void success(ADMUnregisterResponse admUnregisterResponse, Response response) {
                    Timber.e("Successfully unregistered kindle device");
                    finishLogout(context, user, accountType, isAccountDeletion);
                }
            });
        }
    }


    public void deleteAccount(final FragmentActivity activity, GoogleApiClient.ConnectionCallbacks callbacks) {

        // Only shows a confirmation dialog; the callbacks argument is not used.
        AlertDialog dialog = new AlertDialog.Builder(activity, com.renrofen.freetone.R.style.AlertDialogStyle).create();
        dialog.setTitle(com.renrofen.push.R.string.DeleteAccount);
        dialog.setMessage(activity.getResources().getString(com.renrofen.push.R.string.delete_account_confirm, activity.getString(io.presage.R.string.app_name)));
        // Cannot be dismissed by touching outside, so the user must choose one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(com.renrofen.push.R.string.DeleteAccount), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The confirm button calls the one-argument deleteAccount, which sends the server
                // request.
                deleteAccount(activity);
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(com.tapjoy.sdk.R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling also dismisses any progress dialog that is showing under this TAG.
                TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());
            }
        });
        dialog.show();
    }


    public void logout(Activity activity, final User user, final String accountType) {
        // The progress dialog posted here is not dismissed inside this class on the logout path;
        // the deleteAccount callbacks post their own dismiss.
        TextMe.getBus().post(new ProgressDialogConfiguration(TAG).withMessageId(com.renrofen.push.R.string.logging_out));

        // Always passes false for isAccountDeletion, including when called from deleteAccount.
        if (Device.isKindle()) {
            unregisterKindle(activity, user, accountType, false);
        } else {
            unregisterDevice(activity, user, accountType, false);
        }
    }

    public void onDestroy() {
        // Only the singleton reference and the client field are cleared; the client is not
        // disconnected here.
        sInstance = null;
        try {
            credentialsClient = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume(FragmentActivity fragmentActivity) {
        if (credentialsClient != null) {
            // Reconnecting builds a new client only when the existing one is neither connected nor
            // connecting; after onDestroy or on Kindle the client is null and nothing happens.
            if (!credentialsClient.isConnected() && !credentialsClient.isConnecting()) {
                connect(fragmentActivity);
            }
        }
    }

    /**
     * Pairs with onResume; does nothing unless the client is connected.
     */
    public void onPause(FragmentActivity fragmentActivity) {
        disconnect(fragmentActivity);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public void saveCredentialsToSmartLock(final Activity context, String passwordString) {

        // Saving requires a signed-in user, a non-Kindle device and a connected client; otherwise
        // it returns without any callback.
        if (hiltEntryPoint.userRepository().get() == null) return;

        if (Device.isKindle()) {
            return;
        }

        if (credentialsClient == null || !credentialsClient.isConnected()) return;

        String accountName = hiltEntryPoint.userRepository().get().getUsername();

        Credential.Builder builder = new Credential.Builder(accountName)
                .setPassword(passwordString);

        // Save profile uri if it exists
        if (hiltEntryPoint.userRepository().get().getProfilePictureUrl() != null) {
            builder.setProfilePictureUri(Uri.parse(hiltEntryPoint.userRepository().get().getProfilePictureUrl()));
        }

        // The first valid phone number, formatted, becomes the credential's display name.
        List<PhoneNumber> phoneNumbers = PhoneNumber.getValidPhoneNumbers(context);

        if (phoneNumbers != null && phoneNumbers.size() > 0) {
            builder.setName(phoneNumbers.get(0).getFormattedNumber());
        }

        Credential credential = builder.build();

        // Listen to save operation
        Auth.CredentialsApi.save(credentialsClient, credential).setResultCallback(new ResultCallbacks<Status>() {

            @Override
            public void onFailure(@NonNull Status status) {

                // Only failures that have a resolution start a Google dialog; its result comes
                // back to the activity under request code 1222.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(context, 1222);
                    } catch (IntentSender.SendIntentException e) {
                        Log.e(TAG, "STATUS: Failed to send resolution.", e);
                    }
                }
            }


            @Override
            public void onSuccess(@NonNull Status status) {

            }
        });

    }

    /**
     * The device UUID identifies which registration the server should remove.
     */
    public void unregisterDevice(final Context context, final User user, final String accountType, boolean isAccountDeletion) {
        // Unregister from ANDROID
        UnregisterDeviceRequest unregisterDeviceRequest = new UnregisterDeviceRequest(context, null, new CoreApiCallback<RegisterDeviceResponse>() {
            @Override
            public void onFailure(ApiError error) {
                // Failure and success both run the same local logout.
                finishLogout(context, user, accountType, isAccountDeletion);

            }

            @Override
            public void onSuccess(RegisterDeviceResponse model) {
                finishLogout(context, user, accountType, isAccountDeletion);
            }
        }, Device.getUUID(context));

        CoreApiService.unregisterDevice(unregisterDeviceRequest);
    }

    public void deleteAccount(final FragmentActivity activity) {

        // The progress dialog stays up until one of the callbacks below dismisses it.
        TextMe.getBus().post(new ProgressDialogConfiguration(TAG).withMessageId(com.tapjoy.sdk.R.string.please_wait));

        DeleteAccountRequest deleteAccountRequest = new DeleteAccountRequest(activity, null, hiltEntryPoint.userRepository().get().getUserId(), new CoreApiCallback<DeleteAccountResponse>() {
            @Override
            public void onFailure(ApiError error) {
                // On failure the account stays, the dialog is dismissed and the server's error
                // message is shown.
                TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(DeleteAccountResponse model) {

                // When running a test, or without a connected credentials client or a user, log out directly
                if (Device.isRunningTest() || credentialsClient == null || !credentialsClient.isConnected() || hiltEntryPoint.userRepository().get() == null) {
                    // Tests, a missing or disconnected client, or a missing user all skip the
                    // Smart Lock deletion and log out at once.
                    logout(activity, hiltEntryPoint.userRepository().get(), TextMe.Companion.getAccountType());
                    TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                    return;
                }

                // The credential to delete is matched by username plus the password read through
                // AuthenticationManager.getPassword.
                Credential credential = new Credential.Builder(hiltEntryPoint.userRepository().get().getUsername()).setPassword(AuthenticationManager.getPassword(activity)).build();

                // Logout follows whether or not the Smart Lock deletion succeeds.
                Auth.CredentialsApi.delete(credentialsClient, credential).setResultCallback(new ResultCallbacks<Status>() {

                    @Override
                    public void onFailure(@NonNull Status status) {
                        logout(activity, hiltEntryPoint.userRepository().get(), TextMe.Companion.getAccountType());
                        TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                    }

                    @Override
                    public void onSuccess(@NonNull Status status) {
                        logout(activity, hiltEntryPoint.userRepository().get(), TextMe.Companion.getAccountType());
                        TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());

                    }
                });


            }
        });
        CoreApiService.deleteAccount(deleteAccountRequest);
    }


    /*
     * Helpers
     */

    private void closeDatabase(Context context, User user) {
        // The user repository's logout handles the database teardown.
        hiltEntryPoint.userRepository().logout(context);
    }

    private void logoutAndroidAccount(Context context, String accountType) {
        AuthenticationManager.invalidateAuthToken(context, accountType);
    }
}
