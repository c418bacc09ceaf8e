/*
 * Copies a supplied ViewModelProvider.Factory straight into a CameraxFragment's vmFactory field,
 * with no checks.
 */
package com.renrofen.textme3.ui.activity.main.camera;

import androidx.lifecycle.ViewModelProvider;

public final class CameraFragmentInjector {

    public static void injectViewModelFactory(CameraxFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.vmFactory = viewModelFactory;
    }

}
