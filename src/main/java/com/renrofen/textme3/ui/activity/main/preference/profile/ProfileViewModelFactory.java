/*
 * Dagger factory for ProfileViewModel. Each call to get() takes a SettingsRepository from the
 * provider and builds a new ProfileViewModel, so no two calls share an instance. create and
 * provideViewModel are the static entry points.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile;

import javax.inject.Provider;

import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

public final class ProfileViewModelFactory implements Factory<ProfileViewModel> {
  private final Provider<SettingsRepository> userRepositoryProvider;

  public ProfileViewModelFactory(Provider<SettingsRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    return provideViewModel(userRepositoryProvider.get());
  }

  public static ProfileViewModelFactory create(Provider<SettingsRepository> userRepositoryProvider) {
    return new ProfileViewModelFactory(userRepositoryProvider);
  }

  public static ProfileViewModel provideViewModel(SettingsRepository userRepository) {
    return new ProfileViewModel(userRepository);
  }
}
