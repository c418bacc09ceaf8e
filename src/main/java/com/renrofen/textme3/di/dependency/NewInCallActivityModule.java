/*
 * Declares the AndroidInjector subcomponent interface for NewInCallActivity together with its
 * nested factory interface; the enclosing abstract class has no other members.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.ui.activity.incall.NewInCallActivity;

import dagger.android.AndroidInjector;

public abstract class NewInCallActivityModule {

    public interface NewInCallActivitySubcomponent extends AndroidInjector<NewInCallActivity> {
        interface NewInCallActivitySubcomponentFactory extends AndroidInjector.Factory<NewInCallActivity> {}
    }

}
