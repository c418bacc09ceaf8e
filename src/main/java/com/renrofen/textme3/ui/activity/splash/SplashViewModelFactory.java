/*
 * View model factory that ignores the requested class and builds a SplashViewModel with the
 * injected Application each time.
 */
package com.renrofen.textme3.ui.activity.splash;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.jetbrains.annotations.NotNull;

import javax.inject.Inject;

public final class SplashViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final Application application;

    @Inject
    public SplashViewModelFactory(@NotNull Application application) {
        super(application);
        this.application = application;
    }

    @NotNull
    @Override
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        // The unchecked cast holds only when modelClass is SplashViewModel, as it is in
        // SplashScreenActivity.
        return (T) new SplashViewModel(application);
    }

}
