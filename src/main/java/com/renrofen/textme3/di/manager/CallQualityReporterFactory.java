/*
 * Builds the CallQualityReporter from a LogUploadRepository and a SettingsRepository through
 * ManagerModule.provideCallQualityReporter. Each get() fetches both repositories from their
 * providers, upload repository first. The module's result must be non-null, or checkNotNull throws
 * NullPointerException. The output type is the single input of CallQualityManagerFactory.
 */
package com.renrofen.textme3.di.manager;

import com.renrofen.textme3.data.local.service.phone.debug.CallQualityReporter;
import com.renrofen.textme3.data.remote.repository.logupload.LogUploadRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallQualityReporterFactory implements Factory {
  private final ManagerModule module;

  /**
   * Supplies the LogUploadRepository passed to the module as the reporter's first argument.
   */
  private final Provider<LogUploadRepository> qualityRepositoryProvider;

  /**
   * Supplies the SettingsRepository passed second; CallSessionFactory also takes this type.
   */
  private final Provider<SettingsRepository> sessionRepositoryProvider;

  public CallQualityReporterFactory(ManagerModule module,
      Provider<LogUploadRepository> qualityRepositoryProvider,
      Provider<SettingsRepository> sessionRepositoryProvider) {
    this.module = module;
    this.qualityRepositoryProvider = qualityRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public CallQualityReporter provideInstance() {
    return proxyProvideCallQualityReporter(module, qualityRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static CallQualityReporterFactory create(ManagerModule module,
      Provider<LogUploadRepository> qualityRepositoryProvider,
      Provider<SettingsRepository> sessionRepositoryProvider) {
    return new CallQualityReporterFactory(module, qualityRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * Takes both repositories already resolved, so a caller can build a reporter without going
   * through the Provider layer.
   */
  public static CallQualityReporter proxyProvideCallQualityReporter(ManagerModule instance, LogUploadRepository repository, SettingsRepository sessionRepository) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideCallQualityReporter(repository, sessionRepository));
  }
}
