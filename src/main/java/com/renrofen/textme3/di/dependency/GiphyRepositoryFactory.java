/*
 * Creates GiphyRepository objects: provideInstance reads a Context, a SettingsRepository and a
 * GiphyClient from their providers and hands them to AppRepositoryModule.provideGiphyRepository
 * through the static proxy. The module, not this class, does the construction; this class only
 * puts off the dependency lookups until a repository is requested.
 */
package com.renrofen.textme3.di.dependency;

import android.content.Context;

import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyClient;

import javax.inject.Provider;

public final class GiphyRepositoryFactory implements dagger.internal.Factory {
  private final AppRepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SettingsRepository> userRepositoryProvider;

  private final Provider<GiphyClient> giphyApiProvider;

  public GiphyRepositoryFactory(
      AppRepositoryModule module,
      Provider<Context> contextProvider,
      Provider<SettingsRepository> userRepositoryProvider,
      Provider<GiphyClient> giphyApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.giphyApiProvider = giphyApiProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  /**
   * Providers are read in parameter order, context, then settings, then client; the three types
   * differ, so swapping any two of these arguments would fail to compile.
   */
  public GiphyRepository provideInstance() {
    return proxyProvideGiphyRepository(
        module, contextProvider.get(), userRepositoryProvider.get(), giphyApiProvider.get());
  }

  /**
   * Static equivalent of the constructor; it stores the providers without reading them.
   */
  public static GiphyRepositoryFactory create(
      AppRepositoryModule module,
      Provider<Context> contextProvider,
      Provider<SettingsRepository> userRepositoryProvider,
      Provider<GiphyClient> giphyApiProvider) {
    return new GiphyRepositoryFactory(
        module, contextProvider, userRepositoryProvider, giphyApiProvider);
  }

  /**
   * The argument order matches provideGiphyRepository. The result passes through Preconditions.checkNotNull
   * before it is returned.
   */
  public static GiphyRepository proxyProvideGiphyRepository(
      AppRepositoryModule instance,
      Context context,
      SettingsRepository userRepository,
      GiphyClient giphyApi) {
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideGiphyRepository(context, userRepository, giphyApi));
  }
}
