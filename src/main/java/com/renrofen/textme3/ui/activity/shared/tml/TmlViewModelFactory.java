/*
 * Builds a TMLViewModel for Dagger from an Application and a SettingsRepository. Both are read
 * from their providers each time get is called, so every call creates a new view model.
 */
package com.renrofen.textme3.ui.activity.shared.tml;

import android.app.Application;

import androidx.annotation.NonNull;

import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmlViewModelFactory implements Factory<TMLViewModel> {

    private final Provider<Application> applicationProvider;
    private final Provider<SettingsRepository> repositoryProvider;

    public TmlViewModelFactory(Provider<Application> applicationProvider, Provider<SettingsRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @NonNull
    public TMLViewModel createViewModel() {
        // Calls both providers on each call, so whether the dependencies are shared depends on how
        // the providers are scoped.
        return newInstance(applicationProvider.get(), repositoryProvider.get());
    }

    public static TmlViewModelFactory create(Provider<Application> applicationProvider, Provider<SettingsRepository> repositoryProvider) {
        return new TmlViewModelFactory(applicationProvider, repositoryProvider);
    }

    public static TMLViewModel newInstance(Application application, SettingsRepository repository) {
        return new TMLViewModel(application, repository);
    }

    @Override
    public TMLViewModel get() {
        return createViewModel();
    }
}
