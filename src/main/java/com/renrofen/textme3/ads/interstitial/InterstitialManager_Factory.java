/*
 * Dagger factory that builds InterstitialManager from an AppLockManager2 provider and a
 * DevToolsPrefs provider. get() pulls one value from each provider and passes both to the
 * constructor through newInstance. create() wraps the two providers in a new factory.
 */
package com.renrofen.textme3.ads.interstitial;

import com.renrofen.textme3.data.local.preferences.DevToolsPrefs;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterstitialManager_Factory implements Factory<InterstitialManager> {
  private final Provider<AppLockManager2> appLockManagerProvider;

  private final Provider<DevToolsPrefs> devToolsSharedPrefsProvider;

  public InterstitialManager_Factory(Provider<AppLockManager2> appLockManagerProvider,
      Provider<DevToolsPrefs> devToolsSharedPrefsProvider) {
    this.appLockManagerProvider = appLockManagerProvider;
    this.devToolsSharedPrefsProvider = devToolsSharedPrefsProvider;
  }

  @Override
  public InterstitialManager get() {
    // Each call builds a new manager from fresh provider values; this class keeps no instance
    // between calls.
    return newInstance(appLockManagerProvider.get(), devToolsSharedPrefsProvider.get());
  }

  public static InterstitialManager_Factory create(
      Provider<AppLockManager2> appLockManagerProvider,
      Provider<DevToolsPrefs> devToolsSharedPrefsProvider) {
    return new InterstitialManager_Factory(appLockManagerProvider, devToolsSharedPrefsProvider);
  }

  public static InterstitialManager newInstance(AppLockManager2 appLockManager,
      DevToolsPrefs devToolsSharedPrefs) {
    return new InterstitialManager(appLockManager, devToolsSharedPrefs);
  }
}
