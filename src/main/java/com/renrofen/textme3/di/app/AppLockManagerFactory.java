/*
 * Produces an AppLockManager2 from the AppModule, using an Application and a SettingsRepository
 * fetched from their providers each time get runs. create only wraps the constructor, so both give
 * the same factory. provideInstance resolves both dependencies, then the static proxy asks the
 * module for the manager.
 */
package com.renrofen.textme3.di.app;

import android.app.Application;

import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppLockManagerFactory implements Factory {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the SettingsRepository passed as the module's second argument; it is read on every
   * provideInstance call, not stored.
   */
  private final Provider<SettingsRepository> repositoryProvider;

  public AppLockManagerFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<SettingsRepository> repositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public AppLockManager2 provideInstance() {
    return proxyProvideAppLockManager(module, applicationProvider.get(), repositoryProvider.get());
  }

  public static AppLockManagerFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<SettingsRepository> repositoryProvider) {
    return new AppLockManagerFactory(module, applicationProvider, repositoryProvider);
  }

  public static AppLockManager2 proxyProvideAppLockManager(AppModule instance,
      Application application, SettingsRepository settingsRepository) {
    // The module return value is routed through Preconditions.checkNotNull before it reaches the caller.
    return dagger.internal.Preconditions.checkNotNull(instance.provideAppLockManager(application, settingsRepository));
  }
}
