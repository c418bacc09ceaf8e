package com.renrofen.textme3.di;

import android.app.Application;

import com.renrofen.textme3.AbstractBaseApplication;

import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Singleton
public interface AppComponent extends AndroidInjector<AbstractBaseApplication> {

    /**
     * The Application must be supplied through application() before build().
     */
    interface Builder {
        AppComponent.Builder application(Application application);

        AppComponent build();
    }
}
