/*
 * Builds ConversationRepository objects for Dagger. The constructor only stores seven providers
 * and resolves none of them. Each get() call then asks all seven for a value and passes the
 * results to newInstance, which calls the repository constructor. Because this class keeps no
 * instance, every get() builds a new repository, and any sharing depends on what the providers
 * return. create does the same as the constructor. newInstance lets a caller pass objects it
 * already holds and skip the providers.
 */
package com.renrofen.textme3.data.repository.conversation;

import android.content.Context;

import com.renrofen.textme3.data.local.sharedprefs.ChatSettingsSharedPrefs;
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs;
import com.renrofen.textme3.data.repository.mock.MockRepository;
import com.renrofen.textme3.data.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.repository.user.UserRepository;

import dagger.internal.Factory;

import h5.AnalyticsRepository;

import javax.inject.Provider;

public final class ConversationRepository_Factory implements Factory<ConversationRepository> {
  /**
   * Every provider stays unresolved until get() runs. As a result, building this factory never
   * creates a context, repository or prefs object, and a failing dependency shows up only when a
   * repository is requested.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<MockRepository> mockRepositoryProvider;

  private final Provider<ChatSettingsSharedPrefs> chatSettingsSharedPrefsProvider;

  private final Provider<DevToolsSharedPrefs> devToolsSharedPrefsProvider;

  /**
   * The analytics dependency comes from the h5 package and is used as it stands, with no wrapping.
   */
  private final Provider<AnalyticsRepository> analyticsRepoProvider;

  public ConversationRepository_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<MockRepository> mockRepositoryProvider,
      Provider<ChatSettingsSharedPrefs> chatSettingsSharedPrefsProvider,
      Provider<DevToolsSharedPrefs> devToolsSharedPrefsProvider,
      Provider<AnalyticsRepository> analyticsRepoProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.mockRepositoryProvider = mockRepositoryProvider;
    this.chatSettingsSharedPrefsProvider = chatSettingsSharedPrefsProvider;
    this.devToolsSharedPrefsProvider = devToolsSharedPrefsProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  /**
   * Java evaluates arguments from left to right, so the providers are queried in declared order,
   * context first and analytics last. If a provider throws, for example the fourth, the remaining
   * three are never asked and no repository is built.
   */
  @Override
  public ConversationRepository get() {
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), settingsRepositoryProvider.get(), mockRepositoryProvider.get(), chatSettingsSharedPrefsProvider.get(), devToolsSharedPrefsProvider.get(), analyticsRepoProvider.get());
  }

  /**
   * This static entry point has the same effect as calling the constructor. The seven providers
   * must be passed in this order, because each one is stored in the field of the same position.
   */
  public static ConversationRepository_Factory create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<MockRepository> mockRepositoryProvider,
      Provider<ChatSettingsSharedPrefs> chatSettingsSharedPrefsProvider,
      Provider<DevToolsSharedPrefs> devToolsSharedPrefsProvider,
      Provider<AnalyticsRepository> analyticsRepoProvider) {
    return new ConversationRepository_Factory(contextProvider, userRepositoryProvider, settingsRepositoryProvider, mockRepositoryProvider, chatSettingsSharedPrefsProvider, devToolsSharedPrefsProvider, analyticsRepoProvider);
  }

  /**
   * The arguments are forwarded to the ConversationRepository constructor in the same order. All
   * seven have different types, so passing them in the wrong order fails to compile instead of
   * silently swapping them.
   */
  public static ConversationRepository newInstance(Context context,
      UserRepository userRepository, SettingsRepository settingsRepository,
      MockRepository mockRepository, ChatSettingsSharedPrefs chatSettingsSharedPrefs,
      DevToolsSharedPrefs devToolsSharedPrefs, AnalyticsRepository analyticsRepo) {
    return new ConversationRepository(context, userRepository, settingsRepository, mockRepository, chatSettingsSharedPrefs, devToolsSharedPrefs, analyticsRepo);
  }
}
