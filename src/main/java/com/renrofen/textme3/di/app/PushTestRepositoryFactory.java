/*
 * Creates a PushTestRepository from a PushTestService taken from its provider whenever
 * provideInstance runs. The module receives the service and returns the repository, which the
 * static proxy checks for null. The constructor and create produce identical factories.
 */
package com.renrofen.textme3.di.app;

import com.renrofen.textme3.data.remote.repository.pushtest.PushTestRepository;
import com.renrofen.textme3.data.remote.retrofit.pushtest.PushTestService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushTestRepositoryFactory implements Factory {
  private final AppModule module;

  /**
   * Supplies the PushTestService handed to the module on each request.
   */
  private final Provider<PushTestService> retrofitProvider;

  public PushTestRepositoryFactory(AppModule module, Provider<PushTestService> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public PushTestRepository provideInstance() {
    return proxyProvidePushTestRepository(module, retrofitProvider.get());
  }

  public static PushTestRepositoryFactory create(AppModule module,
      Provider<PushTestService> retrofitProvider) {
    return new PushTestRepositoryFactory(module, retrofitProvider);
  }

  public static PushTestRepository proxyProvidePushTestRepository(AppModule instance,
      PushTestService retrofit) {
    // The repository returned by the module goes through Preconditions.checkNotNull.
    return dagger.internal.Preconditions.checkNotNull(instance.providePushTestRepository(retrofit));
  }
}
