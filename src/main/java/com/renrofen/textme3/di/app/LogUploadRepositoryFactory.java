/*
 * Supplies a LogUploadRepository with only the AppModule as input. The static proxy calls the
 * module's provideCallLogRepository and returns its result once checkNotNull accepts it.
 */
package com.renrofen.textme3.di.app;

import com.renrofen.textme3.data.remote.repository.logupload.LogUploadRepository;

import dagger.internal.Factory;

public final class LogUploadRepositoryFactory implements Factory {
  private final AppModule module;

  public LogUploadRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public LogUploadRepository provideInstance() {
    return proxyProvideCallLogRepository(module);
  }

  public static LogUploadRepositoryFactory create(AppModule module) {
    return new LogUploadRepositoryFactory(module);
  }

  public static LogUploadRepository proxyProvideCallLogRepository(AppModule instance) {
    // A null result throws NullPointerException instead of being returned.
    return dagger.internal.Preconditions.checkNotNull(instance.provideCallLogRepository());
  }
}
