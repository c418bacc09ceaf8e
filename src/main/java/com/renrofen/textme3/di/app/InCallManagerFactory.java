/*
 * Assembles an InCallManager from a Context and a LinphoneCoreManager. Each is taken from its
 * provider when provideInstance runs and passed, with the module, into the static proxy. The
 * factory stores only the module and the two providers, set once in the constructor and never
 * changed, so concurrent get calls share no mutable state in this class.
 */
package com.renrofen.textme3.di.app;

import android.content.Context;

import com.renrofen.textme3.data.local.manager.linphone.LinphoneCoreManager;
import com.renrofen.textme3.data.local.manager.phone.InCallManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InCallManagerFactory implements Factory {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Source of the LinphoneCoreManager handed to the module as the second argument.
   */
  private final Provider<LinphoneCoreManager> managerProvider;

  public InCallManagerFactory(AppModule module, Provider<Context> contextProvider,
      Provider<LinphoneCoreManager> managerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public InCallManager provideInstance() {
    return proxyProvideInCallManager(module, contextProvider.get(), managerProvider.get());
  }

  public static InCallManagerFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<LinphoneCoreManager> managerProvider) {
    return new InCallManagerFactory(module, contextProvider, managerProvider);
  }

  public static InCallManager proxyProvideInCallManager(AppModule instance, Context context,
      LinphoneCoreManager linphoneCoreManager) {
    // The two arguments reach the module in resolution order. The result passes through
    // Preconditions.checkNotNull.
    return dagger.internal.Preconditions.checkNotNull(instance.provideInCallManager(context, linphoneCoreManager));
  }
}
