/*
 * Supplies AttachmentViewModel instances to a Dagger graph from three providers. get() goes
 * through createViewModel, which asks each provider for a value at call time and passes them to
 * the static provideAttachmentViewModel. Each call to get() therefore builds a new view model. The
 * providers alone decide whether the application, repository and data factory inside it are shared
 * between view models.
 */
package com.renrofen.textme3.ui.activity.main.attachment;

import android.app.Application;

import com.renrofen.textme3.data.local.entity.giphy.GiphyPagedDataFactory;
import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentViewModelFactory implements Factory {
  private final Provider<Application> applicationProvider;

  private final Provider<GiphyRepository> repositoryProvider;

  private final Provider<GiphyPagedDataFactory> dataFactoryProvider;

  public AttachmentViewModelFactory(Provider<Application> applicationProvider,
      Provider<GiphyRepository> repositoryProvider,
      Provider<GiphyPagedDataFactory> dataFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.dataFactoryProvider = dataFactoryProvider;
  }

  /**
   * Providers are read here rather than in the constructor, so nothing is resolved until a view
   * model is actually requested.
   */
  public AttachmentViewModel createViewModel() {
    return provideAttachmentViewModel(applicationProvider.get(), repositoryProvider.get(), dataFactoryProvider.get());
  }

  @Override
  public Object get() {
    return createViewModel();
  }

  public static AttachmentViewModelFactory newInstance(
      Provider<Application> applicationProvider,
      Provider<GiphyRepository> repositoryProvider,
      Provider<GiphyPagedDataFactory> dataFactoryProvider) {
    return new AttachmentViewModelFactory(
        applicationProvider, repositoryProvider, dataFactoryProvider);
  }

  /**
   * Static, so it needs no factory instance. It always constructs a new view model from the three
   * values given.
   */
  public static AttachmentViewModel provideAttachmentViewModel(
      Application application, GiphyRepository repository,
      GiphyPagedDataFactory dataFactory) {
    return new AttachmentViewModel(application, repository, dataFactory);
  }
}
