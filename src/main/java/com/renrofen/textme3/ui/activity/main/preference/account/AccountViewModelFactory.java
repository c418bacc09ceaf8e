/*
 * Builds AccountViewModel instances for dependency injection from an Application provider and a
 * SettingsRepository provider. get delegates to createViewModel, which reads both providers at
 * call time and constructs a new view model on every call. create and newInstance are static
 * shortcuts that build the factory or the view model directly.
 */
package com.renrofen.textme3.ui.activity.main.preference.account;

import android.app.Application;

import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountViewModelFactory implements Factory {
   private final Provider<Application> applicationProvider;
   private final Provider<SettingsRepository> repositoryProvider;

   public AccountViewModelFactory(Provider<Application> applicationProvider, Provider<SettingsRepository> repositoryProvider) {
      this.applicationProvider = applicationProvider;
      this.repositoryProvider = repositoryProvider;
   }

   public AccountViewModel createViewModel() {
      return newInstance((Application)this.applicationProvider.get(), (SettingsRepository)this.repositoryProvider.get());
   }

   public static AccountViewModelFactory create(Provider<Application> applicationProvider, Provider<SettingsRepository> repositoryProvider) {
      return new AccountViewModelFactory(applicationProvider, repositoryProvider);
   }

   public static AccountViewModel newInstance(Application application, SettingsRepository repository) {
      return new AccountViewModel(application, repository);
   }

   @Override
   public Object get() {
      return this.createViewModel();
   }
}
