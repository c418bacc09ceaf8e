/*
 * Carries a non-null list of store pages, stored by reference.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;

import java.util.List;

/**
 * pages is passed to Intrinsics.checkNotNullParameter before being stored.
 */
public final class PagesEvent {
    private List<? extends StorePageResponse> pages;

    public PagesEvent(List<? extends StorePageResponse> pages) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pages, "pages");

        this.pages = pages;
    }

    public final List<StorePageResponse> getPages() {
        // The unchecked cast does not copy, so the caller receives the same list instance the
        // event holds.
        return (List<StorePageResponse>) this.pages;
    }
}
