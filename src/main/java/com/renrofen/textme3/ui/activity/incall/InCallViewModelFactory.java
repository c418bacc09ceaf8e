/*
 * Builds InCallViewModel objects for Dagger. The constructor or the static create stores six
 * providers without resolving them. Each get() goes through createViewModel, which resolves every
 * provider at that moment and hands the values to newInstance. newInstance passes them straight
 * into the InCallViewModel constructor, so each get() call returns a new view model built from
 * whatever the providers give then.
 */
package com.renrofen.textme3.ui.activity.incall;

import android.app.Application;

import com.renrofen.textme3.data.local.preferences.LinphonePrefs;
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.remote.repository.incall.InCallRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InCallViewModelFactory implements Factory {
  private final Provider<Application> application;

  private final Provider<InCallRepository> callRepository;

  private final Provider<SettingsRepository> recentsRepository;

  private final Provider<ContactRepository> contactRepository;

  private final Provider<ConversationRepository> dialerRepository;

  private final Provider<LinphonePrefs> preferencesStore;

  @Override
  public Object get() {
    // Returns Object because Factory is implemented raw here; callers that want the typed result
    // can call createViewModel directly.
    return createViewModel();
  }

  public InCallViewModelFactory(
      Provider<Application> application,
      Provider<InCallRepository> callRepository, Provider<SettingsRepository> recentsRepository,
      Provider<ContactRepository> contactRepository, Provider<ConversationRepository> dialerRepository,
      Provider<LinphonePrefs> preferencesStore) {
    this.application = application;
    this.callRepository = callRepository;
    this.recentsRepository = recentsRepository;
    this.contactRepository = contactRepository;
    this.dialerRepository = dialerRepository;
    this.preferencesStore = preferencesStore;
  }

  public InCallViewModel createViewModel() {
    // The argument order is fixed by the InCallViewModel constructor: recentsRepository holds the
    // SettingsRepository and dialerRepository holds the ConversationRepository, whatever their
    // names suggest.
    return newInstance(application.get(), callRepository.get(), recentsRepository.get(), contactRepository.get(), dialerRepository.get(), preferencesStore.get());
  }

  /**
   * Static entry point equal to the constructor; the providers are kept and are not resolved until
   * get() runs.
   */
  public static InCallViewModelFactory create(
      Provider<Application> application,
      Provider<InCallRepository> callRepository, Provider<SettingsRepository> recentsRepository,
      Provider<ContactRepository> contactRepository, Provider<ConversationRepository> dialerRepository,
      Provider<LinphonePrefs> preferencesStore) {
    return new InCallViewModelFactory(application, callRepository, recentsRepository, contactRepository, dialerRepository, preferencesStore);
  }

  /**
   * Lets code that already holds resolved dependencies build the view model without any providers.
   */
  public static InCallViewModel newInstance(Application application, InCallRepository callRepository,
      SettingsRepository recentsRepository, ContactRepository contactRepository,
      ConversationRepository dialerRepository, LinphonePrefs preferencesStore) {
    return new InCallViewModel(application, callRepository, recentsRepository, contactRepository, dialerRepository, preferencesStore);
  }
}
