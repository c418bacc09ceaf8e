/*
 * Provides a PhoneNumberRepository from the Application, read from its provider on every request.
 * The static proxy calls the module's provideResourceRepository and hands back its result once it
 * is confirmed non-null.
 */
package com.renrofen.textme3.di.app;

import android.app.Application;

import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneNumberRepositoryFactory implements Factory {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public PhoneNumberRepositoryFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public PhoneNumberRepository provideInstance() {
    return proxyProvideResourceRepository(module, applicationProvider.get());
  }

  public static PhoneNumberRepositoryFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new PhoneNumberRepositoryFactory(module, applicationProvider);
  }

  public static PhoneNumberRepository proxyProvideResourceRepository(AppModule instance,
      Application application) {
    // checkNotNull throws NullPointerException when the module returns null, so callers never
    // receive null from this path.
    return dagger.internal.Preconditions.checkNotNull(instance.provideResourceRepository(application));
  }
}
