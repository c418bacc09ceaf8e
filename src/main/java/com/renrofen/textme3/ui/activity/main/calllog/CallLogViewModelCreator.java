/*
 * Dagger factory that builds a CallLogViewModel from three providers. Each get reads every
 * provider again and constructs a new view model, and the constructor runs its first database
 * load. The static newInstance builds one from values the caller already holds, and create is a
 * static way to build the factory itself.
 */
package com.renrofen.textme3.ui.activity.main.calllog;

import android.app.Application;

import com.renrofen.ads.data.repository.AdsRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallLogViewModelCreator implements Factory<CallLogViewModel> {

    /**
     * Providers are kept unresolved and read only when a view model is built.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<SettingsRepository> userRepositoryProvider;
    private final Provider<AdsRepository> adsRepositoryProvider;

    public CallLogViewModelCreator(Provider<Application> applicationProvider, Provider<SettingsRepository> userRepositoryProvider, Provider<AdsRepository> adsRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.adsRepositoryProvider = adsRepositoryProvider;
    }

    @Override
    public CallLogViewModel get() {
        return createViewModel();
    }

    public CallLogViewModel createViewModel() {
        return newInstance(this.applicationProvider.get(), this.userRepositoryProvider.get(), this.adsRepositoryProvider.get());
    }

    /**
     * Static entry point with the same effect as calling the constructor.
     */
    public static CallLogViewModelCreator create(Provider<Application> applicationProvider, Provider<SettingsRepository> userRepositoryProvider, Provider<AdsRepository> adsRepositoryProvider) {
        return new CallLogViewModelCreator(applicationProvider, userRepositoryProvider, adsRepositoryProvider);
    }

    /**
     * Skips the providers, so the caller passes the dependencies directly.
     */
    public static CallLogViewModel newInstance(Application application, SettingsRepository settingsRepository, AdsRepository adsRepository) {
        return new CallLogViewModel(application, settingsRepository, adsRepository);
    }
}
