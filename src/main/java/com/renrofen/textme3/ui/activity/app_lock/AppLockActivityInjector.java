/*
 * Static helpers that assign the activity's two injected fields directly, so both must run before
 * the activity's onCreate.
 */
package com.renrofen.textme3.ui.activity.app_lock;

import androidx.lifecycle.ViewModelProvider;

import dagger.android.DispatchingAndroidInjector;

public final class AppLockActivityInjector {

    public static void injectViewModelFactory(AppLockActivity instance, ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }

    public static void injectAndroidInjector(AppLockActivity instance, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        instance.androidInjector = dispatchingAndroidInjector;
    }
}
