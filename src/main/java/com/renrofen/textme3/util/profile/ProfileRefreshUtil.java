/*
 * Registers the device with the backend, then fetches the profile for the user id parsed from the
 * token and stores it locally. The outcome of device registration does not decide anything: both
 * of its callbacks go on to the profile fetch, which starts only after registration has answered.
 * refreshUserProfile handles the result in its own callback, while refreshDeviceAndFetchProfile
 * goes through fetchUserProfileWithRetry, which tries once more on failure using the static
 * retryPending flag. That path then ends in handleProfileSuccess or handleProfileError, and each
 * of these posts a ProfileUtilEvent on the bus. Since retryPending is static, fetches that overlap
 * share one retry.
 */
package com.renrofen.textme3.util.profile;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.events.ProfileUtilEvent;
import com.renrofen.textme3.data.local.entity.auth.AuthenticationToken;
import com.renrofen.textme3.data.local.entity.error.GetUserProfileError;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.service.FCMService;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetUserProfileRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;
import com.renrofen.textme3.util.auth.TokenUtils;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.sync.UserSyncClient;

import java.util.List;

/**
 * Refresh Profile helper util
 */
public class ProfileRefreshUtil {


    /**
     * Besides tagging log lines, this value is also the key given to ProgressDialogConfiguration
     * when its dismiss is posted.
     */
    public static final String logTag = "a";
    /**
     * Shared across all calls; cleared while a retry is in flight and set back to true once a
     * fetch succeeds or its retry fails, so each fetch gets one retry.
     */
    private static boolean retryPending = true;

    /**
     * Refresh User Profile
     * refreshes the device then gets the profile
     */
    public static void refreshUserProfile(String deviceToken, final boolean theLogout) {

        final CoreApiCallback<UserProfileResponse> userProfileCallback = new CoreApiCallback<UserProfileResponse>() {

            @Override
            public void onSuccess(UserProfileResponse result) {
                // Phone numbers are cached before User.saveToDb runs, so they go to whichever user
                // User.getShared() returns at that moment.
                savePhoneNumbersLocally(result.getPhoneNumbersListLayout());
                Log.d(logTag, "onReceiveUserProfile");
                // The dismiss is posted before the database save, so the dialog is closed even if
                // saving throws.
                TextMe.getBus().post(new ProgressDialogConfiguration(logTag).dismiss());
                result.setLoggedIn(true);
                try {
                    // Any exception from saving is logged and swallowed, and nothing tells the
                    // caller that the save failed.
                    User.saveToDb(result, TextMe.getShared().getApplicationContext());
                } catch (Exception ex) {
                    AppLogger.Companion.logException(ex);

                }
            }

            @Override
            public void onFailure(ApiError error) {
                Log.e(logTag, "Unable to refresh user profile");
                // On failure this path only dismisses the dialog and posts no ProfileUtilEvent,
                // unlike handleProfileError.
                TextMe.getBus().post(new ProgressDialogConfiguration(logTag).dismiss());
            }
        };


        refreshDeviceThenProfile(deviceToken, theLogout, userProfileCallback);

    }

    /**
     * Save the phone number list to the user cache
     */
    public static void savePhoneNumbersLocally(List<StorePageResponse> pagePhoneNumbers) {
        if (User.getShared() != null) {
            // The list is stored under the cache key that the current user supplies.
            User.getShared().saveTMLToCache(TextMe.getShared().getApplicationContext(), User.getShared().getPhoneNumberListCacheKey(), pagePhoneNumbers);
        } else {
            // Level 6 is Log.ERROR, so the phone number list is dropped and an error is logged.
            AppLogger.Companion.log(6, logTag, "User was null in savePhoneNumbersLocally");
        }
    }

    /**
     * Refresh the device with the backend then get the profile, whether the refresh succeeded or not
     *
     * @param deviceToken The token the authentication token is extracted from
     * @param callback    The callback for success of failure
     */
    public static void refreshDeviceThenProfile(final String deviceToken, final boolean theLogout, CoreApiCallback<UserProfileResponse> callback) {

        FCMService service = new FCMService(TextMe.getShared());
        final CoreApiCallback<EmptyErrorHolder> deleteDeviceCallback = new CoreApiCallback<EmptyErrorHolder>() {
            @Override
            public void onSuccess(EmptyErrorHolder result) {

                // Both outcomes call the same fetch, so a failed refresh only adds a log line.
                fetchUserProfile(deviceToken, callback);

            }

            @Override
            public void onFailure(ApiError error) {
                Log.e(logTag, "Unable to refresh user device");
                // Proceed to new profile
                fetchUserProfile(deviceToken, callback);
            }

        };

        // The profile request is sent only from inside these callbacks, after the backend has
        // answered the registration.
        service.registerDevice(deleteDeviceCallback);
    }

    /**
     * Fetch the user profile with the user id of the extracted authentication token
     */
    private static void fetchUserProfile(String deviceToken, final CoreApiCallback<UserProfileResponse> callback) {
        // If the token cannot be parsed, no request is sent and neither onSuccess nor onFailure of
        // the callback ever runs.
        AuthenticationToken authenticationToken = TokenUtils.parseToken(deviceToken);
        if (authenticationToken != null) {
            GetUserProfileRequest getUserProfileRequest = new GetUserProfileRequest(TextMe.getShared().getApplicationContext(), null, authenticationToken.getUserId(), callback);
            CoreApiService.getUserProfile(getUserProfileRequest);
        } else {
            Log.e(logTag, "Unable to extract authentication token");
        }
    }


    /**
     * Fetch User Profile with retry if error
     */
    public static void fetchUserProfileWithRetry(final String authenticationToken, final boolean theLogout) {


        // Example: the first failure finds retryPending true, clears it and calls this method
        // again. A second failure then finds it false, sets it back to true and handles the error.
        // If the second attempt succeeds instead, the flag is also set back to true.
        fetchUserProfile(authenticationToken, new CoreApiCallback<UserProfileResponse>() {
            @Override
            public void onSuccess(UserProfileResponse result) {
                Logger.d("Success Getting profile from backend");


                // Re-armed on success so a later failing fetch gets its retry.
                retryPending = true;
                handleProfileSuccess(result, theLogout, false);

            }

            @Override
            public void onFailure(ApiError error) {

                if (retryPending == true) {

                    Logger.e("Retry get profile");
                    retryPending = false;
                    fetchUserProfileWithRetry(authenticationToken, theLogout);

                } else {
                    retryPending = true;

                    // This cast requires the profile request to report its failures as
                    // GetUserProfileError.
                    GetUserProfileError getUserProfileErrorHolder = (GetUserProfileError) error;

                    handleProfileError(getUserProfileErrorHolder, theLogout, false);


                    // The failure is logged only after the error event has been posted.
                    AppLogger.Companion.logMessage("error retrieving profile: " + error.getMessage());
                }

            }
        });
    }

    /**
     * Refresh Device
     * then fetch user Profile with a retry
     */
    public static void refreshDeviceAndFetchProfile(final String deviceToken, final boolean theLogout) {
        FCMService service = new FCMService(TextMe.getShared());
        final CoreApiCallback<EmptyErrorHolder> deleteDeviceCallback = new CoreApiCallback<EmptyErrorHolder>() {
            @Override
            public void onSuccess(EmptyErrorHolder result) {

                // As in refreshDeviceThenProfile, registration success and failure lead to the
                // same fetch, here the version that retries once.
                fetchUserProfileWithRetry(deviceToken, theLogout);

            }

            @Override
            public void onFailure(ApiError error) {

                // Request the Profile
                fetchUserProfileWithRetry(deviceToken, theLogout);

            }

        };
        service.registerDevice(deleteDeviceCallback);

    }

    /**
     * Handle User profile error
     */
    public static void handleProfileError(GetUserProfileError errorHolder, boolean theLogout, boolean sync) {

        String error = "";

        // The reason from the server takes priority, and the fixed text is used only when it is
        // missing.
        if (errorHolder != null) {
            if (errorHolder.getReason() != null) {
                error = errorHolder.getReason();
            } else {
                error = "Failed request for Profile";
            }
        }
        // The failure event carries the HTTP status and the message before any handling that
        // depends on the error kind.
        TextMe.getBus().post(new ProfileUtilEvent(false, errorHolder.getStatus(), error));

        // On a network error the cached user is synced, but only if one exists. HTTP errors with
        // status 500 or above are only logged, and other kinds get nothing beyond the event.
        if (errorHolder.getKind() == ApiError.ErrorKind.NETWORK) {
            if (User.getShared() != null) {
                UserSyncClient.Companion.syncCachedUser(sync);
            }

        } else if (errorHolder.getKind() == ApiError.ErrorKind.HTTP) {

            if (errorHolder.getStatus() >= 500) {
                AppLogger.Companion.logMessage("Error Code > 500 occured in ProfileUtil");
            }


        }
    }

    /**
     * Handle success
     *
     * @param sync      set True if it's sync client
     */
    public static void handleProfileSuccess(UserProfileResponse result, boolean theLogout, boolean sync) {

        // The logged-in flag is set on the response before the save, so the stored user keeps it.
        result.setLoggedIn(true);

        // Unlike the callback in refreshUserProfile, this save has no try block, so an exception
        // here escapes to whoever invoked the callback.
        User user = User.saveToDb(result, TextMe.getShared().getApplicationContext());

        try {
            // If the sync fails, the error is logged and the phone numbers are still saved and the
            // success event is still posted.
            UserSyncClient.Companion.syncUser(user, sync);
        } catch (Exception ex) {
            AppLogger.Companion.logException(ex);
        }

        ProfileRefreshUtil.savePhoneNumbersLocally(result.getPhoneNumbersListLayout());
        // Success always reports status 200 with no message.
        TextMe.getBus().post(new ProfileUtilEvent(true, 200, null));
    }

}
