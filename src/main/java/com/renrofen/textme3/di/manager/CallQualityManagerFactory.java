/*
 * Turns a CallQualityReporter into a LinphoneLogManager via ManagerModule.provideLinphoneLogger.
 * It consumes the type that CallQualityReporterFactory returns. The factories for CallAudioRouter,
 * LinphoneNetworkManager and LinphoneCoreManager take a LinphoneLogManager as input.
 */
package com.renrofen.textme3.di.manager;

import com.renrofen.textme3.data.local.manager.linphone.LinphoneLogManager;
import com.renrofen.textme3.data.local.service.phone.debug.CallQualityReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallQualityManagerFactory implements Factory {
  private final ManagerModule module;

  private final Provider<CallQualityReporter> qualityReporterProvider;

  public CallQualityManagerFactory(ManagerModule module,
      Provider<CallQualityReporter> qualityReporterProvider) {
    this.module = module;
    this.qualityReporterProvider = qualityReporterProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public LinphoneLogManager provideInstance() {
    // The reporter is resolved on every call, so whether loggers share one reporter depends on how
    // that provider is scoped.
    return proxyProvideCallQualityManager(module, qualityReporterProvider.get());
  }

  public static CallQualityManagerFactory create(ManagerModule module,
      Provider<CallQualityReporter> qualityReporterProvider) {
    return new CallQualityManagerFactory(module, qualityReporterProvider);
  }

  public static LinphoneLogManager proxyProvideCallQualityManager(ManagerModule instance, CallQualityReporter callQualityReporter) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideLinphoneLogger(callQualityReporter));
  }
}
