package com.renrofen.textme3.ui.activity.main.calllog;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the injected members of CallLogFragment (vmFactory) from the app's graph; runs from the fragment's
 * injector before the fragment is created.
 */
public final class CallLogFragmentInjector {

    public static void injectViewModelFactory(CallLogFragment instance, ViewModelProvider.Factory value) {
        instance.vmFactory = value;
    }
}
