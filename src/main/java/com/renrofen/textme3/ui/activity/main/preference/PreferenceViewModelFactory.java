/*
 * A Dagger factory that builds a PreferenceViewModel from four providers. get() and
 * createViewModel() resolve each provider once per call and pass the results to newInstance, so
 * each call yields a new view model built from whatever instances the providers return at that
 * moment. The static create() method builds the factory itself from the same four providers.
 */
package com.renrofen.textme3.ui.activity.main.preference;

import android.app.Application;

import com.renrofen.textme3.data.local.preferences.LinphonePrefs;
import com.renrofen.textme3.data.remote.repository.pushtest.PushTestRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PreferenceViewModelFactory
        implements Factory {

    /**
     * Providers are stored here and not resolved, so the dependencies are fetched only when a view
     * model is built.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<SettingsRepository> userRepositoryProvider;
    private final Provider<PushTestRepository> fcmRepositoryProvider;
    private final Provider<LinphonePrefs> linphonePreferencesProvider;

    @Override
    public Object get() {
        return createViewModel();
    }

    public PreferenceViewModelFactory(Provider<Application> applicationProvider, Provider<SettingsRepository> userRepositoryProvider, Provider<PushTestRepository> fcmRepositoryProvider, Provider<LinphonePrefs> linphonePreferencesProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.fcmRepositoryProvider = fcmRepositoryProvider;
        this.linphonePreferencesProvider = linphonePreferencesProvider;
    }

    public PreferenceViewModel createViewModel() {
        // The providers are read in the order of the constructor's parameters: application,
        // settings, push test, then Linphone preferences.
        return newInstance((Application) applicationProvider.get(), (SettingsRepository) userRepositoryProvider.get(), (PushTestRepository) fcmRepositoryProvider.get(), (LinphonePrefs) linphonePreferencesProvider.get());
    }

    public static PreferenceViewModelFactory create(Provider<Application> applicationProvider, Provider<SettingsRepository> userRepositoryProvider, Provider<PushTestRepository> fcmRepositoryProvider, Provider<LinphonePrefs> linphonePreferencesProvider) {
        return new PreferenceViewModelFactory(applicationProvider, userRepositoryProvider, fcmRepositoryProvider, linphonePreferencesProvider);
    }

    public static PreferenceViewModel newInstance(Application application, SettingsRepository settingsrepository, PushTestRepository pushtestrepository, LinphonePrefs linphoneprefs) {
        return new PreferenceViewModel(application, settingsrepository, pushtestrepository, linphoneprefs);
    }

}
