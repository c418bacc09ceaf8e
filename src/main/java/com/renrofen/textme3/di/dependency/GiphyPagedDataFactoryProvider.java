/*
 * Creates GiphyPagedDataFactory objects by reading a Context provider and a GiphyRepository
 * provider and passing both values to AppRepositoryModule.provideGiphyPagedDataFactory. The
 * constructor or create stores the inputs, get delegates to provideInstance, and the static proxy
 * makes the module call.
 */
package com.renrofen.textme3.di.dependency;

import android.content.Context;

import com.renrofen.textme3.data.local.entity.giphy.GiphyPagedDataFactory;
import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository;

import javax.inject.Provider;

public final class GiphyPagedDataFactoryProvider implements dagger.internal.Factory {
  private final AppRepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GiphyRepository> giphyRepositoryProvider;

  public GiphyPagedDataFactoryProvider(
      AppRepositoryModule module,
      Provider<Context> contextProvider,
      Provider<GiphyRepository> giphyRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.giphyRepositoryProvider = giphyRepositoryProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  /**
   * Reads contextProvider before giphyRepositoryProvider on every call; neither provider value is
   * kept, so each call uses whatever those providers return at that moment.
   */
  public GiphyPagedDataFactory provideInstance() {
    return proxyProvideGiphyPagedDataFactory(
        module, contextProvider.get(), giphyRepositoryProvider.get());
  }

  /**
   * Same as calling the constructor with the three arguments.
   */
  public static GiphyPagedDataFactoryProvider create(
      AppRepositoryModule module,
      Provider<Context> contextProvider,
      Provider<GiphyRepository> giphyRepositoryProvider) {
    return new GiphyPagedDataFactoryProvider(
        module, contextProvider, giphyRepositoryProvider);
  }

  /**
   * The argument order matches provideGiphyPagedDataFactory: context, then repository. The result
   * passes through Preconditions.checkNotNull.
   */
  public static GiphyPagedDataFactory proxyProvideGiphyPagedDataFactory(
      AppRepositoryModule instance, Context context, GiphyRepository giphyRepository) {
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideGiphyPagedDataFactory(context, giphyRepository));
  }
}
