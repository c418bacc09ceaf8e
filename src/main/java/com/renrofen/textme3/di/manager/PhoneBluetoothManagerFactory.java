/*
 * Combines a Context, the platform android.bluetooth.BluetoothManager and an AudioManager into the
 * app's own phone-package BluetoothManager via ManagerModule.provideBluetoothManager. The two
 * classes share a simple name, so the platform one is imported and the app one is written fully
 * qualified wherever it appears. Each get() resolves the three providers in order, and the static
 * proxy rejects a null result.
 */
package com.renrofen.textme3.di.manager;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneBluetoothManagerFactory implements Factory {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  /**
   * Holds the platform manager, the type BluetoothManagerFactory returns. It is written fully
   * qualified even though it is imported, which keeps it visibly apart from the app class of the
   * same name.
   */
  private final Provider<android.bluetooth.BluetoothManager> bluetoothManagerProvider;

  private final Provider<AudioManager> audioManagerProvider;

  public PhoneBluetoothManagerFactory(ManagerModule module, Provider<Context> contextProvider,
      Provider<android.bluetooth.BluetoothManager> bluetoothManagerProvider,
      Provider<AudioManager> audioManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public com.renrofen.textme3.data.local.manager.phone.BluetoothManager provideInstance() {
    return proxyProvidePhoneBluetoothManager(module, contextProvider.get(), bluetoothManagerProvider.get(), audioManagerProvider.get());
  }

  public static PhoneBluetoothManagerFactory create(ManagerModule module,
      Provider<Context> contextProvider,
      Provider<android.bluetooth.BluetoothManager> bluetoothManagerProvider,
      Provider<AudioManager> audioManagerProvider) {
    return new PhoneBluetoothManagerFactory(module, contextProvider, bluetoothManagerProvider, audioManagerProvider);
  }

  /**
   * Returns the phone-package type that CallControllerFactory takes as its third input.
   */
  public static com.renrofen.textme3.data.local.manager.phone.BluetoothManager proxyProvidePhoneBluetoothManager(ManagerModule instance, Context context, android.bluetooth.BluetoothManager androidManager, AudioManager manager) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideBluetoothManager(context, androidManager, manager));
  }
}
