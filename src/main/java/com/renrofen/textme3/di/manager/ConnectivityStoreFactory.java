/*
 * Supplies a ProximityWakeLock, which ManagerModule.provideProximitySensorManager builds from a
 * Context. The Context provider is asked again on each get(), and checkNotNull rejects a null
 * result. PhoneStateManagerFactory takes this type as one of its six inputs.
 */
package com.renrofen.textme3.di.manager;

import android.content.Context;

import com.renrofen.textme3.data.local.manager.device.ProximityWakeLock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityStoreFactory implements Factory {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  public ConnectivityStoreFactory(ManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public ProximityWakeLock provideInstance() {
    return proxyProvideConnectivityStore(module, contextProvider.get());
  }

  public static ConnectivityStoreFactory create(ManagerModule module,
      Provider<Context> contextProvider) {
    return new ConnectivityStoreFactory(module, contextProvider);
  }

  /**
   * Can be used directly with a resolved Context; provideInstance is only a thin wrapper around
   * it.
   */
  public static ProximityWakeLock proxyProvideConnectivityStore(ManagerModule instance,
      Context context) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideProximitySensorManager(context));
  }
}
