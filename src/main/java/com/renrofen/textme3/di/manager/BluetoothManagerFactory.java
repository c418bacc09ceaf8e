/*
 * Supplies the platform android.bluetooth.BluetoothManager, which
 * ManagerModule.provideAndroidBluetoothManager builds from a Context. The Context provider is
 * consulted on every get(), so each call asks the module again. PhoneBluetoothManagerFactory takes
 * this platform type as one of its inputs when it builds the app's own BluetoothManager.
 */
package com.renrofen.textme3.di.manager;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothManagerFactory implements Factory {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  public BluetoothManagerFactory(ManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public BluetoothManager provideInstance() {
    return proxyProvideBluetoothManager(module, contextProvider.get());
  }

  public static BluetoothManagerFactory create(ManagerModule module,
      Provider<Context> contextProvider) {
    return new BluetoothManagerFactory(module, contextProvider);
  }

  /**
   * Can be called directly with an already resolved Context, which skips the Provider;
   * provideInstance delegates to it.
   */
  public static BluetoothManager proxyProvideBluetoothManager(ManagerModule instance,
      Context context) {
    // The module's result is passed through Preconditions.checkNotNull before being returned.
    return dagger.internal.Preconditions.checkNotNull(instance.provideAndroidBluetoothManager(context));
  }
}
