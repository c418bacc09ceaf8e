package com.renrofen.textme3.ui.activity.main.calllog;

import android.app.Application;

import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory that builds a fresh CallLogViewModel on each get call, taking both dependencies from the
 * providers at that moment. Each instance runs a database reload in its constructor.
 */
public final class CallLogViewModelCreator implements Factory<CallLogViewModel> {

    private final Provider<Application> applicationProvider;
    private final Provider<SettingsRepository> userRepositoryProvider;

    public CallLogViewModelCreator(Provider<Application> applicationProvider, Provider<SettingsRepository> userRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public CallLogViewModel get() {
        return createViewModel();
    }

    public CallLogViewModel createViewModel() {
        return newInstance(this.applicationProvider.get(), this.userRepositoryProvider.get());
    }

    public static CallLogViewModelCreator create(Provider<Application> applicationProvider, Provider<SettingsRepository> userRepositoryProvider) {
        return new CallLogViewModelCreator(applicationProvider, userRepositoryProvider);
    }

    public static CallLogViewModel newInstance(Application application, SettingsRepository settingsRepository) {
        return new CallLogViewModel(application, settingsRepository);
    }
}
