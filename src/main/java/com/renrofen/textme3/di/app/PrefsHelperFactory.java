/*
 * Supplies PrefsHelper from the AppModule with no further inputs. Its output is the type
 * LocalDatabaseFactory takes as its second provider, so this factory sits at the start of that
 * chain.
 */
package com.renrofen.textme3.di.app;

import com.renrofen.textme3.data.local.preferences.PrefsHelper;

import dagger.internal.Factory;

public final class PrefsHelperFactory implements Factory {
  private final AppModule module;

  public PrefsHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public PrefsHelper provideInstance() {
    // Each call reaches the module again; nothing is memoised here.
    return proxyProvideDatabaseHelper(module);
  }

  public static PrefsHelperFactory create(AppModule module) {
    return new PrefsHelperFactory(module);
  }

  /**
   * The module method is provideDatabaseHelper even though the type is PrefsHelper. Its result
   * passes through Preconditions.checkNotNull.
   */
  public static PrefsHelper proxyProvideDatabaseHelper(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideDatabaseHelper());
  }
}
