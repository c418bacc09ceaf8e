/*
 * Builds SecurityPreferencesViewModel for Dagger. Both providers are kept from construction, and
 * each get call queries both and passes the results to the view model's constructor. newInstance
 * serves callers that already hold both dependencies and skips the providers.
 */
package com.renrofen.textme3.ui.activity.main.preference.security;

import android.app.Application;

import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityPreferencesViewModel_Factory implements Factory {
    private final Provider<Application> applicationProvider;
    private final Provider<AppLockManager2> appLockManagerProvider;

    /**
     * Returns Object because Factory is used as a raw type, so callers must cast the result.
     */
    @Override
    public Object get() {
        return createViewModel();
    }

    public SecurityPreferencesViewModel_Factory(Provider<Application> provider, Provider<AppLockManager2> provider2) {
        this.applicationProvider = provider;
        this.appLockManagerProvider = provider2;
    }

    public SecurityPreferencesViewModel createViewModel() {
        // Each call builds a new view model; the providers are queried at call time, not at
        // construction.
        return newInstance(this.applicationProvider.get(), this.appLockManagerProvider.get());
    }

    public static SecurityPreferencesViewModel_Factory create(Provider<Application> provider, Provider<AppLockManager2> provider2) {
        return new SecurityPreferencesViewModel_Factory(provider, provider2);
    }

    public static SecurityPreferencesViewModel newInstance(Application application, AppLockManager2 appLockManager2) {
        return new SecurityPreferencesViewModel(application, appLockManager2);
    }
}
