/*
 * Wraps AppRepositoryModule.provideConversationRepository as a Dagger factory with no provider
 * inputs, since the module method takes no arguments; get delegates to provideInstance and then to
 * the static proxy.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;

public final class ConversationRepositoryFactory implements dagger.internal.Factory {
  private final AppRepositoryModule module;

  public ConversationRepositoryFactory(AppRepositoryModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  /**
   * Typed accessor behind get; each call reaches the module and so returns a new
   * ConversationRepository.
   */
  public ConversationRepository provideInstance() {
    return proxyProvideConversationRepository(module);
  }

  public static ConversationRepositoryFactory create(AppRepositoryModule module) {
    return new ConversationRepositoryFactory(module);
  }

  /**
   * The module result passes through Preconditions.checkNotNull before it is returned.
   */
  public static ConversationRepository proxyProvideConversationRepository(
      AppRepositoryModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideConversationRepository());
  }
}
