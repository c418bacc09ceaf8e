/*
 * Dagger factory that builds AppThirdPartyManager from an Application provider and a
 * SettingsRepository provider. The static create and newInstance methods let generated components
 * either keep a factory or construct the manager directly.
 */
package com.renrofen.textme3.data.local.manager.thirdparty;

import android.app.Application;

import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppThirdPartyManager_Factory implements Factory<AppThirdPartyManager> {
    private final Provider<Application> applicationProvider;
    private final Provider<SettingsRepository> userRepositoryProvider;

    public AppThirdPartyManager_Factory(Provider<Application> applicationProvider, Provider<SettingsRepository> userRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public AppThirdPartyManager get() {
        // Asks both providers each time, so every get() returns a new manager unless a surrounding
        // scope caches it.
        return newInstance(applicationProvider.get(), userRepositoryProvider.get());
    }

    public static AppThirdPartyManager_Factory create(Provider<Application> applicationProvider, Provider<SettingsRepository> userRepositoryProvider) {
        return new AppThirdPartyManager_Factory(applicationProvider, userRepositoryProvider);
    }

    public static AppThirdPartyManager newInstance(Application application, SettingsRepository userRepository) {
        return new AppThirdPartyManager(application, userRepository);
    }
}
