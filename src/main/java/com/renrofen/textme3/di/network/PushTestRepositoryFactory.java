/*
 * Builds the PushTestService for Dagger. Each get call takes an API and a Context from their
 * providers and hands both to the module's providePushTestRepository. The static provideRepository
 * performs that call, and Preconditions.checkNotNull turns a null service into a
 * NullPointerException. create is the static way to build the factory from its three dependencies.
 * get keeps no instance between calls, so each call builds a new service from fresh provider
 * values.
 */
package com.renrofen.textme3.di.network;

import android.content.Context;

import com.renrofen.textme3.data.remote.retrofit.pushtest.IPushTestApi;
import com.renrofen.textme3.data.remote.retrofit.pushtest.PushTestService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushTestRepositoryFactory implements Factory<PushTestService> {
  private final PushTestModule module;

  private final Provider<IPushTestApi> apiProvider;

  private final Provider<Context> contextProvider;

  public PushTestRepositoryFactory(PushTestModule module, Provider<IPushTestApi> apiProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PushTestService get() {
    // The API provider is asked first and then the context provider, and each call uses whatever
    // they return at that moment.
    return provideRepository(module, apiProvider.get(), contextProvider.get());
  }

  public static PushTestRepositoryFactory create(PushTestModule module,
      Provider<IPushTestApi> apiProvider, Provider<Context> contextProvider) {
    return new PushTestRepositoryFactory(module, apiProvider, contextProvider);
  }

  public static PushTestService provideRepository(PushTestModule module, IPushTestApi api,
      Context context) {
    return Preconditions.checkNotNull(module.providePushTestRepository(api, context));
  }
}
