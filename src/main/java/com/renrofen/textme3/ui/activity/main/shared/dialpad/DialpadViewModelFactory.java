package com.renrofen.textme3.ui.activity.main.shared.dialpad;

import android.app.Application;

import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository;
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.remote.repository.country.CountryFlagLoader;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each provider is held unresolved; nothing is created until get() is called.
 */
public final class DialpadViewModelFactory implements Factory<DialpadViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ConversationRepository> callRepositoryProvider;

  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<CountryFlagLoader> messageRepositoryProvider;

  private final Provider<PhoneNumberRepository> settingsRepositoryProvider;

  private final Provider<SettingsRepository> numberRepositoryProvider;

  public DialpadViewModelFactory(Provider<Application> applicationProvider,
      Provider<ConversationRepository> callRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<CountryFlagLoader> messageRepositoryProvider,
      Provider<PhoneNumberRepository> settingsRepositoryProvider,
      Provider<SettingsRepository> numberRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.callRepositoryProvider = callRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.numberRepositoryProvider = numberRepositoryProvider;
  }

  @Override
  public DialpadViewModel get() {
    return newInstance(applicationProvider.get(), callRepositoryProvider.get(), contactRepositoryProvider.get(), messageRepositoryProvider.get(), settingsRepositoryProvider.get(), numberRepositoryProvider.get());
  }

  public static DialpadViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<ConversationRepository> callRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<CountryFlagLoader> messageRepositoryProvider,
      Provider<PhoneNumberRepository> settingsRepositoryProvider,
      Provider<SettingsRepository> numberRepositoryProvider) {
    return new DialpadViewModelFactory(applicationProvider, callRepositoryProvider, contactRepositoryProvider, messageRepositoryProvider, settingsRepositoryProvider, numberRepositoryProvider);
  }

  /**
   * Arguments are passed by position, so their order must match the DialpadViewModel constructor.
   * Because each parameter has a different type, a change in that order fails to compile rather
   * than passing the wrong repository.
   */
  public static DialpadViewModel newInstance(Application application,
      ConversationRepository callRepository, ContactRepository contactRepository,
      CountryFlagLoader messageRepository, PhoneNumberRepository settingsRepository,
      SettingsRepository numberRepository) {
    return new DialpadViewModel(application, callRepository, contactRepository, messageRepository, settingsRepository, numberRepository);
  }
}
