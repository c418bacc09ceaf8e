/*
 * Supplies a CallSurveyManager by delegating to the AppModule's provideAnalyticsManager. The
 * factory holds no state beyond the module, so each get call invokes that module method again.
 */
package com.renrofen.textme3.di.app;

import com.renrofen.textme3.data.local.manager.analytics.CallSurveyManager;

import dagger.internal.Factory;

public final class AnalyticsManagerFactory implements Factory {
  private final AppModule module;

  public AnalyticsManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public CallSurveyManager provideInstance() {
    return proxyProvideAnalyticsManager(module);
  }

  public static AnalyticsManagerFactory create(AppModule module) {
    return new AnalyticsManagerFactory(module);
  }

  public static CallSurveyManager proxyProvideAnalyticsManager(AppModule instance) {
    // A null from the module makes checkNotNull throw a NullPointerException instead of handing
    // null to the injection site.
    return dagger.internal.Preconditions.checkNotNull(instance.provideAnalyticsManager());
  }
}
