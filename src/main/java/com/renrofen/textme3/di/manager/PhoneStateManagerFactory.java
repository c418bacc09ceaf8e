/*
 * Builds the LinphoneDeviceManager from six inputs via ManagerModule.providePhoneManager: a
 * Context, the User, a ProximityWakeLock, the platform PowerManager and WifiManager, and a
 * NetworkManager2. get() delegates to provideInstance, which resolves every provider in that order
 * on each call and hands the values to the static proxy. checkNotNull there turns a null module
 * result into a NullPointerException. CallSessionFactory takes its output as an input.
 */
package com.renrofen.textme3.di.manager;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.network.NetworkManager2;
import com.renrofen.textme3.data.local.manager.phone.LinphoneDeviceManager;
import com.renrofen.textme3.data.local.manager.device.ProximityWakeLock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneStateManagerFactory implements Factory {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<User> userProvider;

  /**
   * Supplies the ProximityWakeLock, the type ConnectivityStoreFactory returns.
   */
  private final Provider<ProximityWakeLock> connectivityStoreProvider;

  /**
   * Supplies the PowerManager, the type PowerManagerFactory returns.
   */
  private final Provider<PowerManager> powerManagerProvider;

  /**
   * Supplies the platform WifiManager, passed fifth to the module.
   */
  private final Provider<WifiManager> wifiManagerProvider;

  /**
   * Supplies the NetworkManager2; SyncManagerFactory also requires this type.
   */
  private final Provider<NetworkManager2> networkManagerProvider;

  public PhoneStateManagerFactory(ManagerModule module, Provider<Context> contextProvider,
      Provider<User> userProvider,
      Provider<ProximityWakeLock> connectivityStoreProvider,
      Provider<PowerManager> powerManagerProvider, Provider<WifiManager> wifiManagerProvider,
      Provider<NetworkManager2> networkManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userProvider = userProvider;
    this.connectivityStoreProvider = connectivityStoreProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public LinphoneDeviceManager provideInstance() {
    // Six provider calls run left to right on each invocation. If one throws, the remaining
    // providers and the module method are skipped.
    return proxyProvidePhoneStateManager(module, contextProvider.get(), userProvider.get(), connectivityStoreProvider.get(), powerManagerProvider.get(), wifiManagerProvider.get(), networkManagerProvider.get());
  }

  public static PhoneStateManagerFactory create(ManagerModule module,
      Provider<Context> contextProvider, Provider<User> userProvider,
      Provider<ProximityWakeLock> connectivityStoreProvider,
      Provider<PowerManager> powerManagerProvider, Provider<WifiManager> wifiManagerProvider,
      Provider<NetworkManager2> networkManagerProvider) {
    return new PhoneStateManagerFactory(module, contextProvider, userProvider, connectivityStoreProvider, powerManagerProvider, wifiManagerProvider, networkManagerProvider);
  }

  public static LinphoneDeviceManager proxyProvidePhoneStateManager(ManagerModule instance, Context context, User user, ProximityWakeLock proximityWakeLock, PowerManager powerManager, WifiManager wifiManager, NetworkManager2 networkManager) {
    return dagger.internal.Preconditions.checkNotNull(instance.providePhoneManager(context, user, proximityWakeLock, powerManager, wifiManager, networkManager));
  }
}
