/*
 * Builds ConversationStoreRepository instances for injection: on each request it reads the
 * Application, ConversationRepository and SettingsRepository providers and passes the three values
 * to AppRepositoryModule.provideConversationStoreRepository. The factory keeps only the module and
 * the providers, fixed at construction, so nothing is built until get or provideInstance runs, and
 * each run builds a new store repository.
 */
package com.renrofen.textme3.di.dependency;

import android.app.Application;

import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.remote.repository.conversation.store.ConversationStoreRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import javax.inject.Provider;

public final class ConversationStoreRepositoryFactory implements dagger.internal.Factory {
  private final AppRepositoryModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<SettingsRepository> userRepositoryProvider;

  public ConversationStoreRepositoryFactory(
      AppRepositoryModule module,
      Provider<Application> applicationProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<SettingsRepository> userRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  /**
   * Example: get calls this, which calls applicationProvider.get, then
   * conversationRepositoryProvider.get, then userRepositoryProvider.get, because Java evaluates
   * arguments left to right; if any of those throws, no store repository is built.
   */
  public ConversationStoreRepository provideInstance() {
    return proxyProvideConversationStoreRepository(
        module,
        applicationProvider.get(),
        conversationRepositoryProvider.get(),
        userRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; the module and the three providers are stored as given,
   * and none of the providers is read here.
   */
  public static ConversationStoreRepositoryFactory create(
      AppRepositoryModule module,
      Provider<Application> applicationProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<SettingsRepository> userRepositoryProvider) {
    return new ConversationStoreRepositoryFactory(
        module, applicationProvider, conversationRepositoryProvider, userRepositoryProvider);
  }

  /**
   * The argument order matches provideConversationStoreRepository. The result passes through
   * Preconditions.checkNotNull before it is returned.
   */
  public static ConversationStoreRepository proxyProvideConversationStoreRepository(
      AppRepositoryModule instance,
      Application application,
      ConversationRepository conversationRepository,
      SettingsRepository userRepository) {
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideConversationStoreRepository(
            application, conversationRepository, userRepository));
  }
}
