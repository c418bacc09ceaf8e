/*
 * Supplies ActivityThirdPartyManager instances to Dagger through one Provider per constructor
 * dependency. create wraps the five providers in a factory. Each get call resolves every provider
 * at that moment and passes the results to newInstance, which calls the manager's constructor.
 * Nothing is cached here, so each get builds a new manager from whatever the providers return
 * then.
 */
package com.renrofen.textme3.data.local.manager.thirdparty;

import android.content.Context;

import com.renrofen.ads.data.repository.AdsRepository;
import com.renrofen.textme3.data.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.repository.user.UserRepository;

import dagger.internal.Factory;

import analytics.Analytics;

import javax.inject.Provider;

public final class ActivityThirdPartyManager_Factory implements Factory<ActivityThirdPartyManager> {
  /**
   * Providers are stored rather than their values, so dependencies are resolved on each get and
   * not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<AdsRepository> adsRepositoryProvider;

  private final Provider<Analytics> analyticsActivityProvider;

  public ActivityThirdPartyManager_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AdsRepository> adsRepositoryProvider,
      Provider<Analytics> analyticsActivityProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.adsRepositoryProvider = adsRepositoryProvider;
    this.analyticsActivityProvider = analyticsActivityProvider;
  }

  @Override
  public ActivityThirdPartyManager get() {
    // Each provider's get runs once per call, in the order context, user repository, settings
    // repository, ads repository, analytics.
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), settingsRepositoryProvider.get(), adsRepositoryProvider.get(), analyticsActivityProvider.get());
  }

  /**
   * Static entry point that just calls the constructor; the providers are not checked.
   */
  public static ActivityThirdPartyManager_Factory create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AdsRepository> adsRepositoryProvider,
      Provider<Analytics> analyticsActivityProvider) {
    return new ActivityThirdPartyManager_Factory(contextProvider, userRepositoryProvider, settingsRepositoryProvider, adsRepositoryProvider, analyticsActivityProvider);
  }

  /**
   * Builds a manager from dependencies that are already resolved, skipping the providers; the
   * argument order must match the manager's constructor.
   */
  public static ActivityThirdPartyManager newInstance(Context context,
      UserRepository userRepository, SettingsRepository settingsRepository,
      AdsRepository adsRepository, Analytics analyticsActivity) {
    return new ActivityThirdPartyManager(context, userRepository, settingsRepository, adsRepository, analyticsActivity);
  }
}
