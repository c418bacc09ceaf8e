/*
 * Exposes AppRepositoryModule.provideAvatarImageRepository as a Dagger factory whose typed result
 * is ProfilePictureRepository; get, provideInstance and the static proxy form a straight
 * delegation chain ending in that module method.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.data.remote.repository.profile.ProfilePictureRepository;

public final class AvatarImageRepositoryFactory implements dagger.internal.Factory {
  private final AppRepositoryModule module;

  public AvatarImageRepositoryFactory(AppRepositoryModule module) {
    this.module = module;
  }

  /**
   * Each call constructs a new ProfilePictureRepository, as neither this class nor the module
   * keeps one.
   */
  @Override
  public Object get() {
    return provideInstance();
  }

  public ProfilePictureRepository provideInstance() {
    return proxyProvideAvatarImageRepository(module);
  }

  public static AvatarImageRepositoryFactory create(AppRepositoryModule module) {
    return new AvatarImageRepositoryFactory(module);
  }

  /**
   * The module result passes through Preconditions.checkNotNull before it is returned.
   */
  public static ProfilePictureRepository proxyProvideAvatarImageRepository(
      AppRepositoryModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideAvatarImageRepository());
  }
}
