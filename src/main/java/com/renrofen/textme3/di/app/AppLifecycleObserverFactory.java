/*
 * Builds an AppLifecycleObserver on demand. get forwards to provideInstance, which pulls a Context
 * and an AppThirdPartyManager from their providers at that moment. It hands them, with the module,
 * to the static proxy, which calls provideAppLifecycleObserver. Nothing is cached here, so
 * repeated get calls repeat the whole chain; whether the providers return shared instances is
 * decided where they are built.
 */
package com.renrofen.textme3.di.app;

import android.content.Context;

import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver;
import com.renrofen.textme3.data.local.manager.thirdparty.AppThirdPartyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppLifecycleObserverFactory implements Factory {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppThirdPartyManager> thirdPartyManagerProvider;

  public AppLifecycleObserverFactory(AppModule module, Provider<Context> contextProvider,
      Provider<AppThirdPartyManager> thirdPartyManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.thirdPartyManagerProvider = thirdPartyManagerProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  /**
   * Dependencies are resolved per call rather than at construction, so the providers only need to
   * deliver a value when an instance is actually requested.
   */
  public AppLifecycleObserver provideInstance() {
    return proxyProvideAppLifecycleObserver(module, contextProvider.get(), thirdPartyManagerProvider.get());
  }

  public static AppLifecycleObserverFactory create(AppModule module,
      Provider<Context> contextProvider,
      Provider<AppThirdPartyManager> thirdPartyManagerProvider) {
    return new AppLifecycleObserverFactory(module, contextProvider, thirdPartyManagerProvider);
  }

  public static AppLifecycleObserver proxyProvideAppLifecycleObserver(AppModule instance,
      Context context, AppThirdPartyManager thirdPartyManager) {
    // Arguments are passed to the module in the same order they were resolved. The result goes
    // through Preconditions.checkNotNull.
    return dagger.internal.Preconditions.checkNotNull(instance.provideAppLifecycleObserver(context, thirdPartyManager));
  }
}
