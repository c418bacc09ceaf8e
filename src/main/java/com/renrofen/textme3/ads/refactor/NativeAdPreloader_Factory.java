/*
 * Dagger factory that builds a NativeAdPreloader from a Context provider. get() fetches a Context
 * on each call and passes it to newInstance. create() wraps the provider, and newInstance() calls
 * the constructor directly.
 */
package com.renrofen.textme3.ads.refactor;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeAdPreloader_Factory implements Factory<NativeAdPreloader> {
    private final Provider<Context> contextProvider;

    public NativeAdPreloader_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NativeAdPreloader get() {
        return newInstance(this.contextProvider.get());
    }

    public static NativeAdPreloader_Factory create(Provider<Context> contextProvider) {
        return new NativeAdPreloader_Factory(contextProvider);
    }

    public static NativeAdPreloader newInstance(Context context) {
        return new NativeAdPreloader(context);
    }
}
