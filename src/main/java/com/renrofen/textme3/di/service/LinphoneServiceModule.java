/*
 * Declares a subcomponent type that injects dependencies into a LinphoneService. Its nested
 * builder is the AndroidInjector factory used to create that subcomponent.
 */
package com.renrofen.textme3.di.service;

import com.renrofen.textme3.data.local.service.phone.LinphoneService;

import dagger.android.AndroidInjector;

public abstract class LinphoneServiceModule {

    public interface LinphoneServiceSubcomponent extends AndroidInjector<LinphoneService> {
        interface Builder extends AndroidInjector.Factory<LinphoneService> {}
    }
}
