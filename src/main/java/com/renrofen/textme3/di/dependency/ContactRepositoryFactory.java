/*
 * Supplies AppSettingsRepository objects via AppRepositoryModule.provideContactRepository: get
 * forwards to provideInstance, which forwards the stored module to the static proxy.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.data.remote.repository.appsettings.AppSettingsRepository;

public final class ContactRepositoryFactory implements dagger.internal.Factory {
  private final AppRepositoryModule module;

  public ContactRepositoryFactory(AppRepositoryModule module) {
    this.module = module;
  }

  /**
   * The Object return type follows from implementing the raw Factory interface; every call yields
   * a newly built AppSettingsRepository.
   */
  @Override
  public Object get() {
    return provideInstance();
  }

  public AppSettingsRepository provideInstance() {
    return proxyProvideContactRepository(module);
  }

  public static ContactRepositoryFactory create(AppRepositoryModule module) {
    return new ContactRepositoryFactory(module);
  }

  /**
   * The module result passes through Preconditions.checkNotNull before it is returned.
   */
  public static AppSettingsRepository proxyProvideContactRepository(AppRepositoryModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideContactRepository());
  }
}
