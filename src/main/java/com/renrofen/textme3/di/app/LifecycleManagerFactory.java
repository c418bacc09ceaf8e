/*
 * Provides a LifecycleTracker built by the AppModule from the Application, which provideInstance
 * reads from its provider on each request. Only the module and that provider are held; both are
 * final and set in the constructor.
 */
package com.renrofen.textme3.di.app;

import android.app.Application;

import com.renrofen.textme3.data.local.manager.lifecycle.LifecycleTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LifecycleManagerFactory implements Factory {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public LifecycleManagerFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public LifecycleTracker provideInstance() {
    // An exception from the Application provider surfaces from get before the module is consulted.
    return proxyProvideLifecycleTracker(module, applicationProvider.get());
  }

  public static LifecycleManagerFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new LifecycleManagerFactory(module, applicationProvider);
  }

  public static LifecycleTracker proxyProvideLifecycleTracker(AppModule instance, Application application) {
    // The module result passes through Preconditions.checkNotNull before it is returned.
    return dagger.internal.Preconditions.checkNotNull(instance.provideLifecycleTracker(application));
  }
}
