/*
 * Holds the User taken from SettingsRepository at construction and applies profile edits to it.
 * The three saveUser...ToDb methods change that User in memory and save it, and do nothing when no
 * user is held. saveValues sends an update to the core API and passes the outcome to the caller's
 * callback. Field uniqueness is checked either through the UI bus or through repository LiveData,
 * and account renaming goes through AuthenticationManager.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.LiveDataWrapper;
import com.renrofen.textme3.data.local.entity.form.Validation;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.TextInputRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.FieldEntry;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.UpdateUserRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.data.remote.retrofit.listener.CompletionListener;
import com.renrofen.textme3.util.ThemeUtils;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * It manages all the profile modifications
 *
 */
public final class ProfileViewModel extends ViewModel {

    private static final String TAG = "ProfileViewModel";
    /**
     * Companion object with no members, built through its marker constructor.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Starts as true in the constructor, and only setFullscreen changes it.
     */
    private boolean isFullscreen;
    private final SettingsRepository userRepository;
    /**
     * May be null. The save methods edit whichever User this field holds at the time they are
     * called.
     */
    private User user;

    /**
     * Constructor of class
     *
     * @param userRepository {@link SettingsRepository}
     */
    @Inject
    public ProfileViewModel(SettingsRepository userRepository) {
        super();
        this.userRepository = userRepository;
        // Read once here; after that, only setUser changes which User gets edited.
        this.user = userRepository.getCurrentUser();
        this.isFullscreen = true;
    }

    /**
     * This method updates user's first and latname
     * @param firstName String
     * @param lastName String
     */
    public final void saveUserDisplayNameToDb(Context context, @NonNull String firstName, @NonNull String lastName) {
        // Each step is guarded, so a null user turns the whole call into a no-op. Both names are
        // set before the single save, so one save writes both.
        if (user != null)
            user.setFirstName(firstName);
        if (user != null)
            user.setLastName(lastName);

        if (user != null)
            user.save(context);
    }

    /**
     * Same pattern as the display name: set the username, then save, and do nothing if the user is
     * null.
     */
    public final void saveUserNameToDb(Context context, @NonNull String username) {
        if (user != null)
            user.setUsername(username);

        if (user != null)
            user.save(context);
    }

    /**
     * Same pattern: set the email, then save, and do nothing if the user is null.
     */
    public final void saveUserEmailToDb(Context context, @NonNull String email) {
        if (user != null)
            user.setEmail(email);

        if (user != null)
            user.save(context);
    }

    /**
     * This method is responsible of checking whether user request is unique.
     *
     * @param context   {@link Context}
     * @param fieldType {@link Validation.FieldType}
     * @param body      String
     * @param editText  {@link TextInputEditText}
     */
    public final void isUnique(Activity context, @NonNull Validation.FieldType fieldType, @NonNull String body, @NonNull TextInputEditText editText) {
        // Returns nothing; the result goes out through the object returned by
        // TextMeUp.getUiBus(). Use isRequestedFieldUniqueLiveData for an observable
        // result.
        AuthRequests.checkField2(new TextInputRequest(context, TextMeUp.getUiBus(), fieldType.name(), body, editText, true));
    }

    /**
     * Delegates to the repository's verifyField; observe the returned LiveData to get the
     * FieldEntry result.
     */
    public final LiveData<LiveDataWrapper<FieldEntry>> isRequestedFieldUniqueLiveData(Activity context, @NonNull Validation.FieldType fieldType, @NonNull String body, @NonNull TextInputEditText editText) {
        return userRepository.verifyField(context, fieldType, body, editText);
    }

    /**
     * It save values entered by user
     *  @param context   {@link Context}
     *
     */
    public final void saveValues(Context context, long userId, String firstName, String lastName, String username, String email,
                                 String phone, final CoreApiCallback<UserProfileResponse> callback) {

        // The inner callback passes success and failure through unchanged, so callback must be
        // non-null or either outcome will fail when it is called.
        CoreApiService.updateUser(new UpdateUserRequest(context, null,
                userId, firstName, lastName, username, email, phone,  new CoreApiCallback<UserProfileResponse>() {
            @Override
            public void onSuccess(UserProfileResponse userProfileResponse) {
                callback.onSuccess(userProfileResponse);
            }

            @Override
            public void onFailure(ApiError error) {
                callback.onFailure(error);
            }
        }));
    }

    /**
     * Method used to update the user's account name.
     *
     * @param context           {@link Context}
     * @param accountName       String
     * @param completionListener {@link CompletionListener}
     */
    public final void setAccountName(Context context, String accountName, final CompletionListener completionListener) {
        // completionListener may be null, in which case the rename completes silently.
        AuthenticationManager.renameAccount(context, accountName, new AuthenticationManager.AccountCallback() {
            @Override
            public final void onComplete() {
                if (completionListener != null)
                    completionListener.onComplete();
            }
        });
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
           this();
        }
    }

    public final SettingsRepository getUserRepository() {
        return userRepository;
    }

    public final com.renrofen.textme3.data.local.entity.user.User getUser() {
        return user;
    }

    /**
     * Replaces the User that the later save methods edit; null turns them into no-ops.
     */
    public final void setUser(com.renrofen.textme3.data.local.entity.user.User user) {
        this.user = user;
    }


    /**
     * Delegates to ThemeUtils and keeps no state here.
     */
    public final boolean isDarkThemeEnabled(Context context) {
        return ThemeUtils.INSTANCE.isDarkTheme(context);
    }

    public final boolean isFullscreen() {
        return isFullscreen;
    }

    public final void setFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
    }
}
