/*
 * Produces ImageRepository objects for injection by delegating, through provideInstance and the
 * static proxy, to AppRepositoryModule.provideImageRepository on the module held in the only
 * field.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository;

public final class ImageRepositoryFactory implements dagger.internal.Factory {
  private final AppRepositoryModule module;

  public ImageRepositoryFactory(AppRepositoryModule module) {
    this.module = module;
  }

  /**
   * Factory is implemented as a raw type, so get returns Object; the runtime value is an
   * ImageRepository, new on each call.
   */
  @Override
  public Object get() {
    return provideInstance();
  }

  public ImageRepository provideInstance() {
    return proxyProvideImageRepository(module);
  }

  public static ImageRepositoryFactory create(AppRepositoryModule module) {
    return new ImageRepositoryFactory(module);
  }

  /**
   * The module result passes through Preconditions.checkNotNull before it is returned.
   */
  public static ImageRepository proxyProvideImageRepository(AppRepositoryModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideImageRepository());
  }
}
