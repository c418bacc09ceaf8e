/*
 * Covers two profile-editing steps. saveValues builds an update-user request from the session's
 * identity and the new name, email and phone fields. It hands that request to CoreApiService and
 * relays the outcome to the caller's callback. setAccountName then renames the Android account
 * through AuthenticationManager and reports completion. The Javadoc places the rename after the
 * values are saved, but nothing here enforces that order. A caller wanting it starts
 * setAccountName from saveValues' success callback.
 */
package com.renrofen.android.sdk.base.feature.account;

import android.content.Context;
import android.util.Log;

import com.renrofen.android.sdk.api.authentication.callback.SavingOperationCallback;
import com.renrofen.android.sdk.api.core.CoreApiService;
import com.renrofen.android.sdk.api.core.request.UpdateUserRequest;
import com.renrofen.android.sdk.api.core.response.base.UserProfileResponse;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;
import com.renrofen.android.sdk.api.util.AbstractApiError;
import com.renrofen.android.sdk.authentication.AuthenticationManager;

public class ProfileInfoManager {

    private static final String TAG = ProfileInfoManager.class.getName();

    /**
     * Simple function to change the first name, last name and email of the user
     * @param context         The calling context
     * @param userId          The user id of the current session
     * @param username        The username of the current session
     * @param email           The email of the current session
     * @param firstName       The new first name
     * @param lastName        The new last name
     * @param phone           The phone number
     * @param callback        The callbacks
     */
    public static void saveValues(Context context,
                                  long userId,
                                  String username,
                                  String email,
                                  String firstName,
                                  String lastName,
                                  String phone,
                                  final CoreApiCallback<UserProfileResponse> callback) {
        Log.d(TAG, "saveValues");
        // The second constructor argument is null here, whereas the picture requests pass the core
        // API bus. The outcome is handed back through the wrapping callback instead.
        UpdateUserRequest updateUserRequest = new UpdateUserRequest(context,
                null,
                userId,
                username,
                email,
                firstName,
                lastName,
                phone,
                new CoreApiCallback<UserProfileResponse>() {
                    @Override
                    public void onSuccess(Object userProfileResponse) {
                        callback.onSuccess(userProfileResponse);
                    }

                    @Override
                    public void onFailure(AbstractApiError failure) {
                        callback.onFailure(failure);
                    }
                });

        // saveValues returns nothing itself. The update's result reaches the caller only through
        // the callback.
        CoreApiService.updateUser(updateUserRequest);
    }

    /**
     * Once we have all the information changed, call this function to change the account name in Android Account Manager
     * @param context      The calling context
     * @param username     The new username
     * @param callback     The callback
     */
    public static void setAccountName(Context context, String username, final SavingOperationCallback callback) {
        // The rename runs through AuthenticationManager, and this class learns it finished only
        // via onAccountNameChanged.
        AuthenticationManager.setAccountName(context, username, new AuthenticationManager.ChangeAccountNameCallback() {
            @Override
            public void onAccountNameChanged() {
                // A null callback is allowed here: the rename still happens, just without
                // notification.
                if(callback != null) {
                    callback.onSavingOperationCompleted();
                }
            }
        });
    }
}
