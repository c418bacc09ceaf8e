/*
 * Sets the bottom sheet's public view model factory field, which its onCreate requires to be
 * non-null.
 */
package com.renrofen.textme3.ui.custom.widget.debug;

import androidx.lifecycle.ViewModelProvider;

public final class DevToolsBottomSheetInjector {
    public static void injectViewModelFactory(DevToolsBottomSheet target, ViewModelProvider.Factory factory) {
        target.viewModelFactory = factory;
    }
}
