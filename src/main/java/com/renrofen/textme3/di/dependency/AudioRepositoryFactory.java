/*
 * Adapts AppRepositoryModule.provideAudioRepository to Dagger's Factory interface: get calls
 * provideInstance, which passes the stored module to the static proxy, so every get builds a fresh
 * AudioRepository.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.data.repository.attachment.audio.AudioRepository;

public final class AudioRepositoryFactory implements dagger.internal.Factory {
  private final AppRepositoryModule module;

  public AudioRepositoryFactory(AppRepositoryModule module) {
    this.module = module;
  }

  /**
   * Typed as Object because the class implements Factory without a type argument; provideInstance
   * gives the same value typed as an AudioRepository.
   */
  @Override
  public Object get() {
    return provideInstance();
  }

  public AudioRepository provideInstance() {
    return proxyProvideAudioRepository(module);
  }

  public static AudioRepositoryFactory create(AppRepositoryModule module) {
    return new AudioRepositoryFactory(module);
  }

  /**
   * The module result passes through Preconditions.checkNotNull before it is returned.
   */
  public static AudioRepository proxyProvideAudioRepository(AppRepositoryModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideAudioRepository());
  }
}
