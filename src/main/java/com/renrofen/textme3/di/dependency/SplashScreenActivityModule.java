/*
 * Groups the AndroidInjector subcomponent type for SplashScreenActivity and its nested factory
 * type inside an abstract class that declares nothing else.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity;

import dagger.android.AndroidInjector;

public abstract class SplashScreenActivityModule {

    public interface SplashScreenActivitySubcomponent extends AndroidInjector<SplashScreenActivity> {
        interface SplashScreenActivitySubcomponentFactory extends AndroidInjector.Factory<SplashScreenActivity> {}
    }

}
