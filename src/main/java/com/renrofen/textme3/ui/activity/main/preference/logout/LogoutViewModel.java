/*
 * Keeps the settings repository, exposes its current user to the logout screen, and logs out by
 * passing the activity, that user and the app's auth token type to the auth manager singleton.
 */
package com.renrofen.textme3.ui.activity.main.preference.logout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.googleauth.GoogleAuthManager;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import javax.inject.Inject;

public final class LogoutViewModel extends ViewModel {

    private final SettingsRepository userRepository;

    @Inject
    public LogoutViewModel(SettingsRepository userRepository) {
        this.userRepository = userRepository;
    }

    public final SettingsRepository getUserRepository() {
        return userRepository;
    }

    public final User getUser() {
        // Can be null; LogoutFragment checks for that before reading the email or username.
        return userRepository.getCurrentUser();
    }

    public final void logout(FragmentActivity activity) {
        GoogleAuthManager.getInstance(activity).logout(activity, this.getUser(), AbstractBaseApplication.getAppAuthTokenType());
    }

}
