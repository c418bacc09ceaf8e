/*
 * Turns the Application into the Context binding. provideInstance reads the Application from its
 * provider, and the module's provideContext converts it. Several sibling factories take a
 * Provider<Context>, which this factory's output can satisfy.
 */
package com.renrofen.textme3.di.app;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ContextFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public Context provideInstance() {
    // The Application is read afresh on each call, and this factory keeps no reference to the
    // Context it returns.
    return proxyProvideContext(module, applicationProvider.get());
  }

  public static ContextFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new ContextFactory(module, applicationProvider);
  }

  public static Context proxyProvideContext(AppModule instance, Application application) {
    // provideContext's return value is routed through Preconditions.checkNotNull.
    return dagger.internal.Preconditions.checkNotNull(instance.provideContext(application));
  }
}
