/*
 * Stores the given factory straight into the QR fragment's viewModelFactory field, overwriting any
 * earlier value.
 */
package com.renrofen.textme3.ui.activity.main.qrcode;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {
    public static void injectViewModelFactory(QrCodeFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
