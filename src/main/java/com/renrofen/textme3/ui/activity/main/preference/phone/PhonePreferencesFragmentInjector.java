package com.renrofen.textme3.ui.activity.main.preference.phone;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the injected members of PhonePreferencesFragment (defaultViewModelFactory) from the app's graph; runs from the fragment's
 * injector before the fragment is created.
 */
public final class PhonePreferencesFragmentInjector {

    public static void injectViewModelFactory(PhonePreferencesFragment instance, ViewModelProvider.Factory value) {
        instance.defaultViewModelFactory = value;
    }

    public static void injectVmFactory(PhonePreferencesFragment instance, ViewModelProvider.Factory value) {
        instance.defaultViewModelFactory = value;
    }
}
