/*
 * Produces VideoRepository objects by delegating to AppRepositoryModule.provideVideoRepository
 * through provideInstance and the static proxy, using the module stored in its only field.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.data.remote.repository.video.VideoRepository;

public final class VideoRepositoryFactory implements dagger.internal.Factory {
  private final AppRepositoryModule module;

  public VideoRepositoryFactory(AppRepositoryModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  /**
   * Typed path behind get; since the module keeps nothing, each call returns a different
   * VideoRepository.
   */
  public VideoRepository provideInstance() {
    return proxyProvideVideoRepository(module);
  }

  public static VideoRepositoryFactory create(AppRepositoryModule module) {
    return new VideoRepositoryFactory(module);
  }

  /**
   * The module result passes through Preconditions.checkNotNull before it is returned.
   */
  public static VideoRepository proxyProvideVideoRepository(AppRepositoryModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideVideoRepository());
  }
}
