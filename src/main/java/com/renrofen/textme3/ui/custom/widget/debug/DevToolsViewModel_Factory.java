/*
 * Dagger factory for DevToolsViewModel. Each get() asks both providers for their current values
 * and builds a new view model, so this factory reuses no instance. create wraps two providers in a
 * factory, and newInstance builds the view model straight from ready values.
 */
package com.renrofen.textme3.ui.custom.widget.debug;

import android.app.Application;

import com.renrofen.textme3.data.local.preferences.DevToolsPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevToolsViewModel_Factory implements Factory<DevToolsViewModel> {
    private final Provider<Application> appProvider;
    private final Provider<DevToolsPrefs> prefsProvider;

    public DevToolsViewModel_Factory(Provider<Application> provider, Provider<DevToolsPrefs> provider2) {
        this.appProvider = provider;
        this.prefsProvider = provider2;
    }

    @Override
    public DevToolsViewModel get() {
        return createViewModel();
    }

    public static DevToolsViewModel newInstance(Application application, DevToolsPrefs devToolsPrefs) {
        return new DevToolsViewModel(application, devToolsPrefs);
    }

    public DevToolsViewModel createViewModel() {
        // The providers are read on every call, so any scoping of the application or prefs comes
        // from the providers themselves.
        return newInstance((Application) this.appProvider.get(), (DevToolsPrefs) this.prefsProvider.get());
    }

    public static DevToolsViewModel_Factory create(Provider<Application> provider, Provider<DevToolsPrefs> provider2) {
        return new DevToolsViewModel_Factory(provider, provider2);
    }
}
