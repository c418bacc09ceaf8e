/*
 * Dagger factory that builds an AppLockViewModel from three providers. get delegates to
 * createViewModel, and create and newInstance are static entry points for the wiring or for direct
 * construction.
 */
package com.renrofen.textme3.ui.activity.app_lock;

import android.app.Application;

import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppLockViewModel_Factory implements Factory {
    private final Provider<Application> applicationProvider;
    private final Provider<AppLockManager2> appLockManagerProvider;
    private final Provider<SettingsRepository> userRepositoryProvider;

    @Override
    public Object get() {
        return createViewModel();
    }

    public AppLockViewModel_Factory(Provider<Application> applicationProvider, Provider<AppLockManager2> appLockManagerProvider, Provider<SettingsRepository> userRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.appLockManagerProvider = appLockManagerProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public AppLockViewModel createViewModel() {
        // Each call pulls values from all three providers, so whether dependencies are shared
        // depends on how those providers are bound.
        return newInstance(applicationProvider.get(), appLockManagerProvider.get(), userRepositoryProvider.get());
    }

    public static AppLockViewModel_Factory create(Provider<Application> applicationProvider, Provider<AppLockManager2> appLockManagerProvider, Provider<SettingsRepository> userRepositoryProvider) {
        return new AppLockViewModel_Factory(applicationProvider, appLockManagerProvider, userRepositoryProvider);
    }

    /**
     * Builds the view model directly from the given values without consulting any provider.
     */
    public static AppLockViewModel newInstance(Application application, AppLockManager2 appLockManager, SettingsRepository userRepository) {
        return new AppLockViewModel(application, appLockManager, userRepository);
    }
}
