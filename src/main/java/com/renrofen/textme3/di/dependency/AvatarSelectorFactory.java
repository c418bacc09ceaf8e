/*
 * Produces AvatarSelector objects by pulling a ProfilePictureRepository and a SettingsRepository
 * from their providers and handing both to AppRepositoryModule.provideAvatarSelector. The
 * providers are read on each provideInstance call, not in the constructor, so a dependency is only
 * requested when a selector is actually built.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.data.remote.repository.profile.ProfilePictureRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector.AvatarSelector;

import javax.inject.Provider;

public final class AvatarSelectorFactory implements dagger.internal.Factory {
  private final AppRepositoryModule module;

  private final Provider<ProfilePictureRepository> imageRepositoryProvider;

  private final Provider<SettingsRepository> userRepositoryProvider;

  public AvatarSelectorFactory(
      AppRepositoryModule module,
      Provider<ProfilePictureRepository> imageRepositoryProvider,
      Provider<SettingsRepository> userRepositoryProvider) {
    this.module = module;
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  /**
   * Both providers are queried in argument order, image repository first, on every call; whatever
   * they return is passed on unchanged, and only the finished selector goes through the null
   * check.
   */
  public AvatarSelector provideInstance() {
    return proxyProvideAvatarSelector(
        module, imageRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Equivalent to the public constructor; it takes the same three arguments in the same order.
   */
  public static AvatarSelectorFactory create(
      AppRepositoryModule module,
      Provider<ProfilePictureRepository> imageRepositoryProvider,
      Provider<SettingsRepository> userRepositoryProvider) {
    return new AvatarSelectorFactory(module, imageRepositoryProvider, userRepositoryProvider);
  }

  /**
   * The parameter order is the ProfilePictureRepository first, then the SettingsRepository,
   * matching provideAvatarSelector. The result passes through Preconditions.checkNotNull.
   */
  public static AvatarSelector proxyProvideAvatarSelector(
      AppRepositoryModule instance,
      ProfilePictureRepository imageRepository,
      SettingsRepository userRepository) {
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideAvatarSelector(imageRepository, userRepository));
  }
}
