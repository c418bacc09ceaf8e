package com.renrofen.textme3.di.app;

import com.renrofen.textme3.data.local.entity.user.User;

import dagger.a.d;

/**
 * Supplies User from AppModule with no inputs.
 */
public final class UserFactory implements d {
  private final AppModule module;

  public UserFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public User provideInstance() {
    return proxyProvideUser(module);
  }

  public static UserFactory create(AppModule module) {
    return new UserFactory(module);
  }

  public static User proxyProvideUser(AppModule instance) {
    // Unlike the sibling factories, this returns provideUser's result directly, without
    // dagger.a.i.b.
    return instance.provideUser();
  }
}
