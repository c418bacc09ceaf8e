/*
 * Sets the fragment's vmFactory field directly, which is how field injection is done for
 * TMLFragment.
 */
package com.renrofen.textme3.ui.activity.shared.tml;

import androidx.lifecycle.ViewModelProvider;

public final class TmlViewModelInjector {

    public static void injectViewModelFactory(TMLFragment supportFragment, ViewModelProvider.Factory viewModelFactory) {
        supportFragment.vmFactory = viewModelFactory;
    }

}
