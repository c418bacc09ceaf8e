/*
 * Supplies AppVersion by passing a Context, resolved from its provider on each request, to the
 * module's provideAppVersion. No result is kept, so every get call repeats the module call.
 */
package com.renrofen.textme3.di.app;

import android.content.Context;

import com.renrofen.textme3.data.local.entity.di.AppVersion;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppVersionFactory implements Factory {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppVersionFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public AppVersion provideInstance() {
    // If the context provider throws, the exception leaves get unchanged and the module is never
    // reached.
    return proxyProvideAppVersion(module, contextProvider.get());
  }

  public static AppVersionFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppVersionFactory(module, contextProvider);
  }

  public static AppVersion proxyProvideAppVersion(AppModule instance, Context context) {
    // The result from provideAppVersion passes through Preconditions.checkNotNull.
    return dagger.internal.Preconditions.checkNotNull(instance.provideAppVersion(context));
  }
}
