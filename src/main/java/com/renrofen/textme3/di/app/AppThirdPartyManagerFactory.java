/*
 * Yields an AppThirdPartyManager from an Application and a SettingsRepository, both taken from
 * providers at request time. get returns the same value as provideInstance, typed as Object
 * because the Factory interface is used raw. The static proxy can also be called directly with
 * ready objects, skipping the providers. Its output type is one of the inputs that
 * AppLifecycleObserverFactory asks for.
 */
package com.renrofen.textme3.di.app;

import android.app.Application;

import com.renrofen.textme3.data.local.manager.thirdparty.AppThirdPartyManager;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppThirdPartyManagerFactory implements Factory {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsRepository> repositoryProvider;

  public AppThirdPartyManagerFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<SettingsRepository> repositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public AppThirdPartyManager provideInstance() {
    // Application is resolved before SettingsRepository; an exception from either provider
    // propagates out of get before the module is called.
    return proxyProvideAppThirdPartyManager(module, applicationProvider.get(), repositoryProvider.get());
  }

  public static AppThirdPartyManagerFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<SettingsRepository> repositoryProvider) {
    return new AppThirdPartyManagerFactory(module, applicationProvider, repositoryProvider);
  }

  public static AppThirdPartyManager proxyProvideAppThirdPartyManager(AppModule instance,
      Application application, SettingsRepository settingsRepository) {
    // The module call result is wrapped by Preconditions.checkNotNull, as in the sibling factories.
    return dagger.internal.Preconditions.checkNotNull(instance.provideAppThirdPartyManager(application, settingsRepository));
  }
}
