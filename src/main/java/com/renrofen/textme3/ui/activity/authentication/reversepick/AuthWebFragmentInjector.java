package com.renrofen.textme3.ui.activity.authentication.reversepick;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the injected members of ReversePickNumberFragment (vmFactory) from the app's graph; runs from the fragment's
 * injector before the fragment is created.
 */
public final class AuthWebFragmentInjector {

    public static void injectViewModelFactory(ReversePickNumberFragment instance, ViewModelProvider.Factory value) {
        instance.vmFactory = value;
    }

    public static void setViewModelFactory(ReversePickNumberFragment instance, ViewModelProvider.Factory value) {
        instance.vmFactory = value;
    }
}
