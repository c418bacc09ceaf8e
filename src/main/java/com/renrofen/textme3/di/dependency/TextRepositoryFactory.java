/*
 * Supplies InboxRepository objects through AppRepositoryModule.provideTextRepository: get forwards
 * to provideInstance, which hands the stored module to the static proxy.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.data.remote.repository.inbox.InboxRepository;

public final class TextRepositoryFactory implements dagger.internal.Factory {
  private final AppRepositoryModule module;

  public TextRepositoryFactory(AppRepositoryModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public InboxRepository provideInstance() {
    return proxyProvideTextRepository(module);
  }

  /**
   * Static equivalent of the constructor; calling it twice gives two factories that share the same
   * module.
   */
  public static TextRepositoryFactory create(AppRepositoryModule module) {
    return new TextRepositoryFactory(module);
  }

  /**
   * The module result passes through Preconditions.checkNotNull before it is returned.
   */
  public static InboxRepository proxyProvideTextRepository(AppRepositoryModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideTextRepository());
  }
}
