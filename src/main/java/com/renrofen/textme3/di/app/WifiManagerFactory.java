/*
 * Exposes the platform WifiManager to the graph by handing a Context to the module's
 * provideWifiManager. The Context is read from its provider on each request, and only the module
 * and the context provider are stored.
 */
package com.renrofen.textme3.di.app;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiManagerFactory implements Factory {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public WifiManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public WifiManager provideInstance() {
    // No result is cached, so repeated get calls each call the module again.
    return proxyProvideWifiManager(module, contextProvider.get());
  }

  public static WifiManagerFactory create(AppModule module, Provider<Context> contextProvider) {
    return new WifiManagerFactory(module, contextProvider);
  }

  public static WifiManager proxyProvideWifiManager(AppModule instance, Context context) {
    // The result from provideWifiManager is routed through Preconditions.checkNotNull.
    return dagger.internal.Preconditions.checkNotNull(instance.provideWifiManager(context));
  }
}
