/*
 * Supplies ConversationPagedDataFactory objects for Dagger. It holds providers for a context, a
 * ConversationRepository and a UserRepository, and resolves all three on every get(). Each call
 * therefore builds a new paged data factory from whatever the providers return at that moment.
 * newInstance builds one directly from objects the caller already has.
 */
package com.renrofen.textme3.data.repository.conversation.datasource;

import android.content.Context;

import com.renrofen.textme3.data.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationPagedDataFactory_Factory implements Factory<ConversationPagedDataFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ConversationPagedDataFactory_Factory(Provider<Context> contextProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * The three providers are resolved in order: context, then conversation repository, then user
   * repository. If one of them throws, the providers after it are never called.
   */
  @Override
  public ConversationPagedDataFactory get() {
    return newInstance(contextProvider.get(), conversationRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Has the same effect as the constructor. The providers are only stored here, not resolved.
   */
  public static ConversationPagedDataFactory_Factory create(Provider<Context> contextProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ConversationPagedDataFactory_Factory(contextProvider, conversationRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Forwards the three objects unchanged to the ConversationPagedDataFactory constructor, with no
   * checks for null.
   */
  public static ConversationPagedDataFactory newInstance(Context context,
      ConversationRepository conversationRepository, UserRepository userRepository) {
    return new ConversationPagedDataFactory(context, conversationRepository, userRepository);
  }
}
