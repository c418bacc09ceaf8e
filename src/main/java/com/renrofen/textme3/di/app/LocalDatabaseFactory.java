/*
 * Produces DevToolsPrefs from a Context and a PrefsHelper, each fetched from its provider when
 * provideInstance runs. The PrefsHelper input is the type PrefsHelperFactory produces, and the
 * output is the type InterstitialManagerFactory consumes. This places the factory between those
 * two in the injection chain.
 */
package com.renrofen.textme3.di.app;

import android.content.Context;

import com.renrofen.textme3.data.local.preferences.DevToolsPrefs;
import com.renrofen.textme3.data.local.preferences.PrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDatabaseFactory implements Factory {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Yields the PrefsHelper passed to the module as its second argument, after the Context.
   */
  private final Provider<PrefsHelper> databaseProvider;

  public LocalDatabaseFactory(AppModule module, Provider<Context> contextProvider,
      Provider<PrefsHelper> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public DevToolsPrefs provideInstance() {
    return proxyProvideDevToolsPrefs(module, contextProvider.get(), databaseProvider.get());
  }

  public static LocalDatabaseFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<PrefsHelper> databaseProvider) {
    return new LocalDatabaseFactory(module, contextProvider, databaseProvider);
  }

  public static DevToolsPrefs proxyProvideDevToolsPrefs(AppModule instance, Context context,
      PrefsHelper databaseHelper) {
    // The module method is provideDevToolsPrefs. Its result passes through Preconditions.checkNotNull.
    return dagger.internal.Preconditions.checkNotNull(instance.provideDevToolsPrefs(context, databaseHelper));
  }
}
