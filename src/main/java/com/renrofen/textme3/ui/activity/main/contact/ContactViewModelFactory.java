/*
 * Dagger factory for ContactViewModel. get() pulls a repository from the provider on every call
 * and passes it to newInstance, so each call yields a new view model. create wraps a provider, and
 * newInstance builds directly from a repository.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactViewModelFactory implements Factory<ContactViewModel> {
  private final Provider<SettingsRepository> repositoryProvider;

  public ContactViewModelFactory(Provider<SettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ContactViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ContactViewModelFactory create(Provider<SettingsRepository> repositoryProvider) {
    return new ContactViewModelFactory(repositoryProvider);
  }

  public static ContactViewModel newInstance(SettingsRepository repository) {
    return new ContactViewModel(repository);
  }
}
