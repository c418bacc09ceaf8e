/*
 * Provides an InCallRepository with the AppModule as its only input. get forwards to
 * provideInstance, which forwards to the static proxy, so all three entry points yield the same
 * kind of result.
 */
package com.renrofen.textme3.di.app;

import com.renrofen.textme3.data.remote.repository.incall.InCallRepository;

import dagger.internal.Factory;

public final class InCallRepositoryFactory implements Factory {
  private final AppModule module;

  public InCallRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public InCallRepository provideInstance() {
    // Returns the concrete type, while get returns it as Object for the raw Factory interface.
    return proxyProvideInCallRepository(module);
  }

  public static InCallRepositoryFactory create(AppModule module) {
    return new InCallRepositoryFactory(module);
  }

  /**
   * Each request calls provideInCallRepository again and wraps the result with Preconditions.checkNotNull.
   */
  public static InCallRepository proxyProvideInCallRepository(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideInCallRepository());
  }
}
