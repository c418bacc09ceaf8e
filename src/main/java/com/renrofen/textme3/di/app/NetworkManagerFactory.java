/*
 * Builds a NetworkManager2 from a Context and a ConnectivityManager, both read from providers in
 * provideInstance. The second is the type ConnectivityManagerFactory produces from a Context of
 * its own. One request may therefore resolve a Context twice, unless the Context binding returns a
 * shared instance.
 */
package com.renrofen.textme3.di.app;

import android.content.Context;
import android.net.ConnectivityManager;

import com.renrofen.textme3.data.local.manager.network.NetworkManager2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkManagerFactory implements Factory {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Feeds the ConnectivityManager that the module receives as its second argument.
   */
  private final Provider<ConnectivityManager> connectivityProvider;

  public NetworkManagerFactory(AppModule module, Provider<Context> contextProvider,
      Provider<ConnectivityManager> connectivityProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public NetworkManager2 provideInstance() {
    return proxyProvideNetworkManager(module, contextProvider.get(), connectivityProvider.get());
  }

  public static NetworkManagerFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<ConnectivityManager> connectivityProvider) {
    return new NetworkManagerFactory(module, contextProvider, connectivityProvider);
  }

  public static NetworkManager2 proxyProvideNetworkManager(AppModule instance, Context context,
      ConnectivityManager connectivityManager) {
    // The arguments pass to provideNetworkManager in resolution order. The result goes through
    // Preconditions.checkNotNull.
    return dagger.internal.Preconditions.checkNotNull(instance.provideNetworkManager(context, connectivityManager));
  }
}
