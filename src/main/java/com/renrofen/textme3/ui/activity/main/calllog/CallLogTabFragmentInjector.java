package com.renrofen.textme3.ui.activity.main.calllog;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the injected members of CallLogTabFragment (viewModelFactory) from the app's graph; runs from the fragment's
 * injector before the fragment is created.
 */
public final class CallLogTabFragmentInjector {

    public static void injectViewModelFactory(CallLogTabFragment instance, ViewModelProvider.Factory value) {
        instance.viewModelFactory = value;
    }
}
