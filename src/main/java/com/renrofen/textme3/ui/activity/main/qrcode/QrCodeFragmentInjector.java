package com.renrofen.textme3.ui.activity.main.qrcode;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the injected members of QrCodeFragment (viewModelFactory) from the app's graph; runs from the fragment's
 * injector before the fragment is created.
 */
public final class QrCodeFragmentInjector {

    public static void injectViewModelFactory(QrCodeFragment instance, ViewModelProvider.Factory value) {
        instance.viewModelFactory = value;
    }
}
