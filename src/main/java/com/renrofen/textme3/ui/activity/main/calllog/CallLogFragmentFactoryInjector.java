/*
 * Stores the given view-model factory in a CallLogTabFragment's viewModelFactory field, with no
 * checks on either argument.
 */
package com.renrofen.textme3.ui.activity.main.calllog;

import androidx.lifecycle.ViewModelProvider;

public final class CallLogFragmentFactoryInjector {

    public static void injectFactory(CallLogTabFragment instance, ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }
}
