/*
 * Dagger factory for VoicemailLogViewModel. It keeps providers for the Application and the
 * SettingsRepository, and each get() takes one value from each and passes both to the constructor,
 * so every call yields a new view model. create() wraps the two providers, and newInstance()
 * builds a view model from values already in hand.
 */
package com.renrofen.textme3.ui.activity.main.voicemaillog;

import android.app.Application;

import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class VoicemailLogViewModel_Factory implements Factory<VoicemailLogViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SettingsRepository> repositoryProvider;

  public VoicemailLogViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<SettingsRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VoicemailLogViewModel get() {
    // Both providers are queried on every call and nothing is cached here, so any sharing of
    // instances depends on the providers passed in.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static VoicemailLogViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SettingsRepository> repositoryProvider) {
    return new VoicemailLogViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static VoicemailLogViewModel newInstance(
      Application application, SettingsRepository repository) {
    return new VoicemailLogViewModel(application, repository);
  }
}
