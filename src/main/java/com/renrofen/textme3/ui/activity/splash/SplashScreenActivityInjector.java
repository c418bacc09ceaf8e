/*
 * Sets the activity's viewModelFactory field directly, standing in for field injection.
 */
package com.renrofen.textme3.ui.activity.splash;

public final class SplashScreenActivityInjector {
    public static void injectViewModelFactory(SplashScreenActivity splashScreenActivity, SplashViewModelFactory splashViewModelFactory) {
        splashScreenActivity.viewModelFactory = splashViewModelFactory;
    }
}
