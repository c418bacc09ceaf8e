/*
 * Assigns the ViewModel factory to the fragment's viewModelFactory field directly, so the fragment
 * needs no setter for it.
 */
package com.renrofen.textme3.ui.activity.main.shared.dialpad;

import androidx.lifecycle.ViewModelProvider;

public final class DialpadFragmentInjector {
    public static void injectViewModelFactory(DialpadFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
