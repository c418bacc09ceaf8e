package com.renrofen.textme3.ui.activity.main.preference.profile;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the injected members of ProfileEditorFragment (viewModelFactory) from the app's graph; runs from the fragment's
 * injector before the fragment is created.
 */
public final class ProfileEditorFragmentInjector {

    public static void injectViewModelFactory(ProfileEditorFragment instance, ViewModelProvider.Factory value) {
        ProfileEditorFragmentHelper.injectViewModelFactory(instance, value);
    }
}
