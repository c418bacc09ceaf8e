/*
 * Supplies LinphoneNotificationManager instances to Dagger from three providers: a Context, a
 * ContactRepository and a MyPhoneNumberRepository. The constructor only stores the providers. Each
 * get() call then asks every provider for a value and passes the three values, in the same order,
 * to newInstance. newInstance always calls the manager's constructor, so every get() returns a new
 * manager.
 */
package com.renrofen.textme3.data.local.manager.linphone;

import android.content.Context;

import com.renrofen.textme3.data.repository.contact.ContactRepository;
import com.renrofen.textme3.data.repository.my_phone_number.MyPhoneNumberRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinphoneNotificationManager_Factory implements Factory<LinphoneNotificationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<MyPhoneNumberRepository> myPhoneNumberRepositoryProvider;

  public LinphoneNotificationManager_Factory(Provider<Context> contextProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<MyPhoneNumberRepository> myPhoneNumberRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.myPhoneNumberRepositoryProvider = myPhoneNumberRepositoryProvider;
  }

  @Override
  public LinphoneNotificationManager get() {
    // Providers are read at this point, not when the factory is built, so each new manager
    // receives whatever the providers hand out at the moment of the call.
    return newInstance(contextProvider.get(), contactRepositoryProvider.get(), myPhoneNumberRepositoryProvider.get());
  }

  public static LinphoneNotificationManager_Factory create(Provider<Context> contextProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<MyPhoneNumberRepository> myPhoneNumberRepositoryProvider) {
    return new LinphoneNotificationManager_Factory(contextProvider, contactRepositoryProvider, myPhoneNumberRepositoryProvider);
  }

  /**
   * Takes the dependencies directly, so a caller that already holds them can build a manager
   * without wrapping them in providers.
   */
  public static LinphoneNotificationManager newInstance(Context context,
      ContactRepository contactRepository, MyPhoneNumberRepository myPhoneNumberRepository) {
    return new LinphoneNotificationManager(context, contactRepository, myPhoneNumberRepository);
  }
}
