/*
 * Writes the view model factory into NewStoreFragment; it must be set before the fragment's
 * onCreate reads it.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore;

import androidx.lifecycle.ViewModelProvider;

public final class NewStoreFragmentInjector {
    public static void injectViewModelFactory(NewStoreFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
