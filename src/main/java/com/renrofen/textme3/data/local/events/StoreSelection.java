/*
 * Pairs an optional store layout response with an optional name, and both may be null. The
 * no-argument constructor delegates with two nulls. Neither field has a setter, so a selection
 * never changes after construction.
 */
package com.renrofen.textme3.data.local.events;

import androidx.annotation.Nullable;

import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public final class StoreSelection {

    @Nullable
    private StoreLayoutResponse store;

    @Nullable
    private String name;

    public StoreSelection(@Nullable StoreLayoutResponse store, @Nullable String name) {
        this.store = store;
        this.name = name;
    }


    @Nullable
    public final StoreLayoutResponse getStore() {
        return store;
    }

    @Nullable
    public final String getName() {
        return name;
    }

    public StoreSelection() {
        this(null, null);
    }

}
