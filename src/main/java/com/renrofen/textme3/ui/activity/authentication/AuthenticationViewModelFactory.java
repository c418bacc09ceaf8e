/*
 * Dagger factory that builds AuthenticationViewModel from two repository providers. get pulls a
 * value from each provider on every call and passes both to the injected constructor through
 * newInstance. create only wraps the providers, and newInstance skips them when the repositories
 * are already at hand.
 */
package com.renrofen.textme3.ui.activity.authentication;

import dagger.internal.Factory;

import com.renrofen.textme3.data.remote.repository.appsettings.AppSettingsRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import javax.inject.Provider;

public final class AuthenticationViewModelFactory implements Factory<AuthenticationViewModel> {
    private final Provider<AppSettingsRepository> authenticationRepositoryProvider;
    private final Provider<SettingsRepository> userRepositoryProvider;

    public AuthenticationViewModelFactory(Provider<AppSettingsRepository> provider, Provider<SettingsRepository> provider2) {
        this.authenticationRepositoryProvider = provider;
        this.userRepositoryProvider = provider2;
    }

    @Override
    public AuthenticationViewModel get() {
        // Each call returns a new view model, built with whatever the providers return at that
        // moment.
        return newInstance(this.authenticationRepositoryProvider.get(), this.userRepositoryProvider.get());
    }

    public static AuthenticationViewModelFactory create(Provider<AppSettingsRepository> provider, Provider<SettingsRepository> provider2) {
        return new AuthenticationViewModelFactory(provider, provider2);
    }

    public static AuthenticationViewModel newInstance(AppSettingsRepository appSettingsRepository, SettingsRepository settingsRepository) {
        return new AuthenticationViewModel(appSettingsRepository, settingsRepository);
    }
}
