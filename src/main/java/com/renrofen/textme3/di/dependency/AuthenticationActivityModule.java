/*
 * Groups the AndroidInjector subcomponent type for AuthenticationActivity and its nested factory
 * type inside an abstract class that declares nothing else.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;

import dagger.android.AndroidInjector;

public abstract class AuthenticationActivityModule {

    public interface AuthenticationActivitySubcomponent extends AndroidInjector<AuthenticationActivity> {
        interface AuthenticationActivitySubcomponentFactory extends AndroidInjector.Factory<AuthenticationActivity> {}
    }

}
