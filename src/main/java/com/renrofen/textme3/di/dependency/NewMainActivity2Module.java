/*
 * Holds the AndroidInjector subcomponent interface for NewMainActivity2 and its nested factory
 * interface in an otherwise empty abstract class.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import dagger.android.AndroidInjector;

public abstract class NewMainActivity2Module {

    public interface NewMainActivity2Subcomponent extends AndroidInjector<NewMainActivity2> {
        interface NewMainActivity2SubcomponentFactory extends AndroidInjector.Factory<NewMainActivity2> {}
    }

}
