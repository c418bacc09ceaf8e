package com.renrofen.textme3.ui.activity.main.preference.profile;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the injected members of UsernamePreferenceFragment (viewModelFactory) from the app's graph; runs from the fragment's
 * injector before the fragment is created.
 */
public final class UsernamePreferenceFragmentInjector {

    public static void injectViewModelFactory(UsernamePreferenceFragment instance, ViewModelProvider.Factory value) {
        instance.viewModelFactory = value;
    }
}
