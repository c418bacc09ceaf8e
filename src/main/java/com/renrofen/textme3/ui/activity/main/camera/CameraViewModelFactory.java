/*
 * Builds a CameraViewModel on demand. The constructor and create only store the Application
 * provider. Each call to get goes through createViewModel, which asks that provider for an
 * Application and passes it to newInstance. As a result, every get constructs a fresh view model,
 * and the provider is not consulted until then.
 */
package com.renrofen.textme3.ui.activity.main.camera;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraViewModelFactory implements Factory<CameraViewModel> {

    /**
     * The application Provider
     */
    private final Provider<Application> applicationProvider;

    /**
     * Create a new CameraViewModel factory instance
     */
    public CameraViewModelFactory(Provider<Application> applicationProvider) {this.applicationProvider = applicationProvider;}


    public static CameraViewModelFactory create(Provider<Application> applicationProvider) {
        return new CameraViewModelFactory(applicationProvider);
    }

    public static CameraViewModel newInstance(Application application) {
        return new CameraViewModel(application);
    }


    public CameraViewModel createViewModel() {
        return newInstance(applicationProvider.get());
    }


    @Override
    public CameraViewModel get() {
        return createViewModel();
    }
}
