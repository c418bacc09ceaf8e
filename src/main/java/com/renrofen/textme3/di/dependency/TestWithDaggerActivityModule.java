/*
 * Groups the AndroidInjector subcomponent type for TestWithDaggerActivity and its nested factory
 * type inside an abstract class that declares nothing else.
 */
package com.renrofen.textme3.di.dependency;

import com.renrofen.textme3.ui.activity.test.TestWithDaggerActivity;

import dagger.android.AndroidInjector;

public abstract class TestWithDaggerActivityModule {

    public interface TestWithDaggerActivitySubcomponent extends AndroidInjector<TestWithDaggerActivity> {
        interface TestWithDaggerActivitySubcomponentFactory extends AndroidInjector.Factory<TestWithDaggerActivity> {}
    }

}
