/*
 * Builds RateFinderViewModel for dependency injection from two providers. get asks each provider
 * for a value and constructs a new view model. Every call therefore yields a fresh instance, using
 * whatever application and repository the providers return at that moment.
 */
package com.renrofen.textme3.ui.activity.main.ratefinder;

import android.app.Application;

import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateFinderViewModel_Factory implements Factory<RateFinderViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<PhoneNumberRepository> numberRepositoryProvider;

  public RateFinderViewModel_Factory(Provider<Application> applicationProvider,
      Provider<PhoneNumberRepository> numberRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.numberRepositoryProvider = numberRepositoryProvider;
  }

  @Override
  public RateFinderViewModel get() {
    // Java evaluates the arguments left to right, so the application is requested before the
    // repository, matching the constructor's parameter order.
    return newInstance(applicationProvider.get(), numberRepositoryProvider.get());
  }

  public static RateFinderViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<PhoneNumberRepository> numberRepositoryProvider) {
    return new RateFinderViewModel_Factory(applicationProvider, numberRepositoryProvider);
  }

  /**
   * Lets callers that already hold both dependencies skip the providers; the constructor then
   * rejects either one if null.
   */
  public static RateFinderViewModel newInstance(Application application,
      PhoneNumberRepository numberRepository) {
    return new RateFinderViewModel(application, numberRepository);
  }
}
