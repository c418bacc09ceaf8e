/*
 * Builds MainViewModel instances for Dagger through its Factory interface. The five providers are
 * stored once at construction. Each get call goes through createViewModel, which asks every
 * provider for a value and hands them, in a fixed order, to the static newInstance wrapper around
 * the view model's constructor. The static create method only forwards its providers to the
 * constructor.
 */
package com.renrofen.textme3.ui.activity.main;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.renrofen.textme3.data.local.manager.analytics.CallSurveyManager;
import com.renrofen.textme3.data.local.manager.analytics.MixpanelMgr;
import com.renrofen.textme3.data.remote.repository.profile.ProfilePictureRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

public final class MainViewModelFactory implements Factory<MainViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SettingsRepository> repositoryProvider;

  private final Provider<ProfilePictureRepository> remoteRepositoryProvider;

  private final Provider<CallSurveyManager> analyticsManagerProvider;

  private final Provider<MixpanelMgr> analyticsEventsProvider;

  public MainViewModelFactory(
      Provider<Application> applicationProvider,
      Provider<SettingsRepository> repositoryProvider,
      Provider<ProfilePictureRepository> remoteRepositoryProvider,
      Provider<CallSurveyManager> analyticsManagerProvider,
      Provider<MixpanelMgr> analyticsEventsProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.analyticsEventsProvider = analyticsEventsProvider;
  }

  @Override
  public MainViewModel get() {
    // Kept as a one-line delegate so both entry points build the view model the same way.
    return createViewModel();
  }

  public MainViewModel createViewModel() {
    // Providers are read on every call, so each view model gets whatever its bindings supply at
    // that moment; the argument order must match newInstance's parameter list.
    return newInstance(applicationProvider.get(), repositoryProvider.get(), remoteRepositoryProvider.get(), analyticsManagerProvider.get(), analyticsEventsProvider.get());
  }

  public static MainViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<SettingsRepository> repositoryProvider,
      Provider<ProfilePictureRepository> remoteRepositoryProvider,
      Provider<CallSurveyManager> analyticsManagerProvider,
      Provider<MixpanelMgr> analyticsEventsProvider) {
    return new MainViewModelFactory(applicationProvider, repositoryProvider, remoteRepositoryProvider, analyticsManagerProvider, analyticsEventsProvider);
  }

  /**
   * Takes already resolved dependencies instead of providers, so a caller holding concrete objects
   * can build the view model without this factory.
   */
  public static MainViewModel newInstance(Application application, SettingsRepository repository, ProfilePictureRepository remoteRepository, CallSurveyManager analyticsManager, MixpanelMgr analyticsEvents) {
    return new MainViewModel(application, repository, remoteRepository, analyticsManager, analyticsEvents);
  }
}
