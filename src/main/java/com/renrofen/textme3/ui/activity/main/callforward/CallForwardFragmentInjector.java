/*
 * Sets the fragment's package-visible viewModelFactory field, which onCreate uses to build the
 * view model.
 */
package com.renrofen.textme3.ui.activity.main.callforward;

import androidx.lifecycle.ViewModelProvider;

public final class CallForwardFragmentInjector {
    public static void injectViewModelFactory(CallForwardFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
