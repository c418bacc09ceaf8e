package com.renrofen.textme3;

import android.app.Application;

import com.renrofen.textme3.di.AppComponent;
import com.renrofen.textme3.di.AppComponentImpl;
import com.renrofen.textme3.injection.AppInjector;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * The base that Hilt generates for TextMe, written by hand (no annotation processor runs here):
 * it builds the app's one DI graph, fills TextMe's injected fields from it before TextMe's own
 * start-up runs, and hands the graph's injector to the activities and services that ask for it.
 */
public abstract class Hilt_TextMe extends Application implements HasAndroidInjector {

    private AppComponent component;

    /**
     * The graph, built on first use so that a content provider created before onCreate can reach
     * it too.
     */
    public AppComponent component() {
        if (component == null) {
            component = AppComponentImpl.builder().application(this).build();
        }
        return component;
    }

    @Override
    public void onCreate() {
        component().inject((TextMe) this);
        // Activities and fragments marked Injectable get their fields from the graph as they are
        // created (dagger-android).
        AppInjector.Companion.register(this);
        super.onCreate();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return component().androidInjector();
    }
}
