/*
 * Holds the AndroidInjector subcomponent interface for NewMainActivity and its nested factory
 * interface in an otherwise empty abstract class.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.ui.activity.main.NewMainActivity;

import dagger.android.AndroidInjector;

public abstract class NewMainActivityModule {

    public interface NewMainActivitySubcomponent extends AndroidInjector<NewMainActivity> {
        interface NewMainActivitySubcomponentFactory extends AndroidInjector.Factory<NewMainActivity> {}
    }

}
