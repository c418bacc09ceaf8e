/*
 * Supplies an android.media.AudioManager from ManagerModule.provideAudioManager and resolves the
 * Context provider again on each get() call. PhoneBluetoothManagerFactory and
 * CallControllerFactory both take this same AudioManager type as an input.
 */
package com.renrofen.textme3.di.manager;

import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioManagerFactory implements Factory {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  public AudioManagerFactory(ManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public AudioManager provideInstance() {
    return proxyProvideAudioManager(module, contextProvider.get());
  }

  public static AudioManagerFactory create(ManagerModule module,
      Provider<Context> contextProvider) {
    return new AudioManagerFactory(module, contextProvider);
  }

  public static AudioManager proxyProvideAudioManager(ManagerModule instance, Context context) {
    // checkNotNull throws NullPointerException if the module yields null, so the failure shows up
    // at injection time instead of later, where the manager is used.
    return dagger.internal.Preconditions.checkNotNull(instance.provideAudioManager(context));
  }
}
