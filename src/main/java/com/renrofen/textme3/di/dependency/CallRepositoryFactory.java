/*
 * Hands out CountryFlagLoader objects by calling AppRepositoryModule.provideCallRepository on the
 * module stored at construction; get, provideInstance and the static proxy simply forward to one
 * another.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.data.remote.repository.country.CountryFlagLoader;

public final class CallRepositoryFactory implements dagger.internal.Factory {
  private final AppRepositoryModule module;

  /**
   * The module is stored as given; a null module only fails, with a NullPointerException, when get
   * first calls into it.
   */
  public CallRepositoryFactory(AppRepositoryModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public CountryFlagLoader provideInstance() {
    return proxyProvideCallRepository(module);
  }

  public static CallRepositoryFactory create(AppRepositoryModule module) {
    return new CallRepositoryFactory(module);
  }

  /**
   * The module result passes through Preconditions.checkNotNull before it is returned.
   */
  public static CountryFlagLoader proxyProvideCallRepository(AppRepositoryModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideCallRepository());
  }
}
