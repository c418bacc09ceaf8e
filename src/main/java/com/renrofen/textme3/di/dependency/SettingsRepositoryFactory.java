/*
 * Supplies MessageRepository objects from AppRepositoryModule.provideSettingsRepository, following
 * the same chain of get, provideInstance and static proxy as the other single-module factories in
 * this package.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.data.remote.repository.message.MessageRepository;

public final class SettingsRepositoryFactory implements dagger.internal.Factory {
  private final AppRepositoryModule module;

  public SettingsRepositoryFactory(AppRepositoryModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  /**
   * The typed result is MessageRepository, matching what provideSettingsRepository returns; a new
   * one is built on every call.
   */
  public MessageRepository provideInstance() {
    return proxyProvideSettingsRepository(module);
  }

  public static SettingsRepositoryFactory create(AppRepositoryModule module) {
    return new SettingsRepositoryFactory(module);
  }

  /**
   * The module result passes through Preconditions.checkNotNull before it is returned.
   */
  public static MessageRepository proxyProvideSettingsRepository(AppRepositoryModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideSettingsRepository());
  }
}
