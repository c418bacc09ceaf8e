package com.renrofen.textme3.ui.activity.authentication.welcome;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the injected members of WelcomeFragment (vmFactory) from the app's graph; runs from the fragment's
 * injector before the fragment is created.
 */
public final class WelcomeBaseInjector {

    public static void injectViewModelFactory(WelcomeFragment instance, ViewModelProvider.Factory value) {
        instance.vmFactory = value;
    }

    public static void setViewModelFactory(WelcomeFragment instance, ViewModelProvider.Factory value) {
        instance.vmFactory = value;
    }
}
