/*
 * Declares, for AppLockActivity, an AndroidInjector subcomponent interface and its nested factory
 * interface, held in an abstract class with no other members.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.ui.activity.app_lock.AppLockActivity;

import dagger.android.AndroidInjector;

public abstract class AppLockActivityModule {

    public interface AppLockActivitySubcomponent extends AndroidInjector<AppLockActivity> {
        interface AppLockActivitySubcomponentFactory extends AndroidInjector.Factory<AppLockActivity> {}
    }

}
