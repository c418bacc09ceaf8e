/*
 * Static helpers write two dependencies straight into an AuthenticationActivity's fields: the view
 * model factory and the dispatching Android injector. Both fields must therefore be reachable from
 * this package.
 */
package com.renrofen.textme3.ui.activity.authentication;

import androidx.lifecycle.ViewModelProvider;

import dagger.android.DispatchingAndroidInjector;

public final class AuthenticationActivityInjector {

    public static void injectViewModelFactory(AuthenticationActivity activity, ViewModelProvider.Factory viewModelFactory) {
        activity.vmFactory = viewModelFactory;
    }

    public static void injectAndroidInjector(AuthenticationActivity activity, DispatchingAndroidInjector<Object> androidInjector) {
        activity.dispatchingAndroidInjector = androidInjector;
    }

}
