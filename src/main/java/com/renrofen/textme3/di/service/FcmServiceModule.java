/*
 * Declares a subcomponent type that injects dependencies into an FCMService. Its nested builder is
 * the AndroidInjector factory used to create that subcomponent.
 */
package com.renrofen.textme3.di.service;

import com.renrofen.textme3.data.local.service.FCMService;

import dagger.android.AndroidInjector;

public abstract class FcmServiceModule {

    public interface FcmServiceSubcomponent extends AndroidInjector<FCMService> {
        interface Builder extends AndroidInjector.Factory<FCMService> {}
    }
}
