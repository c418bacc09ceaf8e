package com.renrofen.textme3.di;

import android.app.Application;

import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMe;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Singleton;

@Singleton
public interface AppComponent extends AndroidInjector<AbstractBaseApplication> {

    /**
     * Fills the running application's injected fields (what Hilt's generated base asks of its
     * singleton component).
     */
    void inject(TextMe textMe);

    /**
     * The injector that activities and services ask the application for.
     */
    DispatchingAndroidInjector<Object> androidInjector();

    /**
     * The Application must be supplied through application() before build().
     */
    interface Builder {
        AppComponent.Builder application(Application application);

        AppComponent build();
    }
}
