/*
 * Supplies the CoreApiService from the AppModule with no other inputs, so every get call is one
 * delegation to provideCoreApiService. SettingsRepositoryFactory consumes this type through a
 * provider.
 */
package com.renrofen.textme3.di.app;

import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;

import dagger.internal.Factory;

public final class CoreApiServiceFactory implements Factory {
  private final AppModule module;

  public CoreApiServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public CoreApiService provideInstance() {
    return proxyProvideCoreApiService(module);
  }

  public static CoreApiServiceFactory create(AppModule module) {
    return new CoreApiServiceFactory(module);
  }

  public static CoreApiService proxyProvideCoreApiService(AppModule instance) {
    // Null from the module becomes a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNull(instance.provideCoreApiService());
  }
}
