/*
 * Produces the LinphoneNetworkManager through ManagerModule.provideLinphoneNetworkManager from a
 * Context, the User, an InCallRepository, a LinphoneLogManager and a NetworkManager2. Each get()
 * resolves those five providers in that order and passes the values to the static proxy, which
 * throws NullPointerException if the module returns null. CallSessionFactory takes the output as
 * its fourth input. Other factories here also take LinphoneLogManager and NetworkManager2 as
 * inputs.
 */
package com.renrofen.textme3.di.manager;

import android.content.Context;

import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneLogManager;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneNetworkManager;
import com.renrofen.textme3.data.local.manager.network.NetworkManager2;
import com.renrofen.textme3.data.remote.repository.incall.InCallRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncManagerFactory implements Factory {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<User> userProvider;

  /**
   * Supplies the InCallRepository passed third to the module.
   */
  private final Provider<InCallRepository> accountRepositoryProvider;

  /**
   * Supplies the LinphoneLogManager, the type CallQualityManagerFactory returns.
   */
  private final Provider<LinphoneLogManager> qualityManagerProvider;

  /**
   * Supplies the NetworkManager2, which PhoneStateManagerFactory also takes as an input.
   */
  private final Provider<NetworkManager2> networkManagerProvider;

  public SyncManagerFactory(ManagerModule module, Provider<Context> contextProvider,
      Provider<User> userProvider,
      Provider<InCallRepository> accountRepositoryProvider,
      Provider<LinphoneLogManager> qualityManagerProvider,
      Provider<NetworkManager2> networkManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userProvider = userProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.qualityManagerProvider = qualityManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public LinphoneNetworkManager provideInstance() {
    // Five providers are asked left to right on every call, and nothing is kept between calls at
    // this level.
    return proxyProvideSyncManager(module, contextProvider.get(), userProvider.get(), accountRepositoryProvider.get(), qualityManagerProvider.get(), networkManagerProvider.get());
  }

  public static SyncManagerFactory create(ManagerModule module, Provider<Context> contextProvider,
      Provider<User> userProvider,
      Provider<InCallRepository> accountRepositoryProvider,
      Provider<LinphoneLogManager> qualityManagerProvider,
      Provider<NetworkManager2> networkManagerProvider) {
    return new SyncManagerFactory(module, contextProvider, userProvider, accountRepositoryProvider, qualityManagerProvider, networkManagerProvider);
  }

  /**
   * Parameter order follows the module method. All five values arrive already resolved, so no
   * Provider is touched on this path.
   */
  public static LinphoneNetworkManager proxyProvideSyncManager(ManagerModule instance, Context context, User user, InCallRepository inCallRepository, LinphoneLogManager callQualityManager, NetworkManager2 networkManager) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideLinphoneNetworkManager(context, user, inCallRepository, callQualityManager, networkManager));
  }
}
