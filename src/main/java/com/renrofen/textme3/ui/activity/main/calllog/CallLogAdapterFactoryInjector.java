/*
 * Stores the given view-model factory in a CallLogFragment's vmFactory field, with no checks on
 * either argument.
 */
package com.renrofen.textme3.ui.activity.main.calllog;

import androidx.lifecycle.ViewModelProvider;

public final class CallLogAdapterFactoryInjector {

    public static void injectFactory(CallLogFragment instance, ViewModelProvider.Factory factory) {
        instance.vmFactory = factory;
    }
}
