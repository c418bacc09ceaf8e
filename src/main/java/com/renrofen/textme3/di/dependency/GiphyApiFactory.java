/*
 * Supplies GiphyClient objects through AppRepositoryModule.provideGiphyApi: get forwards to
 * provideInstance, which forwards to the static proxy with the stored module.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyClient;

public final class GiphyApiFactory implements dagger.internal.Factory {
  private final AppRepositoryModule module;

  public GiphyApiFactory(AppRepositoryModule module) {
    this.module = module;
  }

  /**
   * Returns Object since Factory is used as a raw type; the value is a GiphyClient built by the
   * module.
   */
  @Override
  public Object get() {
    return provideInstance();
  }

  public GiphyClient provideInstance() {
    return proxyProvideGiphyApi(module);
  }

  public static GiphyApiFactory create(AppRepositoryModule module) {
    return new GiphyApiFactory(module);
  }

  /**
   * The module result passes through Preconditions.checkNotNull before it is returned.
   */
  public static GiphyClient proxyProvideGiphyApi(AppRepositoryModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideGiphyApi());
  }
}
