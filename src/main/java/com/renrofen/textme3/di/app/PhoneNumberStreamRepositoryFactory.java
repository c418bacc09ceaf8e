/*
 * Supplies a PhoneNumberStreamRepository straight from the AppModule through
 * provideMyPhoneNumberRepository, with no other inputs and no caching in this class.
 */
package com.renrofen.textme3.di.app;

import com.renrofen.textme3.data.remote.repository.phonenumberstream.PhoneNumberStreamRepository;

import dagger.internal.Factory;

public final class PhoneNumberStreamRepositoryFactory implements Factory {
  private final AppModule module;

  public PhoneNumberStreamRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public PhoneNumberStreamRepository provideInstance() {
    return proxyProvideMyPhoneNumberRepository(module);
  }

  public static PhoneNumberStreamRepositoryFactory create(AppModule module) {
    return new PhoneNumberStreamRepositoryFactory(module);
  }

  public static PhoneNumberStreamRepository proxyProvideMyPhoneNumberRepository(
      AppModule instance) {
    // A null from the module is turned into a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNull(instance.provideMyPhoneNumberRepository());
  }
}
