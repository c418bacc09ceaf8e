/*
 * Supplies a NativeAdPreloader by giving the module a Context read from its provider on each
 * request. The class holds only the module and that provider, so every get call repeats the module
 * call.
 */
package com.renrofen.textme3.di.app;

import android.content.Context;

import com.renrofen.textme3.ads.refactor.NativeAdPreloader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeAdPreloaderFactory implements Factory {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public NativeAdPreloaderFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public NativeAdPreloader provideInstance() {
    // Provider exceptions propagate out of get unchanged; nothing here catches them.
    return proxyProvideNativeAdPreloader(module, contextProvider.get());
  }

  public static NativeAdPreloaderFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new NativeAdPreloaderFactory(module, contextProvider);
  }

  public static NativeAdPreloader proxyProvideNativeAdPreloader(AppModule instance,
      Context context) {
    // The module return value is wrapped by Preconditions.checkNotNull.
    return dagger.internal.Preconditions.checkNotNull(instance.provideNativeAdPreloader(context));
  }
}
