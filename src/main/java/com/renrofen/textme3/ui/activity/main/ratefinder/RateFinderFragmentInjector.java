package com.renrofen.textme3.ui.activity.main.ratefinder;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the injected members of RateFinderFragment (viewModelFactory) from the app's graph; runs from the fragment's
 * injector before the fragment is created.
 */
public final class RateFinderFragmentInjector {

    public static void injectViewModelFactory(RateFinderFragment instance, ViewModelProvider.Factory value) {
        instance.viewModelFactory = value;
    }
}
