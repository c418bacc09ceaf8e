/*
 * Provides a ContactRepository straight from the AppModule with no other inputs. get,
 * provideInstance and the static proxy form a plain delegation chain that ends in
 * provideContactRepository.
 */
package com.renrofen.textme3.di.app;

import com.renrofen.textme3.data.remote.repository.contact.ContactRepository;

import dagger.internal.Factory;

public final class ContactRepositoryFactory implements Factory {
  private final AppModule module;

  public ContactRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public ContactRepository provideInstance() {
    return proxyProvideContactRepository(module);
  }

  public static ContactRepositoryFactory create(AppModule module) {
    return new ContactRepositoryFactory(module);
  }

  public static ContactRepository proxyProvideContactRepository(AppModule instance) {
    // A null repository is rejected here with a NullPointerException.
    return dagger.internal.Preconditions.checkNotNull(instance.provideContactRepository());
  }
}
