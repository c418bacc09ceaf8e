/*
 * Builds DraftStore instances for Dagger from a Context provider and a PrefsHelper provider. Each
 * get() asks both providers again and constructs a new DraftStore through newInstance.
 */
package com.renrofen.textme3.data.local.preferences;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DraftStoreFactory implements Factory<DraftStore> {
  private final Provider<Context> contextProvider;

  private final Provider<PrefsHelper> helperProvider;

  public DraftStoreFactory(Provider<Context> contextProvider,
      Provider<PrefsHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public DraftStore get() {
    // No caching here: every call returns a fresh DraftStore.
    return newInstance(contextProvider.get(), helperProvider.get());
  }

  public static DraftStoreFactory create(Provider<Context> contextProvider,
      Provider<PrefsHelper> helperProvider) {
    return new DraftStoreFactory(contextProvider, helperProvider);
  }

  public static DraftStore newInstance(Context context, PrefsHelper helper) {
    return new DraftStore(context, helper);
  }
}
