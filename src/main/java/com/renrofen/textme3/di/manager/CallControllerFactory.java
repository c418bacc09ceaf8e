/*
 * Builds a CallAudioRouter through ManagerModule.provideLinphoneAudioManager from seven inputs: a
 * Context, the User, the app's own phone-package BluetoothManager (not the platform one), a
 * platform AudioManager, LinphoneAssets, LinphonePrefs and a LinphoneLogManager. Each get()
 * resolves all seven providers in that order and passes the values to the static proxy, which
 * rejects a null result. CallSessionFactory needs the resulting type as one of its inputs.
 */
package com.renrofen.textme3.di.manager;

import android.content.Context;
import android.media.AudioManager;

import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.linphone.CallAudioRouter;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneAssets;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneLogManager;
import com.renrofen.textme3.data.local.manager.phone.BluetoothManager;
import com.renrofen.textme3.data.local.preferences.LinphonePrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallControllerFactory implements Factory {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<User> userProvider;

  /**
   * Holds the phone-package BluetoothManager imported above, the type PhoneBluetoothManagerFactory
   * returns; it is not android.bluetooth.BluetoothManager.
   */
  private final Provider<BluetoothManager> bluetoothManagerProvider;

  private final Provider<AudioManager> audioManagerProvider;

  /**
   * Supplies LinphoneAssets, the type AppVersionManagerFactory returns.
   */
  private final Provider<LinphoneAssets> callManagerProvider;

  /**
   * Supplies LinphonePrefs, the type CallStateFactory returns.
   */
  private final Provider<LinphonePrefs> callStateProvider;

  /**
   * Supplies the LinphoneLogManager, the type CallQualityManagerFactory returns.
   */
  private final Provider<LinphoneLogManager> qualityManagerProvider;

  public CallControllerFactory(ManagerModule module, Provider<Context> contextProvider,
      Provider<User> userProvider, Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<LinphoneAssets> callManagerProvider,
      Provider<LinphonePrefs> callStateProvider,
      Provider<LinphoneLogManager> qualityManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userProvider = userProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.callManagerProvider = callManagerProvider;
    this.callStateProvider = callStateProvider;
    this.qualityManagerProvider = qualityManagerProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public CallAudioRouter provideInstance() {
    // Providers are asked left to right in argument order, and a provider that throws stops the
    // rest. Nothing is cached here, so each call gets freshly resolved values unless a provider
    // reuses them itself.
    return proxyProvideCallController(module, contextProvider.get(), userProvider.get(), bluetoothManagerProvider.get(), audioManagerProvider.get(), callManagerProvider.get(), callStateProvider.get(), qualityManagerProvider.get());
  }

  public static CallControllerFactory create(ManagerModule module, Provider<Context> contextProvider,
      Provider<User> userProvider, Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<LinphoneAssets> callManagerProvider,
      Provider<LinphonePrefs> callStateProvider,
      Provider<LinphoneLogManager> qualityManagerProvider) {
    return new CallControllerFactory(module, contextProvider, userProvider, bluetoothManagerProvider, audioManagerProvider, callManagerProvider, callStateProvider, qualityManagerProvider);
  }

  /**
   * Parameter order follows the module method one to one; all seven values arrive already
   * resolved, so this path calls no Provider.
   */
  public static CallAudioRouter proxyProvideCallController(ManagerModule instance, Context context, User user, BluetoothManager bluetoothManager, AudioManager audioManager, LinphoneAssets assets, LinphonePrefs prefs, LinphoneLogManager logManager) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideLinphoneAudioManager(context, user, bluetoothManager, audioManager, assets, prefs, logManager));
  }
}
