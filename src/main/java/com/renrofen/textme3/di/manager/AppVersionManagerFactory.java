/*
 * Supplies a LinphoneAssets by asking ManagerModule.provideLinphoneAssetsManager to build one from
 * a Context and an AppVersion. Both get() and provideInstance() resolve the two providers again on
 * every call and go through the static proxy method, which rejects a null result from the module.
 */
package com.renrofen.textme3.di.manager;

import android.content.Context;

import com.renrofen.textme3.data.local.entity.di.AppVersion;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneAssets;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppVersionManagerFactory implements Factory {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppVersion> appVersionProvider;

  public AppVersionManagerFactory(ManagerModule module, Provider<Context> contextProvider,
      Provider<AppVersion> appVersionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appVersionProvider = appVersionProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public LinphoneAssets provideInstance() {
    // Context is resolved before AppVersion because Java evaluates arguments left to right, so if
    // the Context provider throws, the AppVersion provider is never asked.
    return proxyProvideAppVersionManager(module, contextProvider.get(), appVersionProvider.get());
  }

  public static AppVersionManagerFactory create(ManagerModule module,
      Provider<Context> contextProvider, Provider<AppVersion> appVersionProvider) {
    return new AppVersionManagerFactory(module, contextProvider, appVersionProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the instance without a factory object
   * or any Provider.
   */
  public static LinphoneAssets proxyProvideAppVersionManager(ManagerModule instance, Context context, AppVersion appVersion) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideLinphoneAssetsManager(context, appVersion));
  }
}
