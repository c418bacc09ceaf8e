/*
 * Creates a LinphoneStateManager from a Context, a ContactRepository and a
 * PhoneNumberStreamRepository through ManagerModule.provideLinphoneStateManager. get() forwards to
 * provideInstance, which resolves the three providers in that order and passes the values to the
 * static proxy. The proxy throws NullPointerException if the module returns null.
 * CallSessionFactory asks for the resulting type as its sixth input.
 */
package com.renrofen.textme3.di.manager;

import android.content.Context;

import com.renrofen.textme3.data.local.manager.linphone.LinphoneStateManager;
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository;
import com.renrofen.textme3.data.remote.repository.phonenumberstream.PhoneNumberStreamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactManagerFactory implements Factory {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the ContactRepository passed second to the module method.
   */
  private final Provider<ContactRepository> contactRepositoryProvider;

  /**
   * Supplies the PhoneNumberStreamRepository passed third to the module method.
   */
  private final Provider<PhoneNumberStreamRepository> contactSyncRepositoryProvider;

  public ContactManagerFactory(ManagerModule module, Provider<Context> contextProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<PhoneNumberStreamRepository> contactSyncRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.contactSyncRepositoryProvider = contactSyncRepositoryProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public LinphoneStateManager provideInstance() {
    return proxyProvideContactManager(module, contextProvider.get(), contactRepositoryProvider.get(), contactSyncRepositoryProvider.get());
  }

  public static ContactManagerFactory create(ManagerModule module,
      Provider<Context> contextProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<PhoneNumberStreamRepository> contactSyncRepositoryProvider) {
    return new ContactManagerFactory(module, contextProvider, contactRepositoryProvider, contactSyncRepositoryProvider);
  }

  /**
   * All three values must already be resolved. A null module instance fails on the method call
   * itself, before the null check runs.
   */
  public static LinphoneStateManager proxyProvideContactManager(ManagerModule instance, Context context, ContactRepository contactRepository, PhoneNumberStreamRepository phoneNumberStreamRepository) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideLinphoneStateManager(context, contactRepository, phoneNumberStreamRepository));
  }
}
