/*
 * Assembles a MediaRepository from four media-type repositories: provideInstance reads the audio,
 * sticker, image and video providers and passes the four results to
 * AppRepositoryModule.provideMediaRepository. The factory holds the module and the four providers,
 * all final and set once, and reads none of them until an instance is requested. Each request
 * makes four provider calls and one module call, so the module creates a new MediaRepository every
 * time.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.data.remote.repository.media.MediaRepository;
import com.renrofen.textme3.data.repository.attachment.audio.AudioRepository;
import com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository;
import com.renrofen.textme3.data.remote.repository.sticker.StickerRepository;
import com.renrofen.textme3.data.remote.repository.video.VideoRepository;

import javax.inject.Provider;

public final class MediaRepositoryFactory implements dagger.internal.Factory {
  /**
   * Only provideMediaRepository is called on it; the component repositories come from the
   * providers, not from the module's own provide methods.
   */
  private final AppRepositoryModule module;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<StickerRepository> stickerRepositoryProvider;

  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  public MediaRepositoryFactory(
      AppRepositoryModule module,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<StickerRepository> stickerRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider) {
    this.module = module;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.stickerRepositoryProvider = stickerRepositoryProvider;
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  /**
   * Trace of one call: get, then provideInstance, then audioRepositoryProvider.get,
   * stickerRepositoryProvider.get, imageRepositoryProvider.get and videoRepositoryProvider.get in
   * that order, then proxyProvideMediaRepository, then module.provideMediaRepository, then the
   * null check on its result.
   */
  public MediaRepository provideInstance() {
    return proxyProvideMediaRepository(
        module,
        audioRepositoryProvider.get(),
        stickerRepositoryProvider.get(),
        imageRepositoryProvider.get(),
        videoRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor with the same argument order.
   */
  public static MediaRepositoryFactory create(
      AppRepositoryModule module,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<StickerRepository> stickerRepositoryProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider) {
    return new MediaRepositoryFactory(
        module,
        audioRepositoryProvider,
        stickerRepositoryProvider,
        imageRepositoryProvider,
        videoRepositoryProvider);
  }

  /**
   * The argument order must match provideMediaRepository; the four types differ, so a mismatch
   * fails to compile. The module result passes through Preconditions.checkNotNull before it is returned.
   */
  public static MediaRepository proxyProvideMediaRepository(
      AppRepositoryModule instance,
      AudioRepository audioRepository,
      StickerRepository stickerRepository,
      ImageRepository imageRepository,
      VideoRepository videoRepository) {
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideMediaRepository(
            audioRepository, stickerRepository, imageRepository, videoRepository));
  }
}
