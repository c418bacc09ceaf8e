/*
 * Produces LinphonePrefs by handing a PrefsHelper to ManagerModule.provideSharedPrefs, and
 * resolves the helper again on every get(). CallControllerFactory and CallSessionFactory both take
 * LinphonePrefs as an input.
 */
package com.renrofen.textme3.di.manager;

import com.renrofen.textme3.data.local.preferences.LinphonePrefs;
import com.renrofen.textme3.data.local.preferences.PrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallStateFactory implements Factory {
  private final ManagerModule module;

  /**
   * Supplies the PrefsHelper that goes into the LinphonePrefs; apart from the module, it is the
   * factory's only dependency.
   */
  private final Provider<PrefsHelper> callStateSourceProvider;

  public CallStateFactory(ManagerModule module,
      Provider<PrefsHelper> callStateSourceProvider) {
    this.module = module;
    this.callStateSourceProvider = callStateSourceProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public LinphonePrefs provideInstance() {
    return proxyProvideCallState(module, callStateSourceProvider.get());
  }

  public static CallStateFactory create(ManagerModule module,
      Provider<PrefsHelper> callStateSourceProvider) {
    return new CallStateFactory(module, callStateSourceProvider);
  }

  public static LinphonePrefs proxyProvideCallState(ManagerModule instance,
      PrefsHelper prefsHelper) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideSharedPrefs(prefsHelper));
  }
}
