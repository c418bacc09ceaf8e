/*
 * Exposes the platform ConnectivityManager to the graph. provideInstance takes a Context from its
 * provider, and the module turns it into the manager. The produced type is the one
 * NetworkManagerFactory requests alongside a Context.
 */
package com.renrofen.textme3.di.app;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityManagerFactory implements Factory {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ConnectivityManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public ConnectivityManager provideInstance() {
    // The context is fetched per call, so the manager is derived from whatever Context the
    // provider returns at that time.
    return proxyProvideConnectivityManager(module, contextProvider.get());
  }

  public static ConnectivityManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ConnectivityManagerFactory(module, contextProvider);
  }

  public static ConnectivityManager proxyProvideConnectivityManager(AppModule instance,
      Context context) {
    // The module result is passed through Preconditions.checkNotNull.
    return dagger.internal.Preconditions.checkNotNull(instance.provideConnectivityManager(context));
  }
}
