/*
 * Provides StickerRepository objects by calling AppRepositoryModule.provideStickerRepository; the
 * stored module is the only state, and get, provideInstance and the static proxy forward in turn.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.data.remote.repository.sticker.StickerRepository;

public final class StickerRepositoryFactory implements dagger.internal.Factory {
  private final AppRepositoryModule module;

  /**
   * The module is kept as given; if it is null, the first get throws NullPointerException when the
   * proxy calls it.
   */
  public StickerRepositoryFactory(AppRepositoryModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public StickerRepository provideInstance() {
    return proxyProvideStickerRepository(module);
  }

  public static StickerRepositoryFactory create(AppRepositoryModule module) {
    return new StickerRepositoryFactory(module);
  }

  /**
   * The module result passes through Preconditions.checkNotNull before it is returned.
   */
  public static StickerRepository proxyProvideStickerRepository(AppRepositoryModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideStickerRepository());
  }
}
