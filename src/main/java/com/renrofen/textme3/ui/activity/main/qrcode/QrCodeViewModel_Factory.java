/*
 * Builds QrCodeViewModel for dependency injection; get pulls an Application from the provider and
 * constructs a new view model on every call.
 */
package com.renrofen.textme3.ui.activity.main.qrcode;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrCodeViewModel_Factory implements Factory<QrCodeViewModel> {
  private final Provider<Application> applicationProvider;

  public QrCodeViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public QrCodeViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static QrCodeViewModel_Factory create(Provider<Application> applicationProvider) {
    return new QrCodeViewModel_Factory(applicationProvider);
  }

  /**
   * Static, so callers already holding an Application can construct the view model without a
   * provider.
   */
  public static QrCodeViewModel newInstance(Application application) {
    return new QrCodeViewModel(application);
  }
}
