/*
 * Builds the SettingsRepository from a CoreApiService obtained from its provider at request time.
 * CoreApiServiceFactory produces that input, and AppLockManagerFactory and
 * AppThirdPartyManagerFactory both consume the output, so this factory links the API service to
 * those managers.
 */
package com.renrofen.textme3.di.app;

import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRepositoryFactory implements Factory {
  private final AppModule module;

  private final Provider<CoreApiService> coreApiServiceProvider;

  public SettingsRepositoryFactory(AppModule module, Provider<CoreApiService> coreApiServiceProvider) {
    this.module = module;
    this.coreApiServiceProvider = coreApiServiceProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public SettingsRepository provideInstance() {
    // The CoreApiService is resolved before the module runs, so a provider exception leaves get
    // without calling the module.
    return proxyProvideUserRepository(module, coreApiServiceProvider.get());
  }

  public static SettingsRepositoryFactory create(AppModule module,
      Provider<CoreApiService> coreApiServiceProvider) {
    return new SettingsRepositoryFactory(module, coreApiServiceProvider);
  }

  public static SettingsRepository proxyProvideUserRepository(AppModule instance,
      CoreApiService coreApiService) {
    // The module method is provideUserRepository although it returns SettingsRepository. The
    // result passes through Preconditions.checkNotNull.
    return dagger.internal.Preconditions.checkNotNull(instance.provideUserRepository(coreApiService));
  }
}
