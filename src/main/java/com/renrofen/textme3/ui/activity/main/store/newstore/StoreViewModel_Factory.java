/*
 * Dagger factory that builds a new StoreViewModel on each get call. create returns one shared
 * factory, held in a nested holder class that is loaded on first use.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore;

import dagger.internal.Factory;

public final class StoreViewModel_Factory implements Factory {
    @Override
    public Object get() {
        return provide();
    }

    public StoreViewModel provide() {
        return newStoreViewModel();
    }

    public static StoreViewModel_Factory create() {
        return SingletonHolder.INSTANCE;
    }

    public static StoreViewModel newStoreViewModel() {
        return new StoreViewModel();
    }

    private static final class SingletonHolder {
        private static final StoreViewModel_Factory INSTANCE = new StoreViewModel_Factory();
    }
}
