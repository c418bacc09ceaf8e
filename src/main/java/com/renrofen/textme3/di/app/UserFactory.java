/*
 * Supplies a User from the AppModule with no other inputs, through the usual chain of get,
 * provideInstance and the static proxy.
 */
package com.renrofen.textme3.di.app;

import com.renrofen.textme3.data.local.entity.user.User;

import dagger.internal.Factory;

public final class UserFactory implements Factory {
  private final AppModule module;

  public UserFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public User provideInstance() {
    // Whatever provideUser returns, null included, reaches the caller unchanged.
    return proxyProvideUser(module);
  }

  public static UserFactory create(AppModule module) {
    return new UserFactory(module);
  }

  public static User proxyProvideUser(AppModule instance) {
    // Unlike the sibling factories, this returns provideUser's result directly, without
    // Preconditions.checkNotNull.
    return instance.provideUser();
  }
}
