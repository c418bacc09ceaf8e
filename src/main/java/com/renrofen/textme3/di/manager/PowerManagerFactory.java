/*
 * Supplies android.os.PowerManager from ManagerModule.providePowerManager and resolves the Context
 * provider again on each get(). PhoneStateManagerFactory takes the same type as its fourth input,
 * next to ProximityWakeLock and WifiManager.
 */
package com.renrofen.textme3.di.manager;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PowerManagerFactory implements Factory {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  public PowerManagerFactory(ManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public PowerManager provideInstance() {
    return proxyProvidePowerManager(module, contextProvider.get());
  }

  public static PowerManagerFactory create(ManagerModule module,
      Provider<Context> contextProvider) {
    return new PowerManagerFactory(module, contextProvider);
  }

  /**
   * Can be called with an already resolved Context, which skips the Provider layer;
   * provideInstance delegates here.
   */
  public static PowerManager proxyProvidePowerManager(ManagerModule instance, Context context) {
    // The result goes through Preconditions.checkNotNull like every other factory in this package.
    return dagger.internal.Preconditions.checkNotNull(instance.providePowerManager(context));
  }
}
