/*
 * Dagger factory that builds a new MixpanelMgr on each get or createInstance call, reading the
 * context and settings repository from their providers at that moment. The static create and
 * newInstance helpers let generated wiring build the factory, or the manager directly from ready
 * values.
 */
package com.renrofen.textme3.data.local.manager.analytics;

import android.content.Context;

import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MixpanelMgrFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<SettingsRepository> userRepositoryProvider;

    @Override
    public Object get() {
        return this.createInstance();
    }

    public MixpanelMgrFactory(Provider<Context> contextProvider, Provider<SettingsRepository> userRepositoryProvider) {
        super();
        this.contextProvider = contextProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public MixpanelMgr createInstance() {
        // Providers are read on every call, so each call yields a separate manager that runs its
        // own initial identify.
        return MixpanelMgrFactory.newInstance(this.contextProvider.get(), this.userRepositoryProvider.get());
    }

    public static MixpanelMgrFactory create(Provider<Context> contextProvider, Provider<SettingsRepository> userRepositoryProvider) {
        return new MixpanelMgrFactory(contextProvider, userRepositoryProvider);
    }

    public static MixpanelMgr newInstance(Context context, SettingsRepository userRepository) {
        return new MixpanelMgr(context, userRepository);
    }
}
