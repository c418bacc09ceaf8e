/*
 * Builds DialpadViewModel objects from six providers. get asks each provider for a value on every
 * call, in constructor order, and hands the values to newInstance. As a result, each model
 * receives whatever instances the providers return at that moment. create only wraps the
 * providers, while newInstance builds a model straight from ready values without any provider.
 */
package com.renrofen.textme3.ui.activity.main.shared.dialpad;

import android.app.Application;

import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository;
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.remote.repository.country.CountryFlagLoader;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialpadViewModelFactory implements Factory<DialpadViewModel> {
  /**
   * The providers are held unresolved; no value is fetched until get is called.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<CountryFlagLoader> countryFlagLoaderProvider;

  private final Provider<PhoneNumberRepository> phoneNumberRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public DialpadViewModelFactory(Provider<Application> applicationProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<CountryFlagLoader> countryFlagLoaderProvider,
      Provider<PhoneNumberRepository> phoneNumberRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.countryFlagLoaderProvider = countryFlagLoaderProvider;
    this.phoneNumberRepositoryProvider = phoneNumberRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public DialpadViewModel get() {
    // Each call resolves all six providers again, so two calls can produce models that share
    // instances or not, depending on how each provider scopes its value.
    return newInstance(applicationProvider.get(), conversationRepositoryProvider.get(), contactRepositoryProvider.get(), countryFlagLoaderProvider.get(), phoneNumberRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor; it takes the providers in the same order and stores them
   * without resolving them.
   */
  public static DialpadViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<CountryFlagLoader> countryFlagLoaderProvider,
      Provider<PhoneNumberRepository> phoneNumberRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new DialpadViewModelFactory(applicationProvider, conversationRepositoryProvider, contactRepositoryProvider, countryFlagLoaderProvider, phoneNumberRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Passes the values straight to the DialpadViewModel constructor in the same order, so the
   * parameter order here must match that constructor.
   */
  public static DialpadViewModel newInstance(Application application,
      ConversationRepository conversationRepository, ContactRepository contactRepository,
      CountryFlagLoader countryFlagLoader, PhoneNumberRepository phoneNumberRepository,
      SettingsRepository settingsRepository) {
    return new DialpadViewModel(application, conversationRepository, contactRepository, countryFlagLoader, phoneNumberRepository, settingsRepository);
  }
}
