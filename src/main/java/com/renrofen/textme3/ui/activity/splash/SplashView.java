/*
 * Callbacks that end the splash flow: open the main screen, open authentication with optional
 * welcome settings, or report an error.
 */
package com.renrofen.textme3.ui.activity.splash;

import androidx.annotation.Nullable;

import com.renrofen.textme3.data.remote.retrofit.response.WelcomeSettings;

import org.jetbrains.annotations.NotNull;

public interface SplashView {

    void navigateToMain();

    void navigateToAuthentication(@Nullable WelcomeSettings welcomeSettings);

    void showError(@NotNull SplashViewModel.NavigationError reason);

}
