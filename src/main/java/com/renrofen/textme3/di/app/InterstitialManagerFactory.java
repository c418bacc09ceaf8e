/*
 * Creates an InterstitialManager from an AppLockManager2 and a DevToolsPrefs, both pulled from
 * providers at request time. AppLockManagerFactory and LocalDatabaseFactory in this package
 * produce those two types. If the providers are backed by those factories, building this object
 * also runs their chains, including the SettingsRepository, Context and PrefsHelper they need.
 */
package com.renrofen.textme3.di.app;

import com.renrofen.textme3.ads.interstitial.InterstitialManager;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.local.preferences.DevToolsPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterstitialManagerFactory implements Factory {
  private final AppModule module;

  private final Provider<AppLockManager2> appLockManagerProvider;

  /**
   * This provider yields DevToolsPrefs, which is passed to the module as the prefs argument.
   */
  private final Provider<DevToolsPrefs> localRepositoryProvider;

  public InterstitialManagerFactory(AppModule module,
      Provider<AppLockManager2> appLockManagerProvider,
      Provider<DevToolsPrefs> localRepositoryProvider) {
    this.module = module;
    this.appLockManagerProvider = appLockManagerProvider;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public InterstitialManager provideInstance() {
    return proxyProvideInterstitialManager(module, appLockManagerProvider.get(), localRepositoryProvider.get());
  }

  public static InterstitialManagerFactory create(AppModule module,
      Provider<AppLockManager2> appLockManagerProvider,
      Provider<DevToolsPrefs> localRepositoryProvider) {
    return new InterstitialManagerFactory(module, appLockManagerProvider, localRepositoryProvider);
  }

  public static InterstitialManager proxyProvideInterstitialManager(AppModule instance,
      AppLockManager2 appLockManager, DevToolsPrefs prefs) {
    // The result from provideInterstitialManager passes through Preconditions.checkNotNull before it is
    // returned.
    return dagger.internal.Preconditions.checkNotNull(instance.provideInterstitialManager(appLockManager, prefs));
  }
}
