package com.renrofen.textme3.ui.activity.incall.bottomsheet;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the injected members of InCallFragment (viewModelFactory) from the app's graph; runs from the fragment's
 * injector before the fragment is created.
 */
public final class InCallFragmentInjector {

    public static void injectViewModelFactory(InCallFragment instance, ViewModelProvider.Factory value) {
        instance.viewModelFactory = value;
    }
}
