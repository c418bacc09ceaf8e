/*
 * Creates ConversationPagedDataSource objects for Dagger from six providers. Besides the context
 * and the two repositories, a data source takes a list of conversations, a debug flag and a set of
 * mock message options. get() resolves all six in declared order and passes them to newInstance.
 * That method unboxes the flag and calls the data source constructor, so every get() yields a new
 * data source.
 */
package com.renrofen.textme3.data.repository.conversation.datasource;

import android.content.Context;

import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.repository.mock.MockRepository;
import com.renrofen.textme3.data.repository.user.UserRepository;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class ConversationPagedDataSource_Factory implements Factory<ConversationPagedDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ConversationRepository> repositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Whatever List object this provider returns is handed straight to the data source. This factory
   * neither copies nor checks it, so changes made later by whoever holds the list can be seen
   * through it.
   */
  private final Provider<List<Conversation>> filteredListProvider;

  /**
   * This provider supplies a boxed Boolean, but newInstance takes a primitive boolean. A value of
   * Boolean.TRUE becomes true, and a null throws NullPointerException inside get() before any data
   * source exists.
   */
  private final Provider<Boolean> isDebugModeProvider;

  /**
   * The debug options are passed along whatever the debug flag says. Any link between the two is
   * handled by the data source.
   */
  private final Provider<MockRepository.MessageOptions> debugOptionsProvider;

  public ConversationPagedDataSource_Factory(Provider<Context> contextProvider,
      Provider<ConversationRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<List<Conversation>> filteredListProvider,
      Provider<Boolean> isDebugModeProvider,
      Provider<MockRepository.MessageOptions> debugOptionsProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.filteredListProvider = filteredListProvider;
    this.isDebugModeProvider = isDebugModeProvider;
    this.debugOptionsProvider = debugOptionsProvider;
  }

  /**
   * All six providers are called on every get(), even when the debug flag turns out to be false.
   * The mock options provider is still asked for a value in that case.
   */
  @Override
  public ConversationPagedDataSource get() {
    return newInstance(contextProvider.get(), repositoryProvider.get(), userRepositoryProvider.get(), filteredListProvider.get(), isDebugModeProvider.get(), debugOptionsProvider.get());
  }

  public static ConversationPagedDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ConversationRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<List<Conversation>> filteredListProvider,
      Provider<Boolean> isDebugModeProvider,
      Provider<MockRepository.MessageOptions> debugOptionsProvider) {
    return new ConversationPagedDataSource_Factory(contextProvider, repositoryProvider, userRepositoryProvider, filteredListProvider, isDebugModeProvider, debugOptionsProvider);
  }

  /**
   * The parameter order has to match the ConversationPagedDataSource constructor. The six types
   * all differ, so swapping two of them fails to compile.
   */
  public static ConversationPagedDataSource newInstance(Context context,
      ConversationRepository repository, UserRepository userRepository,
      List<Conversation> filteredList, boolean isDebugMode, MockRepository.MessageOptions debugOptions) {
    return new ConversationPagedDataSource(context, repository, userRepository, filteredList, isDebugMode, debugOptions);
  }
}
