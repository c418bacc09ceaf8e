/*
 * Builds the push-test API for Dagger. Each get call reads a Context from its provider and passes
 * it to the module's providePushTestApi. Preconditions.checkNotNull turns a null result into a
 * NullPointerException, so callers never receive null. create builds the factory, and the static
 * provideApi lets a component call the module without an instance. get keeps no instance between
 * calls, so each call asks the module again.
 */
package com.renrofen.textme3.di.network;

import android.content.Context;

import com.renrofen.textme3.data.remote.retrofit.pushtest.IPushTestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushTestApiFactory implements Factory<IPushTestApi> {
  private final PushTestModule module;

  private final Provider<Context> contextProvider;

  public PushTestApiFactory(PushTestModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IPushTestApi get() {
    return provideApi(module, contextProvider.get());
  }

  public static PushTestApiFactory create(PushTestModule module,
      Provider<Context> contextProvider) {
    return new PushTestApiFactory(module, contextProvider);
  }

  public static IPushTestApi provideApi(PushTestModule module, Context context) {
    return Preconditions.checkNotNull(module.providePushTestApi(context));
  }
}
