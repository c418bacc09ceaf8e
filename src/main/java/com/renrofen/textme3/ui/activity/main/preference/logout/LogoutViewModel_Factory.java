/*
 * Dagger factory that builds LogoutViewModel from a provider of SettingsRepository.
 */
package com.renrofen.textme3.ui.activity.main.preference.logout;

import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogoutViewModel_Factory implements Factory<LogoutViewModel> {
  private final Provider<SettingsRepository> userRepositoryProvider;

  public LogoutViewModel_Factory(Provider<SettingsRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LogoutViewModel get() {
    // The provider is asked on each call, and each call constructs a new LogoutViewModel.
    return newInstance(userRepositoryProvider.get());
  }

  public static LogoutViewModel_Factory create(
      Provider<SettingsRepository> userRepositoryProvider) {
    return new LogoutViewModel_Factory(userRepositoryProvider);
  }

  // Builds the view model directly from an already obtained repository, with no provider involved.
  public static LogoutViewModel newInstance(SettingsRepository userRepository) {
    return new LogoutViewModel(userRepository);
  }
}
